/*
 * Declares the navigation and messaging operations a screen offers. Activities can be started by
 * class, with a Bundle, or with an Intent, optionally for a request code. Messages, alerts,
 * dialogs and toasts take either string resource ids or plain text.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * Navigates from the current view to another one.
 */
public interface Navigator {

  void openActivity(Class<? extends Activity> activity);

  void startActivityWithBundle(Class<? extends Activity> activity, Bundle options);

  void startActivityWithBundleForResult(
      Class<? extends Activity> activity,
      Bundle options,
      int requestCode
  );

  void startIntentForResult(Intent intent, int requestCode);

  /**
   * The activity class and the intent are passed together, so the implementation decides how to
   * combine them.
   */
  void startActivityWithIntentForResult(Class<? extends Activity> activity, Intent intent, int requestCode);

  void showMessage(@StringRes int resId);

  void showAlert(@StringRes int titleId, @StringRes int messageId);

  void showMessageWithTitle(String title, @StringRes int messageId);

  void showDialog(String title, String message);

  void showToast(String message);

}
