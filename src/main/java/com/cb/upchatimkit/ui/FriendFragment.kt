/*
 * Retries by detaching and reattaching the fragment in one transaction, which recreates its view;
 * commit applies this asynchronously.
 */
package com.cb.upchatimkit.ui

import androidx.fragment.app.Fragment

/** The friends page, known only from its empty view's retry. */
class FriendFragment : Fragment() {
    companion object {
        /** The empty view's retry: the page is built anew. */
        @JvmStatic
        fun onMultipleViewAction(fragment: FriendFragment) {
            fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment).commit()
        }
    }
}
