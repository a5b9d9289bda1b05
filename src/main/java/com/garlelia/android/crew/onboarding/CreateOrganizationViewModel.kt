package com.garlelia.android.crew.onboarding

import app.analytics.ClientEventTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api2.OrganizationRequest
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper
import app.config3.AppConfigRepository
import app.events4.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.flow.MutableStateFlow
import app.util3.ConnectivityMonitor
import app.rx3.subscribeSingle
import app.rx3.unwrapOptional
import app.onboarding2.CreateOrganizationEvent
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.BackpressureStrategy

class CreateOrganizationViewModel(
    networkObservable: ConnectivityMonitor,
    private val bus: EventBus,
    private val organizationsRestfulNetworkApi: OrganizationRequest,
    private val tracker: ClientEventTracker,
    private val lifecycleOwner: LifecycleOwner,
    private val appConfigRepository: AppConfigRepository
) : DefaultLifecycleObserver {
    val connectivityObservable: Observable<Boolean> = networkObservable.connected
    private var trackingSource: String? = null
    private var trackingCampaign: String? = null

    val joinLinkQrSubject: PublishRelay<CreateOrganizationEvent> = PublishRelay.create()
    val onboardingEnabled = MutableStateFlow(false)

    fun handleJoinLink(joinLink: String) {
        // Nothing is scanned while trackingSource is null, so setTrackingParams must be called
        // with a non-null source first.
        trackingSource?.let { source ->
            val sub =
                JoinLinkQRCodeHelper(source, organizationsRestfulNetworkApi, lifecycleOwner).scanJoinLink(
                    joinLink, trackingCampaign.orEmpty()
                ).subscribe { joinLinkQREvent ->
                    joinLinkQrSubject.accept(CreateOrganizationEvent.JoinLinkEvent(joinLinkQREvent))
                }
            // The scan subscription lives in disposables, so a pause or destroy cancels a scan
            // still in flight.
            disposables.add(sub)
        }
    }

    /**
     * Sets the tracking parameters passed along with the tracked events.
     */
    fun setTrackingParams(source: String?, campaign: String?) {
        trackingSource = source
        trackingCampaign = campaign
    }

    fun sendCreateOrgEvent() {
        tracker.trackEvent(
            trackingSource,
            trackingCampaign,
            ClientEventCategory.ONBOARDING,
            ClientEventName.LEGACY_CREATE_ORG
        )
    }

    fun sendScreenEvent() {
        tracker.trackEvent(
            trackingSource,
            trackingCampaign,
            ClientEventCategory.LEGACY_SCREEN,
            ClientEventName.LEGACY_SCREEN_ONBOARDING
        )
    }

    /**
     * This undoes the lifecycle and bus registrations made in init.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        disposables.clear()
        configDisposables.clear()
        lifecycleOwner.lifecycle.removeObserver(this)
        bus.unregister(this)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        // clear() disposes the current subscriptions but leaves the set usable, so later scans can
        // still be added. The app config subscription made in init is kept in its own set and is
        // released at destroy.
        disposables.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        tracker.trackEvent(
            trackingSource,
            trackingCampaign,
            ClientEventCategory.LEGACY_ONBOARDING,
            ClientEventName.LEGACY_VIEW_CREATE_ORG
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    fun reset() {
        // No-op.
    }

    /**
     * These must stay declared above the init block. Kotlin runs initializers in textual order, and
     * init adds the config subscription to configDisposables.
     */
    private val disposables = CompositeDisposable()
    private val configDisposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        bus.register(this)

        // Only the first app config is read; a missing config leaves the flag unchanged.
        // The repository is on RxJava 2; its relay reaches this RxJava 3 chain as a Publisher.
        Observable.fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
            .unwrapOptional()
            .firstOrError()
            .subscribeSingle {
                if (it != null) {
                    // The flag becomes true only when sqMigration is present and disableOrgCreate
                    // is exactly true. A null at either level gives false.
                    onboardingEnabled.value = it.sqMigration?.disableOrgCreate == true
                }
            }.addTo(configDisposables)
    }
}
