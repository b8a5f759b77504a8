/*
 * Runs the login screen and sends visitor, password and third-party sign-in through the presenter.
 * Visitor and third-party tokens are written to presenter.accessTokenLiveData, whose observer runs
 * socialLogin on a background executor with loginType and the location, if any. A login result
 * saves the user's fields and then asks the presenter for loadFavLanguage, and favLanguageLiveData
 * opens the language screen. loginType is shared state that is read by social login,
 * onActivityResult and that screen. No token leads to a login unless createObserver has registered
 * its observers on a non-null presenter.
 */
package com.cb.upchatloginui

import android.widget.Toast
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.analytics.Analytics
import device.AppInfoUtils
import device.LocationManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.login.LoginPresenter
import com.cb.report.ReportManager
import com.cb.upchatloginui.databinding.ActivityLoginBinding
import com.cb.upchatloginui.dialog.PasswordLoginDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.UserData
import settings.SettingsManager
import signin.CallbackManagerHolder
import signin.GoogleSignInHelper
import navigation.RouterHelper
import loading.LoadingUtil
import common.AppContext
import common.PolicyUrls
import common.ToastUtil
import viewmodel.BaseViewModel
import concurrent.BackgroundExecutors
import concurrent.WeakHandler
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

@Route(path = "/login/activity")
class LoginActivity : BaseActivity<LoginPresenter, BaseViewModel>(), Handler.Callback {

    /**
     * Bound in initViewBinding; since it is lateinit, any use before binding throws.
     */
    private lateinit var viewBinding: ActivityLoginBinding
    /**
     * Starts at 1 and becomes 3 on visitor login. It goes to socialLogin and to the language
     * screen, and a value of 2 sends activity results to the callback manager.
     */
    private var loginType = 1
    /**
     * Created in initView and cleared in onDestroy; handleMessage returns false, so no message is
     * consumed here.
     */
    private var handler: WeakHandler? = null
    /**
     * Created on the first tap and reused, so its login listener is set only once.
     */
    private var passwordLoginDialog: PasswordLoginDialog? = null
    /**
     * Checked as a pair: EasyPermissions.hasPermissions is true only when both are granted.
     */
    private var permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Without these observers, setting a token or login result has no effect on the screen.
     */
    override fun initData() {
        createObserver()
    }

    override fun createPresenter(): LoginPresenter? {
        return initPresenter(LoginPresenter::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }


    override fun initView(savedInstanceState: Bundle?) {
        //设置消息时的回掉
        handler = WeakHandler(this)
        initPrivacyAndTerms()
        checkLocationPermission()
        Analytics.trackEvent("login_page_show")
        // A stored token such as "abc" hides the visitor button, while a null or empty token shows
        // it.
        if (!TextUtils.isEmpty(SettingsManager.getInstance().userToken)) {
            viewBinding.ivVisitorLogin.visibility = View.GONE
        } else {
            viewBinding.ivVisitorLogin.visibility = View.VISIBLE
        }
        val ivLoginLogo: ImageView = viewBinding.ivLoginLogo
        // Falls back to no logo when the app icon can't be loaded
        val drawable: Drawable? = try {
            val pm: PackageManager = packageManager
            pm.getApplicationInfo(AppInfoUtils.getAppPackageName(), 0).loadIcon(pm)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        ivLoginLogo.setImageDrawable(drawable)
        // Visitor login sends the encoded device id down the same token path as third-party login.
        viewBinding.ivVisitorLogin.setOnClickListener {
            loginType = 3
            doThirdLogin(LoadingUtil.encode(AppInfoUtils.getDeviceId()))
            ReportManager.reportEvent("click_login", HashMap<String, Any>().apply {
                put("login_type", "visitor_login")
            })
        }
        viewBinding.tvPasswordLogin.setOnClickListener {
            if (passwordLoginDialog == null) {
                passwordLoginDialog = PasswordLoginDialog()
                passwordLoginDialog?.setOnLoginClickListener(
                    object : PasswordLoginDialog.OnLoginClickListener {
                        override fun passwordLogin(account: String, password: String) {
                            hidePasswordDialog()
                            doPasswordLogin(account, password)
                        }
                    }
                )
            }
            // Called on every tap, so the same dialog instance is shown again.
            passwordLoginDialog?.showDialog(this, null)
        }
    }

    override fun initViewBinding(view: View?) {
        viewBinding = ActivityLoginBinding.bind(view!!)
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    private fun checkLocationPermission() {
        // If only coarse location is granted, both are requested again under code 1000, the code
        // onPermissionsGranted matches.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            // Already have permission, do the thing
            LocationManager.getInstance().requestLocation()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(PermissionRequest.Builder(this, 1000, *permissions).build())
        }
    }

    /**
     * Returns null unless both permissions are held, so socialLogin can receive a null location.
     */
    private fun getLocation(): JSONObject? {
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            return LocationManager.getInstance().locationJson
        }
        return null
    }

    fun doPasswordLogin(account: String, password: String) {
        // Loading is dismissed later by the login result, error-code or error-message observers.
        LoadingUtil.showLoading(this)
        if (presenter != null) {
            presenter.pwdLogin(account, password)
        }
        ReportManager.reportEvent("click_login", HashMap<String, Any>().apply {
            put("login_type", "account_login")
        })
    }

    /**
     * Sets the value directly, which LiveData allows only on the main thread. Each caller here is
     * a click, an activity result or an observer.
     */
    private fun doThirdLogin(accessToken: String) {
        LoadingUtil.showLoading(this)
        presenter.accessTokenLiveData.value = accessToken
    }

    private fun createObserver() {
        if (presenter != null) {
            // An empty or null token shows the cancel toast, and any other token starts a
            // third-party login.
            presenter.fbAccessTokenLiveData.observe(this, Observer<String?> { token ->
                handleThirdLoginResult(token)
            })
            presenter.fbAccessTokenErrorMsg.observe(this, Observer<String?> { msg ->
                ToastUtil.show(Toast.LENGTH_SHORT, "" + msg)
            })
            presenter.loginLiveData.observe(this, getObserver())
            presenter.loginErrorCodeLiveData.observe(this, Observer<String?> { code ->
                handleAccountCanceledResult(code)
            })

            presenter.loginErrorMsgLiveData.observe(this, Observer<String?> { msg ->
                LoadingUtil.dismissLoading()
                // A null error message falls back to the generic network error string.
                if (msg == null) {
                    ToastUtil.show(R.string.net_error)
                } else {
                    ToastUtil.show(Toast.LENGTH_SHORT, msg)
                }
            })

            // observeForever is not tied to this activity's lifecycle, so it receives values even
            // while the activity is stopped.
            presenter.favLanguageLiveData.observeForever(Observer<FavAccessToken> { token ->
                openFavLanguageScreen(token)
            })
            // Each new token starts socialLogin on a background thread.
            presenter.accessTokenLiveData.observe(this, Observer<String?> { token ->
                realThirdLogin(token)
            })
        }
    }

    private fun getObserver(): Observer<UserData?> {
        // Loading and the password dialog are hidden even when userData is null, and loadFavLanguage
        // is still called in that case.
        return Observer<UserData?> { userData ->
            LoadingUtil.dismissLoading()
            hidePasswordDialog()
            // Stores isRegister under "new_user_recommend_" only when data arrived.
            if (userData != null) {
                saveUserInfos(userData)
                SettingsManager.getInstance().storage.putBoolean("new_user_recommend_",
                    userData.isRegister)
            }
            if (presenter != null) {
                presenter.loadFavLanguage()
            }
        }
    }

    private fun hidePasswordDialog() {
        // Dismisses the dialog only when it exists and is showing.
        if (passwordLoginDialog != null && passwordLoginDialog!!.isShowing) {
            passwordLoginDialog?.dismissDialog()
        }
    }

    private fun saveUserInfos(userData: UserData) {
        val settingsManager = SettingsManager.getInstance()
        // The token is saved even when user is null, while the remaining fields need a user.
        settingsManager.storage.putString("user_token", userData.token)
        val userBean = userData.user
        if (userBean != null) {
            // Appending "" leaves the id's string unchanged.
            ReportManager.setUserId(userData.user.id.toString() + "")
            settingsManager.storage.putString("user_name", userBean.nickname)
            settingsManager.storage.putString("user_photo", userBean.avatar)
            settingsManager.storage.putString("user_id", userBean.id.toString() + "")
            settingsManager.storage.putInt("user_gender", userBean.gender)
            // Uses the server's login_type from the user object, not this activity's loginType
            // field.
            settingsManager.storage.putInt("login_type", userBean.login_type)
            settingsManager.storage.putInt("user_role", userBean.role)
        }
    }

    private fun initPrivacyAndTerms() {
        val privacyText = getString(R.string.privacy_policy)
        val termsText = getString(R.string.terms_service)
        // The terms text is passed first and the privacy text second. Both spans are placed at the
        // first occurrence of each text, so each must appear in the formatted notice.
        val formatted = String.format(getString(R.string.sign_notice), termsText, privacyText)
        val spannable = SpannableString(formatted)

        val privacyIndex = formatted.indexOf(privacyText)
        val termsIndex = formatted.indexOf(termsText)

        // Set click listener for privacy policy
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouterHelper.instance
                    .openUrl(PolicyUrls.getPrivacyPolicyUrl())
            }

            // Paints the link in the app color without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_FF53A3)
                ds.isUnderlineText = false
            }
        }, privacyIndex, privacyIndex + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Set click listener for terms of service
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouterHelper.instance
                    .openUrl(PolicyUrls.getTermsUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_FF53A3)
                ds.isUnderlineText = false
            }
        }, termsIndex, termsIndex + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Apply the spannable text to your TextView and enable click interaction
        viewBinding.tvPolicy.text = spannable
        // ClickableSpan only receives taps when LinkMovementMethod is set.
        viewBinding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvPolicy.highlightColor = Color.TRANSPARENT // Set to transparent to avoid default highlight
    }

    /**
     * Executor 0 runs socialLogin off the main thread, and loginType and location are read there
     * at run time.
     */
    private fun realThirdLogin(token: String?) {
        BackgroundExecutors.getExecutor(0)
            .execute { doSocialLogin(token) }
    }

    private fun doSocialLogin(token: String?) {
        if (presenter != null) {
            presenter.socialLogin(this@LoginActivity, token, loginType, getLocation())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When loginType is 2, every result goes to the callback manager whatever its request
        // code; otherwise only 9001 is handled.
        if (loginType == 2) {
            CallbackManagerHolder.getInstance(AppContext.context).callbackManager
                .onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001) {
            // Google Sign In Result
            try {
                // 使用单例实例
                GoogleSignInHelper.getInstance(AppContext.context)
                // getResult throws ApiException when sign-in failed, which the catch handles.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                    .getResult(ApiException::class.java)
                handleGoogleSignInResult(account?.idToken)
            } catch (e: ApiException) {
                e.printStackTrace()
                // Handle error
                val statusCode = e.statusCode
                // 12501 shows the cancel toast and 7 shows the network error. Any other code, for
                // example 10, shows "<login_error>, Code = 10".
                when (statusCode) {
                    12501 -> ToastUtil.show(R.string.login_cancel)
                    7 -> ToastUtil.show(Toast.LENGTH_SHORT, getString(R.string.net_error))
                    else -> ToastUtil
                        .show(Toast.LENGTH_SHORT, getString(R.string.login_error) + ", Code = $statusCode")
                }
            }
        }
    }

    // 处理Google登录结果
    private fun handleGoogleSignInResult(idToken: String?) {
        // A null idToken is ignored, so no loading appears and no toast is shown.
        idToken?.let {
            doThirdLogin(it)
        }
    }

    override fun onDestroy() {
        // Pending messages are removed before super.onDestroy.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        super.onDestroy()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Only code 1000, the request from checkLocationPermission, starts a location request.
        if (requestCode == 1000) {
            LocationManager.getInstance().requestLocation()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what leads to onPermissionsGranted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        ReportManager.thinkingAnalytics?.track("login_page", null)
        ReportManager.firebaseAnalytics?.logEvent("login_page", null)
        ReportManager.facebookLogger?.logEvent("login_page", null)
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
    }

    /**
     * Returns false for every permission, so no rationale is offered.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    private fun handleAccountCanceledResult(code: String?){
        LoadingUtil.dismissLoading()
        // Loading is dismissed for any code, but only "7000" shows the account-canceled toast.
        if ("7000" == code) {
            ToastUtil.show(Toast.LENGTH_SHORT, getString(R.string.str_account_canceled))
        }
    }
    private fun handleThirdLoginResult(token: String?) {
        if (!TextUtils.isEmpty(token)) {
            doThirdLogin(token!!)
        } else {
            ToastUtil.show(R.string.login_cancel)
        }
    }
    private fun openFavLanguageScreen(token: FavAccessToken) {
        LoadingUtil.dismissLoading()
        // The cast requires list to be a java.util.ArrayList, or it throws ClassCastException.
        val data = token.getFavLanguage().list
        ARouter.getInstance().build("/langu/fav/activity")
            .withInt("type", 0)
            .withInt("loginType", loginType)
            .withParcelableArrayList("data", data as java.util.ArrayList<out Parcelable>)
            .navigation()
    }
}
