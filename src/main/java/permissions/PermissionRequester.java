/*
 * Asks the system for a PermissionType's permissions and reports the result through a
 * RequestCallback. requestPermissions answers at once below Marshmallow or when everything is
 * already granted; otherwise it stores the callback and requests with code 909. The activity must
 * forward permission results to onRequestPermissionsResult, which calls the stored callback once
 * and clears it. A new request replaces any callback still pending.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import app.util3.DeviceInfo;

public class PermissionRequester {

    /**
     * Subclasses that skip onUnavailable or onAllGranted get a NullPointerException from throw
     * null when that outcome arrives; the two denial outcomes default to doing nothing.
     */
    public static class RequestCallback {
        // Must be overridden by callers.
        public void onUnavailable() {
            throw null;
        }

        public void onDenied() { }

        // Must be overridden by callers.
        public void onAllGranted() {
            throw null;
        }

        public void onDeniedPermanently() { }
    }

    @Nullable
    private RequestCallback pendingCallback;
    @NonNull
    private final PermissionStatus statusChecker;
    @NonNull
    private final BaseCrewActivity activity;
    @NonNull
    private final DeviceInfo capabilities;

    public PermissionRequester(@NonNull BaseCrewActivity activity) {
        this(activity, new PermissionStatus(), DeviceInfo.Companion.getInstance());
    }

    PermissionRequester(@NonNull BaseCrewActivity activity,
                        @NonNull PermissionStatus statusChecker,
                        @NonNull DeviceInfo capabilities) {
        this.activity = activity;
        this.statusChecker = statusChecker;
        this.capabilities = capabilities;
    }

    @CheckResult
    public boolean onRequestPermissionsResult(int requestCode,
                                              @NonNull String permissions[],
                                              @NonNull int[] grantResults) {
        // Returns false without touching state for another request code or when nothing is
        // pending; true tells the caller the result was handled.
        if (pendingCallback == null || requestCode != 909) {
            return false;
        }

        if (grantResults.length > 0) {
            boolean allGranted = true;
            boolean anyDeniedPermanently = false;
            for (int i = 0; i < grantResults.length; i += 1) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    String permission = permissions[i];
                    // A refusal with no rationale to show counts as permanent. Example: results
                    // granted and denied, with no rationale for the denied one, end in
                    // onDeniedPermanently; with a rationale, they end in onDenied.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !anyDeniedPermanently) {
                        anyDeniedPermanently = true;
                        allGranted = false;
                    } else {
                        allGranted = false;
                    }
                }
            }

            if (allGranted) {
                pendingCallback.onAllGranted();
            } else {
                if (!anyDeniedPermanently) {
                    pendingCallback.onDenied();
                } else {
                    pendingCallback.onDeniedPermanently();
                }
            }
        } else {
            pendingCallback.onDenied();
        }
        // Cleared after the callback runs, so one request yields at most one callback.
        pendingCallback = null;

        return true;
    }

    public void requestPermissions(@NonNull PermissionType type,
                                   @NonNull RequestCallback callback) {
        if (!capabilities.isMarshmallowOrLater()) {
            callback.onUnavailable();
            return;
        }

        if (statusChecker.hasAllPermissions(type)) {
            // Clears any older pending callback so a later system result is not passed to it.
            pendingCallback = null;
            callback.onAllGranted();
            return;
        }
        pendingCallback = callback;

        String[] permissions = type.getValues().toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, permissions, 909);
    }

}
