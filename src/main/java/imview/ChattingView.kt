/*
 * Callbacks from the chat presenter into the chat screen: closing it, pay and ad prompts, blurred
 * content to unlock, the message list and its updates, and account data for the user and the peer.
 */
package imview

import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.BlurMsgVideoEntity
import immessage.ChatMessage

/** What the chat presenter asks of the chat screen. */
interface ChattingView {
    /**
     * closeUI through showVipLimit are the prompts and gates that the presenter raises around
     * sending and reading.
     */
    fun closeUI()
    fun showPayInsufficientDialog(code: String)
    fun updateFreeLimit()
    fun viewAdCoinDialog()
    fun viewAdVipDialog()
    fun updateGiftMessage(message: ChatMessage)
    fun showWillingDiamond()
    fun showWillingVip()
    fun showFirstChargeVip()
    fun showNonPayUserDialog()
    fun showVipChargeDialog()
    fun showCoinChargeDialog()
    fun showNewUserGift()
    fun showCardCharge()
    fun showAdCard()
    fun showVipLimit()
    /**
     * The blur calls pass the message whose content stays hidden until it is unlocked.
     */
    fun showBlurTextView(message: ChatMessage)
    fun showBlurImageView(message: ChatMessage)
    fun showBlurContactInfoView(message: ChatMessage)
    fun showBlurVideoView(message: ChatMessage, videoUrlList: ArrayList<BlurMsgVideoEntity>?)
    fun onAddFriendSuccess()
    fun onUnlockVideoList(blurMsgEntity: BlurMsgEntity?, message: ChatMessage)
    fun onMyAccountInfo(accountData: AccountData?)
    fun onUnlock()
    /**
     * Message traffic: new messages, messages whose status changed, listed messages, and the
     * peer's profile.
     */
    fun onReceiveMessage(message: ChatMessage)
    fun updateMessageStatus(message: ChatMessage)
    fun onMessageList(isRefresh: Boolean, messages: List<ChatMessage>?)
    fun onRemoteUserInfo(anchorData: AnchorData?)
    fun onLockClick(errorCode: String, msg: String)
}
