/*
 * Runs the screen that edits who receives the admin activity reports. onCreate registers as the
 * monitor's listener and starts it, and setDomains then replaces the progress with the current
 * list. The trimmed input and the last network report are the shared state behind the add button:
 * updateAddButton enables it only for a well-formed address while online, and each input, network
 * or request event runs it again. Add and remove calls show progress until the server answers, and
 * any CrewError goes to the view. onDestroy stops the monitor and cancels the requests still
 * pending.
 */
package reports;

import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import api.CrewError;
import api2.OrganizationRequest;
import app.adminstatus.AdminStatusMonitor;
import chat.typing.LocalStore;
import com.garlelia.android.crew.ui.pro.adminreports.AdminReportsEmailAddressesPresenter;
import com.garlelia.android.crew.util.NetworkDetector;
import io.crew.android.models.organization.SydaToStatus;

/**
 * Keeps the recipients of the admin activity reports. The list comes from the organization through
 * the admin status monitor; adding and removing go to the server, and the monitor then reports the
 * new list.
 */
public final class AdminReportsEmailAddressesPresenterImpl
        implements AdminReportsEmailAddressesPresenter, AdminStatusMonitor.ProStatusListener {

    @NonNull private final OrganizationRequest request;
    @NonNull private final AdminReportsEmailAddressesView view;
    @NonNull private final AdminStatusMonitor adminStatusMonitor;
    @NonNull private final String organizationId;

    /**
     * Kept trimmed; it starts empty, so the add button stays disabled until a valid address is
     * typed.
     */
    @NonNull private String emailInput = "";
    /**
     * Null until the first network report; isOffline only matches NONE, so a null state counts as
     * online.
     */
    @Nullable private NetworkDetector.NetworkType networkType;

    public AdminReportsEmailAddressesPresenterImpl(@NonNull OrganizationRequest request,
                                                   @NonNull AdminReportsEmailAddressesView view,
                                                   @NonNull AdminStatusMonitor adminStatusMonitor,
                                                   @NonNull String organizationId) {
        this.request = request;
        this.view = view;
        this.adminStatusMonitor = adminStatusMonitor;
        this.organizationId = organizationId;
    }

    /**
     * Progress shows until the monitor reports the organization's recipients.
     */
    @Override public void onCreate() {
        view.showProgress();
        view.disableAddButton();
        adminStatusMonitor.setProStatusListener(this);
        adminStatusMonitor.start();
    }

    @Override public void onDestroy() {
        adminStatusMonitor.stop();
        request.cancelAll();
    }

    @Override public void goBack() {
        view.closeActivity();
    }

    /**
     * Offline, nothing can be added; back online, the input opens again.
     */
    @Override public void onNetworkChanged(@NonNull NetworkDetector.NetworkType networkType) {
        this.networkType = networkType;
        if (networkType == NetworkDetector.NetworkType.NONE) {
            view.disableEmailInput();
        } else {
            view.enableEmailInput();
        }
        updateAddButton();
    }

    @Override public void onEmailInputChanged(@NonNull String input) {
        emailInput = input.trim();
        updateAddButton();
    }

    /**
     * Only a well-formed address is sent. The input stays locked while the request runs and is
     * cleared once the server accepted the address.
     */
    @Override public void addEmailAddress() {
        // The value that passes the check is the value sent; the guard below also stops calls made
        // while the button is disabled.
        final String email = emailInput;
        if (!isValidEmail(email) || isOffline()) {
            return;
        }
        view.showProgress();
        view.disableEmailInput();
        view.disableAddButton();
        request.addReportEmail(organizationId, email, new LocalStore.RestResultCallback() {
            @Override public void onResult(@Nullable String result, @Nullable CrewError error) {
                view.hideProgress();
                view.enableEmailInput();
                // A rejected address stays in the reopened input so it can be corrected, and the
                // button is checked again.
                if (error != null) {
                    view.onResult(error);
                    updateAddButton();
                    return;
                }
                // The shown list is not changed here; the new address appears when the monitor
                // calls setDomains.
                emailInput = "";
                view.clearEmailInput();
                updateAddButton();
            }
        });
    }

    @Override public void removeEmailAddress(@NonNull String emailAddress) {
        // Only progress is shown, so the input stays usable; on success the removal shows through
        // the next setDomains call.
        view.showProgress();
        request.removeReportEmail(organizationId, emailAddress, new LocalStore.RestResultCallback() {
            @Override public void onResult(@Nullable String result, @Nullable CrewError error) {
                view.hideProgress();
                if (error != null) {
                    view.onResult(error);
                }
            }
        });
    }

    @Override public void onEmailAddressClicked(@NonNull String emailAddress) {
        view.confirmRemoveEmailAddress(emailAddress);
    }

    @Override public void setProStatus(@Nullable SydaToStatus proStatus) {
    }

    /**
     * The organization's admin report recipients, each time they change.
     */
    @Override public void setDomains(@NonNull Set<String> domains) {
        view.hideProgress();
        view.showEmailAddresses(domains);
    }

    @Override public void setTrialPurchasedAt(long trialPurchasedAt) {
    }

    @Override public void clearTrialPurchasedAt() {
    }

    private void updateAddButton() {
        if (isValidEmail(emailInput) && !isOffline()) {
            view.enableAddButton();
        } else {
            view.disableAddButton();
        }
    }

    private boolean isOffline() {
        return networkType == NetworkDetector.NetworkType.NONE;
    }

    private static boolean isValidEmail(@NonNull String email) {
        return !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
