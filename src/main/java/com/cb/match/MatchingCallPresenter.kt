package com.cb.match

import androidx.lifecycle.ViewModel

/** The match-success screen's presenter type; the screen keeps its state itself and creates none. */
class MatchingCallPresenter : ViewModel()
