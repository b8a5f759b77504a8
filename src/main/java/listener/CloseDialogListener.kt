/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package listener

/** Told when the user closes a store dialog (the insufficient-balance dialog's rows and close). */
fun interface CloseDialogListener {
    fun closeDialog()
}
