package com.cb.rtm.im.entity

/** Where a sent message stands. */
enum class Status { SENDING, SUCCESS, FAILED }
