/*
 * Hosts a confirm dialog for an action on one calendar item. The caller passes the item id and a
 * CalendarItemAction in the bundle from createArguments, and onCreate reads them back, builds the
 * action view with its view holder and controller, then starts a presenter that loads the item.
 * The presenter reports back through onShiftRequestsLoaded, which binds the first loaded item, the
 * action and the cached users into the view holder. onDestroy stops the presenter and disposes the
 * view controller's subscriptions.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.agenda.ConfirmDialogHost
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.schedule.viewholders.ConfirmActionViewHolder
import app.calendar.CalendarItem
import app.data.CalendarItemRepository
import app.listdiff.ObservableStore
import app.model.User
import javax.inject.Inject
import shared.core.ui.dialog.builder.ConfirmDialogBuilder

class CalendarConfirmActionDialogActivity : OrganizationActivity(), ConfirmDialogHost, CalendarShiftRequestsView {
    lateinit var controller: CalendarConfirmActionPresenter
    lateinit var confirmActionViewHolder: ConfirmActionViewHolder

    lateinit var action: CalendarItemAction
    lateinit var viewController: CalendarConfirmActionController

    @Inject lateinit var usersCache: ObservableStore<User>
    @Inject lateinit var calendarItemRepository: CalendarItemRepository

    override fun showConfirmDialog(onClose: () -> Unit) {
        ConfirmDialogBuilder.create(this, onClose).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = Application.getInstance().component
        appComponent.inject(this)
        // Injection must come first because the repository and the user cache are used below, and
        // the layout must be set before main_layout is looked up.
        setContentView(R.layout.shift_confirm_dialog)

        val extras = intent.extras
        val calendarItemId = getCalendarItemId(extras)
        action = getAction(extras)

        viewController = CalendarConfirmActionController(this, calendarItemRepository, getSignedInUserId())
        val actionView = LayoutInflater.from(this)
            .inflate(R.layout.calendar_confirm_action, null, false) as CalendarConfirmActionView
        confirmActionViewHolder = ConfirmActionViewHolder(actionView, viewController, action)

        val mainFrameLayout = findViewById<FrameLayout>(R.id.main_layout)
        // The inflated action view replaces whatever the dialog layout placed in main_layout.
        mainFrameLayout.removeAllViews()
        mainFrameLayout.addView(actionView)

        controller = CalendarConfirmActionPresenter(
            getOrganizationId(), getSignedInUserId(), calendarItemRepository, calendarItemId!!, this
        )

        // Started last, once action and confirmActionViewHolder are set, because
        // onShiftRequestsLoaded reads both lateinit fields.
        controller.start()
    }

    override fun onDestroy() {
        controller.stop()
        viewController.disposables().dispose()
        super.onDestroy()
    }

    override fun onShiftRequestsLoaded(shiftRequests: List<CalendarItem>) {
        // Only the first item is bound, so the presenter must deliver at least one; indexing an
        // empty list throws.
        val shiftRequest = shiftRequests[0]
        val calendarItemId = shiftRequest.id
        val otherUserId = action.otherUserId

        confirmActionViewHolder.bind(
            action.actionType,
            shiftRequest,
            calendarItemId,
            otherUserId,
            usersCache.map
        )
    }

    override fun getHostContext(): Context {
        return this
    }

    /**
     * Both extras readers call checkRequiredArg first, which throws IllegalArgumentException when
     * the bundle is null or lacks the key, so the !! that follows is never reached with a null
     * bundle.
     */
    private fun getAction(intent: Bundle?): CalendarItemAction {
        checkRequiredArg(intent, actionExtraKey)
        return intent!!.getSerializable(actionExtraKey) as CalendarItemAction
    }

    private fun getCalendarItemId(intent: Bundle?): String? {
        checkRequiredArg(intent, "calendarItemId")
        return intent!!.getString("calendarItemId")
    }

    companion object {

        var actionExtraKey = "calendarItemAction"
            private set

        /**
         * Writes the two extras under the same keys that getCalendarItemId and getAction read, so
         * building the extras here keeps both sides in step.
         */
        fun createArguments(calendarItemId: String, action: CalendarItemAction): Bundle {
            val bundle = Bundle()
            bundle.putString("calendarItemId", calendarItemId)
            bundle.putSerializable(actionExtraKey, action)

            return bundle
        }

        /**
         * Throws the same message whether the bundle is missing or only the key is absent, and
         * returns true only when the key is present.
         */
        private fun checkRequiredArg(bundle: Bundle?, requiredArg: String): Boolean {
            bundle ?: throw IllegalArgumentException(
                "[CalendarConfirmActionDialogActivity]: $requiredArg is required"
            )

            if (!bundle.containsKey(requiredArg)) {
                throw IllegalArgumentException(
                    "[CalendarConfirmActionDialogActivity]: $requiredArg is required"
                )
            }

            return true
        }
    }
}
