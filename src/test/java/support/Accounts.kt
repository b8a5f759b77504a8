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
class Session(val uid: String, private val token: String) {
    fun resume(): Session {
        SettingsManager.getInstance().storage.putString("user_token", token)
        SettingsManager.getInstance().storage.putString("user_id", uid)
        return this
    }
}

/** Logs in a password account, or a new visitor. */
fun signIn(account: String? = null, password: String = ""): Session {
    val answer = CompletableFuture<UserData>()
    val observer = object : ResponseObserver<UserData>() {
        override fun onSuccess(response: BaseResponse<UserData>?) { answer.complete(response!!.data) }
        override fun onError(throwable: Throwable?) { answer.completeExceptionally(throwable) }
    }
    if (account != null) UserRepo.pwdLogin(account, password, observer)
    else UserRepo.socialLogin(UUID.randomUUID().toString(), 3, null, observer)
    val data = answer.get()
    return Session(data.user.id.toString(), data.token).resume()
}

/** The stand-in's test control: makes an account VIP or not. */
fun setVip(account: String, vip: Boolean) {
    val connection = URL("http://127.0.0.1:${Backend.PORT}/_stub/vip").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write("""{"account":"$account","vip":$vip}""".toByteArray()) }
    check(connection.responseCode == 200)
}

/** Shows a routed page in a screen, as the main screen shows its tabs. */
fun <T : Fragment> showPage(page: T): T {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    return page
}
