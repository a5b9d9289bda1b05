/*
 * Turns on an organization's private join link through the repository and reports the outcome to a
 * caller-supplied callback. The two held callbacks show a success notification on the activity
 * when no error arrives, and otherwise pass the error back to the activity.
 */
package injection.coworkers

import app.data.OrganizationRepository
import app.rx.addTo
import app.rx3.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import chat.typing.LocalStore
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity

class PrivateJoinController(
    val activity: BaseCrewActivity?,
    private val orgId: String,
    private val organizationRepository: OrganizationRepository,
    private val subscriptions: CompositeDisposable
) {

    /**
     * With a null activity, neither the notification nor the error is delivered.
     */
    private val enableCallback = LocalStore.RestResultCallback { _, crewError ->
        if (crewError == null) {
            activity?.showNotification(
                R.string.private_join_page_was_enabled,
                NotificationIconType.SUCCESS
            )
        } else {
            activity?.onResult(crewError)
        }
    }

    private val disableCallback = LocalStore.RestResultCallback { _, crewError ->
        if (crewError == null) {
            activity?.showNotification(
                R.string.private_join_page_was_disabled,
                NotificationIconType.SUCCESS
            )
        } else {
            activity?.onResult(crewError)
        }
    }

    fun enablePrivateJoin(callback: LocalStore.RestResultCallback) {
        // The subscription joins the caller's composite, so clearing or disposing it drops a
        // pending result. The callback always gets null as its first argument and the result's
        // error details as its second.
        RxUtils.subscribeOnResult(
            organizationRepository.setJoinLinkEnabled(orgId, true)
        ) { result -> callback.onResult(null, result.getErrorDetails()) }
            .addTo(subscriptions)
    }
}
