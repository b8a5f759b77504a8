/*
 * Lets the user choose the language of the app's screens. initData fetches the list from UserRepo.
 * showLanguages marks the stored code, or the first row, in the adapter and remembers that bean in
 * selected. Item taps replace selected through handleItemClick. save writes its code to the
 * setting, applies it from API 33 on, and closes. selected is the only state shared between the
 * list and the save button.
 */
package com.cb.upchatmineui.activity

import android.app.LocaleManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.CallControlClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.applovin.exoplayer2.a.d0_2
import com.cb.base.basics.BaseActivity
import com.cb.upchatmineui.R
import com.cb.upchatmineui.adapter.LanguageAdapter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.LanguageBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import common.ToastUtil
import net.ResponseObserver
import settings.SettingsManager

/**
 * The language of the app's screens: lists the server's languages with the one in use marked; the
 * save button keeps the marked one's code in the "app_language" setting and applies it.
 */
@Route(path = "/langu/set/activity")
class LanguageActivity : BaseActivity<Any?, Any?>() {
    private lateinit var adapter: LanguageAdapter
    /**
     * Null until the list arrives, so saving before then only closes the screen.
     */
    private var selected: LanguageBean? = null

    override fun getLayoutResId() = R.layout.activity_language

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.setting_language)
        adapter = LanguageAdapter(this)
        adapter.setOnItemClickListener(d0_2(this)::onItemClick)
        val recyclerView = requireViewById<RecyclerView>(R.id.rv_language)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        requireViewById<View>(R.id.tv_language_save).setOnClickListener(CallControlClickListener(this, 14))
    }

    override fun initData() {
        UserRepo.getLanguageList(object : ResponseObserver<ListData<LanguageBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<LanguageBean>>?) {
                // A missing list is treated like a network failure, so the user sees the same
                // toast either way.
                val list = response?.data?.list ?: return onError(null)
                runOnUiThread { showLanguages(list) }
            }

            override fun onError(throwable: Throwable?) {
                runOnUiThread { ToastUtil.show(R.string.net_error) }
            }
        })
    }

    /** Marks the language in use, or the first one when none has been chosen. */
    private fun showLanguages(list: List<LanguageBean>) {
        val current = SettingsManager.getInstance().storage.getString("app_language", null)
        // indexOfFirst gives -1 when the stored code is absent or null; coerceAtLeast turns that
        // into 0, so a stored code that is not listed marks row 0.
        adapter.checkedPosition = list.indexOfFirst { it.code == current }.coerceAtLeast(0)
        // getOrNull keeps an empty list from throwing; selected is then null.
        selected = list.getOrNull(adapter.checkedPosition)
        // The checked position is set before the rows are added, so the first draw already shows
        // the mark.
        adapter.addAll(list)
    }

    /** Keeps the choice and, from Android 13 on, applies it to the app's screens as the system's per-app language. */
    private fun save() {
        selected?.let {
            SettingsManager.getInstance().storage.putString("app_language", it.code)
            // LocaleManager exists only from API 33; on older versions the code is only stored
            // here and nothing is applied.
            if (Build.VERSION.SDK_INT >= 33) getSystemService(LocaleManager::class.java).applicationLocales = LocaleList.forLanguageTags(it.code)
        }
        // Finishes even when nothing was selected.
        finish()
    }

    companion object {
        /** A tap on a language marks it. */
        @JvmStatic
        fun handleItemClick(activity: LanguageActivity?, position: Int, bean: LanguageBean?) {
            // A null activity is ignored; a null bean clears the choice, so a later save only
            // closes the screen.
            activity?.selected = bean
        }

        /** The save button. */
        @JvmStatic
        fun onSaveClick(activity: LanguageActivity, view: View) = activity.save()
    }
}
