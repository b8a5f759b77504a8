package com.cb.upchatimkit.notification

import immessage.ChatMessage

/** An in-app banner for a received message, known only from ActivityClickListener (selector 3), which opens its chat. */
class MessageInApp(val message: ChatMessage?)
