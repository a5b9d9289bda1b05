/*
 * Shows a list of email addresses that can be added from a text input and removed after a
 * confirmation dialog; a presenter holds the logic and this activity only carries out what it
 * asks. onCreate checks that an organization id and a signed-in user id exist, builds the
 * presenter, adapter and list, then routes typing, the keyboard's next action and taps on the
 * titleText view to the presenter. The presenter answers through the view methods, which toggle
 * the input, the add control and the progress view and replace the list contents. Network type
 * changes are forwarded to the presenter, starting with the current type at the end of onCreate.
 */
package com.garlelia.android.crew.ui.pro.adminreports;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adminstatus.AdminStatusMonitor;
import app.base.OrganizationActivity;
import app.databinding.SearchListBinding;

import api2.OrganizationRequest;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.util.NetworkDetector;

import java.util.Set;

import reports.AdminReportsEmailAddressesPresenterImpl;
import reports.AdminReportsEmailAddressesView;

public class AdminReportsEmailAddressesActivity extends OrganizationActivity implements AdminReportsEmailAddressesView {
	/**
	 * Stays null when onCreate finishes early for a missing id, which is why onNetworkTypeChanged
	 * and onDestroy check it.
	 */
	private AdminReportsEmailAddressesPresenter presenter;
	
	/**
	 * Set in onCreate before the id check, so the layout exists even when the activity finishes at
	 * once.
	 */
	@Nullable SearchListBinding binding = null;
	/**
	 * Receives the presenter as its click listener, so a tapped row's address goes straight to the
	 * presenter.
	 */
	private EmailAddressesAdapter adapter;
	
	/**
	 * Runs the base handling first, then passes the type on unless the activity is already gone.
	 */
	@Override public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {
		super.onNetworkTypeChanged(networkType);
		
		if (isActivityGone()) {
			return;
		}
		
		if (presenter != null) {
			presenter.onNetworkChanged(networkType);
		}
	}
	
	/**
	 * Only the yes button calls removeEmailAddress; cancel just closes, so nothing is removed
	 * without confirmation.
	 */
	@Override public void confirmRemoveEmailAddress(@NonNull final String emailAddress) {
		// The wrapper applies DialogTheme to the dialog without changing the activity's own theme.
		final ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.DialogTheme);
		
		final AlertDialog dialog = new AlertDialog.Builder(wrapper)
				.setMessage(getString(R.string.confirm_delete, emailAddress))
				.setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						presenter.removeEmailAddress(emailAddress);
						
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
		
		dialog.show();
	}
	
	/**
	 * Clearing the editable also fires the text watcher set in onCreate, so the presenter receives
	 * the empty input too.
	 */
	@Override public void clearEmailInput() {
		binding.searchInput.getText().clear();
	}
	
	/**
	 * The titleText view acts as the add button, since its click listener calls addEmailAddress.
	 */
	@Override public void disableAddButton() {
		binding.titleText.setEnabled(false);
	}
	
	@Override public void disableEmailInput() {
		binding.searchInput.setEnabled(false);
	}
	
	@Override public void enableAddButton() {
		binding.titleText.setEnabled(true);
	}
	
	@Override public void enableEmailInput() {
		binding.searchInput.setEnabled(true);
	}
	
	/**
	 * The subtitleText view stands in as the progress indicator; GONE also frees its space.
	 */
	@Override public void hideProgress() {
		binding.subtitleText.setVisibility(View.GONE);
	}
	
	@Override public void showProgress() {
		binding.subtitleText.setVisibility(View.VISIBLE);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated before the id check so the screen has content while it finishes.
		binding = DataBindingUtil.setContentView(this, R.layout.admin_reports_email_addresses_layout);
		
		// TextUtils.isEmpty is true for both null and "", and either missing id ends the activity
		// before a presenter exists.
		final boolean isOrgMissing = TextUtils.isEmpty(getOrganizationId());
		final boolean isUserMissing = TextUtils.isEmpty(getSignedInUserId());
		
		if (isOrgMissing || isUserMissing) {
			finishActivity();
			
			return;
		}
		
		showBackButtonDefault();
		
		setHeaderTitleRes(R.string.email_activity_reports_to);
		
		final LoaderManager loaderManager = getSupportLoaderManager();
		final OrganizationRequest request = new OrganizationRequest();
		// The monitor needs both the signed-in user id and the organization id checked above.
		final AdminStatusMonitor adminStatusMonitor = new AdminStatusMonitor(this, loaderManager, getSignedInUserId(), getOrganizationId());
		
		presenter = new AdminReportsEmailAddressesPresenterImpl(request, this, adminStatusMonitor, getOrganizationId());
		
		// Built after the presenter because it hands row taps to it.
		adapter = new EmailAddressesAdapter(presenter);
		
		binding.itemList.setAdapter(adapter);
		
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		
		binding.itemList.setLayoutManager(layoutManager);
		// Item changes never resize the list view itself, so layout passes can be skipped.
		binding.itemList.setHasFixedSize(true);
		
		// Called once the adapter is attached, so a call back into showEmailAddresses already
		// finds it in place.
		presenter.onCreate();
		
		binding.searchInput.addTextChangedListener(new TextWatcher() {
			@Override public void afterTextChanged(Editable s) {
			}
			
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Every keystroke sends the full current text, including an empty string after a
			// clear.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				final String input = s.toString();
				presenter.onEmailInputChanged(input);
			}
		});
		
		binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The next action counts as submit; returning true consumes it so focus stays,
				// while other actions get default handling.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					presenter.addEmailAddress();
					
					return true;
				}
				
				return false;
			}
		});
		
		// A tap here does the same as the keyboard's next action.
		binding.titleText.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				presenter.addEmailAddress();
			}
		});
		
		// Gives the presenter the current network type right away instead of waiting for the first
		// change.
		onNetworkTypeChanged(getNetworkType());
	}
	
	/**
	 * Releases the presenter before the base teardown; it is null if onCreate ended early.
	 */
	@Override protected void onDestroy() {
		if (presenter != null) {
			presenter.onDestroy();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Replaces the whole list, then shows a count line: for 3 addresses the x_recipients plural is
	 * chosen for 3 and formatted with 3; with none the line is hidden.
	 */
	@Override public void showEmailAddresses(@NonNull Set<String> emailAddresses) {
		adapter.setEmailAddresses(emailAddresses);
		
		final int count = emailAddresses.size();
		
		if (count == 0) {
			binding.emptyText.setVisibility(View.GONE);
		} else {
			final String recipients = getResources().getQuantityString(R.plurals.x_recipients, count, count);
			
			binding.emptyText.setText(recipients);
			binding.emptyText.setVisibility(View.VISIBLE);
		}
	}
}
