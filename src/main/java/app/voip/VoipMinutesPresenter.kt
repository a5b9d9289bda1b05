/*
 * Fetches an organization's VoIP subscription through the injected VoipApi, parses the response
 * body into a VoipSubscription and maps it onto PlanViewState text and meter values. loadPlan
 * starts the request, its success path stores the plan and calls updateViewState, and dispose()
 * drops any request still pending.
 */
package app.voip

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import api.successResult
import app.api.VoipApi
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import logging.LoggerProvider

class VoipMinutesPresenter(
    val viewState: PlanViewState = PlanViewState(),
    private val organizationId: String,
    private val context: Context,
    private val resources: Resources,
) {

    init {
        Application.getInstance().component.inject(this)
    }

    @Inject
    lateinit var voipWebservice: VoipApi

    /**
     * Stays null until a response parses, and updateViewState does nothing while it is null.
     */
    private var plan: VoipSubscription? = null
    /**
     * Every loadPlan subscription is added here, so a single dispose() cancels all of them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun updateViewState() {
        val show = plan ?: return
        // A missing minute count becomes 0, which blanks the max label and gives a zero meter
        // maximum.
        val minutesTier = show.planMinutes ?: 0
        val planMinutesText = if (minutesTier == 0) "" else resources.getString(R.string.label_voip_minutes_remaining, minutesTier)
        val minutesUsage = show.minutesUsage ?: 0
        val currentPeriod = show.currentPeriodEnd
        val start = show.start
        // The footer is blank only when both dates are set and equal. For example, start null
        // shows the footer, and start equal to currentPeriodEnd hides it.
        val footerText = if (start == null || currentPeriod != start) show.footer else ""
        val usedText = resources.getString(R.string.label_voip_minutes_used, minutesUsage)
        // This checks planMinutes for null, not minutesTier, so a plan with 0 minutes still shows
        // the "get more minutes" action.
        val actionText = if (show.planMinutes == null) resources.getString(R.string.action_change_plans) else resources.getString(
            R.string.action_get_more_minutes
        )
        viewState.viewData = viewState.viewData.copy(
            planName = show.title,
            description = show.description,
            max = planMinutesText,
            meterMax = minutesTier,
            meterValue = minutesUsage,
            usage = usedText,
            footer = footerText,
            action = actionText,
        )
    }

    fun showUpgradeUnsupported() {
        Toast.makeText(context, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show()
    }

    fun loadPlan() {
        val observable = voipWebservice.getVoipSubscription(organizationId)
        observable.map { it.successResult() }.subscribeSingle { result ->
            val data = result.getErrorDetails()
            // A response with error details is only logged, and any earlier plan and view state
            // are kept.
            if (data == null) {
                plan = VoipSubscriptionParser().parseSubscription(result.getData()?.string())
                updateViewState()
            } else {
                LoggerProvider.LOGGER.get().warning(throwable = IllegalStateException(data.toString()))
            }
        }.addTo(disposables)
    }

    fun dispose() {
        disposables.dispose()
    }

}
