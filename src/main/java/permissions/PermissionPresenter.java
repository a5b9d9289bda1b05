/*
 * Runs a permission screen for one PermissionType. onCreate fills the PermissionView from string
 * resource ids, requestPermission passes the type to a PermissionRequester and turns each outcome
 * into view calls, and onResume rechecks grants with a new PermissionStatus. Background location
 * is the only type that gets the extra text and the settings prompt.
 */
package permissions;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.permissions.PermissionType;

import app.base.Controller;

public class PermissionPresenter implements Controller {

    @NonNull
    private final PermissionType permissionType;
    @StringRes
    private final int titleRes;
    @StringRes
    private final int subtitleRes;
    /**
     * -1 means no message; onCreate then hides it.
     */
    @StringRes
    private final int messageRes;
    /**
     * -1 means none; this text is shown only for background location.
     */
    @StringRes
    private final int extraRes;
    @StringRes
    private final int buttonRes;
    @StringRes
    private final int footerRes;
    @StringRes
    private final int hintRes;
    @NonNull
    private final PermissionView view;
    @NonNull
    private final PermissionRequester requester;

    public PermissionPresenter(@NonNull PermissionView view,
                               @NonNull PermissionType permissionType,
                               @NonNull PermissionRequester requester,
                               @StringRes int titleRes,
                               @StringRes int subtitleRes,
                               @StringRes int messageRes,
                               @StringRes int extraRes,
                               @StringRes int buttonRes,
                               @StringRes int footerRes,
                               @StringRes int hintRes) {
        this.view = view;
        this.permissionType = permissionType;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.messageRes = messageRes;
        this.extraRes = extraRes;
        this.buttonRes = buttonRes;
        this.footerRes = footerRes;
        this.hintRes = hintRes;
        this.requester = requester;
    }

    /**
     * Sets title, subtitle, button, footer and hint unconditionally; only the message and extra
     * text depend on their -1 markers, and the extra text also depends on the permission type.
     */
    @Override
    public void onCreate() {
        view.setTitle(titleRes);
        view.setSubtitle(subtitleRes);
        if (messageRes == -1) {
            view.hideMessage();
        } else {
            view.setMessage(messageRes);
        }
        view.setButtonText(buttonRes);
        view.setFooter(footerRes);
        view.setHint(hintRes);

        if (PermissionTypesKt.isBackgroundLocation(permissionType)) {
            if (extraRes != -1) {
                view.showExtraText(extraRes);
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both denial outcomes hide progress, first showing the settings prompt for background
     * location. Unavailable and all-granted outcomes call showPermissionDenied instead and leave
     * progress as it is.
     */
    public void requestPermission() {
        requester.requestPermissions(permissionType, new PermissionRequester.RequestCallback() {
            @Override
            public void onDenied() {
                if (PermissionTypesKt.isBackgroundLocation(permissionType)) {
                    view.showSettingsPrompt();
                }

                view.hideProgress();
            }

            @Override
            public void onDeniedPermanently() {
                if (PermissionTypesKt.isBackgroundLocation(permissionType)) {
                    view.showSettingsPrompt();
                }

                view.hideProgress();
            }

            @Override
            public void onUnavailable() {
                view.showPermissionDenied();
            }

            @Override
            public void onAllGranted() {
                view.showPermissionDenied();
            }
        });
    }

    /**
     * Only hides progress; a callback already stored in the requester stays pending.
     */
    public void onCancel() {
        view.hideProgress();
    }

    /**
     * The screen shows again, as after a visit to the app's settings page: permissions granted
     * there end the screen as a grant from the prompt would.
     */
    public void onResume() {
        // Builds a fresh PermissionStatus on each call, so grants changed outside the app are read
        // as they are now.
        if (new PermissionStatus().hasAllPermissions(permissionType)) {
            view.showPermissionDenied();
        }
    }

    @Override
    public void goBack() {}

}
