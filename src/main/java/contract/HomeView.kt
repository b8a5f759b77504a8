/*
 * Receives the home presenter's results: the greeting list, the sign-in setup, ad lists for a
 * dialog and for a floating banner, a seconds value for the reward dialog, and the anchor-list
 * mode.
 */
package contract

import com.net.httpworker.entity.AdsBean
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.entity.SignInConfig

/** The home tab as its presenter sees it. */
interface HomeView {
    /** The online anchors to greet; the flag (the dialog's "isNew") is true while the user has never had coins. */
    fun onSayHi(sayHi: SayHiData?, hasCoin: Boolean)

    fun onSignIn(mSignIn: SignInConfig)

    fun onAdDialog(list: List<AdsBean>)

    fun onFloatAd(list: List<AdsBean>)

    fun onReward60sDialog(seconds: Int)

    /** Shows the anchor list of the user's mode: "a" two columns, "b" one. */
    fun onIntoAOrB(type: String)
}
