/*
 * Passes a successful response's AppVersion to UpdateChecker.check. A null response or null data
 * skips the check, and failures take the base observer's path.
 */
package updater

import com.cb.upchathomeui.update.UpdateChecker
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AppVersion
import net.ResponseObserver

/** Hands the server's newest version to the checker; a failed check offers nothing. */
class UpdateObserver(private val checker: UpdateChecker) : ResponseObserver<AppVersion>() {
    override fun onSuccess(response: BaseResponse<AppVersion>?) {
        response?.data?.let { checker.check(it) }
    }
}
