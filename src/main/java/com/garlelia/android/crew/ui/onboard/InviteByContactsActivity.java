/*
 * Screen for choosing contacts to invite to an organization. Static builders pack the launch
 * options into a Bundle. onCreate unpacks them, builds an InviteContactsController with this
 * activity as its view, and wires two RecyclerViews: a main list backed by
 * OnboardingContactsAdapter and a secondary list backed by OnboardingContactsSearchAdapter. Each
 * edit of the search field becomes the controller's search query. The controller calls back into
 * the OnboardingView methods, which mostly forward values to the adapter or switch which list,
 * progress bar and empty text are visible. The right header button and back presses are handed to
 * the controller.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adminstatus.AdminStatusMonitor;
import app.base.ChangeFreeItemAnimator;
import app.databinding.RecyclerFormBinding;
import app.di2.InviteByContactsComponent;
import app.org.Contact;
import app.org.Invitable;
import app.sydato.ZeroInvitesDialog;
import app.util3.PhoneNumbers;
import app.util3.StringResolver;

import api2.OrganizationRequest;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import chat.typing.JsonSerializers;

import contacts.ContactPhoneNumber;

import kotlin.Unit;

import logging.Logger;
import logging.LoggerProvider;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.util.NetworkDetector;

import java.io.Serializable;
import java.util.Set;
import java.util.SortedSet;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class InviteByContactsActivity extends BaseOnboardingActivity
        implements OnboardingView {
    /**
     * Used here only to report already-invited JSON that onCreate cannot parse.
     */
    private static final Logger logger = LoggerProvider.LOGGER.get();

    /**
     * Holds the name-confirmation dialog built by addContactItem until that dialog's dismiss
     * listener sets it back to null.
     */
    @Nullable
    private AlertDialog dialog;
    private RecyclerFormBinding binding;
    private OnboardingContactsAdapter adapter;
    /**
     * Created near the end of onCreate and set to null in onDestroy, so a back press after
     * destruction is ignored.
     */
    private InviteContactsController presenter;
    /**
     * Draws sticky section headers from the main adapter; showProgress drops its cached headers so
     * they are measured again.
     */
    private StickyRecyclerHeadersDecoration itemDecoration;
    private boolean supportNameOverride;
    @Nullable
    private String orgName;
    /**
     * Taken from KEY_ORG_ID, falling back to the stored session value only when the key is absent.
     * A builder call with an org name stores an empty string here, so no admin status monitor is
     * created.
     */
    @NonNull
    private String orgId;
    private SelectionMode selectionMode;
    private InviteByContactsComponent component;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tells the main adapter which kinds of contacts to list; onCreate uses
     * ShowContactTypes.createDefault when the extra is missing.
     */
    private ShowContactTypes contactTypes;

    /**
     * Only afterTextChanged acts. Every edit sends the whole current text to the controller,
     * including the empty text left when showContactsList clears the field.
     */
    @NonNull
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = s.toString();
            presenter.setSearchQuery(query);
        }

    };

    /**
     * Builder with no org name, so no org keys are written and onCreate uses the stored session
     * org.
     */
    @NonNull
    public static Bundle createArgumentsSimple(boolean inOnboarding,
                                                @NonNull Set<Invitable> alreayInvitedUsers) {

        return createArguments(inOnboarding, null, alreayInvitedUsers);
    }

    /**
     * Fills in the usual options: contact types (false, true, true), multiselect mode and name
     * override enabled.
     */
    public static Bundle createArguments(boolean inOnboarding,
                                         @Nullable String orgName,
                                         @NonNull Set<Invitable> alreadyInvitedUsers) {
        return createArgumentsFull(
                inOnboarding,
                orgName,
                alreadyInvitedUsers,
                new ShowContactTypes(false, true, true),
                SelectionMode.MULTISELECT_MODE,
                true);
    }

    /**
     * The already-invited set is written as JSON with the shared serializer, and the selection
     * mode by its enum name; onCreate reads both back under the same keys. With a non-null orgName
     * the org id is stored as an empty string. That value wins over onCreate's session fallback,
     * so the admin status monitor is skipped.
     */
    @NonNull
    public static Bundle createArgumentsFull(boolean inOnboarding,
                                         @Nullable String orgName,
                                         @NonNull Set<Invitable> alreadyInvitedUsers,
                                             ShowContactTypes showContactTypes,
                                         SelectionMode selectionMode,
                                         boolean siupportNameOverride) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("onboardingState", inOnboarding ? OnboardingState.IN_ONBOARDING : OnboardingState.NOT_IN_ONBOARDING);
        bundle.putString("alreadyInvitedUsers", JsonSerializers.get().toJson(alreadyInvitedUsers));
        if (orgName != null) {
            bundle.putString("KEY_ORG_NAME", orgName);
            bundle.putString("KEY_ORG_ID", "");
        }
        bundle.putSerializable("KEY_SHOW_CONTACT_TYPES", showContactTypes);
        bundle.putString("KEY_SELECTION_MODE", selectionMode.name());
        bundle.putBoolean("KEY_SUPPORT_NAME_OVERRIDE", siupportNameOverride);
        return bundle;
    }

    /**
     * Hands out the screen's injected component for the name DAGGER_SERVICE and sends every other
     * name to the platform lookup. Before onCreate builds the component, that name yields null.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        if ("DAGGER_SERVICE".equals(name)) {
            return component;
        } else {
            return super.getSystemService(name);
        }
    }

    /**
     * Upgrade callback for the zero-invites dialog: it only shows a short toast and returns Unit
     * to satisfy the Kotlin function type.
     */
    private Unit showProUpgradeUnsupported() {
        Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

        /**
         * The base class reacts first. Forwarding to the controller is skipped once isActivityGone
         * reports the activity as gone.
         */
        @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType newType) {
        super.onNetworkTypeChanged(newType);
        if (isActivityGone()) {
            return;
        }

        presenter.onNetworkChanged(newType);
    }

    /**
     * Never calls super, so the controller alone decides what back does; before the controller
     * exists, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (presenter == null) {
            return;
        }

        presenter.goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application component injects this activity before super.onCreate; afterwards a
        // screen component is built and injects it again.
        Application.getInstance().getComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.onboard_add_coworker_by_contact);
        // Built before any lookup of DAGGER_SERVICE through getSystemService can happen.
        component = Application.getInstance().getComponent().inviteByContactsBuilder().activity(this).build();
        component.inject(this);
        LoaderManager loaderManager = getSupportLoaderManager();
        OnboardingState onboardingState;
        Set<Contact> alreadyInvitedUsers;
        OrganizationRequest organizationApi = new OrganizationRequest();

        // Without a signed-in user the screen finishes here, before any controller, adapter or
        // list is set up.
        if (TextUtils.isEmpty(getSignedInUserId())) {
            finishActivity();
            return;
        }

        Intent intent = getIntent();
        // Without an intent, or with no extras, the state is IN_ONBOARDING and orgId, contactTypes
        // and selectionMode stay null while supportNameOverride stays false.
        if (intent == null) {
            onboardingState = OnboardingState.IN_ONBOARDING;
            alreadyInvitedUsers = null;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable onboardingExtra = bundle.getSerializable("onboardingState");
                // Inside a bundle, a missing or foreign state value means NOT_IN_ONBOARDING, the
                // opposite of the no-extras default.
                onboardingState = onboardingExtra != null && onboardingExtra instanceof OnboardingState ?
                        (OnboardingState) onboardingExtra : OnboardingState.NOT_IN_ONBOARDING;
                String jsonString = bundle.getString("alreadyInvitedUsers");
                // An empty or unparsable string leaves alreadyInvitedUsers null; parse errors are
                // logged, not rethrown.
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        alreadyInvitedUsers = (Set<Contact>) JsonSerializers.get().fromJson(jsonString, new TypeToken<Set<Contact>>(){}.getType());
                    } catch (Exception e) {
                        logger.warning("Unable to parse users from json", "InvtByContactsAcvty", e, true);
                        alreadyInvitedUsers = null;
                    }
                } else {
                    alreadyInvitedUsers = null;
                }
                orgName = bundle.getString("KEY_ORG_NAME");
                // An empty id written by the builders is kept; the session value applies only when
                // the key is absent.
                orgId = bundle.getString("KEY_ORG_ID", getStoredSessionValue());
                contactTypes = (ShowContactTypes) bundle.getSerializable("KEY_SHOW_CONTACT_TYPES");
                if (contactTypes == null) {
                    contactTypes = ShowContactTypes.Companion.createDefault();
                }
                // valueOf throws IllegalArgumentException for a name that is not a SelectionMode
                // constant; a missing key means multiselect.
                selectionMode = SelectionMode.valueOf(bundle.getString("KEY_SELECTION_MODE", SelectionMode.MULTISELECT_MODE.name()));
                supportNameOverride = bundle.getBoolean("KEY_SUPPORT_NAME_OVERRIDE", true);
            } else {
                onboardingState = OnboardingState.IN_ONBOARDING;
                alreadyInvitedUsers = null;
            }
        }

        AdminStatusMonitor adminStatusController = null;
        // The monitor is built only when both the user id and the org id are non-empty; otherwise
        // the controller receives null.
        if (!TextUtils.isEmpty(getSignedInUserId()) && !TextUtils.isEmpty(orgId)) {
            adminStatusController = new AdminStatusMonitor(this, loaderManager, getSignedInUserId(), orgId);
        }
        StringResolver stringResolver = new StringResolver(this);
        presenter = new InviteContactsController(
                this,
                organizationApi,
                adminStatusController,
                getSignedInUserId(),
                orgId,
                orgName,
                onboardingState,
                stringResolver,
                selectionMode,
                supportNameOverride,
                alreadyInvitedUsers);
        // Shares the controller with the main adapter and backs the secondary list.
        OnboardingContactsSearchAdapter secactivity = new OnboardingContactsSearchAdapter(presenter);
        adapter = new OnboardingContactsAdapter(this, loaderManager, presenter, secactivity, contactTypes);
        itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Each list gets its own animator and LayoutManager, since a LayoutManager can be attached
        // to only one RecyclerView at a time.
        ChangeFreeItemAnimator mainItemAnimator = new ChangeFreeItemAnimator();
        binding.list.setItemAnimator(mainItemAnimator);
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(mainLayoutManager);
        binding.list.addItemDecoration(itemDecoration);
        binding.list.setAdapter(adapter);

        LinearLayoutManager secLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        ChangeFreeItemAnimator itemAnimator = new ChangeFreeItemAnimator();
        binding.secondaryList.setItemAnimator(itemAnimator);
        binding.secondaryList.setHasFixedSize(true);
        binding.secondaryList.setLayoutManager(secLayoutManager);
        binding.secondaryList.setAdapter(secactivity);

        // The search watcher is added after the controller starts, so text set before this point
        // never reaches setSearchQuery.
        presenter.onCreate();
        binding.search.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // Clears the disposables, then tells the controller it is destroyed and drops it so late
        // callbacks that check for null do nothing.
        disposables.clear();

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        presenter.showAddressBook();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the base class's right header button visible whenever it exists.
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void showContactSuggestions(@NonNull String query, @NonNull SortedSet<ContactPhoneNumber> suggestions) {
        // No suggestions does nothing. Exactly one goes straight to handleExistingContact. Two or
        // more open a chooser whose pick ends in the same controller call.
        if (suggestions.isEmpty()) {
            return;
        }

        if (suggestions.size() > 1) {
            showNumberChooser(query, suggestions);
        } else {
            ContactPhoneNumber suggestion = suggestions.first();
            presenter.handleExistingContact(query, suggestion);
        }
    }

    @Override
    public void setUpViews() {
        // The screen opens on the primary list.
        clearContacts();
    }

    @Override
    public void setOrgId(@Nullable String orgId) {
        // Only replaces this field; the controller and admin monitor keep the id they were given
        // in onCreate.
        this.orgId = orgId;
    }

    @Override
    public void refreshContacts() {
        // The model changed the contact lists, so the section headers are computed again.
        showProgress();
    }

    @Override
    public void showNetworkDisconnected() {
        // As on the invite-by-phone screen, nothing can be sent without a connection: the right
        // header button is disabled and greyed out.
        if (rightTextView != null) {
            rightTextView.setEnabled(false);
        }
        // grayColor comes from the base class; showNetworkConnected restores the colour from
        // getRightButtonColor.
        setHeaderTitleColor(grayColor);
    }

    @Override
    public void showNetworkConnected() {
        if (rightTextView != null) {
            rightTextView.setEnabled(true);
        }
        setHeaderTitleColor(getRightButtonColor());
    }

    @Override
    public void clearContacts() {
        // Shows the main list and hides the secondary one; navigateToNextStep does the reverse.
        binding.list.setVisibility(View.VISIBLE);
        binding.secondaryList.setVisibility(View.GONE);
    }

    @Override
    public void addContactItem(@Nullable String contactId, @NonNull ContactPhoneNumber contactPhoneNumber, @NonNull OnboardingContactViewItem.ContactType contactType) {
        // Builds a dialog whose text field is prefilled with contactId. Its positive button sends
        // the edited text as the contact name to the controller, together with the given number
        // and type.
        final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.DialogTheme);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(contextThemeWrapper);
        final EditText input = new EditText(contextThemeWrapper);

        int padding = getResources().getDimensionPixelSize(R.dimen.standard_margin);
        FrameLayout container = new FrameLayout(this);
        ViewCompat.setPaddingRelative(container, padding, padding, padding, padding);

        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // A null contactId leaves the field empty.
        input.setText(contactId);
        container.addView(input);

        // The dialog message shows the number in PhoneNumbers' normalized form rather than as
        // stored.
        String actualNumber = PhoneNumbers.normalizeNumber(contactPhoneNumber.phoneNumber);

        // Stored in the field until the dismiss listener clears it.
        dialog = alertDialog
                .setView(container)
                .setTitle(R.string.add_contact)
                .setMessage(getString(R.string.please_confirm_name_for_x, actualNumber))
                .setPositiveButton(R.string.add, (dialog, which) -> onContactNameConfirmed(imm, input, contactPhoneNumber, contactType, dialog, which))
                .setNegativeButton(R.string.global_cancel, (dialog, which) -> InviteByContactsActivity.hideKeyboardAndDismiss(imm, input, dialog, which))
                .setOnDismissListener(dialog1 -> clearDialogReference(dialog1))
                .create();

        dialog.show();

        // Moves the cursor after the prefilled text, so typing appends to the name instead of
        // replacing it.
        input.setSelection(input.getText().toString().length());
        input.requestFocus();
        // SHOW_FORCED keeps the keyboard up, so both dialog buttons hide it explicitly before
        // dismissing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void showInvalidEmail(@NonNull String text) {
        adapter.setSearchText(text);
    }

    @Override
    public void showNetworkError(@NonNull String groupName) {
        adapter.setGroupKey(groupName);
    }

    @Override
    public void showInviteCode(@Nullable String orgName) {
        adapter.setFilterText(orgName);
    }

    @Override
    public void showInviteProgress(@NonNull InviteProgressState progressState, int progress) {
        // The label, drawable and maximum come from the state, and the value is applied last.
        // ProgressBar clamps progress to the current max, so setMax must come first; for example,
        // SOME_ADDED with progress 5 shows 5 of 6.
        binding.title.setText(progressState.mLabelStringRes);
        Drawable progressDrawable = ContextCompat.getDrawable(this, progressState.mDrawableRes);
        binding.progress.setProgressDrawable(progressDrawable);
        binding.progress.setMax(progressState.mMaxProgress);
        binding.progress.setProgress(progress);
    }

    @Override
    public void showSuggestionDialog(@NonNull String contactId, @NonNull String contactName) {
        adapter.updateContactName(contactId, contactName);
    }

    @Override
    public void navigateToNextStep() {
        // Switches to the secondary list backed by the search adapter.
        binding.secondaryList.setVisibility(View.VISIBLE);
        binding.list.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        binding.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContactsList() {
        // Clearing the field fires the watcher, which sends an empty query to the controller.
        binding.search.setText(null);
    }

    @Override
    public void showInviteSent() {
        adapter.clearContacts();
    }

    @Override
    public void showContactInvite(@NonNull Contact contact, @NonNull OnboardingContactViewItem.ContactType contactType) {
        adapter.addContact(contact, contactType);
    }

    @Override
    public void showError() {
        binding.list.scrollToPosition(0);
    }

    @Override
    public void deselectContact(@NonNull String message) {
        adapter.setSortKey(message);
    }

    @Override
    public void hideKeyboard() {
        adapter.subscribe();
    }

    @Override
    public void showContactsPermissionDenied() {
        // Hides the title and progress bar that showInviteProgress fills.
        binding.title.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Drops the sticky header cache and reruns the item decorations so headers match the
        // adapter's current data; refreshContacts also lands here.
        if (itemDecoration != null && binding.list != null) {
            itemDecoration.invalidateHeaders();
            binding.list.invalidateItemDecorations();
        }
    }

    @Override
    protected boolean isBackButtonVisible() {
        // The back button appears only when the controller reports the screen as outside
        // onboarding.
        return presenter.isNotInOnboarding();
    }

    @Override
    protected int getBackButtonText() {
        return presenter.getCloseLabelRes();
    }

    @Override
    @StringRes
    protected int getRightButtonText() {
        return R.string.done;
    }

    @Override
    @ColorInt
    protected int getRightButtonColor() {
        return ContextCompat.getColor(this, R.color.crew_teal);
    }

    @Override
    protected void onRightButtonClicked() {
        // The Done button hands the selection to the controller for sending.
        presenter.submitInvites();
    }

    @Override
    public void showSkipDialog() {
        // Both callbacks return Unit: one shows the upgrade-unsupported toast and the other does
        // nothing.
        ZeroInvitesDialog.showZeroInvitesDialog(this, this::showProUpgradeUnsupported, InviteByContactsActivity::returnUnit);
    }

    /**
     * No-op Kotlin callback.
     */
    private static Unit returnUnit() {
        return Unit.INSTANCE;
    }

    /**
     * Cancel handler: hides the keyboard forced up by addContactItem, then dismisses without
     * telling the controller.
     */
    private static void hideKeyboardAndDismiss(InputMethodManager imm, EditText input, DialogInterface dialog, int which) {
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.dismiss();
    }

    /**
     * Labels are built in the set's sorted order, the same order toArray uses, so the tapped row
     * index selects the matching entry in arr. Each label is the normalized number followed by its
     * phone type in parentheses.
     */
    private void showNumberChooser(@NonNull String contactId, @NonNull SortedSet<ContactPhoneNumber> suggestions) {
        int count = suggestions.size();
        ContactPhoneNumber[] arr = suggestions.toArray(new ContactPhoneNumber[count]);
        String[] labels = new String[count];
        int index = 0;
        for (ContactPhoneNumber contactPhoneNumber : suggestions) {
            String actualNumber = PhoneNumbers.normalizeNumber(contactPhoneNumber.phoneNumber);
            String label = actualNumber + " (" + contactPhoneNumber.phoneType + ")";
            labels[index] = label;
            ++index;
        }

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.DialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder
                .setTitle(R.string.choose_a_number_to_invite)
                .setItems(labels, (dialog, which) -> onNumberChosen(contactId, arr, dialog, which))
                .show();
    }

    private void onNumberChosen(String contactId, ContactPhoneNumber[] arr, DialogInterface dialog, int which) {
        // which is the tapped row index; the second row, for example, passes arr[1].
        presenter.handleExistingContact(contactId, arr[which]);
    }

    private void clearDialogReference(DialogInterface dialog1) {
        // Dismiss listener that drops the activity's reference to the closed dialog.
        dialog = null;
    }

    /**
     * Hides the keyboard and dismisses first. The EditText still holds its text, so the confirmed
     * name reaches the controller with the original number and type.
     */
    private void onContactNameConfirmed(InputMethodManager imm, EditText input, ContactPhoneNumber contactPhoneNumber, OnboardingContactViewItem.ContactType contactType, DialogInterface dialog, int which) {
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.dismiss();
        String contactName = input.getEditableText().toString();
        presenter.handleContactSelectedWithEvent(contactName, contactPhoneNumber, contactType);
    }
}
