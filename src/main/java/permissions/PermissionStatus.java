/*
 * Answers permission questions against the application context: whether every Android permission
 * of a PermissionType is granted, whether notifications are enabled, and whether the cloud
 * messaging receive permission is held. The public constructor uses the Application instance and
 * the shared DeviceInfo; the package-private one accepts both as arguments.
 */
package permissions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.permissions.PermissionType;

import app.util3.DeviceInfo;

public class PermissionStatus {

    @NonNull
    private final Context context;
    @NonNull
    private final DeviceInfo helper;
    @NonNull
    private NotificationManagerCompat notificationManager;

    public PermissionStatus() {
        this(Application.getInstance(), DeviceInfo.Companion.getInstance());
    }

    PermissionStatus(@NonNull Context context, @NonNull DeviceInfo helper) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.helper = helper;
    }

    public boolean areNotificationsEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

    public boolean lacksPermission(@NonNull PermissionType type) {
        return !hasAllPermissions(type);
    }

    /**
     * Stops at the first permission not granted; a type with no values counts as fully granted.
     */
    public boolean hasAllPermissions(@NonNull PermissionType type) {
        for (String permission : type.getValues()) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasCloudMessagingPermission() {
        return PermissionChecker.checkSelfPermission(context, "com.google.android.c2dm.permission.RECEIVE") == PermissionChecker.PERMISSION_GRANTED;
    }

}
