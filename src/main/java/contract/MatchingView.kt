package contract

import viewmodel.BaseViewModel

/** The view side of the match tab's presenter (MatchingPresenter). */
interface MatchingView : BaseViewModel
