package app.activity.callback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives callbacks for an {@link AppCompatActivity}.
 */
public interface ActivityCallback {

  /**
   * @param activity on which this callback is invoked
   */
  void onActivityEntered(AppCompatActivity activity);

  /**
   * @param activity on which this callback is invoked
   */
  void onActivityExited(AppCompatActivity activity);

}
