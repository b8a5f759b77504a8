/*
 * Receives program listings and order results. The other calls are pay and ad prompts with the
 * same names as ChattingView's.
 */
package presenter

import com.net.httpworker.entity.ProgramList

/** A screen of the program presenter: the anchor's programs, the order result and the pay gates. */
interface ProgramPresenterView {
    fun onProgramList(programList: MutableList<ProgramList>?)
    fun onPlaceOrderSuccess(anchorId: String, program: ProgramList)
    /**
     * The error text may be null.
     */
    fun onPlaceOrderFailure(error: String?)
    fun showWillingDiamond()
    fun showWillingVip()
    fun showNewUserGift()
    fun showFirstChargeVip()
    fun onNeedChargeVip()
    /** The balance is short of the program's price. */
    fun onNeedChargeCoin()
    fun showAdCard()
    fun showCardCharge()
    fun showPayInsufficientDialog(code: String)
    fun viewAdCoinDialog()
    fun viewAdVipDialog()
}
