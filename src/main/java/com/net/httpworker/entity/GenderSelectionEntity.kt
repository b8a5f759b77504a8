package com.net.httpworker.entity

import androidx.annotation.DrawableRes

/** One gender word of the match tab's choice, with its picture and whether it is the chosen one. */
class GenderSelectionEntity(val desc: String, @DrawableRes val img: Int, var isSelected: Boolean)
