/*
 * Shows a full-screen dimmed permission prompt whose content and behavior come from a
 * PermissionPresenter. Callers build the intent extras with buildArguments; onCreate checks them
 * in readArguments and builds the presenter, which then fills the texts through the view callbacks
 * and is told of clicks, back presses, resume and destroy. A missing intent, missing extras or a
 * missing key ends the activity with RESULT_CANCELED and leaves the presenter null, so every
 * forwarding call checks for null.
 */
package com.garlelia.android.crew.permissions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.garlelia.android.crew.R;

import app.base.OrganizationActivity;
import app.databinding.TextRowsBinding;

import permissions.PermissionPresenter;
import permissions.PermissionView;

/**
 * Dialog-styled activity implementing the PermissionView interface. The texts and permission type are read
 * from the intent extras; if the user declined for good, the app's settings page can be opened.
 */

public class PermissionDialogActivity extends OrganizationActivity implements PermissionView {

  /**
   * Null until readArguments succeeds, and stays null when the extras are invalid.
   */
  @Nullable private PermissionPresenter presenter;
  /**
   * Set in onCreate before the extras are read; the view callbacks dereference it.
   */
  private TextRowsBinding binding;

  enum ExtraKey {
    /**
     * Each constant's name is its bundle key, so renaming one changes the key written by
     * buildArguments and read by readArguments together.
     */
    PERMISSION_TYPE, TITLE, PRIMARY_DESCRIPTION, SECONDARY_DESCRIPTION, SPECIAL_INSTRUCTIONS, POSITIVE_BUTTON_LABEL, NEGATIVE_BUTTON_LABEL, DISCLAIMER
  }

  private void readArguments(@NonNull Bundle arguments) {
    boolean valid = true;
    // Checks presence only; a key holding the wrong type still passes, and getInt then returns its
    // default.
    for (ExtraKey key : ExtraKey.values()) {
      if (!arguments.containsKey(key.name())) {
        valid = false;
        break;
      }
    }
    if (!valid) {
      throw new IllegalArgumentException("invalid permission bundle");
    }
    PermissionType permissionType = (PermissionType) arguments.getSerializable(ExtraKey.PERMISSION_TYPE.name());
    int titleRes = arguments.getInt(ExtraKey.TITLE.name());
    int primaryDescriptionRes = arguments.getInt(ExtraKey.PRIMARY_DESCRIPTION.name());
    int secondaryDescriptionRes = arguments.getInt(ExtraKey.SECONDARY_DESCRIPTION.name(), -1);
    int specialInstructionsRes = arguments.getInt(ExtraKey.SPECIAL_INSTRUCTIONS.name(), -1);
    int positiveButtonLabelRes = arguments.getInt(ExtraKey.POSITIVE_BUTTON_LABEL.name());
    int negativeButtonLabelRes = arguments.getInt(ExtraKey.NEGATIVE_BUTTON_LABEL.name());
    int disclaimerRes = arguments.getInt(ExtraKey.DISCLAIMER.name());
    // getPermissionsPrompter is inherited, and this activity is passed as the presenter's view.
    this.presenter =
            new PermissionPresenter(this, permissionType, getPermissionsPrompter(), titleRes, primaryDescriptionRes, secondaryDescriptionRes, specialInstructionsRes, positiveButtonLabelRes, negativeButtonLabelRes, disclaimerRes);
  }

  /**
   * @return a bundle that can be set during intent creation. The same bundle is used in onCreate to populate the view
   */

  @NonNull
  public static Bundle buildArguments(@NonNull PermissionType permissionType, @StringRes int titleRes, @StringRes int primaryDescriptionRes, @StringRes int secondaryDescriptionRes,
                                      @StringRes int specialInstructionsRes,
                                      @StringRes int positiveButtonLabelRes,
                                      @StringRes int negativeButtonLabelRes,
                                      @StringRes int disclaimerRes) {
    // Writes every ExtraKey, so a bundle from here always passes the presence check in
    // readArguments.
    Bundle bundle = new Bundle();
    bundle.putSerializable(ExtraKey.PERMISSION_TYPE.name(), permissionType);
    bundle.putInt(ExtraKey.TITLE.name(), titleRes);
    bundle.putInt(ExtraKey.PRIMARY_DESCRIPTION.name(), primaryDescriptionRes);
    bundle.putInt(ExtraKey.SECONDARY_DESCRIPTION.name(), secondaryDescriptionRes);
    bundle.putInt(ExtraKey.SPECIAL_INSTRUCTIONS.name(), specialInstructionsRes);
    bundle.putInt( ExtraKey.POSITIVE_BUTTON_LABEL.name(), positiveButtonLabelRes);
    bundle.putInt(ExtraKey.NEGATIVE_BUTTON_LABEL.name(), negativeButtonLabelRes);
    bundle.putInt(ExtraKey.DISCLAIMER.name(), disclaimerRes);
    return bundle;
  }

  @Override
  public void showPermissionDenied() {
    // Ends the dialog, reporting RESULT_OK to the caller.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void hideProgress() {
    // Closes the dialog and reports RESULT_CANCELED.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void setFooter(@StringRes int resId) {
    binding.secondText.setText(resId);
    // Tapping the footer text cancels through the presenter.
    binding.secondText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (presenter != null) {
          presenter.onCancel();
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // The presenter is told only after the default back handling has run.
    super.onBackPressed();
    if (presenter != null) presenter.goBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    if (window != null) {
      // Fills the screen with a transparent window background and heavy dimming, so only the
      // layout's own views appear over the darkened activity below.
      window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setDimAmount(0.85f);
    }

    // The layout is bound before the extras are checked, so binding is set even on the paths that
    // finish early.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_permission_dialog);
    Intent intent = getIntent();
    boolean error = intent == null;
    // Each of the three failure paths (no intent, no extras, or a missing key) finishes with
    // RESULT_CANCELED and no presenter.
    if (error) {
      setResult(RESULT_CANCELED);
      finish();
    } else {
      Bundle arguments = intent.getExtras();
      error = arguments == null;
      if (error) {
        setResult(RESULT_CANCELED);
        finish();
      } else {
        try {
          readArguments(arguments);
        } catch (IllegalArgumentException e) {
          setResult(RESULT_CANCELED);
          finish();
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Forwarded after the superclass call, and only when a presenter was built.
    if (presenter != null) {
      presenter.onDestroy();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (presenter != null) {
      // Called on every resume, not only the first, so the presenter hears of each return to the
      // foreground.
      presenter.onResume();
    }
  }

  @Override
  public void showExtraText(int resId) {
    binding.thirdText.setText(resId);
    // thirdText becomes visible only once extra text is set.
    binding.thirdText.setVisibility(View.VISIBLE);
  }

  @Override
  public void showSettingsPrompt() {
    // Opens the system app-details settings screen for this package, identified by a package URI,
    // in a new task.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
    intent.setData(uri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override public void setButtonText(@StringRes int resId) {
    binding.actionButton.setText(resId);
    // The action button asks the presenter to request the permission.
    binding.actionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (presenter != null) {
          presenter.requestPermission();
        }
      }
    });
  }

  @Override
  public void setTitle(@StringRes int resId) {
    // Title, subtitle, message and hint go to the sixth, fourth, fifth and first text views of the
    // bound layout.
    binding.sixthText.setText(resId);
  }

  @Override
  public void hideMessage() {
    // INVISIBLE keeps the message's space in the layout, so the other views do not shift.
    binding.fifthText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void setMessage(@StringRes int resId) {
    binding.fifthText.setText(resId);
  }

  @Override
  public void setSubtitle(@StringRes int resId) {
    binding.fourthText.setText(resId);
  }

  @Override
  public void setHint(@StringRes int resId) {
    binding.firstText.setText(resId);
  }
}
