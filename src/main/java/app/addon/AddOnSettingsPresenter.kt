/*
 * Sends the user on to the add-on settings screen for one organization and add-on. onCreate
 * registers a membership listener on the admin monitor, starts it, and subscribes to the
 * repository's add-on stream. Each non-null add-on goes through the load callback, which starts
 * AddOnSettingsActivity with a bundle of the requested id and the loaded id and then closes this
 * screen. Membership callbacks can finish or close the screen first. onDestroy stops the monitor
 * and disposes the subscription.
 */
package app.addon

import addon.AddOnSettingsView
import addon.OrganizationAddOn
import androidx.lifecycle.LiveData
import app.adminstatus.AdminStatusMonitor
import app.base.Controller
import app.data.OrganizationAddOnRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.rx.addTo
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import logging.LoggerProvider

class AddOnSettingsPresenter(private val view: AddOnSettingsView,
                             private val monitor: AdminStatusMonitor,
                             private val orgId: String,
                             private val addOnId: String) : Controller {

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }
    init {
        // This fills the lateinit repository, which onCreate reads, so the injection must have run
        // by then or that read throws.
        Application.getInstance().component.inject(this)
    }

    @Inject
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository

    // A reset membership (the user left the organization) finishes the screen and a non-admin
    // membership closes it; a loaded or admin membership lets the add-on load go on.
    private val monitorListener = object : AdminStatusMonitor.OrgMembershipListener {
        override fun onMembershipLoaded() {

        }

        override fun onMembershipReset() {
            view.finishActivity()
        }

        override fun onAdminMembership() {

        }

        override fun onNonAdminMembership() {
            view.closeActivity()
        }
    }

    private val loadCallback = object : CollectionCallback<OrganizationAddOn> {
        override fun onCollection(loadedObjects: Collection<OrganizationAddOn>) {
            // On the subscription path the list always holds exactly one add-on, so this is its
            // id.
            val addOn = if (loadedObjects.isNotEmpty()) loadedObjects.first().id else null

            val bundle = AddOnSettingsActivity.createOrganizationBundle(addOnId, addOn)
            view.startActivityWithBundle(AddOnSettingsActivity::class.java, bundle)
            view.closeActivity()
        }
    }

    private val disposables = CompositeDisposable()

    override fun onCreate() {
        monitor.setMembershipListener(monitorListener)
        monitor.start()

        // Only non-null values pass the filter, and each one runs the load callback. The
        // subscription stays in disposables until onDestroy.
        @Suppress("UNCHECKED_CAST")
        (organizationAddOnRepository.observeAddOn(orgId, addOnId)
            .filterNonNull() as LiveData<OrganizationAddOn>)
            .toFlowable()
            .subscribe { addOn -> loadCallback.onCollection(listOf(addOn)) }
            .addTo(disposables)
    }

    override fun onDestroy() {
        monitor.stop()
        disposables.dispose()
    }

    override fun goBack() {
        view.closeActivity()
    }
}
