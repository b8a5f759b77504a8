package com.cb.mine.ugc

import com.cb.base.basics.BasePresenter
import viewmodel.BaseViewModel

/** The profile edit screen's presenter; the screen talks to UserRepo itself. */
class ProfilePresenter : BasePresenter<BaseViewModel>()
