package com.cb.upchatres

import android.view.View

class MainActivity : MultipleViewTest() {
    /**
     * Left empty, so the setParentView step in onCreate does nothing here.
     */
    override fun setParentView() {
    }

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

    override fun getLoadingView(): View {
        TODO("Not yet implemented")
    }

    override fun getErrorView(errorMessage: String): View? {
        TODO("Not yet implemented")
    }

    override fun getNoNetworkView(): View? {
        TODO("Not yet implemented")
    }
}
