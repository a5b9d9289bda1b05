/*
 * Loads one organization's team resources and keeps them as an ordered list of view items that the
 * adapter reads by position. loadResources starts a document lookup, the enterprise title row, the
 * file-storage add-on check and the resource request. The request and the add-on check are joined,
 * so the list is fully rebuilt each time either emits. Each rebuild lays out the title row, the
 * mapped resources and the optional banner, then tells the listener to refresh. Click handlers
 * report the resource as acted on and pass its value to the listener, and all subscriptions share
 * one CompositeDisposable.
 */
package com.garlelia.android.crew.ui.zaldanix

import androidx.lifecycle.ViewModel
import com.google.common.base.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import app.files2.getOrganizationDocuments
import app.files.FileRecord
import io.crew.android.models.addon.OrganizationAddOnStatus
import io.crew.android.models.zaldanix.TeamResource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import logging.Logger
import app.org.Organization
import app.zaldanix.parseDetails
import app.zaldanix.parseDocument
import app.data.DocumentRepository
import app.data.EnterpriseAccountRepository
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository
import retrofit2.Response
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.listdiff.ObservableStore
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.api.TeamResourceApi

class ZaldaNixViewModel(
    private val logger: Logger,
    private val zaldaNixWebservice: TeamResourceApi,
    private val organizationAddOnRepository: OrganizationAddOnRepository,
    private val organizationsCache: ObservableStore<Organization>,
    private val enterpriseAccountRepository: EnterpriseAccountRepository,
    private val documentRepository: DocumentRepository,
    private val organizationRepository: OrganizationRepository
) : ViewModel() {

    /**
     * Set from outside; every use is a safe call, so events that arrive while it is null are
     * dropped.
     */
    var listener: ZaldaNixListener? = null
    /**
     * Filled asynchronously by loadOrganizationItem; a value that arrives after a rebuild only
     * appears at the next rebuild. The same holds for crewFilesBanner.
     */
    private var organizationItem: ZaldaNixViewItem.TitleViewItem? = null
    private var crewFilesBanner: ZaldaNixViewItem.CrewFilesBannerViewItem? = null
    private val disposables = CompositeDisposable()
    /**
     * Keyed by FileRecord id and read by toViewItem while resources are mapped, so documents that
     * load later are not attached to file rows that are already mapped.
     */
    private var resourceDocumentsById: Map<String?, FileRecord> = emptyMap()
    /**
     * Seeded with true so combineLatest in loadResources can emit as soon as resources arrive,
     * without waiting for the add-on check; later accept calls only trigger a rebuild.
     */
    private val loadedSubject = BehaviorRelay.create<Boolean>().apply { accept(true) }
    private val items: MutableList<ZaldaNixViewItem> = ArrayList()

    fun loadResources(organizationId: String) {
        loadResourceDocuments(organizationId)
        enterpriseAccountRepository.startListening()
        organizationAddOnRepository.startListening()
        loadOrganizationItem(organizationId)
        checkCrewFilesBanner(organizationId)
        // Placeholder row, so itemCount is 1 until the first successful response clears the list.
        items.add(ZaldaNixViewItem.LoaderViewItem)
        val resources = zaldaNixWebservice.getZaldaNix(organizationId)
            .map { mapResponseToItems(it) }.toObservable()
        // Example: resources arrive first and the list is built without a banner; when the add-on
        // check then accepts true, combineLatest emits the same resources again and the list is
        // rebuilt with the banner at the end. The Boolean value itself is ignored.
        val observable = Observables.combineLatest(resources, loadedSubject) { optionalResources, _ ->
            optionalResources
        }
        observable.subscribeFlowable {
            if (it.isPresent) {
                // Clearing first makes each emission a full rebuild, so repeated emissions never
                // duplicate rows; it also removes the loader placeholder.
                items.clear()
                appendOrganizationItem()
                items.addAll(it.get())
                appendBannerItem()
                listener?.notifyDataSetChanged()
            } else {
                // A failed or bodiless response leaves items as they were and calls close on the
                // listener.
                logger.warning("Team Resources failed to load")
                listener?.close()
            }
        }.addTo(disposables)
    }

    /**
     * Tells the web service that the resource was acted on. Only non-success HTTP codes are
     * logged, and the caller notifies the listener right away without waiting for this result.
     */
    private fun logResourceResponse(
        organizationId: String,
        resourceId: String
    ) {
        zaldaNixWebservice.markActedOn(organizationId, resourceId).toObservable()
            .subscribeFlowable {
                if (!it.isSuccessful) {
                    logger.debug("ZaldaNix", "response: ${it.code()} ${it.message()}")
                }
            }.addTo(disposables)
    }

    /**
     * Each click handler ignores a null value completely: nothing is reported and the listener is
     * not called.
     */
    fun onLinkClick(organizationId: String, resourceId: String, url: String?) {
        if (url != null) {
            logResourceResponse(organizationId, resourceId)
            listener?.onDocumentSelected(url)
        }
    }

    fun onPhoneClick(organizationId: String, resourceId: String, number: String?) {
        if (number != null) {
            logResourceResponse(organizationId, resourceId)
            listener?.onResourceSelected(number, ZaldaNixListener.LinkResourceType.PHONE)
        }
    }

    fun onEmailClick(organizationId: String, resourceId: String, emailAddress: String?) {
        if (emailAddress != null) {
            logResourceResponse(organizationId, resourceId)
            listener?.onResourceSelected(emailAddress, ZaldaNixListener.LinkResourceType.EMAIL)
        }
    }

    fun onFileClick(organizationId: String, resourceId: String, id: String?) {
        if (id != null) {
            logResourceResponse(organizationId, resourceId)
            listener?.onResourceSelected(id, ZaldaNixListener.LinkResourceType.INTERNAL_FILE)
        }
    }

    private fun appendOrganizationItem() {
        organizationItem?.let { items.add(it) }
    }

    private fun appendBannerItem() {
        crewFilesBanner?.let { items.add(it) }
    }

    /**
     * Returns null when details cannot be parsed or the type has no mapping; mapResponseToItems
     * then drops that resource.
     */
    private fun toViewItem(resource: TeamResource): ZaldaNixViewItem? {
        return when (resource.type) {
            TeamResource.ResourceType.TEXT ->
                resource.parseDetails()?.let { ZaldaNixViewItem.TextViewItem(it.value) }
            TeamResource.ResourceType.EMAIL ->
                resource.parseDetails()?.let { ZaldaNixViewItem.EmailViewItem(resource.resourceId, it) }
            TeamResource.ResourceType.LINK ->
                resource.parseDetails()?.let { ZaldaNixViewItem.LinkViewItem(resource.resourceId, it) }
            TeamResource.ResourceType.PHONE ->
                resource.parseDetails()?.let { ZaldaNixViewItem.PhoneNumberViewItem(resource.resourceId, it) }
            TeamResource.ResourceType.SECTION ->
                resource.parseDetails()?.let { ZaldaNixViewItem.SectionViewItem(it.title) }
            TeamResource.ResourceType.DOCUMENT -> {
                val document = resource.parseDocument()
                // Looks up the parsed document's id in the map loaded so far; a missing entry
                // gives a null crewDocument, but the row is still created whenever parseDocument
                // returned a value.
                val crewDocument = resourceDocumentsById[document?.document?.id]
                document?.let { ZaldaNixViewItem.TeamFileViewItem(resource.resourceId, it, crewDocument) }
            }
            else -> {
                logger.warning("no mapped ViewItem for: ${resource.type}")
                return null
            }
        }
    }

    /**
     * Example: a successful response with 3 resources, one of an unmapped type, gives Optional of
     * 2 items; a failed status or a null body gives absent, which loadResources treats as a load
     * failure.
     */
    private fun mapResponseToItems(response: Response<Collection<TeamResource>>): Optional<Collection<ZaldaNixViewItem>> {
        val resources = response.body()
        return if (response.isSuccessful && resources != null) {
            Optional.of(resources.mapNotNull(::toViewItem))
        } else {
            Optional.absent()
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemCount.
     */
    fun getItem(position: Int) = items[position]
    /**
     * Subscriptions are cleared and the repositories stop listening here, so no callback touches `items` or
     * `listener` after this point.
     */
    override fun onCleared() {
        organizationAddOnRepository.stopListening()
        enterpriseAccountRepository.stopListening()
        organizationRepository.stopListening()
        documentRepository.stopListening()
        disposables.clear()
        super.onCleared()
    }

    val itemCount
        get() = items.size

    private fun checkCrewFilesBanner(organizationId: String) {
        // firstOrError takes only the first emission, so the banner is added only if the add-on is
        // INSTALLED at that moment; later status changes are not seen.
        organizationAddOnRepository.observeAddOn(organizationId, FILE_STORAGE_TEMPLATE_ID)
            .toOptionalLiveData().toObservable()
            .firstOrError()
            .subscribeSingle {
                if (it.isPresent && it.get()?.status == OrganizationAddOnStatus.INSTALLED) {
                    crewFilesBanner = ZaldaNixViewItem.CrewFilesBannerViewItem
                }
                // Accepted whether or not the add-on is installed, so the resource list is rebuilt
                // once the check has finished.
                loadedSubject.accept(true)
            }.addTo(disposables)
    }

    private fun loadResourceDocuments(organizationId: String) {
        documentRepository.getOrganizationDocuments(
            null,
            organizationId,
            organizationRepository
        ).subscribeFlowable {
            // associateBy keeps the last record for a repeated id, and each emission replaces the
            // whole map.
            val mapped: Map<String?, FileRecord> = it.second.associateBy { it.id }
            this.resourceDocumentsById = mapped
        }.addTo(disposables)
    }

    private fun loadOrganizationItem(organizationId: String) {
        // Synchronous cache read: if the organization is not cached, or has no enterprise account,
        // no title row is produced for this load.
        val organization = findOrganization(organizationId)
        val organizationName = organization?.name.orEmpty()
        organization?.enterpriseAccountId?.let {
            // Every enterprise update replaces organizationItem, which combines the enterprise
            // name and public id with the organization name taken once above.
            enterpriseAccountRepository.observeById(it)
                .filterNonNull().toObservable()
                .subscribeFlowable { enterprise ->
                    organizationItem = ZaldaNixViewItem.TitleViewItem(
                        enterprise.name.orEmpty(),
                        enterprise.publicId.orEmpty(),
                        organizationName
                    )
                }.addTo(disposables)
        }
    }

    private fun findOrganization(organizationId: String): Organization? {
        return organizationsCache.get(organizationId)
    }

    fun onBannerClicked() {
        listener?.onAddResource()
    }

    companion object {
        /**
         * Add-on id that checkCrewFilesBanner watches for this organization.
         */
        const val FILE_STORAGE_TEMPLATE_ID = "59d6c0cda69078ec8940e892"
    }
}
