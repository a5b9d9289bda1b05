/*
 * Builds the add-on rows for one organization by merging add-ons fetched from the API, add-ons
 * stored locally, and the organization's installed add-ons. startLoading registers with the event
 * bus, starts the repositories and subscribes. Each combined emission rebuilds a map of nodes on
 * the main thread and then syncs the visible nodes into the sorted list the adapter reads. A
 * separate stream adds an organization item and, for enterprise members, one for a fixed bot
 * add-on. stopLoading unregisters, empties the list and drops the subscriptions.
 */
package addon.settings

import addon.AddOn
import addon.OrganizationAddOn
import addon2.AddOnListViewItem
import android.content.Context
import android.text.TextUtils
import androidx.annotation.UiThread
import api.ApiResult
import app.addons.UniqueSortedList
import app.data.AddOnCache
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import app.events4.EventBus
import experiments.ExperimentManager
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.rx3.subscribeFlowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.common.base.Optional
import app.rx.addTo
import app.di2.AddOnListComponent
import logging.Logger
import org.telvidor.observeEnterpriseMembership
import app.org.Organization
import javax.inject.Inject

class AddOnListManager constructor(
        private val userId: String,
        private val organizationId: String,
        val context: Context,
        private val sortedList: UniqueSortedList<AddOnListViewItem>,
        private val listener: Listener) {

    /**
     * onLoaded comes only after the first successful merge, while onLoadFailed comes on every
     * stream error.
     */
    interface Listener {

        fun onLoaded()

        fun onLoadFailed()
    }

    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var logger: Logger
    @Inject lateinit var addOnRepository: AddOnCache
    @Inject lateinit var organizationAddOnRepository: OrganizationAddOnRepository
    @Inject lateinit var organizationRepository: OrganizationRepository
    @Inject lateinit  var experimentManager: ExperimentManager
    @Inject lateinit var permissionFactory: RepositoryContainer

    /**
     * Keyed by add-on id, rebuilt in full by mergeSources and read by updateSortedList, both on
     * the main thread.
     */
    private val nodes: MutableMap<String, AddOnNode> = LinkedHashMap()
    /**
     * Rows last added from nodes, kept so updateSortedList can remove those that drop out; items
     * from the organization stream are never in this set.
     */
    private var shownItems: Set<AddOnListViewItem> = emptySet()

    val itemCount: Int get() = sortedList.size()

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val loadDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Stays false once the first load is reported, and stopLoading does not reset it, so onLoaded
     * fires once per manager.
     */
    private var initialLoad: Boolean = true

    init {
        // Dependencies come from the component the context exposes under this service name, and
        // the @Inject fields stay unset until this injection runs.
        val contextService = context.getSystemService("DAGGER_SERVICE")
        if (contextService == null) {
            throw NullPointerException ("null cannot be cast to non-null type com.garlelia.android.crew.dagger.AddOnListListActivityComponent");
        }
        (contextService as AddOnListComponent).inject(this)
    }

    private enum class AddOnOrigin {
        API, DB
    }

    private fun subscribeToData() {
        // Only the first non-null organization is taken, so later changes to it do not rebuild
        // these items.
        val organization = organizationRepository.getOrganization(organizationId)
                .filterNonNull().toObservable().take(1L)

        val botAddOn = organizationAddOnRepository
                .observeAddOn(organizationId, "614a20a8134e3a25dffa9177")
                .toOptionalLiveData<OrganizationAddOn?>().toObservable()

        val enterprise = permissionFactory.observeEnterpriseMembership(
                userId, organizationId)

        // combineLatest emits only after all three sources have emitted once, then again whenever
        // the bot add-on or the membership changes. Each emission adds the organization item and,
        // for enterprise members, a bot item built from the optional record, which may be absent.
        Observable.combineLatest(organization, botAddOn, enterprise,
                Function3<Organization, Optional<OrganizationAddOn?>, Boolean, List<AddOnListViewItem>> { t1, t2, t3 ->
                    val organization = t1
                    val organizationAddOn = t2
                    val hasEnterpriseMembership = t3
                    val items = ArrayList<AddOnListViewItem>()

                    items.add(AddOnListViewItem.createFromAddOnData(context, organization))

                    if (hasEnterpriseMembership) {
                        val botFactory = AddOnListViewItem
                        items.add(botFactory.createFromOrganizationAddOn(context, organizationAddOn.orNull()))
                    }

                    items
                }).subscribeFlowable { sortedList.addAll(it) }.addTo(disposables)

        // extractList throws when the result has no data, and that error ends the combined stream
        // through onLoadError.
        val apiAddOns: Observable<List<AddOn>> = addOnRepository
                .fetchAddOnsForOrganization(organizationId)
                .map { extractList(it) }
                .toObservable()
        val storedAddOns: Observable<List<AddOn>> =
                addOnRepository.observeAllAddOns().filterNonNull<List<AddOn>>().toObservable()
        val organizationAddOns: Observable<List<OrganizationAddOn>> =
                organizationAddOnRepository.observeAddOns(organizationId).filterNonNull<List<OrganizationAddOn>>().toObservable()

        // Subscribed on the io scheduler but observed on the main thread, so combineResults, which
        // mutates nodes, and onAddOnsLoaded both run there. Nothing shows until all three sources
        // have emitted, and each later emission from any of them triggers a full re-merge.
        Observables.combineLatest(apiAddOns, storedAddOns, organizationAddOns)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { combineResults(this, it) }
                .subscribe({ onAddOnsLoaded(this, it) }) { onLoadError(this, it) }
                .addTo(disposables)
    }

    /**
     * API add-ons come first, each with its org add-on if any. Org add-ons without an API match
     * fall back to the stored add-on of that id, or are logged and dropped when none exists.
     * Stored add-ons still unmatched get nodes without an org add-on, which isVisible hides. For
     * example API [a], stored [a, b, c] and org [b, d] give a from the API, b from storage with
     * its org add-on, d logged and c hidden.
     */
    private fun mergeSources(addOns: List<AddOn>, dbAddOns: List<AddOn>,
                             orgAddOns: List<OrganizationAddOn>) {
        // Org add-ons without an id are skipped, and with duplicate ids associateBy keeps the last
        // one.
        val orgAddOnIndex: MutableMap<String, OrganizationAddOn> = orgAddOns.filter { it.addOnId?.id != null }.associateBy { it.addOnId?.id!! }.toMutableMap()
        val dbAddOnIndex: MutableMap<String, AddOn> = dbAddOns.associateBy { it.id }.toMutableMap()
        nodes.clear()
        for (apiAddOn: AddOn in addOns) {
            val addOnId: String = apiAddOn.id
            val orgAddOn: OrganizationAddOn? = orgAddOnIndex.get(addOnId)
            // nodes is cleared on each merge, so an id absent from a later emission has no node.
            nodes.put(addOnId, AddOnNode(apiAddOn, AddOnOrigin.API, orgAddOn))
            orgAddOn?.let { orgAddOnIndex.remove(addOnId) }
            // Removing matched ids from both indexes leaves only the leftovers for the fallback
            // passes below.
            dbAddOnIndex.remove(addOnId)
        }

        for ((addOnId: String, value: OrganizationAddOn) in orgAddOnIndex.entries) {
            val dbAddOn = dbAddOnIndex[addOnId]
            if (dbAddOn != null) {
                nodes.put(addOnId, AddOnNode(dbAddOn, AddOnOrigin.DB, value))
                dbAddOnIndex.remove(addOnId)
            } else {
                logger.debug("Invalid add on id " + value.addOnId?.id)
            }
        }

        for ((key: String, addOn: AddOn) in dbAddOnIndex) {
            nodes.put(key, AddOnNode(addOn, AddOnOrigin.DB, null))
        }
    }

    @UiThread
    private fun updateSortedList() {
        // A set collapses equal items before they reach the sorted list. Rows shown before whose
        // add-on is now hidden or gone are removed.
        val items = mutableSetOf<AddOnListViewItem>()

        // Only visible nodes become rows, each built from the node's add-on and org add-on.
        for ((addOnId, node) in nodes.filterValues { it.isVisible }) {
            items.add(AddOnListViewItem(node.addOn, node.orgAddOn))
        }

        // Rows are compared by label, so an old row whose label is still present is not removed
        // here and is left to addAll.
        shownItems.filter { old -> items.none { it.label == old.label } }.forEach { sortedList.remove(it) }
        shownItems = items
        sortedList.addAll(items)
    }

    fun startLoading() {
        eventBus.register(this)

        addOnRepository.startListening()
        organizationAddOnRepository.startListening()

        // This check runs after the bus and repositories have been started, so they are already
        // active when it throws.
        if (TextUtils.isEmpty(organizationId)) {
            throw IllegalStateException("must supply org id first")
        }

        // A reload replaces the earlier loads, whose older add-on lists would bring back rows it hides.
        disposables.clear()
        subscribeToData()
    }

    fun stopLoading() {
        eventBus.unregister(this)

        addOnRepository.stopListening()
        organizationAddOnRepository.stopListening()

        // Clearing the list also drops the suggestion item the adapter added, and nothing here
        // adds it back.
        sortedList.clear()
        disposables.clear()
    }

    /**
     * Position must be from 0 to itemCount minus one, as it indexes the sorted list directly.
     */
    fun getItem(position: Int): AddOnListViewItem {
        return sortedList[position]
    }

    private class AddOnNode constructor(var addOn: AddOn,
                                         private val addOnFrom: AddOnOrigin,
                                         var orgAddOn: OrganizationAddOn?) {

        /**
         * API add-ons show when active, but stored ones also need an org add-on, so stored add-ons
         * with none never appear.
         */
        val isVisible: Boolean
            get() = addOnFrom === AddOnOrigin.API && addOn.isActive || addOnFrom === AddOnOrigin.DB && addOn.isActive && orgAddOn != null

        /**
         * Equality covers the add-on, its origin and the org add-on, the same fields hashCode
         * combines below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is AddOnNode) {
                return false
            }

            if (addOn != (other as AddOnNode).addOn) {
                return false
            }

            if (addOnFrom !== (other as AddOnNode).addOnFrom) {
                return false
            }

            return if (orgAddOn != (other as AddOnNode).orgAddOn) {
                false
            } else true
        }

        override fun hashCode(): Int {
            var result: Int = addOn.hashCode()
            result = 31 * result + addOnFrom.hashCode()
            result = 31 * result + (orgAddOn?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AddOnNode(addOn=" + addOn + ", addOnFrom=" + addOnFrom + ", orgAddOn=" + orgAddOn + ')'
        }
    }

    companion object {
        /**
         * The list passed in is not used, because rows come from the nodes combineResults just
         * rebuilt.
         */
        private fun onAddOnsLoaded(manager: AddOnListManager, addOns: List<AddOn>) {
            manager.updateSortedList()
            if (manager.initialLoad) {
                manager.listener.onLoaded()
                manager.initialLoad = false
            }
        }
        private fun onLoadError(manager: AddOnListManager, error: Throwable) {
            // After an error the combined stream ends, so no further merges happen until
            // startLoading subscribes again.
            manager.logger.error("Error fetching add ons", null, error, false)
            manager.listener.onLoadFailed()
        }

        private fun extractList(it: ApiResult<List<AddOn>>): List<AddOn> {
            return it.getData()!!
        }

        /**
         * Runs inside map on the main thread, merging all three lists into nodes as a side effect
         * and passing on only the API list.
         */
        private fun combineResults(manager: AddOnListManager, s: Triple<List<AddOn>, List<AddOn>, List<OrganizationAddOn>>
        ): List<AddOn> {
            val addOns: List<AddOn> = s.first
            val dbAddOns: List<AddOn> = s.second
            val orgAddOns: List<OrganizationAddOn> = s.third
            manager.logger.debug("Got add ons and org add ons")
            manager.mergeSources(addOns, dbAddOns, orgAddOns)
            return addOns
        }
    }
}
