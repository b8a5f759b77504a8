package com.cb.upchatstoreui.pay

import androidx.appcompat.app.AppCompatActivity

/** A web pay page known only from ViewClickListener (type 19), which closes it. */
class NewWebPayActivity : AppCompatActivity()
