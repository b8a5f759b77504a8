package com.net.httpworker.entity

/** A page of the VIP benefits banner: picture, title, type and text (resource ids). */
data class VipBannerDataBean(val imageRes: Int, val intTitle: Int, val type: Int, val content: Int)
