package app.invite;

import androidx.annotation.NonNull;

import app.cache.groups.MonetizationComponents;
import app.base.Navigator;

import app.coworkers2.DeliveryExceptionScreen;

/**
 * The UI interactions that {@link InviteByPhoneController} requires.
 */
public interface InviteByPhoneView extends Navigator, DeliveryExceptionScreen {

  /**
   * Called only outside onboarding, from onCreate.
   */
  void showSkipButton();

  /**
   * Shows the information about the current organization, and how many slots remaining.
   */
  void showOrganizationWithSlots(MonetizationComponents organization, int remainingSlots);

  /**
   * When added someone to the team, the input field should be cleared.
   */
  void clearInput();

  /**
   * Shows the label for how many coworkers a user has added to a team.
   */
  void showInvitedCount(int count);

  /**
   * Shows the label for the current invite progress.
   */
  void showProgressLabel(int labelStringRes);

  /**
   * Called from markStarted and after each added number outside onboarding.
   */
  void showProgress();

  /**
   * Shows that the phone entered is not valid.
   */
  void showInvalidPhone();

  /**
   * Shows that the number has already been invited and does not need to be entered again.
   */
  void showAlreadyInvited(@NonNull String phone);

  /**
   * When a user has met their org's slot limit.
   */
  void showTeamFull();

  /**
   * Shown once, because markStarted returns early on later calls.
   */
  void showInviteHint();

  /**
   * Show the send invites button.
   */
  void showSendButton();

  /**
   * Called after each added number outside onboarding, in place of the progress label.
   */
  void showCompleteState();

  /**
   * Show that the phone button should be disabled
   */
  void showNoNetworkMessage();
}
