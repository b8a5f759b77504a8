/*
 * Gives the tests a signed-in user and direct access to the local backend server. signIn logs in
 * through the app's own UserRepo and blocks on the result, then stores the token and user id as
 * the app's session. post sends JSON straight to the server, and setVip, setCoins and sendAs are
 * thin wrappers over it. showPage hosts a routed fragment in a bare AppCompatActivity.
 */
package support

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.UserData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver
import org.robolectric.Robolectric
import settings.SettingsManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.CompletableFuture

/** A login on the backend stand-in; resume() makes it the app's session again, as the login screen stores one. */
class Session(val uid: String, val token: String) {
    /**
     * Overwrites whatever session is stored, so a test can switch users by calling resume on each
     * Session in turn.
     */
    fun resume(): Session {
        SettingsManager.getInstance().storage.putString("user_token", token)
        SettingsManager.getInstance().storage.putString("user_id", uid)
        return this
    }
}

/** Logs in a password account, or a new visitor. */
fun signIn(account: String? = null, password: String = ""): Session {
    // The login answer arrives through a callback, so a CompletableFuture turns it into a blocking
    // call.
    val answer = CompletableFuture<UserData>()
    val observer = object : ResponseObserver<UserData>() {
        override fun onSuccess(response: BaseResponse<UserData>?) { answer.complete(response!!.data) }
        override fun onError(throwable: Throwable?) { answer.completeExceptionally(throwable) }
    }
    if (account != null) UserRepo.pwdLogin(account, password, observer)
    else UserRepo.socialLogin(UUID.randomUUID().toString(), 3, null, observer)
    // get blocks the test thread with no timeout, and rethrows an error passed to onError wrapped
    // in an ExecutionException.
    val data = answer.get()
    return Session(data.user.id.toString(), data.token).resume()
}

/** Posts JSON to the stand-in as the session's user (or as nobody) and returns the answer. */
fun post(path: String, json: String, session: Session? = null): String {
    // The path is added to the server root, e.g. post("_stub/coins", ...) goes to /_stub/coins on
    // Backend.PORT.
    val connection = URL("http://127.0.0.1:${Backend.PORT}/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    // The token header names the user; with no session the request carries no user.
    if (session != null) connection.setRequestProperty("token", session.token)
    connection.outputStream.use { it.write(json.toByteArray()) }
    // inputStream throws an IOException for an HTTP error status, so a refused request fails the
    // test.
    return connection.inputStream.bufferedReader().readText()
}

/** The stand-in's test controls: an account's VIP state and coins. */
fun setVip(account: String, vip: Boolean) = post("_stub/vip", """{"account":"$account","vip":$vip}""")

/**
 * Takes a user id, while setVip takes an account name.
 */
fun setCoins(id: String, coins: Int) = post("_stub/coins", """{"id":"$id","coins":$coins}""")

/** The peer sends the user a message of the given type and content, as another phone would. */
fun sendAs(peer: Session, to: String, type: Int, content: String) =
    post("im/send", com.google.gson.Gson().toJson(mapOf("to" to to, "type" to type, "content" to content)), peer)

/** Shows a routed page in a screen, as the main screen shows its tabs. */
fun <T : Fragment> showPage(page: T): T {
    // commitNow runs the transaction at once, so the page's view exists by the time the page is
    // returned.
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    return page
}
