/*
 * Declares what the view asks of its presenter: adding the typed address, tracking input, removing
 * a confirmed address, lifecycle hooks, and row taps.
 */
package com.garlelia.android.crew.ui.pro.adminreports;

import androidx.annotation.NonNull;

import app.coworkers2.AddOnActionListener;

public interface AdminReportsEmailAddressesPresenter extends AddOnActionListener, EmailAddressesAdapter.EmailAddressClickListener {
	void addEmailAddress();
	
	@Override void onDestroy();
	
	void onEmailInputChanged(@NonNull String input);
	
	void removeEmailAddress(@NonNull String emailAddress);
	
	@Override void onCreate();
}
