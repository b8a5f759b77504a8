/*
 * Displays the user's level from the presenter's user LiveData. showLevel picks the badge drawable
 * by name from the level number and labels the level. It also fills the progress bar with the
 * current experience out of empirical_value. When no level info arrives, the label shows the
 * network-error text instead.
 */
package com.cb.upchatmineui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cb.base.basics.BaseActivity
import com.cb.mine.MinePresenter
import com.cb.upchatmineui.R
import com.net.httpworker.entity.UserData
import viewmodel.BaseViewModel

/** The user's level from the server's user info: its badge and the experience toward the next level. */
class LevelActivity : BaseActivity<MinePresenter, BaseViewModel>() {
    private lateinit var ivLevel: ImageView
    private lateinit var tvLevel: TextView
    private lateinit var pbLevel: ProgressBar
    private lateinit var tvEmpirical: TextView

    override fun getLayoutResId(): Int = R.layout.activity_level

    override fun createPresenter(): MinePresenter = initPresenter(MinePresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        ivLevel = requireViewById(R.id.iv_level)
        tvLevel = requireViewById(R.id.tv_level)
        pbLevel = requireViewById(R.id.pb_level)
        tvEmpirical = requireViewById(R.id.tv_empirical)
        requireViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // No request is made here; the screen only draws whatever the presenter posts, each time
        // it posts.
        presenter.userLiveData.observe(this) { showLevel(it) }
    }

    private fun showLevel(userData: UserData?) {
        val info = userData?.user_levels_info
        if (info == null) {
            tvLevel.setText(R.string.net_error)
            return
        }
        // The badge name is built from the level, e.g. level 5 gives ic_level_5; getIdentifier
        // returns 0 when no such drawable exists.
        ivLevel.setImageResource(resources.getIdentifier("ic_level_" + info.user_levels, "drawable", packageName))
        tvLevel.text = getString(R.string.level_name, info.user_levels)
        // empirical_cur is a string parsed as a float and truncated, so "12.7" gives 12, and an
        // absent or unparsable value gives 0.
        val current = info.empirical_cur?.toFloatOrNull()?.toInt() ?: 0
        // max is set before progress so the new progress is clamped against the new maximum rather
        // than the old one.
        pbLevel.max = info.empirical_value
        pbLevel.progress = current
        tvEmpirical.text = getString(R.string.level_experience, current, info.empirical_value)
    }
}
