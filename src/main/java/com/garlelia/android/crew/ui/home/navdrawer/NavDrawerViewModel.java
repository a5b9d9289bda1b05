/*
 * Turns the user, notification-mute, connectivity and selected-organization streams into
 * NavDrawerEvents, all published on eventRelay. The constructor registers the view model as a
 * lifecycle observer. onResume registers the bus, the scope listener and a time/time-zone
 * broadcast receiver, and onPause undoes these and clears the subscriptions. setUserId must run
 * first: it creates the user and membership streams and subscribes right away, and after a pause
 * onResume binds again if nothing is active. Organization changes reach the view model through
 * onCrewScopeChanged and orgIdRelay.
 */
package com.garlelia.android.crew.ui.home.navdrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.garlelia.android.crew.Application;
import app.util3.Clock;
import com.garlelia.android.crew.util.NetworkObservable;
import com.jakewharton.rxrelay2.PublishRelay;

import crew.android.data.store.repository.MembershipRepository;
import crew.android.data.store.repository.OrganizationRepository;
import crew.android.data.store.repository.UserRepository;
import crew.android.rx.RxHelper;

import events.ResultCallback;

import io.crew.android.models.crew.CrewModel;
import io.crew.android.models.membership.Membership;
import io.crew.android.models.organization.Organization;
import io.crew.android.models.user.NotificationSettings;
import io.crew.android.models.user.User;
import io.crew.android.models.user.UserState;
import app.config2.AppConfig2;
import io.crew.config.CrewScopeListener;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.Observables;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Logger;

import kotlin.Pair;
import kotlin.Unit;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;

public final class NavDrawerViewModel implements LifecycleObserver, CrewScopeListener {

  private final OrganizationRepository organizationRepository;

  private final MembershipRepository organizationMembershipRepository;

  private final NetworkObservable networkObservable;

  private final AppConfig2 config;

  private final ResultCallback bus;

  private final Logger logger;

  private final Application application;

  private final Clock clock;

  private final LifecycleOwner lifecycleOwner;

  private final UserRepository userRepository;

  /**
   * Fed by the TIME_SET broadcast. In bindObservables it only triggers a new mute check, because
   * isMutedAt reads the time from clock.
   */
  private final PublishRelay<Long> timeChangedRelay;

  private final PublishRelay<DateTimeZone> timeZoneChangedRelay;

  /**
   * The only output. A PublishRelay does not replay, so a subscriber that attaches late misses
   * earlier events.
   */
  private final PublishRelay<NavDrawerEvent> eventRelay;

  private final Observable<Boolean> networkAvailable;

  /**
   * Fed by onCrewScopeChanged; switchMap in bindObservables follows only the latest id.
   */
  private final PublishRelay<String> orgIdRelay;

  /**
   * Holds the four subscriptions made in bindObservables. An empty composite is how onResume knows
   * it must bind again.
   */
  private final CompositeDisposable disposables;

  private Observable<User> userObservable;

  private Observable<Membership> orgMembershipsObservable;

  /**
   * Stays "" until setUserId runs; the membership lookup in the title stream reads it.
   */
  private String userId;

  /**
   * Ids of memberships seen so far; its size is the organization count. Set semantics drop
   * duplicates, so emitting ids a, b, a gives a count of 2.
   */
  private final CopyOnWriteArraySet<String> orgIds;

  private final BroadcastReceiver receiver;

  public NavDrawerViewModel(
      final OrganizationRepository organizationRepository,
      final MembershipRepository organizationMembershipRepository,
      final NetworkObservable networkObservable,
      final AppConfig2 config,
      final ResultCallback bus,
      final Logger logger,
      final Application application,
      final Clock clock,
      final LifecycleOwner lifecycleOwner,
      final UserRepository userRepository
  ) {
    super();

    this.organizationRepository = organizationRepository;
    this.organizationMembershipRepository = organizationMembershipRepository;
    this.networkObservable = networkObservable;
    this.config = config;
    this.bus = bus;
    this.logger = logger;
    this.application = application;
    this.clock = clock;
    this.lifecycleOwner = lifecycleOwner;
    this.userRepository = userRepository;

    final PublishRelay<Long> timeRelay = PublishRelay.create();

    this.timeChangedRelay = timeRelay;

    final PublishRelay<DateTimeZone> timeZoneRelay = PublishRelay.create();

    this.timeZoneChangedRelay = timeZoneRelay;
    this.eventRelay = PublishRelay.create();

    this.networkAvailable = this.networkObservable.observeConnectivity();

    final PublishRelay<String> orgIdRelay = PublishRelay.create();

    this.orgIdRelay = orgIdRelay;
    this.disposables = new CompositeDisposable();
    this.userId = "";
    this.orgIds = new CopyOnWriteArraySet<>();

    // Handles only TIME_SET and TIMEZONE_CHANGED. LOCALE_CHANGED is also registered in onResume,
    // but it falls through to the warning.
    this.receiver = new BroadcastReceiver() {

      @Override
      public void onReceive(final Context context, Intent intent) {

        if (intent == null) {
          return;
        }

        final String action = intent.getAction();
        if (action == null || action.length() == 0) {
          return;
        }

        if (action.equals("android.intent.action.TIME_SET")) {

          final long now = System.currentTimeMillis();
          NavDrawerViewModel.this.getTimeChangedRelay().accept(now);

          return;
        }

        if (action.equals("android.intent.action.TIMEZONE_CHANGED")) {

          // Reads the current default zone at broadcast time and pushes it into the mute
          // computation.
          final DateTimeZone zone = DateTimeZone.getDefault();
          NavDrawerViewModel.this.getTimeZoneChangedRelay().accept(zone);

          return;
        }

        NavDrawerViewModel.this.logger.warning("onReceive: ignoring unknown action: " + action);

      }

    };

    final LifecycleOwner owner = this.lifecycleOwner;
    // addObserver brings a new observer up to the owner's current state. If the owner is already
    // resumed, onResume can therefore run during construction, before setUserId, which is why
    // onResume checks userObservable for null.
    owner.getLifecycle().addObserver(this);

  }

  /**
   * Muted if either the time-range check or the muted-until check holds at clock.now() in the
   * given zone. A user with no state or no notification settings counts as not muted.
   */
  private boolean isMutedAt(final User user, final DateTimeZone timezone) {

    final long now = clock.now();
    final DateTime dateTime = new DateTime(now, timezone);

    final UserState userState = user.getState();
    boolean muted = false;
    if (userState != null) {

      final NotificationSettings notificationSettings = userState.getNotificationSettings();
      if (notificationSettings != null) {

        final boolean notificationsMutedInTimeRange =
            CoworkerAdapter.isInMutedTimeRange(notificationSettings, dateTime);
        final boolean notificationsMutedUntilDefaultTime =
            CoworkerAdapter.isMutedUntilTime(notificationSettings, now, timezone);

        if (notificationsMutedInTimeRange || notificationsMutedUntilDefaultTime) {

          muted = true;

        }
      }
    }

    return muted;
  }

  /**
   * Needs userObservable and orgMembershipsObservable, which only setUserId assigns. It is called
   * from there and from onResume once those are set.
   */
  private void bindObservables() {

    final Disposable userDisposable =
        RxHelper.safeSubscribe(userObservable, user -> {
          getEventRelay().accept(new NavDrawerEvent.UserUpdated(user));
          return Unit.INSTANCE;
        });

    // Seeding both relays lets combineLatest produce a mute state as soon as the user arrives,
    // instead of waiting for a broadcast.
    final Observable<Long> timeChanges = this.timeChangedRelay.startWith(System.currentTimeMillis());
    final Observable<DateTimeZone> timeZoneChanges = this.timeZoneChangedRelay.startWith(DateTimeZone.getDefault());

    // The time value (component2) is ignored. distinctUntilChanged means, for example, that a user
    // update leaving muted false emits no event.
    final Observable<Boolean> mutedChanges =
        Observables.INSTANCE.combineLatest(userObservable, timeChanges, timeZoneChanges)
            .map(values -> isMutedAt(values.component1(), values.component3()))
            .distinctUntilChanged();

    final Disposable areNotificationsMutedDisposable =
        RxHelper.safeSubscribe(mutedChanges, areNotificationsMuted -> {
          final boolean isMuted = areNotificationsMuted;
          getEventRelay().accept(new NavDrawerEvent.NotificationsMutedChanged(isMuted));
          return Unit.INSTANCE;
        });

    final Disposable networkAvailableDisposable =
        RxHelper.safeSubscribe(this.networkAvailable, isAvailable -> {
          getEventRelay().accept(new NavDrawerEvent.NetworkAvailabilityChanged(isAvailable));
          return Unit.INSTANCE;
        });

    final Observable<String> organizationObservable = this.orgIdRelay;
    // The configured organization seeds the selection stream. When there is none, no title appears
    // until onCrewScopeChanged supplies an id.
    final String defaultOrgId = this.config.getCrewScopeConfig().getOrganizationId();

    final Observable<String> defaultOrgIdObservable;
    if (defaultOrgId != null) {
      defaultOrgIdObservable = Observable.just(defaultOrgId);
    } else {
      defaultOrgIdObservable = Observable.empty();
    }

    // Emits the membership and organization of the currently selected organization.
    final Observable<Pair<Membership, Organization>> titleObservable =
        organizationObservable.startWith(defaultOrgIdObservable).switchMap(
          orgId -> Observables.INSTANCE.combineLatest(
            RxHelper.observeOnMain(
              RxHelper.subscribeOnIo(this.organizationMembershipRepository.getMembership(this.userId, orgId))
            ),
            RxHelper.observeOnMain(
              RxHelper.subscribeOnIo(this.organizationRepository.getOrganization(orgId))
            )
          )
        );

    // Tracks the number of organizations the user is a member of.
    final Observable<Integer> orgMembershipCountObservable = Observable.merge(
      this.orgMembershipsObservable.map(it -> {
        this.orgIds.add(it.getId());
        return this.orgIds.size();
      }),
      this.organizationMembershipRepository.getRemovedMemberships().map(it -> {
        this.orgIds.remove(it.getId());
        return this.orgIds.size();
      })
    );

    // No OrganizationUpdated event is sent until both a title and at least one count have been
    // emitted.
    final Observable<Pair<Pair<Membership, Organization>, Integer>> organizationWithCount =
        Observables.INSTANCE.combineLatest(titleObservable, orgMembershipCountObservable);

    final Disposable disposable =
        RxHelper.safeSubscribe(organizationWithCount, value -> {
          final Pair<Membership, Organization> title = value.component1();
          final Integer orgCount = value.component2();
          final Membership membership = title.component1();
          final Organization organization = title.component2();
          final int count = orgCount;
          getEventRelay().accept(new NavDrawerEvent.OrganizationUpdated(membership, organization, count));
          return Unit.INSTANCE;
        });

    CompositeDisposable disposables = this.disposables;
    // Collected so that onPause and onDestroy can dispose all four together.
    disposables.addAll(
      networkAvailableDisposable,
      disposable,
      userDisposable,
      areNotificationsMutedDisposable);

  }

  @Override
  public void onCrewScopeChanged(final CrewModel crewScope) {

    // Only organization scopes change the selection; other scope kinds are ignored.
    if (crewScope instanceof CrewModel.OrganizationScope) {

      final CrewModel.OrganizationScope scope = (CrewModel.OrganizationScope) crewScope;
      final String orgId = scope.getOrganizationId();
      PublishRelay<String> orgIdRelay = this.orgIdRelay;
      orgIdRelay.accept(orgId);

    }

  }

  public final PublishRelay<Long> getTimeChangedRelay() {
    return this.timeChangedRelay;
  }

  public final PublishRelay<DateTimeZone> getTimeZoneChangedRelay() {
    return this.timeZoneChangedRelay;
  }

  public final PublishRelay<NavDrawerEvent> getEventRelay() {
    return this.eventRelay;
  }

  /**
   * Both streams must be assigned before bindObservables runs, because it subscribes to them
   * directly.
   */
  public final void setUserId(final String userId) {

    this.userId = userId;

    this.userObservable = RxHelper.observeOnMain(RxHelper.subscribeOnIo(this.userRepository.getUser(userId)));

    // The memberships list is flattened into single memberships so that the count stream can track
    // each id.
    final Observable<Membership> memberships =
        RxHelper.observeOnMain(this.organizationMembershipRepository.getMemberships(userId))
            .flatMapIterable(FlattenMemberships.INSTANCE);

    this.orgMembershipsObservable = memberships;

    bindObservables();

  }

  /**
   * Stops further lifecycle callbacks, releases the three repositories and disposes any
   * subscriptions still active.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void onDestroy() {
    LifecycleOwner owner = this.lifecycleOwner;
    owner.getLifecycle().removeObserver(this);

    this.organizationMembershipRepository.release();
    this.organizationRepository.release();
    this.userRepository.release();

    CompositeDisposable disposables = this.disposables;
    disposables.clear();

  }

  /**
   * Undoes everything registered in onResume. clear() disposes and empties the composite but keeps
   * it usable, so the next onResume sees size 0 and can add new subscriptions.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public final void onPause() {

    ResultCallback bus = this.bus;
    bus.unregister(this);

    this.config.getCrewScopeConfig().removeListener(this);

    this.application.unregisterReceiver(this.receiver);

    CompositeDisposable disposables = this.disposables;
    disposables.clear();

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public final void onResume() {

    ResultCallback bus = this.bus;
    bus.register(this);

    this.config.getCrewScopeConfig().addListener(this);

    final IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.TIME_SET");
    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
    filter.addAction("android.intent.action.LOCALE_CHANGED");

    // The receiver delivers TIME_SET and TIMEZONE_CHANGED into the relays; unregistering it in
    // onPause keeps the two calls paired.
    this.application.registerReceiver(this.receiver, filter);

    // A null userObservable means setUserId has not run yet. A non-empty composite means setUserId
    // already bound during this resume, so binding again would duplicate every event.
    if (this.userObservable != null && this.disposables.size() == 0) {
      bindObservables();
    }

  }
}
