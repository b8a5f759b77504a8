/*
 * Lets the user pick a favourite language and saves it on the server. The list comes from the data
 * extra when the caller has one, otherwise from UserRepo.getFavLanguage. The adapter holds the
 * checked item. saveSelection sends its code and, on success, closes the screen, opening the main
 * screen first when type is 0. Every network answer is moved to the main thread before it touches
 * the adapter or shows a toast.
 */
package com.cb.upchatmineui.activity

import android.widget.Toast
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.click.AnchorClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.upchatmineui.R
import com.cb.upchatmineui.adapter.FavLanguageAdapter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.FavLanguage.FavLanguageBean
import com.net.httpworker.repository.UserRepo
import common.ToastUtil
import net.ResponseObserver
import viewmodel.BaseViewModel

/**
 * The favourite-language pick. Extras: type (0 after login, 2 from the main screen), loginType,
 * and data, the languages to list; without data they are fetched from the server.
 */
@Route(path = "/langu/fav/activity")
class FavLanguageActivity : BaseActivity<Any, BaseViewModel>() {
    private lateinit var adapter: FavLanguageAdapter
    /**
     * Read once in initView; only 0 opens the main screen after saving, any other value just
     * closes.
     */
    private var type = 0

    override fun getLayoutResId(): Int = R.layout.activity_fav_language

    override fun createPresenter(): Any? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 0 when absent, so a caller that passes no type gets the after-login path.
        type = intent.getIntExtra("type", 0)
        adapter = FavLanguageAdapter(this)
        val recyclerView = requireViewById<RecyclerView>(R.id.rv_language)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The confirm and back views get listeners built with this activity and a number; the
        // companion holds onSaveClick and onBackClick.
        requireViewById<View>(R.id.tv_confirm).setOnClickListener(ActionClickListener(this, 9))
        requireViewById<View>(R.id.iv_back).setOnClickListener(AnchorClickListener(this, 6))
    }

    override fun initData() {
        // The extra skips the request; a non-null empty list still counts as given and shows no
        // rows.
        val data = intent.getParcelableArrayListExtra<FavLanguageBean>("data")
        if (data != null) {
            adapter.addAll(data)
            return
        }
        UserRepo.getFavLanguage(object : ResponseObserver<FavAccessToken>() {
            override fun onSuccess(response: BaseResponse<FavAccessToken>?) {
                // A null response, data or list ends quietly, with no toast and no rows.
                val list = response?.data?.getFavLanguage()?.list ?: return
                runOnUiThread { adapter.addAll(list) }
            }

            override fun onError(throwable: Throwable?) {
                runOnUiThread { ToastUtil.show(R.string.net_error) }
            }
        })
    }

    /** Saves the checked language on the server, then goes on to the main screen after login. */
    private fun saveSelection() {
        val code = adapter.getSelectCode()
        // An empty code stops here with a prompt and no request is sent.
        if (code.isEmpty()) {
            ToastUtil.show(R.string.fav_language_choose)
            return
        }
        UserRepo.saveFavLanguage(code, object : ResponseObserver<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                runOnUiThread {
                    // A delivered answer can still be a server-side failure, so isSuccess is
                    // checked. Its errorMsg is shown, or the generic network text when there is
                    // none.
                    if (response != null && response.isSuccess) {
                        if (type == 0) {
                            // Called without a context; this screen is finished right after,
                            // whether or not the main screen was opened.
                            ARouter.getInstance().build("/home/main/activity").navigation()
                        }
                        finish()
                    } else {
                        ToastUtil.show(Toast.LENGTH_SHORT, response?.errorMsg
                            ?: getString(R.string.net_error))
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
                runOnUiThread { ToastUtil.show(R.string.net_error) }
            }
        })
    }

    companion object {
        @JvmStatic
        fun onSaveClick(activity: FavLanguageActivity, view: View) {
            activity.saveSelection()
        }

        @JvmStatic
        fun onBackClick(activity: FavLanguageActivity, view: View) {
            activity.finish()
        }
    }
}
