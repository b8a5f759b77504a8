/*
 * Clears the app's dialog-shown flag when a dialog is dismissed, then kills the whole process.
 */
package app.exit

import android.content.DialogInterface
import android.os.Process

import com.shell.upchat.UpChatApp

class ExitOnDismiss(val app: UpChatApp) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        app.isDialogShown = false;
        Process.killProcess(Process.myPid());
    }
}
