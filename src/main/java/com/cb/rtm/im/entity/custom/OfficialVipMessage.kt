package com.cb.rtm.im.entity.custom

/** The official account's VIP notice, known only from HangUpClickListener's chat branch. */
class OfficialVipMessage
