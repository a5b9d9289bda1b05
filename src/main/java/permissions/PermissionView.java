/*
 * Screen operations a PermissionPresenter calls: text setters taking string resource ids, showing
 * or hiding optional texts, and result displays for denial, the settings prompt and progress.
 */
package permissions;

import androidx.annotation.StringRes;

public interface PermissionView {
    void setTitle(@StringRes int title);
    void setSubtitle(@StringRes int subtitle);
    void setMessage(@StringRes int message);
    void showExtraText(@StringRes int extra);
    void hideMessage();
    void setButtonText(@StringRes int buttonText);
    void setFooter(@StringRes int footer);
    void setHint(@StringRes int hint);
    void showPermissionDenied();
    void showSettingsPrompt();
    void hideProgress();
}
