/*
 * Shows one time off request and lets an admin approve, deny or change the response, while a
 * coworker sees only the status and can cancel the request. onCreate reads the user, calendar item
 * and position ids from intent extras, injects the view model and builds an AdminPermission for
 * the crew's organization id; it closes the screen when there is no organization id. Each onResume
 * subscribes a DetailsObserver to that permission, and each emitted admin flag reloads the user
 * and calendar item streams that fill in the binding. onPause clears the shared disposables, which
 * also ends the observer's nested subscriptions.
 */
package com.garlelia.android.crew.ui.timeoff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.loader.TimeOffConversationLoaderCallbacks;
import com.garlelia.android.crew.databinding.TimeOffToolbarBinding;
import com.garlelia.android.crew.databinding.TimeOffDetailBinding;
import app.base.ScopedActivity;
import app.util3.DateTimeHelper;
import com.garlelia.android.crew.di.ActivityComponent;

import io.crew.android.core.permission.admin.AdminPermission;
import app.data.MembershipRepository;
import io.crew.rx.RxHelper;

import app.calendar.CalendarItem;
import io.crew.android.models.calendaritems.CalendarItemStatus;
import io.crew.android.models.crew.CrewConversationUtils;
import app.scope.CrewScope;
import io.crew.android.models.entity.EntityType;
import app.model.User;
import io.crew.android.models.user.UserJob;
import io.crew.android.models.user.UserUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

/**
 *  Creates Detail view of individual time off request
 */
public final class TimeOffDetailActivity extends ScopedActivity {

    /**
     * Holds the DetailsObserver and its nested CompositeDisposable, so one clear in onPause or
     * subscribeAdminPermission stops the permission stream and every user and item subscription.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Logger logger = LoggerFactory.getLogger(TAG);
    private AdminPermission adminPermission;
    /**
     * Choice made in the edit dialog; DoneClickListener reads it, and the dialog's cancel button
     * puts it back to PENDING.
     */
    private CalendarItemStatus responseStatus = CalendarItemStatus.PENDING;
    /**
     * The three ids default to empty strings, so they stay empty when the intent carries no
     * extras.
     */
    private String userId = "";
    private String calendarId = "";
    private String userPosition = "";

    public MembershipRepository membershipRepository;

    private TimeOffDetailBinding binding;
    private TimeOffToolbarBinding toolbarBinding;

    /**
     * Set by injection in onCreate, so it stays null when the screen finishes early for lack of an
     * organization id.
     */
    public TimeOffViewModel viewModel;

    public final CalendarItemStatus getResponseStatus() {
        return responseStatus;
    }

    public final void setResponseStatus(CalendarItemStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public final TimeOffViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        // The organization id serves as the conversation id for the loader callbacks and as the
        // entity id of the admin permission.
        String conversationId = CrewConversationUtils.getOrganizationId(getCrew());

        // Injection and the admin permission only happen when the crew has an organization id.
        // Without one the screen closes, since viewModel and adminPermission are used later.
        if (conversationId == null) {
            finish();
            return;
        }
        if (conversationId != null) {
            // Scope preparation, loader callbacks and the component build all run before inject,
            // which fills membershipRepository and viewModel; AdminPermission needs
            // membershipRepository, so it is built last.
            prepareScope();
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            TimeOffConversationLoaderCallbacks loaderCallbacks =
                    new TimeOffConversationLoaderCallbacks(this, loaderManager, getCurrentUserId(),
                    conversationId);

            ActivityComponent.Builder componentBuilder = Application.getInstance()
                    .getComponent()
                    .activityComponentBuilder();
            componentBuilder.loaderCallbacks(loaderCallbacks);
            componentBuilder.activity(this);
            componentBuilder.build().inject(this);

            adminPermission = new AdminPermission(
                    membershipRepository, EntityType.ORGANIZATION, conversationId, getCurrentUserId());
        }

        // The content view is set only after injection, and viewModel.init runs after both
        // bindings exist.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this,
            R.layout.time_off_item_detail);
        final TimeOffDetailBinding binding = (TimeOffDetailBinding) viewDataBinding;
        this.binding = binding;

        ViewDataBinding toolbarInflated = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.time_off_detail_toolbar, binding.toolbar, true);
        TimeOffToolbarBinding toolbarBinding = (TimeOffToolbarBinding) toolbarInflated;
        this.toolbarBinding = toolbarBinding;

        viewModel.init(this);
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish path, where injection never ran.
        if (viewModel != null) {
            viewModel.getDisposables().clear();
        }
    }

    @Override
    protected void onPause() {
        // Subscriptions are dropped before super.onPause so no binding update arrives while the
        // screen is paused; onResume subscribes again.
        disposeSubscriptions();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribing here means the admin flag and item details are fetched again after every
        // return to the screen.
        subscribeAdminPermission();
    }

    /**
     * Parse intent extras
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            // These keys must match the ones written by IntentArgsBuilder.buildArgs; a missing key
            // leaves the empty-string default.
            userId = bundle.getString("user_id_key", "");
            calendarId = bundle.getString("calendar_id_key", "");
            userPosition = bundle.getString("user_position_key", "");
        } else {
            handleMissingExtras();
        }
    }

    /**
     *  Button click detector for edit response screen
     */
    public final void onRadioButtonClicked(View view) {
        // Is the button now checked?
        if (view instanceof RadioButton) {
            // Only a click that leaves a button checked changes responseStatus, so an unchecked
            // event keeps the last choice.
            boolean checked = ((RadioButton) view).isChecked();

            // Check which radio button was clicked
            switch (view.getId()) {
                case R.id.radioApprove:
                    if (checked) {
                        responseStatus = CalendarItemStatus.APPROVED;
                        logger.debug("approve selected");
                    }
                    break;
                case R.id.radioDeny:
                    if (checked) {
                        responseStatus = CalendarItemStatus.DENIED;
                        logger.debug("denied selected");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *  Binds view elements for Coworker View
     */
    private void bindCoworkerView(
        final CalendarItem calendarItem) {
        // The coworker view hides both admin containers and shows only its own container.
        binding.approvedContainer.setVisibility(View.GONE);
        binding.unapprovedContainer.setVisibility(View.GONE);
        binding.coworkerContainer.setVisibility(View.VISIBLE);
        CalendarItemStatus status = calendarItem.getStatus();

        String statusString;
        // A null status and PENDING both end as the pending review text, so any status other than
        // APPROVED or DENIED reads as pending.
        if (status != null) {
            switch (status) {
                case APPROVED:
                    statusString = getString(R.string.time_off_detail_status_approved);
                    break;
                case DENIED:
                    statusString = getString(R.string.time_off_detail_status_denied);
                    break;
                case PENDING:
                default:
                    statusString = getString(R.string.time_off_detail_pending_review);
                    break;
            }
        } else {
            statusString = getString(R.string.time_off_detail_pending_review);
        }
        binding.statusReviewed.setText(statusString);

        // The cancel click sends the item id to the view model and then leaves the screen right
        // away through navigateBack.
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel Time Off Request
                viewModel.cancelResponse(calendarItem.getId());
                onBackPressed();
            }
        });
    }

    /**
     *  Binds view elements for Unapproved View
     */
    private void bindUnapprovedView(
        final CalendarItem calendarItem) {
        // Pending
        binding.unapprovedContainer.setVisibility(View.VISIBLE);
        // Each button passes the unapproved container to the view model along with the item id;
        // this method only makes that container visible and leaves the others as they were.
        binding.approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                viewModel.approveItem(
                        calendarItem.getId(), binding.unapprovedContainer);
            }
        });
        binding.denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                viewModel.denyItem(
                        calendarItem.getId(), binding.unapprovedContainer);
            }
        });
    }

    /**
     *  Binds view elements for Admin Review View
     */
    private void bindAdminReviewView(
        final CalendarItem calendarItem) {
        // Already Reviewed (Approved/Denied)
        binding.approvedContainer.setVisibility(View.VISIBLE);
        // Approved and reviewed requests show the edit container and hide the approve/deny
        // buttons.
        binding.unapprovedContainer.setVisibility(View.GONE);

        String statusString;
        CalendarItemStatus status = calendarItem.getStatus();
        // A null or PENDING status falls back to the generic reviewed-by text.
        if (status != null) {
            switch (status) {
                case APPROVED:
                    statusString = getString(R.string.time_off_detail_approved_by);
                    break;
                case DENIED:
                    statusString = getString(R.string.time_off_detail_denied_by);
                    break;
                case PENDING:
                default:
                    statusString = getString(R.string.time_off_detail_reviewd_by);
                    break;
            }
        } else {
            statusString = getString(R.string.time_off_detail_reviewd_by);
        }
        binding.statusReviewedAdmin.setText(statusString);
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showEditResponseDialog(calendarItem);
            }
        });
    }

    /**
     *  Builds appropriate view based on admin or coworker view
     *  Admins might see - Approve/Deny or current status
     *  Coworkers might see - 'Pending Review' or current status
     */
    private void bindStatusView(
        final CalendarItem calendarItem, boolean isAdmin) {
        // For admins only an exact PENDING status gets the approve/deny buttons; a null status is
        // not PENDING, so it goes to the reviewed view with its generic text.
        if (isAdmin) {
            if (calendarItem.getStatus() == CalendarItemStatus.PENDING) {
                bindUnapprovedView(calendarItem);
            } else {
                bindAdminReviewView(calendarItem);
            }
        } else {
            bindCoworkerView(calendarItem);
        }
    }

    /**
     *  Sets the toolbar title and the back button
     */
    private void setupToolbar() {
        toolbarBinding.headerTitle.setText(getString(R.string.time_off_details_title));
        toolbarBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     *  The edit response dialog that appears when 'Edit' clicked while updating a time off request
     */
    private void showEditResponseDialog(
        final CalendarItem calendarItem) {
        // The dialog's radio buttons start from the item's current status: an APPROVED item checks
        // approve, a DENIED item checks deny, and any other status leaves both unchecked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.edit_response_dialog_title);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.time_off_dialog_edit_response, null);
        builder.setView(view);
        final RadioButton buttonApprove =
            view.findViewById(R.id.radioApprove);
        final RadioButton buttonDeny =
            view.findViewById(R.id.radioDeny);
        // Pre-checking the buttons does not change responseStatus, which changes only through
        // onRadioButtonClicked.
        boolean isApproved = calendarItem.getStatus() == CalendarItemStatus.APPROVED;
        buttonApprove.setChecked(isApproved);
        boolean isDeny = calendarItem.getStatus() == CalendarItemStatus.DENIED;
        buttonDeny.setChecked(isDeny);

        // Add action buttons
        builder.setNegativeButton(R.string.cancel_upper_case,
            new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                responseStatus = CalendarItemStatus.PENDING;
                logger.debug("set back to " + responseStatus.ordinal());
            }
        });
        // The Done listener gets the item and view model captured now, but reads responseStatus
        // when it is clicked.
        builder.setPositiveButton(R.string.done_upper_case,
            new DoneClickListener(calendarItem, viewModel));
        builder.create();
        builder.show();
    }

    /**
     *  Called when 'Done' is clicked on edit dialog
     */
    public final class DoneClickListener implements DialogInterface.OnClickListener {

        private final CalendarItem calendarItem;
        private final TimeOffViewModel viewModel;

        public DoneClickListener(
            CalendarItem calendarItem, TimeOffViewModel viewModel) {
            this.calendarItem = calendarItem;
            this.viewModel = viewModel;
        }

        public final void onClick(DialogInterface dialog, int which) {
            // The outcome depends on the activity's responseStatus rather than on the dialog's
            // buttons; if it is still PENDING, only a debug line is written and no update is sent.
            switch (responseStatus) {
                case APPROVED: {
                    String id = this.calendarItem.getId();
                    Long start = this.calendarItem.getStartTime();
                    // A missing start or end time is sent as 0; for example, a null start with end
                    // 1000 becomes updateItem(id, 0, 1000, APPROVED, reason).
                    long startTime = (long) (start != null ? start : Long.valueOf(0L));
                    Long end = this.calendarItem.getEndTime();
                    long endTime = (long) (end != null ? end : Long.valueOf(0L));
                    String reason = this.calendarItem.getReason();

                    // Both branches send the item's existing times and reason unchanged, with only
                    // the status replaced, and a null reason goes as an empty string.
                    this.viewModel.updateItem(id, startTime, endTime, CalendarItemStatus.APPROVED,
                            reason != null ? reason : "");
                    break;
                }
                case DENIED: {
                    String id = this.calendarItem.getId();
                    Long start = this.calendarItem.getStartTime();
                    long startTime = (long) (start != null ? start : Long.valueOf(0L));
                    Long end = this.calendarItem.getEndTime();
                    long endTime = (long) (end != null ? end : Long.valueOf(0L));
                    String reason = this.calendarItem.getReason();

                    this.viewModel.updateItem(id, startTime, endTime, CalendarItemStatus.DENIED,
                            reason != null ? reason : "");
                    break;
                }
                default:
                    logger.debug("calendarItem status not recognized " + responseStatus);
                    break;
            }

            // The dialog is dismissed whatever the status, even when nothing was sent.
            if (dialog != null) {
                dialog.dismiss();
            }
        }


    }

    /**
     *  Observes the admin permission and loads the user and calendar item details
     */
    private final class DetailsObserver extends DisposableObserver<Boolean> {

        private final CompositeDisposable details = new CompositeDisposable();

        @Override
        protected void onStart() {
            // Registering the nested composite in the activity's disposables lets one clear there
            // also dispose the user, item and deletion subscriptions.
            disposables.add(details);
        }

        public void onComplete() {
        }

        /**
         * Completion and errors of the permission stream are ignored, so the details stay as last
         * shown.
         */
        public void onError(Throwable e) {
        }

        /**
         * Every permission emission reloads all details, so a change in admin rights redraws the
         * screen with the new flag.
         */
        public void onNext(Boolean value) {
            boolean isAdmin = value.booleanValue();
            this.loadDetails(isAdmin);
        }

        private void loadDetails(boolean isAdmin) {
            // Clearing first drops the subscriptions made for the previous admin flag, so only one
            // set of user and item streams is live at a time.
            details.clear();
            DisposableKt.addTo(RxHelper.subscribeNext(viewModel
                .getUser(userId), infoUser -> {
                    showUserInfo(infoUser, isAdmin);
                    return Unit.INSTANCE;
                }), details);
            // CALENDAR ITEM
            String conversationId = CrewConversationUtils.getOrganizationId(getCrew());
            // The item stream is subscribed only while the crew still has an organization id; the
            // user and deletion streams are subscribed either way.
            if (conversationId != null) {

                DisposableKt.addTo(RxHelper.subscribeNext(viewModel
                    .getCalendarItem(calendarId), newCalendarItem -> {
                        showItemDetails(newCalendarItem, isAdmin);
                        return Unit.INSTANCE;
                    }), details);
            }

            // CALENDAR ITEM DELETED
            DisposableKt.addTo(RxHelper.subscribeNext(viewModel
                .getDeletedCalendarItem(calendarId), it -> {
                    // A deletion event for this calendar item closes the screen through the same
                    // back navigation as the toolbar.
                    onBackPressed();
                    return Unit.INSTANCE;
                }), details);
        }

        private void showUserInfo(User user, boolean isAdmin) {
            logger.debug("user not null " + user);
            // User details are shown only to admins; coworkers get the container hidden.
            if (isAdmin) {
                binding.userInfoContainer.setVisibility(View.VISIBLE);
                binding.userAvatar.setAvatar(
                        UserUtils.getAvatar(user),
                    R.dimen.medium_icon_font_size,
                    R.dimen.jumbo_text_size
                );
                UserJob userJob = user.getJob();
                // The name shown is the job's name, and a null job clears the text.
                binding.profileName.setText(userJob != null ? userJob.getName() : null);
                // An empty position leaves whatever text the layout already holds.
                if (userPosition.length() > 0) {
                    binding.profilePosition.setText(userPosition);
                }
            } else {
                binding.userInfoContainer.setVisibility(View.GONE);
            }
        }

        private void showItemDetails(
            CalendarItem calendarItem, boolean isAdmin) {
            Long calendarItemStart = calendarItem.getStartTime();
            DateTime startDate = new DateTime(calendarItemStart);
            binding.starts.setText(DateTimeHelper.formatDate(startDate));
            Long calendarItemEnd = calendarItem.getEndTime();
            DateTime endDate = new DateTime(calendarItemEnd);
            binding.ends.setText(DateTimeHelper.formatDate(endDate));
            CharSequence reason = calendarItem.getReason();

            // A null or empty reason leaves the reason view unchanged rather than blanking it.
            if (reason != null && reason.length() > 0) {
                binding.reason.setText(reason);
            }

            // The status section is rebound on each item emission, so a status change moves the
            // screen between the pending, reviewed and coworker views.
            bindStatusView(calendarItem, isAdmin);
        }

    }

    /**
     *  Subscribes a {@link DetailsObserver} to the admin permission
     */
    private void subscribeAdminPermission() {
        // Clearing first keeps a second resume without a pause from leaving two observers live.
        disposables.clear();
        AdminPermission adminPermission = this.adminPermission;

        // Results are moved to the main thread because the observer writes straight to the
        // binding.
        Observable<Boolean> observable = adminPermission
                .get()
                .observeOn(AndroidSchedulers.mainThread());
        DetailsObserver observer = new DetailsObserver();
        observable
                .subscribeWith(observer);
        // subscribeWith returns the same observer, and adding it here lets clear() dispose the
        // permission subscription; its nested composite was already added in onStart.
        DisposableKt.addTo((Disposable) observer, disposables);
    }

    private void disposeSubscriptions() {
        disposables.clear();
    }

    public static final class IntentArgsBuilder {

        private IntentArgsBuilder() { }

        /**
         * @param scope scope of the time off request, may be null
         * @param calendarItemId id of the calendar item of the time off request
         * @param userId id of the user associated with the time off item
         * @param userPosition position shown for the user
         * @return Bundle    arguments for activity
         */
        public final Bundle buildArgs(CrewScope scope, String calendarItemId,
                String userId, String userPosition) {
            // With a null scope, String.valueOf below stores the text "null" under scope_key, not
            // an absent value.
            String scopeString = scope != null ? CrewConversationUtils.getScopeId(scope) : null;
            Bundle bundle = new Bundle();
            bundle.putString("scope_key",  String.valueOf(scopeString));
            // userId, calendarItemId and userPosition are stored as given, so null arguments make
            // readIntentExtras fall back to empty strings.
            bundle.putString("user_id_key", userId);
            bundle.putString("calendar_id_key", calendarItemId);
            bundle.putString("user_position_key", userPosition);
            return bundle;
        }

    }

    /**
     * TAG is set in the static block, which runs before any instance exists, so the logger field
     * can use it.
     */
    private static final String TAG;
    /**
     * A single shared builder, since its constructor is private and it holds no state.
     */
    public static final TimeOffDetailActivity.IntentArgsBuilder BUILDER = new
        IntentArgsBuilder();

    static {
        TAG = TimeOffDetailActivity.class.getSimpleName();
    }
}
