/*
 * An activity that hosts one FrameLayout and shows exactly one state view at a time: content,
 * loading, error or no network. Subclasses supply each view. The show methods swap the frame's
 * single child. onCreate picks loading or no-network from the current connectivity. A
 * default-network callback, registered from onStart to onStop, switches back to loading whenever a
 * network becomes available.
 */
package com.cb.upchatres

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

abstract class MultipleViewTest : AppCompatActivity() {
    /**
     * Tracks the child currently in the frame so the next show call can remove it. It is null at
     * first, or when a subclass returned no view.
     */
    private var currentView: View? = null
    /**
     * Created on first use in onCreate, with a generated id so the frame can be found by id.
     */
    private val parentView by lazy { FrameLayout(this).apply {
        id = View.generateViewId()
    } }
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Whenever a default network becomes available, the screen switches back to the loading view,
     * on the main thread, as the callback comes on a connectivity thread.
     */
    private val networkCallback= object : ConnectivityManager.NetworkCallback(){
        override fun onAvailable(network: Network) {
            runOnUiThread { showLoadingView() }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(parentView)
        setParentView()
        // Must be assigned before isNetworkAvailable and before onStart registers the callback,
        // since the lateinit field throws if it is read earlier.
        connectivityManager=(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        if (isNetworkAvailable()) {
            showLoadingView()
        } else {
            showNoNetworkView()
        }


    }
    // 检测网络是否可用
    private fun isNetworkAvailable(): Boolean {
        // Null when no network is active, which counts as unavailable.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
    private fun registerNetworkCallback() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    private fun unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    abstract fun setParentView()
    abstract fun getContentView(): View

    abstract fun getLoadingView(): View

    abstract fun getErrorView(errorMessage: String): View?
    abstract fun getNoNetworkView(): View?

    override fun onStart() {
        super.onStart()
        registerNetworkCallback()
    }

    override fun onStop() {
        super.onStop()
        unregisterNetworkCallback()
    }

    fun showContentView() {
        // Removing first keeps one child in the frame; when the new view is null, the frame stays
        // empty.
        parentView.removeView(currentView)
        currentView = getContentView()
        currentView?.let {
            parentView.addView(it)
        }
    }

    fun showErrorView(errorMessage: String) {
        parentView.removeView(currentView)
        currentView = getErrorView(errorMessage)
        currentView?.let {
            parentView.addView(it)
        }
    }

    fun showLoadingView() {
        parentView.removeView(currentView)
        currentView = getLoadingView()
        currentView?.let {
            parentView.addView(it)
        }
    }

    fun showNoNetworkView() {
        parentView.removeView(currentView)
        currentView = getNoNetworkView()
        currentView?.let {
            parentView.addView(it)
        }
    }
}
