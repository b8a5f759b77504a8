/*
 * Holds one mutable selected anchor, which starts as null.
 */
package com.cb.upchatsignui

import com.net.httpworker.entity.AnchorBean

/** The daily box's anchors; the click dispatcher calls [selectAnchor]. */
class DayBoxAnchorAdapter {
    var selectAnchor: AnchorBean? = null
}
