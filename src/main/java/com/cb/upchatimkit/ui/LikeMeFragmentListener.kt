package com.cb.upchatimkit.ui

import com.cb.upchatimkit.adapter.LikeMeAdapter

/** The likes-me list's listener: it carries the list's fragment, which handles locked rows. */
class LikeMeFragmentListener(@JvmField val fragment: LikeMeFragment) : LikeMeAdapter.LikeMeListener
