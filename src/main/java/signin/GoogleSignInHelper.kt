/*
 * Builds one GoogleSignInClient for the process on the first request. It asks for the user's email
 * on top of the default sign-in fields. Later calls return the same client whatever context they
 * pass.
 */
package signin

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** One Google sign-in client for the app; its sign-in result comes back with request code 9001. */
class GoogleSignInHelper private constructor(context: Context) {
    val client: GoogleSignInClient = GoogleSignIn.getClient(context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())

    companion object {
        private var instance: GoogleSignInHelper? = null

        // The client is built from the application context, so the shared client does not hold on
        // to the first caller's activity.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GoogleSignInHelper =
            instance ?: GoogleSignInHelper(context.applicationContext).also { instance = it }
    }
}
