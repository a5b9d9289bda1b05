package com.garlelia.android.crew.ui.rateapp;

import static com.garlelia.android.crew.ui.rateapp.RateAppActivity.DialogState.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.network.DecisionEventLogger;
import app.base.ScopedActivity;
import com.garlelia.android.crew.ui.message.MessageListActivity;

import io.crew.android.models.core.EntityIds;

import java.io.Serializable;
import java.util.Set;
import java.util.logging.Logger;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity class which shows the rate app dialogs. This class recreates the state of the activity
 * upon re-start. Callers of this activity should start it for a result so that they can listen for
 * the result.
 */
public final class RateAppActivity extends ScopedActivity {

  /**
   * Internal tag for logging.
   */
  private static final String TAG = "RateAppActivity";
  /**
   * Argument key for the decision id
   */
  private static final String DECISION_POINT_TAG = "DECISION_ID";
  /**
   * Argument key for the Trigger
   */
  private static final String TRIGGER_TAG = "TRIGGER";
  /**
   * Key for the current Dialog state
   */
  private static final String CURRENT_DIALOG_TAG = "DIALOG";
  /**
   * Key for the currently showing Fragment
   */
  private static final String FRAGMENT_TAG = "FRAGMENT";

  /**
   * The current state of the Rate App flow.
   */
  @NotNull
  private DialogState currentState = UNSTARTED;

  /**
   * The amount of dim for the background of the dialog.
   */
  private final float dimAmount = 0.85f;

  /**
   * The currently showing dialog fragment.
   */
  private Fragment fragment;

  /**
   * ViewGroup container where the fragment will live
   */
  @NotNull
  public ViewGroup container;

  /**
   * The type of decision.
   */
  @NotNull
  private String decisionId;

  @Nullable
  private String organizationId;

  /**
   * The trigger for the decision.
   */
  @NotNull
  private String trigger;

  /**
   * The companion for Rate App Activity
   */
  public static final RateAppArgs Companion = new RateAppArgs();

  /**
   * Only obtains the logger; the result is not stored.
   */
  public RateAppActivity() {
    Logger.getLogger(TAG);
  }

  /**
   * Finish with the given result.
   */
  private final void finishWithResult(int yesOrNo) {
    // yesOrNo is RESULT_OK or RESULT_CANCELED, which is what the caller that started this activity
    // for a result receives.
    setResult(yesOrNo);
    finish();
  }

  /**
   * Log a canceled dialog
   */
  private final void logDialogCanceled(String dialogName, String userAction) {
    DecisionEventLogger tracker = new DecisionEventLogger();
    // Leaves the last parameter at its default value.
    DecisionEventLogger.trackDialogCanceled(tracker, getSignedInUserId(), decisionId, trigger, dialogName, userAction, null, 32, null);
  }

  /**
   * Log a user tap
   */
  private final void logDialogTapped(String dialogName, String userAction) {
    DecisionEventLogger tracker = new DecisionEventLogger();
    // Leaves the last parameter at its default value.
    DecisionEventLogger.trackDialogTapped(tracker, getSignedInUserId(), decisionId, trigger, dialogName, userAction, null, 32, null);
  }

  /**
   * Log that we've show the dialog
   */
  private final void logDialogShown() {
    DecisionEventLogger tracker = new DecisionEventLogger();
    // Leaves the last parameter at its default value.
    DecisionEventLogger.trackDialogShown(tracker, getSignedInUserId(), decisionId, trigger, null, 8, null);
  }

  /**
   * Handle the current state. If SHOWING a dialog, log the dialog, if choosing an Intent, start
   * it, if canceled, finish with the canceled state.
   */
  private final void handleState(@NotNull DialogState state) {
    // SHOW_* states display or launch something. A state that shows a dialog then records the
    // matching SHOWING_* state. CANCELED_*, DONE_*, SHOW_PLAY_STORE and SHOW_SUPPORT_CHAT finish
    // the activity without updating currentState.
    switch (state) {
      case SHOW_LOVE_CREW_DIALOG: {
        showLoveCrewDialog();
        logDialogShown();
        currentState = SHOWING_LOVE_CREW_DIALOG;
        break;
      }
      case CANCELED_LOVE_CREW_DIALOG: {
        logDialogCanceled("DoYouLoveCrewDialog", "Back Pressed");
        finishWithResult(RESULT_CANCELED);
        break;
      }
      case SHOW_RATE_APP_DIALOG: {
        showRateAppDialog();
        // The rate dialog is reached only through "Yes" on the love dialog, so that tap is logged
        // here.
        logDialogTapped("DoYouLoveCrewDialog", "Yes");
        currentState = SHOWING_RATE_APP_DIALOG;
        break;
      }
      case CANCELED_RATE_APP_DIALOG: {
        logDialogCanceled("PleaseRateAppDialog", "Not Now");
        finishWithResult(RESULT_CANCELED);
        break;
      }
      case SHOW_PLAY_STORE: {
        openPlayStore();
        logDialogTapped("PleaseRateAppDialog", "Sure");
        finishWithResult(RESULT_OK);
        break;
      }
      case SHOW_CONTACT_SUPPORT_DIALOG: {
        showContactSupportDialog();
        // "No" on the love dialog is logged as a cancel of that dialog, not as a tap.
        logDialogCanceled("DoYouLoveCrewDialog", "No");
        currentState = SHOWING_CONTACT_SUPPORT_DIALOG;
        break;
      }
      case CANCELED_CONTACT_SUPPORT_DIALOG: {
        logDialogCanceled("ContactSupportDialog", "Not Now");
        finishWithResult(RESULT_CANCELED);
        break;
      }
      case SHOW_SUPPORT_CHAT: {
        openSupportChat();
        logDialogTapped("ContactSupportDialog", "OK");
        finishWithResult(RESULT_OK);
        break;
      }
      case DONE_CANCELED: {
        finishWithResult(RESULT_CANCELED);
        break;
      }
      case DONE_OK: {
        finishWithResult(RESULT_OK);
        break;
      }
      // These states do nothing, so handling a SHOWING_* state again, after recreation or a back
      // press with no transition, neither adds a second fragment nor logs again.
      case UNSTARTED:
      case SHOWING_LOVE_CREW_DIALOG:
      case SHOWING_RATE_APP_DIALOG:
      case SHOWING_CONTACT_SUPPORT_DIALOG:
      case SHOWING_SUPPORT_CHAT:
      default: {
        break;
      }
    }
  }

  /**
   * Show the contact support dialog.
   */
  private final void showContactSupportDialog() {
    ContactSupportDialogFragment dialog = new ContactSupportDialogFragment();
    ViewGroup viewGroup = container;
    addFragment(dialog, "ContactSupportDialog", viewGroup, false);
    fragment = dialog;
  }

  /**
   * Show the love crew dialog.
   */
  private final void showLoveCrewDialog() {
    LoveCrewDialogFragment dialog = new LoveCrewDialogFragment();
    ViewGroup viewGroup = container;
    addFragment(dialog, "DoYouLoveCrewDialog", viewGroup, false);
    fragment = dialog;
  }

  /**
   * Send the user to the onto the Play Store.
   */
  private final void openPlayStore() {
    // The package id is fixed, so this always targets this app's own listing.
    Uri uri = Uri.parse("market://details?id=com.garlelia.android.crew");
    openUri(uri);
  }

  /**
   * Show the rate app dialog.
   */
  private final void showRateAppDialog() {
    RateAppDialogFragment dialog = new RateAppDialogFragment();
    ViewGroup viewGroup = container;
    addFragment(dialog, "PleaseRateAppDialog", viewGroup, false);
    fragment = dialog;
  }

  /**
   * Opens support chat.
   */
  private final void openSupportChat() {
    // The chat is created for the organization from the arguments. The fixed id below is added to
    // its recipients.
    MessageListActivity.MessageListArgs listCompanion = MessageListActivity.Companion;
    Bundle args = listCompanion.createBundle(EntityIds.forOrganization(organizationId));
    Set users = SetsKt.setOf("000000000000000000000001");
    listCompanion.addRecipientIds(users, args);
    launchActivityForResult(MessageListActivity.class, args, 24339);
  }

  /**
   * Handles the answer to the love crew dialog.
   */
  @com.squareup.otto.Subscribe
  public final void on(@NotNull LoveCrewAnswerEvent event) {
    // "Yes" leads to the rate dialog, and anything else leads to contact support.
    handleState(event.getAnswer() ? SHOW_RATE_APP_DIALOG : SHOW_CONTACT_SUPPORT_DIALOG);
  }

  /**
   * Handle the back button properly depending on the currently showing dialog.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    final DialogState nextState;
    // currentState only ever holds UNSTARTED or one of the three SHOWING_* dialog states. Only
    // those dialogs map to a CANCELED_* state. Every other case keeps the current state, which
    // handleState then ignores.
    switch (currentState) {
      case UNSTARTED: {
        nextState = currentState;
        break;
      }
      case SHOW_LOVE_CREW_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOWING_LOVE_CREW_DIALOG: {
        nextState = CANCELED_LOVE_CREW_DIALOG;
        break;
      }
      case CANCELED_LOVE_CREW_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOW_RATE_APP_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOWING_RATE_APP_DIALOG: {
        nextState = CANCELED_RATE_APP_DIALOG;
        break;
      }
      case CANCELED_RATE_APP_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOW_PLAY_STORE: {
        nextState = currentState;
        break;
      }
      case SHOW_CONTACT_SUPPORT_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOWING_CONTACT_SUPPORT_DIALOG: {
        nextState = CANCELED_CONTACT_SUPPORT_DIALOG;
        break;
      }
      case CANCELED_CONTACT_SUPPORT_DIALOG: {
        nextState = currentState;
        break;
      }
      case SHOW_SUPPORT_CHAT: {
        nextState = currentState;
        break;
      }
      case SHOWING_SUPPORT_CHAT: {
        nextState = currentState;
        break;
      }
      case DONE_CANCELED: {
        nextState = currentState;
        break;
      }
      case DONE_OK: {
        nextState = currentState;
        break;
      }
      default: {
        nextState = currentState;
        break;
      }
    }
    handleState(nextState);
  }

  /**
   * Refetches the currently showing Fragment if necessary after recreating the Activity.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rate_app_activity);
    View findViewById = findViewById(R.id.container);
    ViewGroup viewGroup = (ViewGroup) findViewById;
    container = viewGroup;
    if (savedInstanceState != null) {
      // The FragmentManager restores its fragments itself. This only recovers the reference, so a
      // later onSaveInstanceState can store it again.
      fragment = getSupportFragmentManager().getFragment(savedInstanceState, "FRAGMENT");
    }
    Bundle args;
    // Saved state takes precedence because onSaveInstanceState writes the same three argument keys
    // that the intent extras carry.
    if (savedInstanceState != null) {
      args = savedInstanceState;
    } else if (getIntent() == null) {
      onMissingArguments();
      return;
    } else {
      Intent intent = getIntent();
      args = intent.getExtras();
    }
    String string;
    if (args != null && (string = args.getString(DECISION_POINT_TAG)) != null) {
      String it = string;
      this.decisionId = it;
    } else {
      onMissingArguments();
    }
    String string2;
    if (args != null && (string2 = args.getString(TRIGGER_TAG)) != null) {
      String it3 = string2;
      this.trigger = it3;
    } else {
      onMissingArguments();
    }
    String string3;
    if (args != null && (string3 = args.getString("organizationId")) != null) {
      String it5 = string3;
      this.organizationId = it5;
    } else {
      onMissingArguments();
    }
    if (getWindow() != null) {
      Window window = getWindow();
      // -1 is MATCH_PARENT in both directions. Color 0 is fully transparent, so behind the dialog
      // fragment only the dim of dimAmount shows.
      window.setLayout(-1, -1);
      window.setBackgroundDrawable(new ColorDrawable(0));
      window.setDimAmount(dimAmount);
    }
    Serializable serializable = null;
    if (args != null) {
      // "DIALOG" is the value of CURRENT_DIALOG_TAG. Launch extras never carry it, so a first
      // start falls back to SHOW_LOVE_CREW_DIALOG.
      serializable = args.getSerializable("DIALOG");
    }
    if (!(serializable instanceof DialogState)) {
      serializable = null;
    }
    // Example: if the activity is recreated while the rate dialog is up, SHOWING_RATE_APP_DIALOG
    // is read back here. handleState ignores it, and the restored fragment stays as the only
    // dialog.
    DialogState state = (DialogState) serializable;
    if (state == null) {
      state = SHOW_LOVE_CREW_DIALOG;
    }
    handleState(state);
  }

  /**
   * Clean up the Activity by setting fragment to null.
   */
  @Override
  protected void onDestroy() {
    fragment = null;
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(@NotNull Bundle bundle) {
    super.onSaveInstanceState(bundle);
    bundle.putString(DECISION_POINT_TAG, this.decisionId);
    bundle.putString(TRIGGER_TAG, this.trigger);
    bundle.putString("organizationId", this.organizationId);
    // These are read back in onCreate under the literal keys "DIALOG" and "FRAGMENT", so the
    // constants and the literals must stay equal.
    bundle.putSerializable(CURRENT_DIALOG_TAG, currentState);
    Fragment current = fragment;
    if (current != null) {
      getSupportFragmentManager().putFragment(bundle, FRAGMENT_TAG, current);
    }
  }

  @com.squareup.otto.Subscribe
  public final void on(RateAppAnswerEvent ratePushEvent) {
    // "Sure" opens the store, and "Not Now" cancels the flow.
    handleState(ratePushEvent.getAnswer() ? SHOW_PLAY_STORE : CANCELED_RATE_APP_DIALOG);
  }

  @com.squareup.otto.Subscribe
  public final void on(ContactSupportAnswerEvent contactSupportDialogEvent) {
    // "OK" opens support chat, and "Not Now" cancels the flow.
    handleState(contactSupportDialogEvent.getAnswer() ? SHOW_SUPPORT_CHAT : CANCELED_CONTACT_SUPPORT_DIALOG);
  }

  @Override
  protected boolean shouldShowActionBar() {
    return false;
  }

  /**
   * Stored in the saved-state Bundle. Java serializes enum constants by name, so renaming a
   * constant stops older saved state from being restored.
   */
  enum DialogState {
    UNSTARTED,
    SHOW_LOVE_CREW_DIALOG,
    SHOWING_LOVE_CREW_DIALOG,
    CANCELED_LOVE_CREW_DIALOG,
    SHOW_RATE_APP_DIALOG,
    SHOWING_RATE_APP_DIALOG,
    CANCELED_RATE_APP_DIALOG,
    SHOW_PLAY_STORE,
    SHOW_CONTACT_SUPPORT_DIALOG,
    SHOWING_CONTACT_SUPPORT_DIALOG,
    SHOW_SUPPORT_CHAT,
    SHOWING_SUPPORT_CHAT,
    CANCELED_CONTACT_SUPPORT_DIALOG,
    DONE_CANCELED,
    DONE_OK,
  }

  public static final class RateAppArgs {

    private RateAppArgs() {
    }

    /**
     * All three values are required. onCreate reports missing arguments when any of these keys is
     * absent.
     */
    public final Bundle buildArguments(@NotNull String decisionId, @NotNull String trigger, @NotNull String currentOrgId) {
      Bundle result = new Bundle();
      result.putString(RateAppActivity.DECISION_POINT_TAG, decisionId);
      result.putString(RateAppActivity.TRIGGER_TAG, trigger);
      result.putString("organizationId", currentOrgId);
      return result;
    }
  }
}
