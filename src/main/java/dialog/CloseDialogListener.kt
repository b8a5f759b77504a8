package dialog

/** Told when the user leaves through a store dialog (the leave-the-store dialog's "leave"). */
fun interface CloseDialogListener {
    fun onCloseDialog()
}
