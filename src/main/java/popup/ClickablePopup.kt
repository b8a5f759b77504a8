package popup

import android.content.Context
import android.widget.PopupWindow

/** A popup that a click on it dismisses (app.click.PopupClickListener index 4). */
class ClickablePopup(context: Context) : PopupWindow(context)
