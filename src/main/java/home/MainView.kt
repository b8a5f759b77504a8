/*
 * Receives the main presenter's results: login problems, user data, prompts for the terms and for
 * a rating, the unread count, and a list of other anchors when one could not answer.
 */
package home

import com.net.httpworker.entity.AnchorBean

/** The main screen, as its presenter drives it. */
interface MainView {
    /** The server no longer knows the stored login. */
    fun onAccountTokenError()

    /** The account logged in on another device since. */
    fun onDeviceDisconnect()

    fun onGetUserInfo()

    fun hasShowDiscoverPage(hasShow: Boolean)

    /** The anchor [girlId] could not answer: the other anchors online, with the message to show. */
    fun onShowOtherGirlDialog(girlId: String, anchorList: MutableList<AnchorBean>?, msg: String?)

    /** The privacy terms changed since the user agreed to them. */
    fun showServicePrivacyDialog()

    fun showRateScoreDialog()

    /** The unread messages of all conversations. */
    fun updateImUnReadNum(count: Int)
}
