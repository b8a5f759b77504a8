package com.cb.base.framework

import androidx.lifecycle.ViewModel

/** The presenter type of a screen that has no presenter work of its own (it creates none). */
open class BaseNoUIPresenter : ViewModel()
