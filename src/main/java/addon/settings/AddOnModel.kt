/*
 * Keeps, for one organization, a map from add-on id to that organization's add-on record, fed by
 * two subscriptions to the repository's live list. The whole set of values goes to a single
 * listener after every change. setOrganizationId must run before startLoading, whose check throws
 * otherwise. startLoading registers with the event bus and starts repository listening, and
 * stopLoading undoes both and empties the cache. Where two records share an add-on id, a strictly
 * newer updatedAt wins, and getInstalledId answers from this cache.
 */
package addon.settings

import android.text.TextUtils
import addon.OrganizationAddOn
import app.data.OrganizationAddOnRepository
import app.events4.EventBus
import app.lifecycle.rx.toFlowable
import app.rx.addTo
import app.rx3.RxUtils
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.addon.OrganizationAddOnStatus
import javax.inject.Inject
import logging.LoggerProvider

class AddOnModel(private val mBus: EventBus) {

    interface Listener {
        fun onAddOnsChanged(addOns: Collection<OrganizationAddOn>)
    }

    @Inject
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository

    /**
     * Pairs startLoading with stopLoading, so bus registration and repository listening are not
     * repeated or undone twice.
     */
    private var loading = false

    private var organizationId: String? = null

    private val loadCallback = object : CollectionCallback<OrganizationAddOn> {
        // First drops held records whose id is not in the loaded list. It then merges only records
        // of the current organization, keyed by add-on id. For example, a held updatedAt of 5 is
        // replaced by 7 but kept against another 5. Each merged record needs an addOnId, since !!
        // throws otherwise.
        override fun onCollection(loadedObjects: Collection<OrganizationAddOn>) {
            // an org add-on gone from the organization's list (deleted, uninstalled) leaves the cache too
            addOns.values.retainAll { held -> loadedObjects.any { it.id == held.id } }
            loadedObjects.forEach {
                if (TextUtils.equals(it.organizationId?.id, organizationId)) {
                    val addOnId = it.addOnId!!.id

                    // check if add-on already exists
                    addOns[addOnId]?.let { previousAddOn ->
                        // only add/replace if updatedAt value is newer
                        if (previousAddOn.updatedAt < it.updatedAt) {
                            addOns[addOnId] = it
                        }
                    } ?: run {
                        addOns[addOnId] = it
                    }
                }
            }
            // The listener receives the map's live values view, not a snapshot.
            listener?.onAddOnsChanged(addOns.values)
        }
    }

    /**
     * Keyed by catalog add-on id, while values carry their own organization add-on id.
     */
    private val addOns: MutableMap<String, OrganizationAddOn> = HashMap()

    private val disposables = CompositeDisposable()

    private var listener: Listener? = null

    init {
        Application.getInstance().component.inject(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun clearAddOns() {
        addOns.clear()
        // Disposing here leaves no subscription, which lets startLoading subscribe again.
        disposables.clear()
    }

    /**
     * Returns the organization add-on id only for an INSTALLED record; an absent or other-status
     * record gives null.
     */
    private fun findInstalledId(addOnId: String, map: Map<String, OrganizationAddOn>): String? {
        val addOn = map[addOnId]
        return if (addOn == null || OrganizationAddOnStatus.INSTALLED != addOn.status) {
            null
        } else addOn.id
    }

    /**
     * For each incoming record, removes a held entry with the same id when the incoming updatedAt
     * is strictly newer. It then notifies the listener even if nothing changed.
     */
    private fun removeStaleAddOns(addOns: List<OrganizationAddOn>) {
        addOns.forEach {
            val foundIndex = this.addOns.entries.indexOfFirst { item ->
                val value = item.value
                TextUtils.equals(value.id, it.id) && it.updatedAt > value.updatedAt
            }
            if (foundIndex >= 0) {
                this.addOns.remove(this.addOns.keys.elementAt(foundIndex))
            }
        }
        listener?.onAddOnsChanged(this.addOns.values)
    }

    fun startLoading() {
        if (loading) {
            LOG.warning("load: already loading", TAG)
            return
        }
        check(
            !TextUtils.isEmpty(
                organizationId
            )
        ) { "load: must provide org id" }

        mBus.register(this)
        organizationAddOnRepository.startListening()
        // setOrganizationId may already have subscribed; this covers a restart after stopLoading
        // disposed everything.
        if (disposables.size() == 0) {
            subscribeAddOns(organizationId!!)
        }
        loading = true
    }

    /**
     * The same id is a no-op. A new id always replaces the subscriptions, even when not loading,
     * but empties the cache only while loading.
     */
    fun setOrganizationId(organizationId: String) {
        if (TextUtils.equals(this.organizationId, organizationId)) {
            return
        }
        this.organizationId = organizationId
        if (loading) {
            clearAddOns()
        }
        disposables.clear()
        subscribeAddOns(organizationId)
    }

    private fun subscribeAddOns(organizationId: String) {
        // Both subscriptions receive every emission of the same organization's stream.
        RxUtils.subscribeFlowable(
            organizationAddOnRepository.observeAddOns(organizationId).toFlowable()
        )
        { loadCallback.onCollection(it) }.addTo(disposables)
        // The repository's live list also carries every update of this organization's add-ons. A
        // match relies on the org-add-on id alone.
        RxUtils.subscribeFlowable(organizationAddOnRepository.observeAddOns(organizationId).toFlowable()) {
            removeStaleAddOns(
                it.toList()
            )
        }.addTo(disposables)
    }

    /**
     * Calling this without a matching startLoading only logs a warning.
     */
    fun stopLoading() {
        if (!loading) {
            LOG.warning("stopLoading: not loading", TAG)
            return
        }
        mBus.unregister(this)
        organizationAddOnRepository.stopListening()
        loading = false
        clearAddOns()
    }

    /**
     * Only reflects records merged since loading began.
     */
    fun getInstalledId(addOnId: String): String? {
        return findInstalledId(addOnId, addOns)
    }

    companion object {
        private const val TAG = "AddOnModel"
        private val LOG = LoggerProvider.LOGGER.get()
    }
}
