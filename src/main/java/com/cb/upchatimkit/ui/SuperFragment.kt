package com.cb.upchatimkit.ui

import androidx.fragment.app.Fragment

/** The super-likes page, known only from its empty view's retry. */
class SuperFragment : Fragment() {
    companion object {
        /** The empty view's retry: the page is built anew. */
        @JvmStatic
        fun onMultipleViewAction(fragment: SuperFragment) {
            fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment).commit()
        }
    }
}
