/*
 * Turns taps on add-on list items into the right next step: a settings screen, an install screen,
 * a browser URL or a plain fetch whose errors reach the view. It also completes an OAuth round
 * trip: the returned parameters are posted and the add-on is fetched again, and the settings
 * screen opens only if both succeed. Admin-membership and list-load callbacks only refresh the
 * view. Every subscription goes into one CompositeDisposable, which onDestroy clears together with
 * stopping the admin monitor.
 */
package addon.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.adminstatus.AdminStatusMonitor
import app.api.TemporaryAccessCodeCreationResponse
import app.config2.AppConfig2
import app.coworkers2.AddOnActionListener
import app.config2.webHost
import app.data.AddOnCache
import app.data.EnterpriseAccountRepository
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository
import app.data.getRedirectUrl
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import app.org.getInviteWebsiteUrl
import app.resources4.OptionalFactory
import app.rx.addTo
import app.rx3.RxUtils
import app.util3.StringResolver
import addon.AddOn
import addon.OrganizationAddOn
import addon2.AddOnListViewItem
import api.ApiResult
import api.default
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import com.garlelia.android.crew.ui.pro.SydaToSettingsActivity
import com.garlelia.android.crew.ui.settings.ValueListener
import com.garlelia.android.crew.util.NetworkDetector
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.addon.AddOnAuthType
import io.crew.android.models.addon.LayoutType
import io.crew.android.models.addon.OrganizationAddOnStatus
import io.crew.constants.routing.RouteType
import logging.LoggerProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject

/**
 * Handles user interactions with add-on list items.
 */
class AddOnActionPresenter(
    private val view: AddOnView,
    private val adminStatusMonitor: AdminStatusMonitor,
    private val stringProvider: StringResolver,
    private val crewLinkRouter2: CrewLinkRouter2,
    private val currentOrgId: String
) : AddOnActionListener, ValueListener,
    AdminStatusMonitor.OrgMembershipListener,
    AddOnListManager.Listener {

    /**
     * onDestroy clears these, so no later result reaches a torn-down view.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository

    @Inject
    lateinit var addOnHelper: AddOnCache


    @Inject
    lateinit var enterpriseAccountRepository: EnterpriseAccountRepository

    init {
        // Fills the lateinit repositories while the constructor runs, so they are ready before any
        // other method can be called.
        Application.getInstance().component.inject(this)
    }

    /**
     * oauthParams is a JSON object whose "state" value is itself a JSON-encoded string map. For
     * example, state {"organizationId":"o1","type":"t"} gives orgId o1 and addOnType t, and a
     * missing key gives an empty string.
     */
    fun handleOauthParams(oauthParams: String) {
        val mapType = OauthParamsType().type
        val json = Gson().fromJson<Map<String, String>>(oauthParams, mapType)
        val stateMap = Gson().fromJson<Map<String, String>>(json["state"], mapType)
        val orgId = stateMap["organizationId"] ?: ""
        val addOnType = stateMap["type"] ?: ""

        // The flatMap makes the fetch wait for the post, and a failed post short-circuits to
        // false.
        RxUtils.subscribeSingle(
            organizationAddOnRepository.postOAuthParams(orgId, addOnType, oauthParams)
                .flatMap { checkInstallState(orgId, addOnType, it) })
        { result: Boolean ->
            if (result) {
                view.openAddOnSetting(orgId, addOnType)
            } else {
                view.showNotification(R.string.error, NotificationIconType.ERROR)
            }
        }.addTo(disposables)
    }

    /**
     * Checks run in a fixed order: active, then pending, then installed, then auth type. An item
     * matching several takes the first branch. An add-on matching no auth case falls to a fetch
     * that only reports error details to the view.
     */
    override fun onValueChanged(viewItem: Any) {
        if (viewItem !is AddOnListViewItem) {
            return
        }
        if (currentOrgId.isEmpty()) {
            LOG.error("no current org id, exiting", TAG)
            return
        }
        val addOn = viewItem.mAddOn
        val organizationAddOn = viewItem.organizationAddOn
        // A null organization add-on counts as not installed.
        val isInstalled = organizationAddOn?.status == OrganizationAddOnStatus.INSTALLED
        val isActive = viewItem.isAddOnActive()
        val isPending = viewItem.isAddOnPending()

        if (isActive) {
            if (isInstalled) {
                view.openActivity(SydaToSettingsActivity::class.java)
            } else {
                // The cast needs the view to be a Context; any other implementation throws
                // ClassCastException here.
                Toast.makeText(
                    view as Context,
                    R.string.upgrading_to_crew_pro_is_no_longer_supported,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            return
        }

        if (isPending) {
            // Waits for the first non-null organization and then resolves a URL. An empty result
            // falls back to view.onResult(default).
            organizationRepository.getOrganization(currentOrgId).filterNonNull().toObservable().firstOrError()
                .flatMap { organization: Organization -> resolveOauthUrl(isInstalled, organization) }
                .let { RxUtils.subscribeSingle(it) { uriOpt -> uriOpt.orNull()?.let { url -> view.openUrl(url) } ?: view.onResult(default) } }
                .addTo(disposables)
            return
        }

        if (isInstalled) {
            organizationAddOn?.let { openAddOnSettings(addOn, it) }
            return
        }

        when {
            // The redirect URL is opened if present; otherwise the same default result is
            // reported.
            addOn.authType == AddOnAuthType.OAUTH -> organizationAddOnRepository.getRedirectUrl(currentOrgId, addOn.id, Application.getInstance()).let {
                RxUtils.subscribeSingle(it) { uriOpt -> uriOpt.orNull()?.let { url -> view.openUrl(url) } ?: view.onResult(default) }.addTo(disposables)
            }
            addOn.authType == AddOnAuthType.CREDENTIALS -> showInstallActivity(addOn)
            // A GENERATE_PROPERTY auth layout also goes to the install screen, whatever the auth
            // type.
            addOn.authLayouts?.getAuthLayoutV2()?.getLayoutType() == LayoutType.GENERATE_PROPERTY -> showInstallActivity(addOn)
            else -> RxUtils.subscribeSingle(organizationAddOnRepository.fetchAddOn(currentOrgId, addOn.id)) { it.getErrorDetails()?.let(view::onResult) }.addTo(disposables)
        }
    }

    override fun onCreate() {
        // The listener is set before start, so membership callbacks raised by starting are not
        // missed.
        adminStatusMonitor.setMembershipListener(this)
        adminStatusMonitor.start()
        view.refresh()
    }

    override fun onDestroy() {
        adminStatusMonitor.stop()
        view.clearAdapter()
        disposables.clear()
    }

    override fun onDismissed() {
        // Builds the current organization's new-chat route and appends the prefill text,
        // URL-encoded, as defaultText. For example, "Suggest an add-on" becomes
        // "Suggest+an+add-on". An encoding failure leaves the text empty. A router failure is
        // logged, not thrown.
        val newChatLink = String.format(
            Locale.US,
            RouteType.NEW_CHAT.mFormattableFormat,
            currentOrgId,
            "000000000000000000000001"
        )
        val prefilledText = stringProvider.getString(R.string.suggest_add_on_prefill)
        val encodedText = try {
            URLEncoder.encode(prefilledText, "UTF-8")
        } catch (e: Exception) {
            ""
        }
        val link = "$newChatLink?defaultText=$encodedText"
        try {
            crewLinkRouter2.open(link)
        } catch (e: Exception) {
            LOG.warning("crewLinkRouter2#open failed", TAG, e, true)
        }
    }

    /**
     * A finished first load needs nothing more; a failed load starts loading again.
     */
    override fun onLoaded() {
        // no-op
    }

    override fun onLoadFailed() {
        // Returns Unit; a failed load only asks the view to reload.
        return view.refresh()
    }

    /**
     * Membership changes reload the list, since admin status decides what it offers. The first
     * membership load needs nothing.
     */
    override fun onMembershipReset() {
        view.refresh()
    }

    override fun onAdminMembership() {
        view.refresh()
    }

    override fun onMembershipLoaded() {
        // no-op
    }

    override fun onNonAdminMembership() {
        view.refresh()
    }

    /**
     * The add-on list does not follow the connection; its loads report their own failures.
     */
    override fun onNetworkChanged(networkType: NetworkDetector.NetworkType) {
        // no-op
    }

    override fun goBack() {
        // Returning from a child screen reloads the list, so install or settings changes show up.
        view.refresh()
    }

    private fun openAddOnSettings(addOn: AddOn, orgAddOn: OrganizationAddOn) {
        // The settings screen receives both the catalog add-on id and the organization add-on id.
        val extras = AddOnSettingsActivity.createOrganizationBundle(addOn.id, orgAddOn.id)
        view.startActivityWithBundle(AddOnSettingsActivity::class.java, extras)
    }

    private fun showInstallActivity(addOn: AddOn) {
        // The install screen is scoped to this presenter's organization, not to the add-on's
        // record.
        val extras = AddOnInstallActivity.createBundle(
            currentOrgId,
            addOn.id,
            "",
            addOn.postInstallationPrompt
        )
        view.startActivityWithBundle(AddOnInstallActivity::class.java, extras)
    }

    /**
     * If installed, the URL is the organization's external invite website URL, built
     * synchronously, and it is empty when invite settings are missing. Otherwise a fresh nonce is
     * generated, the enterprise account is fetched by it, and an auth URL is built from the same
     * nonce.
     */
    private fun resolveOauthUrl(
        isInstalled: Boolean,
        organization: Organization
    ): SingleSource<Optional<String?>> {
        return if (isInstalled) {
            organization.settings?.invite?.external
                ?.getInviteWebsiteUrl()
                .let { Single.just(OptionalFactory.ofNullable(it)) }
        } else {
            TemporaryAccessCodeCreationResponse.generateNonce()
                .let { nonce ->
                    enterpriseAccountRepository.fetchByNonce(nonce).map {
                        buildOauthUrl(organization, nonce, it)
                    }
                }
        }
    }

    /**
     * Returns empty when the result has no data. appendPath adds one segment, so a command-center
     * link ending in /cc becomes /cc/integrations before it is passed to buildAuthUrl.
     */
    private fun buildOauthUrl(
        organization: Organization,
        nonce: String,
        result: ApiResult<TemporaryAccessCodeCreationResponse>
    ): Optional<String?> {
        return result.getData()?.let {
            val baseUrl = Uri.parse(organization.commandCenterLink)
                .buildUpon()
                .appendPath("integrations").toString()
            val webHost = AppConfig2.getInstance().webHost
            return@let TemporaryAccessCodeCreationResponse.buildAuthUrl(
                baseUrl,
                nonce,
                webHost,
                it
            )
        }.let { OptionalFactory.ofNullable(it) }
    }

    /**
     * Yields true only when the post succeeded and the follow-up fetch also succeeds.
     */
    private fun checkInstallState(
        organizationId: String,
        type: String,
        result: ApiResult<*>
    ): SingleSource<Boolean> {
        return if (result.isSuccess()) {
            organizationAddOnRepository.fetchAddOn(organizationId, type).map { it.isSuccess() }
        } else {
            Single.just(false)
        }
    }

    /**
     * Type token for a map of string keys to string values.
     */
    private class OauthParamsType : TypeToken<Map<String?, String?>?>()

    companion object {
        private val LOG = LoggerProvider.LOGGER.get()
        private const val TAG = "AddOnActCtrl"
    }
}
