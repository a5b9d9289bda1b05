/*
 * Finishes an activity with a fade-in and fade-out transition; both methods accept null and then
 * do nothing.
 */
package app.ui.transition;

import androidx.appcompat.app.AppCompatActivity;

import com.garlelia.android.crew.R;

public final class ActivityTransitions {
    public static final void finishWithTransition(AppCompatActivity activity) {
        if (activity != null) {
            activity.finish();
        }
        // Called after finish so the fade replaces the default exit animation.
        applyFadeTransition(activity);
    }

    public static final void applyFadeTransition(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
