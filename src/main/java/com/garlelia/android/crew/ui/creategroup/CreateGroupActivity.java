/*
 * Lets the user pick people and groups for a new group, then name it. onCreate first checks for a
 * signed-in user, an organization and a permission prompter. It then inflates the layout and
 * builds CreateGroupPresenter, two adapters and a CreateGroupRecyclerModel shared by both, and
 * only after that calls presenter.onCreate. Header buttons, search text, title taps and dialog
 * buttons are all passed to the presenter. The presenter calls back through the CoworkerListener
 * methods here to swap the primary (contacts) and secondary (coworkers) lists, open dialogs and
 * move the keyboard. The binding, both adapters, their header decorations and the two dialog
 * fields are the state these callbacks share.
 */
package com.garlelia.android.crew.ui.creategroup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.addons.ConnectedUserCache;
import app.addons.SortedItemCallback;
import app.addons.AdapterlessSortedItemCallback;
import app.adminstatus.AdminStatusMonitor;
import app.base.ChangeFreeItemAnimator;
import app.base.OrganizationActivity;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.common.BottomModalView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import contacts.ContactPhoneNumber;

import app.coworkers2.CoworkerScreen;

import coworkers.CoworkerListener;
import coworkers.CoworkersAdapter;

import app.data.GroupRepository;

import app.databinding.ListWithProgressBinding;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.events3.EventBusHolder;

import kotlin.Unit;

import selsator.ItemList;

import logging.Logger;
import logging.LoggerProvider;

import app.org.Contact;

import org.joda.time.DateTimeZone;

import app.util3.Clock;
import app.util3.PhoneNumbers;

import java.util.Set;
import java.util.SortedSet;
import app.events4.EventBus;

public class CreateGroupActivity
    extends OrganizationActivity
    implements CoworkerListener
{
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Not assigned anywhere in this class; CreateGroupActivityBinder.setDataStore writes it, and
     * onCreate hands it to CreateGroupRecyclerModel after the inject call.
     */
    GroupRepository dataStore;

    private ListWithProgressBinding binding;
    /**
     * Both adapters and both decorations stay null when onCreate exits early, which is why the
     * view callbacks below check them before use.
     */
    @Nullable private CreateGroupAdapter contactsAdapter;
    @Nullable private CoworkersAdapter coworkersAdapter;

    @Nullable private StickyRecyclerHeadersDecoration contactsDecoration;
    @Nullable private StickyRecyclerHeadersDecoration coworkersDecoration;
    /**
     * Typed as the view interface the presenter implements; onDestroy sets it to null, so the time
     * callbacks check it before forwarding.
     */
    private CreateGroupView presenter;

    /**
     * Held so dismissDialogs can close it; its dismiss listener sets it back to null.
     */
    @Nullable private AlertDialog addContactDialog;
    /**
     * Set each time showCreateGroupTip opens the name sheet, and closed by dismissDialogs.
     */
    @Nullable private BottomSheetDialog bottomSheetDialog;

    @NonNull private InputMethodManager getInputMethodManager()
    {
        return (InputMethodManager) getApplicationContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Click handler for the PRIMARY header button. presenter.hideKeyboard asks for the contacts
     * permission, and every outcome ends in showEmptyState and showKeyboard here. Returns
     * Unit.INSTANCE because the header click lambdas in onCreate expect a value.
     */
    private Unit onAddContactClicked(View v)
    {
        presenter.hideKeyboard();
        return Unit.INSTANCE;
    }

    /**
     * Click handler for the PRIMARY_SEARCH header button: presenter.hideLoading clears the search
     * text, shows the contacts list and hides the keyboard.
     */
    private Unit onCloseSearchClicked(View v)
    {
        presenter.hideLoading();
        return Unit.INSTANCE;
    }

    /**
     * Lets the user pick one of a contact's several numbers; the picked number goes straight to
     * showConfirmNameDialog.
     */
    private void showNumberChooser(
        @Nullable final String name, @NonNull final SortedSet<ContactPhoneNumber> numbers)
    {
        final int size = numbers.size();
        // items and phoneArray are both filled in the set's iteration order, so the tapped index
        // which maps back to the same number. Example: numbers {A, B} put A's label in items[0],
        // and tapping it (which = 0) selects phoneArray[0], A.
        final ContactPhoneNumber[] phoneArray = numbers.toArray(new ContactPhoneNumber[size]);
        final String[] items = new String[size];
        int index = 0;
        for (ContactPhoneNumber phone : numbers) {
            // The label shows the normalized form plus the phone type, but the listener passes on
            // the unmodified ContactPhoneNumber.
            String normalizedPhone = PhoneNumbers.normalizeNumber(phone.phoneNumber);
            items[index] = normalizedPhone + " (" + phone.phoneType + ")";
            index += 1;
        }
        Context context = new ContextThemeWrapper(this, R.style.DialogTheme);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.choose_a_number_to_invite);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                ContactPhoneNumber phone = phoneArray[which];
                showConfirmNameDialog(name, phone);
            }
        };
        builder.setItems(items, listener).show();
    }

    /**
     * Hides the header and shows the search empty view; reached when the contacts permission
     * request finishes, just before the keyboard opens.
     */
    @Override public void showEmptyState()
    {
        binding.header.headerContainer.setVisibility(View.GONE);
        binding.searchHeader.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from presenter.onTimeSet, so pos is the millis value the activity's onTimeSet
     * received; does nothing before the adapter exists.
     */
    @Override public void onContactSelected(long pos)
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.onTimeTick(pos);
    }

    /**
     * Opened by tapping the title. The sheet asks for a group name, and its Done handler passes
     * the text to presenter.showToast, which creates the group from the current selection.
     */
    @Override public void showCreateGroupTip()
    {
        BottomModalView modalView = new BottomModalView(this);
        modalView.setBackgroundColor(ContextCompat.getColor(this, R.color.crew_gray_5));
        modalView.showIconResource(R.drawable.create_new_group_tip_icon);
        modalView.setTitleRes(R.string.create_new_group_tip_message);
        modalView.enableWordCapitalization();
        modalView.showInput(R.string.group_name, new BottomModalView.OnDonePressedListener() {
            @Override public void onDone(@NonNull String text)
            {
                presenter.showToast(text);
            }
        });
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetTheme);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            // Keeps the soft keyboard up for the name field while the sheet is shown.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        bottomSheetDialog.setContentView(modalView);
        bottomSheetDialog.show();
    }

    /**
     * Shows the secondary (coworkers adapter) list in place of the primary one; presenter.showHint
     * chooses this when the search text is not empty.
     */
    @Override public void showSearchResults()
    {
        if ((binding.primaryList == null) || (coworkersAdapter == null)) {
            return;
        }

        binding.secondaryList.setVisibility(View.VISIBLE);
        binding.primaryList.setVisibility(View.GONE);
    }

    @Override public void onContactsChosen(
        @Nullable String name, @NonNull SortedSet<ContactPhoneNumber> numbers)
    {
        // The count decides the path: none does nothing, several open the chooser, and one goes
        // through presenter.showMember, which comes back to showConfirmNameDialog.
        int count = numbers.size();
        if (count == 0) {
            return;
        } else if (count > 1) {
            showNumberChooser(name, numbers);
        } else {
            ContactPhoneNumber phone = numbers.first();
            presenter.showMember(name, phone);
        }
    }

    /**
     * Asks the user to confirm or edit the name for phone before the number is added. The field
     * starts with name (empty when null) and capitalises words.
     */
    @Override public void showConfirmNameDialog(
        @Nullable final String name, @NonNull final ContactPhoneNumber phone)
    {
        final InputMethodManager imm = getInputMethodManager();
        Context context = new ContextThemeWrapper(this, R.style.DialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText nameInput = new EditText(context);
        int standardMargin = getResources().getDimensionPixelSize(R.dimen.standard_margin);
        ViewGroup container = new FrameLayout(this);
        ViewCompat.setPaddingRelative(
            container, standardMargin, standardMargin, standardMargin, standardMargin);

        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.setText(name);
        container.addView(nameInput);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                dialog.dismiss();
                // Reads the edited text, not the name argument it shadows; presenter.showGroupName
                // parses the number and adds it to the selection.
                String name = nameInput.getEditableText().toString();
                presenter.showGroupName(name, phone);
            }
        };
        DialogInterface.OnClickListener negListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                dialog.dismiss();
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog)
            {
                // Clearing the field means dismissDialogs only sees this dialog while it is open.
                addContactDialog = null;
            }
        };
        String message = getString(R.string.please_confirm_name_for_x, phone.phoneNumber);
        addContactDialog = builder.setView(container)
            .setTitle(R.string.add_contact)
            .setMessage(message)
            .setPositiveButton(R.string.add, positiveListener)
            .setNegativeButton(R.string.global_cancel, negListener)
            .setOnDismissListener(dismissListener)
            .create();
        addContactDialog.show();
        // Cursor to end, focus and keyboard come after show(), once the field sits in the dialog's
        // window.
        nameInput.setSelection(nameInput.getText().toString().length());
        nameInput.requestFocus();
        imm.toggleSoftInput(2, 0);
    }

    /**
     * Opposite of showSearchResults: primary list shown, secondary hidden; used for empty search
     * text and after a number is added.
     */
    @Override public void showContactsList()
    {
        if ((binding.primaryList == null) || (contactsAdapter == null)) {
            return;
        }

        binding.primaryList.setVisibility(View.VISIBLE);
        binding.secondaryList.setVisibility(View.GONE);
    }

    /**
     * Runs when the presenter receives an OrgNameChangedEvent. Drops cached sticky headers and
     * redraws decorations on both lists; does nothing until onCreate has built all four objects.
     */
    @Override public void refreshDecorations()
    {
        if (contactsAdapter == null
            || coworkersAdapter == null
            || contactsDecoration == null
            || coworkersDecoration == null) {
            return;
        }
        contactsDecoration.invalidateHeaders();
        coworkersDecoration.invalidateHeaders();
        binding.primaryList.invalidateItemDecorations();
        binding.secondaryList.invalidateItemDecorations();
    }

    @Override public void setTitleText(@StringRes int resId)
    {
        binding.title.setText(resId);
        binding.title.setVisibility(View.VISIBLE);
    }

    /**
     * Forwarded to the presenter, which passes the zone back to setTimeZone and on to the contacts
     * adapter. presenter is null after onDestroy and when onCreate exited early.
     */
    @Override protected void onTimeZoneChanged
        (@NonNull DateTimeZone timeZone)
    {
        CoworkerScreen tza = presenter;
        if (tza == null) {
            return;
        }
        tza.onTimeZoneChanged(timeZone);
    }

    /**
     * Called by presenter.showHint after it picks the visible list, so once the presenter is
     * initialized the filter follows every search text change.
     */
    @Override public void onSearchTextChanged(@Nullable String text)
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.setSearchText(text);
    }

    /**
     * super runs first; the millis value then goes through the presenter to onContactSelected.
     */
    @Override protected void onTimeSet(long millis)
    {
        super.onTimeSet(millis);
        CoworkerScreen ccl = presenter;
        if (ccl == null) {
            return;
        }
        ccl.onTimeSet(millis);
    }

    /**
     * Pushed by the presenter after each selection change it records; the adapter filters by the
     * three sets, which include the current user once the presenter's onLoaded has run.
     */
    @Override public void updateSelection(
        @NonNull Set<String> selectedContactIds,
        @NonNull Set<String> selectedCoworkerIds,
        @NonNull Set<Contact> selectedNumbers)
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.filterMembers(selectedContactIds, selectedCoworkerIds, selectedNumbers);
    }

    /**
     * presenter.onLoadRequested calls this only when isLoading was not already true, so repeated
     * load requests are dropped.
     */
    @Override public void onLoadContacts()
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.refreshItems();
    }

    /**
     * presenter.onRefresh calls this only when isLoading was not already FALSE.
     */
    @Override public void onRefreshContacts()
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.reset();
    }

    /**
     * Resets the search header: clears the text, hides the empty view and brings back the header.
     * Clearing the text can fire the TextWatcher set in onCreate, which calls presenter.showHint.
     */
    @Override public void showNoSearchResults()
    {
        binding.searchHeader.searchEditText.setText(null);
        binding.searchHeader.emptyView.setVisibility(View.GONE);
        binding.header.headerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the coworkers adapter's progress item; the presenter calls it when the contacts
     * permission request returns, except on permanent denial.
     */
    @Override public void hideProgress()
    {
        if (coworkersAdapter == null) {
            return;
        }
        coworkersAdapter.hideProgress();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection runs before anything below reads injected fields such as dataStore.
        Application.getInstance().getComponent().inject(this);
        // make sure we have all the required information
        boolean isNullUserId = (TextUtils.isEmpty(getSignedInUserId()));
        boolean isNullOrgId = (TextUtils.isEmpty(getOrganizationId()));
        boolean noPermissions = (getPermissionsPrompter() == null);
        // Any one missing value ends the screen before the layout is set, leaving binding,
        // presenter and adapters null.
        if (isNullUserId || isNullOrgId || noPermissions) {
            // kill this activity
            reportMissingData();
            finishActivity();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.new_group_layout);
        setHeaderTitleRes(R.string.new_group);

        // Every text change goes to presenter.showHint, which ignores it until the presenter's
        // onLoaded; a null Editable becomes a null hint.
        binding.searchHeader.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable text)
            {
                String hint = (text == null) ? null : text.toString();
                presenter.showHint(hint);
            }

            @Override public void beforeTextChanged(
                CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(
                CharSequence s, int start, int before, int count) { }
        });
        // Tapping the title opens the group-name sheet via presenter.showLoading and
        // showCreateGroupTip.
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v)
            {
                presenter.showLoading();
            }
        });

        showBackButtonDefault();
        showBackButton(R.id.search_header_back_button);
        // PRIMARY starts the contacts permission and search flow; PRIMARY_SEARCH closes the
        // search.
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY,
            R.string.crew_search, v -> CreateGroupActivity.this.onAddContactClicked(v));
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH,
            R.string.crew_close, v -> CreateGroupActivity.this.onCloseSearchClicked(v));
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH);

        LoaderManager loaderManager = getSupportLoaderManager();
        AdminStatusMonitor monitor = new AdminStatusMonitor(
            this, loaderManager, getSignedInUserId(), getOrganizationId());
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        EventBus bus = EventBusHolder.getBus();
        // The presenter must exist before the adapters, which both take it in their constructors.
        presenter = new CreateGroupPresenter(this, getOrganizationId(), getSignedInUserId(),
            monitor, phoneUtil, bus, getPermissionsPrompter(), LoggerProvider.LOGGER.get());
        DateTimeZone timeZone = DateTimeZone.getDefault();
        contactsAdapter = new CreateGroupAdapter(presenter);
        coworkersAdapter = new CoworkersAdapter(presenter);
        // Each adapter gets its own sorted callback and item list, while both header lists share
        // one callback not tied to any adapter.
        SortedItemCallback coworkerCb = new SortedItemCallback<>(coworkersAdapter);
        SortedItemCallback contactCb = new SortedItemCallback<>(contactsAdapter);
        AdapterlessSortedItemCallback headerCb = new AdapterlessSortedItemCallback<>();
        ItemList contactsItemList = new ItemList(contactCb);
        ItemList coworkersItemList = new ItemList(coworkerCb);
        ItemList contactHeaderItemList = new ItemList(headerCb);
        ItemList coworkerHeaderItemList = new ItemList(headerCb);
        ConnectedUserCache connectedUserCache = ConnectedUserCache.getInstance();
        Clock clock = new Clock();
        // The model receives the four lists, the bus, the cache, the clock and the presenter, and
        // then becomes the presenter of both adapters.
        CreateGroupRecyclerModel cgModel = new CreateGroupRecyclerModel(this,
            loaderManager, dataStore, contactsItemList, coworkersItemList,
            contactHeaderItemList, coworkerHeaderItemList,
            EventBusHolder.getBus(), connectedUserCache, getSignedInUserId(), getOrganizationId(),
            clock, presenter, timeZone, phoneUtil);
        contactsAdapter.setPresenter(cgModel);
        coworkersAdapter.setPresenter(cgModel);

        contactsDecoration = new StickyRecyclerHeadersDecoration(contactsAdapter);
        coworkersDecoration = new StickyRecyclerHeadersDecoration(coworkersAdapter);

        // When either adapter reports a full change, its cached sticky headers are dropped and the
        // matching list's decorations redrawn, so the headers follow the new data.
        RecyclerView.AdapterDataObserver contactsObserver = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                contactsDecoration.invalidateHeaders();
                binding.primaryList.invalidateItemDecorations();
            }
        };
        RecyclerView.AdapterDataObserver coworkersObserver = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                coworkersDecoration.invalidateHeaders();
                binding.secondaryList.invalidateItemDecorations();
            }
        };
        contactsAdapter.registerAdapterDataObserver(contactsObserver);
        coworkersAdapter.registerAdapterDataObserver(coworkersObserver);

        binding.primaryList.addItemDecoration(contactsDecoration);
        binding.secondaryList.addItemDecoration(coworkersDecoration);

        ChangeFreeItemAnimator itemAnimator = new ChangeFreeItemAnimator();
        binding.primaryList.setItemAnimator(itemAnimator);
        binding.primaryList.setAdapter(contactsAdapter);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change the list
        // view's own size.
        binding.primaryList.setHasFixedSize(true);

        ChangeFreeItemAnimator secondaryListAnimator = new ChangeFreeItemAnimator();
        binding.secondaryList.setItemAnimator(secondaryListAnimator);
        binding.secondaryList.setAdapter(coworkersAdapter);
        binding.secondaryList.setHasFixedSize(true);

        // Called last, once lists and adapters are wired: it shows the list, resets the search,
        // shows progress and starts the admin status monitor.
        presenter.onCreate();
    }

    /**
     * The presenter's onDestroy drops a pending create-group request, detaches the adapters
     * through clearList, stops the monitor, leaves the bus and closes dialogs. Nulling the field
     * afterwards lets the time callbacks skip late calls.
     */
    @Override protected void onDestroy()
    {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the contacts adapter's selections; it logs and returns if the adapter or the primary
     * list is missing.
     */
    @Override public void showList()
    {
        boolean noAdapter = (contactsAdapter == null);
        boolean noRecyclerView = (binding.primaryList == null);

        if (noAdapter || noRecyclerView) {
            LOG.error("showList: noAdapter || noRecyclerView", "AddToGrpActvty", null, null);
            return;
        }

        contactsAdapter.clearSelections();
    }

    @Override public void setTimeZone(@NonNull DateTimeZone timeZone)
    {
        if (contactsAdapter == null) {
            return;
        }
        contactsAdapter.setTimeZone(timeZone);
    }

    /**
     * Part of presenter.onDestroy: hides both lists and detaches their adapters, then asks the
     * contacts adapter to refresh its section.
     */
    @Override public void clearList()
    {
        if ((contactsAdapter == null) || (binding.primaryList == null)) {
            return;
        }

        binding.primaryList.setVisibility(View.GONE);
        binding.secondaryList.setVisibility(View.GONE);

        binding.primaryList.setAdapter(null);
        binding.secondaryList.setAdapter(null);

        contactsAdapter.refreshSection();
    }

    @Override public void showKeyboard()
    {
        // The search field gets focus first, so the keyboard opens for it.
        binding.searchHeader.searchEditText.requestFocus();
        InputMethodManager imm = getInputMethodManager();
        imm.toggleSoftInput(2, 0);
    }

    @Override public void hideKeyboard()
    {
        InputMethodManager imm = getInputMethodManager();
        View searchInput = binding.searchHeader.searchEditText;
        IBinder windowToken = searchInput.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Closes whichever of the two dialogs has been opened; presenter.showToast calls it before
     * creating the group, and presenter.onDestroy calls it on teardown.
     */
    @Override public void dismissDialogs()
    {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (addContactDialog != null) {
            addContactDialog.dismiss();
        }
    }

    @Override public void hideError()
    {
        // Hides the progress view shown by showProgress; the presenter calls this from onLoaded.
        binding.progress.setVisibility(View.GONE);
    }

    @Override public void onBackPressed()
    {
        // Back goes through presenter.goBack, which finishes the activity.
        presenter.goBack();
    }

    @Override public void showProgress()
    {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override public void hideHeaderText()
    {
        // Called by the presenter's refreshView when nothing is selected.
        binding.title.setVisibility(View.GONE);
    }
}
