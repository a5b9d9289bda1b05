/*
 * Hosts a Pro purchase setup form with two spinners, a text field and a submit button, and acts as
 * the passive view for ProTrialTellUsPresenter. onCreate checks that the organization id and
 * signed-in user id are present and wires the text watcher. It then builds the presenter with its
 * loader and service objects, starts it, feeds it the current network type and records a view
 * event. User input flows out to the presenter through onQueryChanged, onFirstOptionSelected,
 * onSecondOptionSelected and onSubmit. The presenter in turn calls the view methods here to fill
 * the spinner options, switch controls on and off, and show or hide progress.
 */
package com.garlelia.android.crew.ui.pro.trial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.databinding.ProTrialTellUsBinding;
import com.garlelia.android.crew.iap.AppConfigApi;
import com.garlelia.android.crew.network.NetworkService;
import com.garlelia.android.crew.loader.calendar.CalendarRequestLoader;
import app.analytics.ClientEventTracker;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.util.NetworkDetector;
import com.garlelia.android.crew.util.ResourceProvider;

/**
 * Pro purchase setup screen that asks the user a few questions.
 */
public class SydaToTrialTellUsActivity extends OrganizationActivity implements SydaToTrialTellUsView {

    /**
     * Assigned at the very start of onCreate, before the id check, so it is set even on the
     * early-exit path.
     */
    private ProTrialTellUsBinding binding;
    private ProTrialTellUsPresenter presenter;

    /**
     * Reached from the submit button's click listener that onCreate attaches; it only hands the
     * submit on to the presenter.
     */
    void onSubmitClicked() {
        presenter.onSubmit();
    }

    @Override
    public void disableFirstSpinner() {
        // Together with the other enable and disable methods, this lets the presenter gate each
        // input step; the first spinner is switched back on by setFirstSpinnerOptions.
        binding.firstSpinner.setEnabled(false);
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSecondButton() {
        // The view interface calls this the second button; here it maps to submitButton, the only
        // button bound in onCreate.
        binding.submitButton.setEnabled(false);
    }

    @Override
    public void setFirstSpinnerOptions(@NonNull final String[] options) {
        // The adapter wraps the same array the listener indexes, so a selected position maps
        // directly to options[position].
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, options
        );

        binding.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String option = options[position];
                // An option whose text equals the global_choose string is treated as a placeholder
                // and reported as null, meaning nothing is chosen. For example, with options {that
                // text, "A"}, picking position 0 sends null and picking position 1 sends "A".
                final String chooseOption = getString(R.string.global_choose);

                if (TextUtils.equals(option, chooseOption)) {
                    presenter.onFirstOptionSelected(null);
                } else {
                    presenter.onFirstOptionSelected(option);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No-op.
            }
        });

        // Setting the options also enables the spinner, which undoes any earlier
        // disableFirstSpinner.
        binding.firstSpinner.setAdapter(spinnerAdapter);
        binding.firstSpinner.setEnabled(true);
    }

    @Override
    public void enableSecondSpinner() {
        binding.secondSpinner.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and the submit listener are set up before the id check, so both exist even
        // if the screen closes right after.
        binding = DataBindingUtil.setContentView(this, R.layout.crew_pro_trial_tell_us_layout);
        binding.submitButton.setOnClickListener((view) -> onSubmitClicked());

        // Both ids are required. A null or empty id is reported and closes the screen.
        final boolean hasCompanyDeeplink = !TextUtils.isEmpty(getOrganizationId());
        final boolean hasMemberDeeplink = !TextUtils.isEmpty(getSignedInUserId());

        // Returning here leaves presenter null, which is why onDestroy and onNetworkTypeChanged check
        // it before use.
        if (!hasCompanyDeeplink || !hasMemberDeeplink) {
            reportMissingData();
            closeActivity();
            return;
        }

        showBackButtonDefault();

        binding.textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is passed on as null; every edit, including one that empties the
                // field, reaches the presenter.
                final String queryString = s == null ? null : s.toString();
                presenter.onQueryChanged(queryString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No-op.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No-op.
            }
        });

        // These collaborators are built for each activity instance and handed to the presenter;
        // the loader is tied to this activity's LoaderManager and to the user and organization ids
        // checked above.
        final LoaderManager loaderManager = getSupportLoaderManager();
        final NetworkService networkService = new NetworkService();
        final CalendarRequestLoader calendarRequestLoader
                = new CalendarRequestLoader(this, loaderManager, getSignedInUserId(), getOrganizationId());
        final AppConfigApi appConfigApi = new AppConfigApi();
        final ResourceProvider resourceProvider = new ResourceProvider(this);

        presenter = new ProTrialTellUsPresenter(this, calendarRequestLoader, networkService,
                appConfigApi, resourceProvider, getOrganizationId());
        presenter.start();
        // The current network type is pushed right after start, so the presenter gets an initial
        // value without waiting for the network to change.
        onNetworkTypeChanged(getNetworkType());

        // The view event is tracked only when both ids were present, because the early return
        // skips this call.
        ClientEventTracker.Holder.getInstance().trackEvent(
                getSignedInUserId(),
                getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE,
                ClientEventName.VIEW_PRO_PURCHASE_SETUP
        );
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the base class tears down the activity.
            presenter.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void enableSecondButton() {
        binding.submitButton.setEnabled(true);
    }

    @Override
    public void setSecondSpinnerOptions(@NonNull final String[] options) {
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, options
        );

        // Unlike the first spinner, the adapter is set here before the listener. The placeholder
        // rule is the same: a choice whose text matches global_choose is sent as null.
        binding.secondSpinner.setAdapter(spinnerAdapter);
        binding.secondSpinner.setEnabled(true);
        binding.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String option = options[position];
                final String chooseOption = getString(R.string.global_choose);

                if (TextUtils.equals(option, chooseOption)) {
                    presenter.onSecondOptionSelected(null);
                } else {
                    presenter.onSecondOptionSelected(option);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No-op.
            }
        });
    }

    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {
        // The base class handles the change first. The presenter is told only while the activity
        // is still present and only after onCreate has created it.
        super.onNetworkTypeChanged(networkType);
        if (isActivityGone()) {
            return;
        }
        if (presenter != null) {
            presenter.onNetworkChanged(networkType);
        }
    }
}
