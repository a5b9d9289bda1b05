/*
 * Drives the invite-by-phone screen: typed phone numbers are parsed into a set of invitables,
 * checked against the team's remaining seats, and on submit either invited to the existing team or
 * used to create a new organization. onCreate loads seat limits when a team id exists and restores
 * numbers saved in preferences. onDestroy disposes subscriptions and saves the numbers again
 * unless the state is NOT_IN_ONBOARDING. The continue button reflects markStarted, the latest text
 * and network availability, combined in updateContinueButton. Successful submits end in
 * finishFlow, which either completes onboarding or goes back.
 */
package app.invite;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.groups.MonetizationComponents;
import app.cache.groups.MonetizationComponentsUtils;
import app.analytics.ClientEventTracker;
import app.analytics.EventTracker;
import app.config2.AppConfig2;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;
import chat.typing.JsonSerializers;
import app.conversation2.ConversationMembers;
import app.org.Contact;
import app.org.Invitable;
import app.org.Organization;
import app.util3.PhoneNumbers;
import app.rx3.RxUtils;
import app.scope.CrewScope;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity;
import com.garlelia.android.crew.ui.onboard.InviteProgressState;
import com.garlelia.android.crew.ui.onboard.OnboardingState;
import com.garlelia.android.crew.util.NetworkDetector;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import api.ApiResult;
import api.CrewError;

import api2.OrganizationRequest;

import app.coworkers2.AddOnActionListener;

import io.crew.home.home.HomeActivity2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import com.jakewharton.rxrelay3.Relay;

import org.joda.time.DateTimeZone;

import permissions.PermissionRequester;

import logging.Logger;
import logging.LoggerProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.google.gson.Gson;
import com.jakewharton.rxrelay3.BehaviorRelay;
import com.google.gson.reflect.TypeToken;

/**
 * Controls the business logic of {@link InviteByPhoneView}.
 */
public class InviteByPhoneController implements AddOnActionListener {

  @NonNull
  private static final Logger logger = LoggerProvider.LOGGER.get();
  @NonNull
  private final OrganizationRequest resources;
  @NonNull
  private final AppConfig2 preferences;
  @NonNull
  private final Gson serializer;
  @NonNull
  private final OnboardingState onboardingState;
  @NonNull
  private final PermissionRequester permissions;
  /**
   * Holds each added number once. onAddPhoneClicked checks contains first so it can tell the user
   * about duplicates, and finishOnboarding clears the set.
   */
  @NonNull
  private final Set<Invitable> invitedNumbers;
  @NonNull
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * A BehaviorRelay replays its latest value. Each accept makes combineLatest in loadOrganization
   * re-emit the latest organization, so the remaining slot count is recomputed after every add.
   */
  @NonNull
  private final Relay<Boolean> progressRelay = BehaviorRelay.create();
  @NonNull
  private final EventTracker tracker;
  @NonNull
  private final String organizationId;
  @NonNull
  private final InviteByPhoneView view;
  /**
   * The fields marked Inject are filled by the application component's inject call in the
   * constructor. InviteByPhoneMembersInjector assigns these same fields.
   */
  @Inject
  RepositoryContainer repository;
  /**
   * Null until loadOrganization first emits, and it stays null when teamId is null. While null, no
   * seat limit applies and getRemainingSlots returns 0.
   */
  MonetizationComponents organization;
  @Inject
  OrganizationRepository inviteRepository;
  @Inject
  OrganizationMembershipRepository contactsRepository;
  /**
   * Until markStarted runs, updateContinueButton ignores text and network changes.
   */
  private boolean started = false;
  /**
   * Null until the first text change arrives.
   */
  @Nullable
  private String phoneInput;
  @Nullable
  private final String teamId;
  @Nullable
  private final String userId;

  /**
   * Starts false, so a valid number shows the no-network message until onNetworkChanged reports a
   * type other than NONE.
   */
  private boolean networkAvailable = false;

  public InviteByPhoneController(
      @NonNull InviteByPhoneView view,
      @NonNull OrganizationRequest resources,
      @NonNull String organizationId,
      @Nullable String teamId,
      @Nullable String userId,
      @NonNull OnboardingState onboardingState,
      @NonNull PermissionRequester permissions) {
    // Fills the shared config, default JSON serializer and event tracker from their singletons,
    // then delegates to the package-private constructor that takes them explicitly.
    this(
        view,
        resources,
        organizationId,
        teamId,
        userId,
        AppConfig2.getInstance(),
        JsonSerializers.getDefault(),
        onboardingState,
        permissions,
        ClientEventTracker.Holder.getInstance()
    );
  }

  InviteByPhoneController(
      @NonNull InviteByPhoneView view,
      @NonNull OrganizationRequest resources,
      @NonNull String organizationId,
      @Nullable String teamId,
      @Nullable String userId,
      @NonNull AppConfig2 preferences,
      @NonNull Gson serializer,
      @NonNull OnboardingState onboardingState,
      @NonNull PermissionRequester permissions,
      @NonNull EventTracker tracker) {
    // Injection runs before any final field is assigned, filling repository, inviteRepository and
    // contactsRepository.
    Application.getInstance().getComponent().inject(this);

    this.view = view;
    this.resources = resources;
    this.organizationId = organizationId;
    this.teamId = teamId;
    this.userId = userId;
    this.preferences = preferences;
    this.serializer = serializer;
    this.onboardingState = onboardingState;
    this.permissions = permissions;
    this.invitedNumbers = new HashSet<>();
    this.tracker = tracker;
  }

  /**
   * Used when there is no team. It asks the repository to create an organization for userId with
   * the device's default timezone id and the invited numbers, and sends the result to
   * handleInviteResult. The subscription is kept so onDestroy can dispose it.
   */
  private void fetchInvitesForTimezone() {
    String timezone = DateTimeZone.getDefault().getID();

    disposables.add(RxUtils.subscribeSingle(
            inviteRepository.createOrganization(userId, timezone, invitedNumbers, null),
        this::handleInviteResult));
  }

  /**
   * Invites the collected numbers to teamId. With no numbers collected, the flow finishes at once
   * and no request is made.
   */
  private void sendInvites() {
    if (invitedNumbers.isEmpty()) {
      finishFlow();
      return;
    }
    Collection members
        = ConversationMembers.toParticipantMembers(invitedNumbers);
    disposables.add(RxUtils.subscribeSingle(
            contactsRepository.inviteUsers(teamId, members),
            this::handleSendResult
    ));
  }

  /**
   * True only when a seat limit applies: an organization is loaded, a team id exists, and the plan
   * is not unlimited.
   */
  private boolean isInviteAllowed() {
    return organization != null && teamId != null
        ? !organization.isUnlimited() : false;
  }

  /**
   * Success needs data and no error. The new organization then becomes the enterprise scope before
   * the flow finishes. Otherwise the view receives the error details, which are null when data was
   * missing without an error.
   */
  @NonNull
  private Unit handleInviteResult(ApiResult result) {
    CrewError error = result.getErrorDetails();
    if (result.getData() != null && error == null) {
      Organization organization = (Organization) result.getData();

      preferences.getScopeTracker().setScope(new CrewScope.EnterpriseScope(organization.getId()));

      finishFlow();
    } else {
      view.onResult(error);
    }
    return Unit.INSTANCE;
  }

  /**
   * Only the error decides the outcome here; any result without error details finishes the flow.
   */
  @NonNull
  private Unit handleSendResult(ApiResult result) {
    CrewError error = result.getErrorDetails();
    if (error != null) {
      view.onResult(error);
    } else {
      finishFlow();
    }
    return Unit.INSTANCE;
  }

  /**
   * Runs on every combined emission, not only when the organization changes, so the slot count
   * shown tracks invitedNumbers.
   */
  @NonNull
  private Unit onOrganizationLoaded(MonetizationComponents organization) {
    this.organization = organization;
    view.showOrganizationWithSlots(organization, getRemainingSlots());
    return Unit.INSTANCE;
  }

  /**
   * IN_ONBOARDING shows the close label; every other state shows back.
   */
  public int getBackLabelRes() {
    boolean saveChangesLabel = onboardingState == OnboardingState.IN_ONBOARDING;
    return saveChangesLabel ? R.string.crew_close : R.string.crew_android_back;
  }

  public void requestContactsPermission() {
    // Both the no-request-needed and the granted path open the picker. A denial is only logged.
    permissions.requestPermissions(
        PermissionType.CONTACTS,
        new PermissionRequester.RequestCallback() {
          @Override
          public void onUnavailable() {
            openContactsPicker();
          }

          @Override
          public void onDenied() {
            logger.debug("perms denied", "InvtByPhnNmbrCntrllr");
          }

          @Override
          public void onAllGranted() {
            openContactsPicker();
          }
        }
    );
  }

  /**
   * @return Whether the skip button should be shown.
   */
  public boolean shouldShowSkipButton() {
    return onboardingState == OnboardingState.NOT_IN_ONBOARDING;
  }

  /**
   * Saves the numbers first, passes the current set in the bundle, then finishes this activity, so
   * the picker replaces this screen.
   */
  private void openContactsPicker() {
    saveInvitedPhones();
    Bundle bundle = InviteByContactsActivity.createArguments(
        onboardingState == OnboardingState.IN_ONBOARDING, userId, invitedNumbers);
    view.startActivityWithBundle(InviteByContactsActivity.class, bundle);
    view.finishActivity();
  }

  /**
   * Numbers are persisted only when the state is not NOT_IN_ONBOARDING, and an empty set is never
   * written, so an earlier saved value is left as it was.
   */
  private void saveInvitedPhones() {
    if (onboardingState == OnboardingState.NOT_IN_ONBOARDING) {
      return;
    }

    // Persist the invited numbers so onCreate can restore them.
    if (invitedNumbers.isEmpty()) {
      return;
    }

    // Written as JSON of the invitables; onCreate reads it back as a set of Contact.
    String value = serializer.toJson(invitedNumbers);
    preferences.setInvitedNumbers(value);
  }

  private void loadOrganization() {
    // Without a team there is no organization yet (the invites create one), so no limits load.
    if (teamId == null) {
      return;
    }
    // organizationId holds the signed-in user's id (see InviteByPhoneNumberActivity).
    Observable<MonetizationComponents> observable2 = Observable.combineLatest(
        MonetizationComponentsUtils.monetizationComponents(repository, teamId, organizationId)
            .distinctUntilChanged(),
        progressRelay,
        (organization, progress) -> organization
    );
    disposables.add(RxUtils.subscribeFlowable(observable2, this::onOrganizationLoaded));
    // Supplies the relay's first value so combineLatest can start emitting.
    progressRelay.accept(true);
  }

  /**
   * The event category depends on the onboarding state; teamId may be null when no team exists
   * yet.
   */
  public void trackScreenView() {
    ClientEventCategory category = onboardingState == OnboardingState.IN_ONBOARDING
        ? ClientEventCategory.ONBOARDING
        : ClientEventCategory.COWORKERS;
    tracker.trackEvent(
        organizationId,
        teamId,
        category,
        ClientEventName.VIEW_INVITE_COWORKERS
    );
  }

  /**
   * Stores the raw text and re-evaluates the button; the text is not parsed here.
   */
  public void onPhoneInputChanged(@NonNull String newText) {
    phoneInput = newText;
    updateContinueButton();
  }

  /**
   * Validity is checked before the network. For example, a valid number while offline shows the
   * no-network message, and an invalid number shows the invalid-phone state whatever the network.
   */
  private void updateContinueButton() {
    if (!started) {
      return;
    }
    if (!PhoneNumbers.isValidNumber(phoneInput)) {
      view.showInvalidPhone();
    } else if (networkAvailable) {
      view.showSendButton();
    } else {
      view.showNoNetworkMessage();
    }
  }

  @Override
  public void onNetworkChanged(@NonNull NetworkDetector.NetworkType type) {
    // Any type other than NONE counts as available.
    networkAvailable = type != NetworkDetector.NetworkType.NONE;
    updateContinueButton();
  }

  /**
   * The seat check applies only when isInviteAllowed. For example, with 3 seats left and 3 numbers
   * added, remaining is 0 and the team-full state appears. Otherwise the input must parse, because
   * a null result throws.
   */
  public void onAddPhoneClicked() {
    if (isInviteAllowed() && getRemainingSlots() <= 0) {
      view.showTeamFull();
    } else {
      PhoneNumber phoneNumber = PhoneNumbers.parseNumber(phoneInput);
      if (phoneNumber == null) {
        throw new IllegalStateException("shouldn't have been able to click while invalid number entered");
      }

      long nationalNumber = phoneNumber.getNationalNumber();
      int countryCode = phoneNumber.getCountryCode();
      // Built from the national number and country code alone, so duplicate detection relies on
      // Contact equality over these values.
      Invitable number = new Contact(nationalNumber, countryCode, null, null);
      if (invitedNumbers.contains(number)) {
        String formatted = PhoneNumbers.formatInternational(phoneNumber);
        view.showAlreadyInvited(formatted);
        // The input is cleared both for a duplicate and for a new number.
        view.clearInput();
        return;
      }

      invitedNumbers.add(number);
      view.clearInput();
      updateInviteProgress();
    }
  }

  private int getRemainingSlots() {
    // Remaining seats minus the numbers added, for example 10 - 10 = 0, which blocks further adds.
    // The result can go below zero when restored numbers exceed the seats.
    return organization != null && teamId != null
        ? organization.getRemainingSeats() - invitedNumbers.size()
        : 0;
  }

  /**
   * Publishes the count and nudges progressRelay so the slot display recomputes. It then shows the
   * complete state in NOT_IN_ONBOARDING, or picks a progress label from the cutoffs in every other
   * state.
   */
  private void updateInviteProgress() {
    int invitedSize = invitedNumbers.size();
    view.showInvitedCount(invitedSize);
    progressRelay.accept(true);

    if (onboardingState == OnboardingState.NOT_IN_ONBOARDING) {
      view.showProgress();
      view.showCompleteState();
      return;
    }

    InviteProgressState state;
    // The cutoffs are checked in order with strict less-than, so a count equal to NONE_CUTOFF
    // moves to SOME_ADDED, and a count at or above MORE_CUTOFF is FULLY_ADDED.
    if (invitedSize < InviteProgressState.NONE_CUTOFF) {
      state = InviteProgressState.NONE_ADDED;
    } else if (invitedSize < InviteProgressState.SOME_CUTOFF) {
      state = InviteProgressState.SOME_ADDED;
    } else if (invitedSize < InviteProgressState.MORE_CUTOFF) {
      state = InviteProgressState.MORE_ADDED;
    } else {
      state = InviteProgressState.FULLY_ADDED;
    }
    view.showProgressLabel(state.mLabelStringRes);
  }

  /**
   * A non-empty teamId invites to that team. A null or empty one creates a new organization
   * instead.
   */
  public void onSubmitClicked() {
    if (!TextUtils.isEmpty(teamId)) {
      sendInvites();
    } else {
      fetchInvitesForTimezone();
    }
  }

  /**
   * Only the first call has effect. It does not re-evaluate the button, so the button state
   * changes on the next text or network change.
   */
  public void markStarted() {
    if (started) {
      return;
    }
    started = true;

    view.showInviteHint();
    view.showProgress();
  }

  private void finishFlow() {
    if (onboardingState == OnboardingState.IN_ONBOARDING) {
      finishOnboarding();
    } else {
      goBack();
    }
  }

  /**
   * Restored numbers are added to whatever the set already holds, and then the progress and count
   * are shown.
   */
  @Override
  public void onCreate() {
    loadOrganization();

    String existingInvited = preferences.getInvitedNumbers();
    if (!TextUtils.isEmpty(existingInvited)) {
      Set<Contact> previouslyInvited;
      // A parse failure logs and returns early, which skips updateInviteProgress and the skip
      // button.
      try {
        TypeToken<Set<Contact>> token = new TypeToken<Set<Contact>>() {
        };
        previouslyInvited = (Set<Contact>) serializer.fromJson(existingInvited, token.getType());
      } catch (Exception e) {
        logger.error(
            "onActivityCreated: Couldn't parse invited numbers",
            "InvtByPhnNmbrCntrllr",
            e,
            false
        );
        return;
      }
      invitedNumbers.addAll(previouslyInvited);
    } else {
      logger.debug(
          "onActivityCreated: no previously invited users",
          "InvtByPhnNmbrCntrllr"
      );
    }

    updateInviteProgress();

    if (onboardingState == OnboardingState.NOT_IN_ONBOARDING) {
      view.showSkipButton();
    }
  }

  /**
   * Disposing first stops pending result callbacks; the save afterwards still runs under its own
   * state rules.
   */
  @Override
  public void onDestroy() {
    disposables.clear();
    saveInvitedPhones();
  }

  /**
   * Clears both the set and the saved value, so a later save from onDestroy sees an empty set and
   * writes nothing.
   */
  private void finishOnboarding() {
    invitedNumbers.clear();
    preferences.clearInvitedNumbers();
    view.openActivity(HomeActivity2.class);
    view.finishActivity();
  }

  /**
   * IN_ONBOARDING finishes the activity; every other state uses closeActivity.
   */
  @Override
  public void goBack() {
    if (onboardingState == OnboardingState.IN_ONBOARDING) {
      view.finishActivity();
    } else {
      view.closeActivity();
    }
  }
}
