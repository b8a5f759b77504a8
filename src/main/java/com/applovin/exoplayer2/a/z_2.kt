package com.applovin.exoplayer2.a

import com.cb.upchatimkit.adapter.LikeMeAdapter

/** The likes-me list's listener: it carries the list's fragment, which handles locked rows. */
class z_2(@JvmField val n: Any?) : LikeMeAdapter.LikeMeListener
