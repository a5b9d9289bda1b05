package reports;

import androidx.annotation.NonNull;

import java.util.Set;

import app.coworkers2.DeliveryExceptionScreen;

/**
 * The screen listing who receives the organization's admin activity reports, as
 * AdminReportsEmailAddressesPresenterImpl drives it.
 */
public interface AdminReportsEmailAddressesView extends DeliveryExceptionScreen {

    /** Asks the user to confirm removing this recipient. */
    void confirmRemoveEmailAddress(@NonNull String emailAddress);

    void clearEmailInput();

    void disableAddButton();

    void disableEmailInput();

    void enableAddButton();

    void enableEmailInput();

    void hideProgress();

    void showProgress();

    void showEmailAddresses(@NonNull Set<String> emailAddresses);
}
