package app.addons

import addon.AddOn
import addon.OrganizationAddOn
import addon.matchesIds
import android.text.TextUtils
import app.data.AddOnCache
import app.data.OrganizationAddOnRepository
import app.events4.EventBus
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.rx.addTo
import app.rx3.RxUtils
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Keeps track of the current [AddOn] and [OrganizationAddOn] for the selected ids and notifies listeners about changes.
 */
class AddOnTracker(private val mBus: EventBus) {

    /**
     * Callbacks that are invoked when the tracked [AddOn] is loaded or deleted.
     */
    interface SelectionListener {

        /**
         * Called when a newer version of the tracked [AddOn] is loaded.
         */
        fun onSelected(addOn: AddOn)

        /**
         * Called when the tracked [AddOn] is deleted.
         */
        fun onCleared()
    }

    /**
     * Callbacks that are invoked when the tracked [OrganizationAddOn] changes.
     */
    interface ChangeListener {

        /**
         * Called when the tracked [OrganizationAddOn] is deleted.
         */
        fun onDeleted()

        /**
         * Called when a newer version of the tracked [OrganizationAddOn] is loaded.
         */
        fun onUpdated(organizationAddOn: OrganizationAddOn)
    }

    /**
     * Field injection fills this and the repository below from the init block, so both are ready
     * once the constructor returns.
     */
    @Inject
    lateinit var addOnRepository: AddOnCache

    @Inject
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository

    private val addOnListener = CollectionCallback<AddOn> { objects ->
        for (item in objects) {
            val addOn = item
            // Add-ons are matched by comparing their id to the tracked organization id; every
            // other emitted add-on is ignored.
            if (TextUtils.equals(addOn.id, organizationId)) {
                // Only a strictly newer updatedAt replaces the held add-on, so re-delivering the
                // same version does not call onSelected again.
                if (currentAddOn == null || currentAddOn!!.updatedAt < addOn.updatedAt) {
                    currentAddOn = addOn
                    selectionListener?.onSelected(addOn)
                }
            }
        }
    }

    private val organizationAddOnListener = CollectionCallback<OrganizationAddOn> { objects ->
        for (item in objects) {
            val organizationAddOn = item
            if (organizationAddOn.matchesIds(parentId, organizationId)) {
                // Same rule as for add-ons: equal or older versions are dropped without notifying
                // the change listener.
                if (currentOrganizationAddOn == null || currentOrganizationAddOn!!.updatedAt < organizationAddOn.updatedAt) {
                    currentOrganizationAddOn = organizationAddOn
                    changeListener?.onUpdated(organizationAddOn)
                }
            }
        }
    }

    private var selectionListener: SelectionListener? = null
    private var changeListener: ChangeListener? = null

    private var organizationId: String? = null
    private var parentId: String? = null
    private var currentAddOn: AddOn? = null
    private var currentOrganizationAddOn: OrganizationAddOn? = null
    private var started = false

    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        Application.getInstance().component.inject(this)
    }

    private fun reload() {
        // Subscriptions for the previous ids are dropped first, so callbacks for an old selection
        // cannot arrive after a new one is set.
        disposables.clear()
        // Snapshots keep the ids used for the null checks and the subscriptions the same, even if
        // the fields change later.
        val organizationIdSnapshot = organizationId
        val parentIdSnapshot = parentId
        if (organizationIdSnapshot != null && parentIdSnapshot != null) {
            RxUtils.subscribeFlowable(
                organizationAddOnRepository.observeAddOn(parentIdSnapshot, organizationIdSnapshot).filterNonNull().toFlowable()
            ) { addOn -> organizationAddOnListener.onCollection(listOf(addOn)) }
                .addTo(disposables)
        }
        // The deletion streams are subscribed even when no ids are set. The organization add-on
        // check reads the fields as they are when a deletion arrives.
        RxUtils.subscribeFlowable(organizationAddOnRepository.deleteSubject) { addOn ->
            if (addOn.matchesIds(parentId, organizationId)) {
                // The deleted item becomes the baseline, so a later emission must have a newer
                // updatedAt to be reported as an update.
                currentOrganizationAddOn = addOn
                changeListener?.onDeleted()
            }
        }.addTo(disposables)
        if (organizationIdSnapshot != null) {
            RxUtils.subscribeFlowable(
                addOnRepository.observeAddOn(organizationIdSnapshot).filterNonNull().toFlowable()
            ) { addOn -> addOnListener.onCollection(listOf(addOn)) }
                .addTo(disposables)
        }
        RxUtils.subscribeFlowable(addOnRepository.deleteSubject) { addOn ->
            if (addOn.id == organizationIdSnapshot) {
                currentAddOn = addOn
                selectionListener?.onCleared()
            }
        }.addTo(disposables)
    }

    /**
     * The started flag keeps repeated calls from doubling subscriptions or registering on the bus
     * twice.
     */
    fun start() {
        if (!started) {
            reload()
            mBus.register(this)
            started = true
        }
    }

    /**
     * Listeners, ids and held items are reset so a restart reports from scratch. parentId is kept,
     * so a later setSelection compares against it.
     */
    fun stop() {
        if (started) {
            mBus.unregister(this)
            disposables.clear()
            started = false
            currentAddOn = null
            organizationId = null
            selectionListener = null
            currentOrganizationAddOn = null
            changeListener = null
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting null twice does nothing. reload runs
     * here whether or not start() was called.
     */
    fun setOrganizationId(organizationId: String?) {
        if (!TextUtils.equals(this.organizationId, organizationId)) {
            // Clearing the held items lets the first emission for the new id always be reported.
            currentAddOn = null
            currentOrganizationAddOn = null
            this.organizationId = organizationId
            reload()
        }
    }

    fun setSelection(parentId: String?, organizationId: String?) {
        // Changing either id rebuilds all subscriptions.
        if (!TextUtils.equals(this.parentId, parentId) || !TextUtils.equals(this.organizationId, organizationId)) {
            currentAddOn = null
            currentOrganizationAddOn = null
            this.organizationId = organizationId
            this.parentId = parentId
            reload()
        }
    }

    fun setSelectionListener(selectionListener: SelectionListener) {
        this.selectionListener = selectionListener
    }

    fun setChangeListener(changeListener: ChangeListener) {
        this.changeListener = changeListener
    }
}
