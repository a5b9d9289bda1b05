/*
 * Screen for inviting people by typing a phone number. onCreate reads the onboarding state and org
 * from the launch extras, then builds an InviteByPhoneController with this activity as its view.
 * It also sets up a four-column option grid and a formatting watcher on the input field. Each
 * edit, focus change and button press goes to the controller. The controller calls back into the
 * InviteByPhoneView methods to enable or relabel the primary button, show remaining invite slots
 * and messages, and open the zero-invites dialog.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.OrganizationRequest;
import app.config2.AppConfig2;
import app.cache.groups.MonetizationComponents;
import app.databinding.InviteDialogBinding;
import app.invite.InviteByPhoneController;
import app.invite.InviteByPhoneView;
import app.invite.SelectionAdapter;
import app.sydato.ZeroInvitesDialog;
import android.telephony.PhoneNumberFormattingTextWatcher;

import kotlin.Unit;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.util.NetworkDetector;

import java.io.Serializable;

public class InviteByPhoneNumberActivity extends BaseOnboardingActivity implements InviteByPhoneView {
    private InviteDialogBinding binding;
    private InviteByPhoneController presenter;
    /**
     * Also picks the right header label: Skip in onboarding, Done otherwise.
     */
    private OnboardingState onboardingState;
    private SelectionAdapter adapter;
    @Nullable
    private String orgName;
    /**
     * When null, showOrganizationWithSlots changes nothing.
     */
    @Nullable
    private String orgId;

    /**
     * Extends the platform phone formatting watcher for the configured country code. super formats
     * the text first; the formatted string then goes to the controller, and the input colour is
     * set to the normal grey.
     */
    private void setupTextWatcher() {
        String countryCode = AppConfig2.getInstance().getCountryCode();
        PhoneNumberFormattingTextWatcher textWatcher = new PhoneNumberFormattingTextWatcher(countryCode) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String phoneNumber = s.toString();
                presenter.onPhoneInputChanged(phoneNumber);
                int color = ContextCompat.getColor(InviteByPhoneNumberActivity.this, R.color.crew_gray_6);
                binding.inputField.setTextColor(color);
            }
        };
        binding.inputField.addTextChangedListener(textWatcher);
    }

    /**
     * Builder without an org name, so onCreate uses the stored session org.
     */
    @NonNull
    public static Bundle createArgumentsFor(boolean inOnboarding) {
        return createArguments(inOnboarding, null);
    }

    /**
     * Stores the state under KEY_ONBOARDING_STATE, a different key from the one the contacts
     * screen reads. With a non-null orgName the org id is stored as an empty string, which
     * overrides onCreate's fallback.
     */
    public static Bundle createArguments(boolean inOnboarding, String orgName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ONBOARDING_STATE", inOnboarding ? OnboardingState.IN_ONBOARDING : OnboardingState.NOT_IN_ONBOARDING);
        if (orgName != null) {
            bundle.putString("KEY_ORG_NAME", orgName);
            bundle.putString("KEY_ORG_ID", "");
        }
        return bundle;
    }

    /**
     * Upgrade callback for the zero-invites dialog: only a short toast, returning Unit for the
     * Kotlin function type.
     */
    private Unit showUpgradeUnsupported() {
        Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType newType) {
        // The base class reacts first; forwarding is skipped once the activity is reported gone.
        super.onNetworkTypeChanged(newType);
        if (isActivityGone()) {
            return;
        }

        presenter.onNetworkChanged(newType);
    }

    @Override
    public void onBackPressed() {
        // Never calls super: the controller decides what back does, and before it exists back is
        // ignored.
        if (presenter == null) {
            return;
        }

        presenter.goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no permissions prompter the screen closes before inflating its layout, leaving
        // binding and presenter null, which onDestroy and onResume both allow for.
        boolean phonePermissionMissing = getPermissionsPrompter() == null;
        if (phonePermissionMissing) {
            closeActivity();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.onboard_add_coworker_by_phone);
        binding.secondaryButton.setOnClickListener(this::onSubmitClicked);
        binding.primaryButton.setOnClickListener(InviteByPhoneNumberActivity.this::onInviteClicked);
        binding.inputField.setOnFocusChangeListener(this::onPhoneFocusChanged);

        onboardingState = null;

        Intent intent = getIntent();
        // Without an intent or its extras the screen assumes onboarding and the stored session org.
        // A missing or foreign state extra also maps to IN_ONBOARDING here.
        if (intent == null || intent.getExtras() == null) {
            onboardingState = OnboardingState.IN_ONBOARDING;
            orgId = getStoredSessionValue();
        } else {
            Bundle bundle = intent.getExtras();
            Serializable onboardingExtra = bundle.getSerializable("KEY_ONBOARDING_STATE");
            if (onboardingExtra != null && onboardingExtra instanceof OnboardingState) {
                onboardingState = (OnboardingState) onboardingExtra;
            } else if (onboardingExtra instanceof String) { // a router link carries the state's name
                // valueOf throws IllegalArgumentException for a string that names no
                // OnboardingState constant.
                onboardingState = OnboardingState.valueOf((String) onboardingExtra);
            } else {
                onboardingState = OnboardingState.IN_ONBOARDING;
            }
            orgName = bundle.getString("KEY_ORG_NAME");
            // An empty id written by createArguments is kept; the session value applies only when
            // the key is absent.
            orgId = bundle.getString("KEY_ORG_ID", getStoredSessionValue());
        }

        OrganizationRequest organizationApi = new OrganizationRequest();
        presenter = new InviteByPhoneController(this, organizationApi, getSignedInUserId(), orgId, orgName, onboardingState, getPermissionsPrompter());
        adapter = new SelectionAdapter();
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        binding.optionList.setHasFixedSize(true);
        binding.optionList.setLayoutManager(layoutManager);
        binding.optionList.setAdapter(adapter);
        // The watcher calls presenter on each edit, so it is added only after presenter is
        // assigned above.
        setupTextWatcher();
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and adapter, and detaches the adapter from the list so the
        // RecyclerView drops its reference too.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (binding != null) {
            binding.optionList.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view on every resume, skipped when onCreate closed early without a
        // controller.
        if (presenter != null) {
            presenter.trackScreenView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshView() {

    }

    public void sendInvites() {
        presenter.onAddPhoneClicked();
    }

    @Override
    public void showOrganizationWithSlots(MonetizationComponents swans, int slots) {
        // No org id means there is no organization whose slots could be shown.
        if (orgId == null) {
            // if we don't have an org to check, there's nothing to do here.
            return;
        }
        // The footer appears only for an admin of a non-pro organization. slots serves as both
        // plural quantity and format argument, so 3 selects the plural form and prints 3;
        // otherwise the footer is hidden.
        boolean showInvites = swans.isUserAdmin() && !swans.isOrganizationPro();
        if (showInvites) {
            binding.footerText.setVisibility(View.VISIBLE);
            binding.footerText.setText(getResources().getQuantityString(R.plurals.x_invites_remaining_title, slots, slots));
        } else {
            binding.footerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInvitedCount(int i) {
        adapter.setSelectedCount(i);
    }

    @Override
    public void showInviteHint() {
        // Hides the error, title and helper texts together.
        binding.errorText.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.helperText.setVisibility(View.GONE);
    }

    @Override
    public void showProgressLabel(int res) {
        binding.statusText.setText(res);
    }

    @Override
    public void showProgress() {
        // Shows the primary button and sets the header title to Done in teal.
        binding.primaryButton.setVisibility(View.VISIBLE);
        setHeaderTitleColor(ContextCompat.getColor(this, R.color.crew_teal));
        setHeaderTitle(R.string.done);
    }

    @Override
    public void showInvalidPhone() {
        // Disables the primary button with the normal label; showSendButton re-enables it and
        // showNoNetworkMessage disables it with the offline text.
        binding.primaryButton.setEnabled(false);
        binding.primaryButton.setText(R.string.add_coworker);
    }

    @Override
    public void showNoNetworkMessage() {
        binding.primaryButton.setEnabled(false);
        binding.primaryButton.setText(R.string.we_cant_find_an_internet_connection);
    }

    @Override
    public void showCompleteState() {
        binding.statusText.setVisibility(View.GONE);
    }

    @Override
    public void showSkipButton() {
        // Requesting focus also reaches onPhoneFocusChanged. The keyboard request is posted to the
        // app handler, so it runs after this call returns.
        binding.inputField.requestFocus();
        Application app = Application.getInstance();

        app.getHandler().post(() -> showKeyboard(app));
    }

    @Override
    public void showTeamFull() {
        // Both callbacks return Unit: one shows the upgrade-unsupported toast and the other does
        // nothing.
        ZeroInvitesDialog.showZeroInvitesDialog(this, this::showUpgradeUnsupported, InviteByPhoneNumberActivity::returnUnit);
    }

    /**
     * Asks the input method to show the soft keyboard for the input field.
     */
    private void showKeyboard(Application app) {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.inputField, 0);
    }

    @Override
    public void showAlreadyInvited(@NonNull String originalInput) {
        showNotificationWithArgument(R.string.already_invited, NotificationIconType.ERROR, originalInput);
    }

    @Override
    public void showSendButton() {
        binding.primaryButton.setEnabled(true);
        binding.primaryButton.setText(R.string.add_coworker);
    }

    public void submitPhoneNumber() {
        presenter.requestContactsPermission();
    }

    @Override
    public void clearInput() {
        binding.inputField.setText("");
    }

    @Override
    protected boolean isBackButtonVisible() {
        // Back button visibility follows the controller's skip-button rule.
        return presenter.shouldShowSkipButton();
    }

    @Override
    @DrawableRes
    protected int getBackButtonText() {
        return presenter.getBackLabelRes();
    }

    @Override
    @StringRes
    protected int getRightButtonText() {
        // Skip only for IN_ONBOARDING; any other state, including null, gets Done.
        return onboardingState == OnboardingState.IN_ONBOARDING ? R.string.skip : R.string.done;
    }

    @Override
    @ColorInt
    protected int getRightButtonColor() {
        return ContextCompat.getColor(this, R.color.crew_gray_4);
    }

    @Override
    protected void onRightButtonClicked() {
        presenter.onSubmitClicked();
    }

    private void onSubmitClicked(View view) {
        submitPhoneNumber();
    }

    private void onInviteClicked(View view) {
        sendInvites();
    }

    private void onPhoneFocusChanged(View view, boolean focus) {
        checkPhoneFocus();
    }

    private static Unit returnUnit() {
        return Unit.INSTANCE;
    }

    /**
     * Focus gains and losses both arrive here; markStarted is called only while the field holds
     * focus.
     */
    public void checkPhoneFocus() {
        if (!binding.inputField.isFocused()) {
            return;
        }
        presenter.markStarted();
    }
}
