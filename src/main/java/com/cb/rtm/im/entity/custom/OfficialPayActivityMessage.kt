package com.cb.rtm.im.entity.custom

/** The official account's pay-activity notice, known only from PayClickListener's chat branch. */
class OfficialPayActivityMessage
