/*
 * Shows the detail screen for one task: its text, its completion status, the gold star giver, a
 * recurrence summary, and delete and remind actions. onCreate binds the views and reads the
 * "taskId" extra. When that extra and the current user id are both present, it builds a
 * TaskDetailPresenter, which fills the screen by calling the TaskDetailView methods implemented
 * here. Clicks, dialog confirmations and the time zone flow back to the presenter. The presenter
 * lives from onCreate until onDestroy. TaskDetailLauncher opens the screen using the same "taskId"
 * key that onCreate reads.
 */
package com.garlelia.android.crew.ui.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.LoadingIndicator;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.bus.AppComponents;
import com.garlelia.android.crew.data.loader.CalendarRequestLoader;
import com.garlelia.android.crew.iap.GoldStarsRequest;
import com.garlelia.android.crew.iap.SkuDetails;
import com.garlelia.android.crew.iap.goldstars.GoldStarsManager;
import com.garlelia.android.crew.push.NotificationIconType;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.common.notification.NotificationBanner;
import com.garlelia.android.crew.ui.common.notification.NotificationModel;
import com.garlelia.android.crew.ui.purchase.GoldStarsDialogHelper;
import com.garlelia.android.crew.ui.purchase.PurchaseCallbacks;
import com.garlelia.android.crew.ui.purchase.PurchaseHelper;
import com.garlelia.android.crew.ui.tasks.components.TaskActionsFragment;
import com.garlelia.android.crew.ui.tasks.components.TaskDetailPresenter;
import com.garlelia.android.crew.ui.tasks.components.TaskDetailView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTimeZone;

public final class TaskDetailActivity extends OrganizationActivity
        implements View.OnClickListener, TaskDetailView, PurchaseCallbacks {

    private static final Logger LOG = LoggerFactory.getLogger("TaskDetailActivity");
    /**
     * Callers open this screen through this single shared launcher, since the launcher's
     * constructor is private to its class.
     */
    public static final TaskDetailLauncher launcher = new TaskDetailLauncher();

    private SwitchCompat goldStarSwitch;
    private ViewGroup deleteTaskView;
    private ViewGroup remindTaskView;
    private ViewGroup taskActionContainer;
    private TextView taskTextView;
    private TextView giverNameView;
    private ProgressBar progressBar;
    private TextView actionView;
    private TextView recurrenceTextView;
    private View repeatsTitleView;

    /**
     * Looked up from the layout in initPresenter and possibly null, which applyTimeZone allows
     * for.
     */
    private TaskActionsFragment actionsFragment;
    /**
     * Created in initPresenter and shared with the presenter and with the purchase dialog opened
     * by showGoldStarPurchase.
     */
    private GoldStarsManager goldStarsManager;
    /**
     * Null until initPresenter runs, and null again after onDestroy; it also stays null when
     * onCreate exits early.
     */
    private TaskDetailPresenter presenter;

    /**
     * {@inheritDoc}
     *
     * Inflate the layout for this activity and bind the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, because findViewById looks views up in the
        // content view set here.
        setContentView(R.layout.task_detail);
        setUpToolbar();
        setToolbarTitle(R.string.task_detail_title);
        bindViews();

        // Set click listeners.
        taskTextView.setOnClickListener(this);
        remindTaskView.setOnClickListener(this);
        deleteTaskView.setOnClickListener(this);
        goldStarSwitch.setOnClickListener(this);
        recurrenceTextView.setOnClickListener(this);
        repeatsTitleView.setOnClickListener(this);

        actionView.setOnClickListener(this);
        // The status view stays hidden until showActionStatus reveals it with a completed,
        // incomplete or unknown state.
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(this);

        // Read the task id from the launching intent.
        String taskId = getIntent().getStringExtra("taskId");
        // A missing or empty task id closes the screen before any presenter exists, so the later
        // presenter calls in onDestroy are skipped.
        if (TextUtils.isEmpty(taskId)) {
            LOG.warn("need taskId");
            closeScreen();
            return;
        }

        // With no signed-in user, handleMissingUser runs before the screen closes, and again no
        // presenter is created.
        if (TextUtils.isEmpty(getCurrentUserId())) {
            handleMissingUser();
            closeScreen();
            return;
        }

        // The presenter must be built before start, because start begins the work that calls back
        // into this view's show and hide methods.
        initPresenter(taskId, getCurrentUserId());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The presenter can be null here when onCreate returned early for a missing task or user
        // id.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     *
     * <p>Hide the delete action.
     */
    @Override
    public void hideDeleteButton() {
        // Each change to the delete or remind row recomputes the shared container, so the
        // container never stays visible with both rows gone.
        deleteTaskView.setVisibility(View.GONE);
        updateActionVisibility();
    }

    /**
     * {@inheritDoc}
     *
     * <p>Show the delete action.
     */
    @Override
    public void showDeleteButton() {
        deleteTaskView.setVisibility(View.VISIBLE);
        updateActionVisibility();
    }

    @Override
    public void disableRepeatOptions() {
        // The title and the summary both route to onRecurrenceClicked, so they are disabled and
        // enabled as a pair.
        repeatsTitleView.setEnabled(false);
        recurrenceTextView.setEnabled(false);
    }

    @Override
    public void enableRepeatOptions() {
        repeatsTitleView.setEnabled(true);
        recurrenceTextView.setEnabled(true);
    }

    @Override
    public void showSkuDetails(SkuDetails skuDetails) {
        PurchaseHelper.showSkuDetails(this, skuDetails);
    }

    @Override
    public void showPurchaseError(@StringRes int messageResId) {
        // The banner always uses the fixed cannot-process title together with the message resource
        // the presenter supplies.
        String title = getString(R.string.cannot_process_purchase_request);
        String message = getString(messageResId);
        NotificationModel error = new NotificationModel(title, message, NotificationIconType.ERROR);
        new NotificationBanner(this, R.layout.notification_view).show(error);
    }


    /**
     * Closing the purchase flow needs no change to this screen.
     */
    @Override
    public void onPurchaseClosed() {
    }

    /**
     * Skipping the purchase likewise leaves the screen unchanged.
     */
    @Override
    public void onPurchaseSkipped() {

    }

    @Override
    public void enableGoldStarSwitch() {
        goldStarSwitch.setEnabled(true);
    }

    @Override
    public void openRecurrenceEditor(String taskId) {
        // Opens the recurrence editor for the given task id on top of this screen.
        TaskRecurrenceActivity.launch(this, taskId);
    }

    @Override
    public void showNeverRecurrence() {
        recurrenceTextView.setText(R.string.never);
    }

    @Override
    public void showRecurrenceSummary(String formattedSummary) {
        recurrenceTextView.setText(formattedSummary);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Pass the SKU details on to the gold stars purchase dialog.
     */
    @Override
    public void showGoldStarPurchase(SkuDetails skuDetails) {
        GoldStarsDialogHelper.showPurchaseDialog(this, goldStarsManager, skuDetails);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Uncheck the gold star switch and hide the giver name.
     */
    @Override
    public void clearGiver() {
        goldStarSwitch.setChecked(false);
        if (giverNameView != null) {
            giverNameView.setText(null);
        }
        giverNameView.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Show the gold star giver name
     */
    @Override
    public void showGiverName(String giverName) {
        // The giver name is inserted into the from_user_format string, and the resulting text is
        // shown under the switch.
        String message = getString(R.string.from_user_format, giverName);
        giverNameView.setText(message);
        giverNameView.setVisibility(View.VISIBLE);
        // The switch is checked whenever a giver is shown, which mirrors clearGiver unchecking it.
        goldStarSwitch.setChecked(true);
    }

    @Override
    public void showCompletedState() {
        // The status is a glyph string resource drawn in the given colour; here it is a filled
        // check in teal.
        showActionStatus(R.string.crew_circle_check_filled, R.color.crew_teal);
    }

    @Override
    public void showUnknownState() {
        progressBar.setVisibility(View.GONE);
        showActionStatus(R.string.crew_question, R.color.crew_gray_3);
    }

    @Override
    public void showIncompleteState() {
        showActionStatus(R.string.crew_circle, R.color.crew_gray_3);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Shows the given task text in the task text view.
     */
    @Override
    public void showTaskText(String taskText) {
        taskTextView.setText(taskText);
    }

    @Override
    public void showUnknownGiver() {
        String name = getString(R.string.an_unknown_user_uppercase);
        // An unknown giver takes the same path as a named one, so the switch also ends up checked.
        showGiverName(name);
    }

    @Override
    public void applyTimeZone(DateTimeZone deviceDateTimeZone) {
        // The presenter always receives the zone; the actions fragment is updated only when it was
        // found in the layout.
        presenter.setDeviceTimeZone(deviceDateTimeZone);
        if (actionsFragment == null) {
            return;
        }
        actionsFragment.setDeviceTimeZone(deviceDateTimeZone);
    }

    @Override
    public void showRemindButton() {
        remindTaskView.setVisibility(View.VISIBLE);
        updateActionVisibility();
    }

    @Override
    public void hideRemindButton() {
        remindTaskView.setVisibility(View.GONE);
        updateActionVisibility();
    }

    @Override
    public void onClick(View v) {
        // Delete and remind go through a confirmation dialog first, while the switch, the status
        // and the recurrence views call the presenter directly; any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.delete_task: {
                showDeleteDialog();
                break;
            }

            case R.id.remind_task: {
                showReminderDialog();
                break;
            }

            case R.id.task_detail_award_gold_star_switch: {
                presenter.onGoldStarSwitchClicked();
                break;
            }

            case R.id.task_info_action: {
                presenter.onActionClicked();
                break;
            }

            // The recurrence text and its title share one handler, so tapping either opens the
            // same flow.
            case R.id.task_info_recurrence_text_view:
            case R.id.task_detail_repeats_title_text_view: {
                presenter.onRecurrenceClicked();
                break;
            }
        }
    }

    private void showDeleteDialog() {
        // The wrapper applies DialogTheme to the dialog without changing this activity's own
        // theme.
        Context context = new ContextThemeWrapper(this, R.style.DialogTheme);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.delete_task_title);
        dialog.setMessage(R.string.delete_task_message);
        // Only the positive button deletes, through the presenter; cancel uses the shared
        // listener, which just dismisses the dialog.
        dialog.setPositiveButton(R.string.delete, (dialog1, which) -> presenter.deleteTask());
        dialog.setNegativeButton(android.R.string.cancel, DeleteCancelListener.instance);
        dialog.show();
    }

    private void showReminderDialog() {
        Context context = new ContextThemeWrapper(this, R.style.DialogTheme);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.send_reminder_title);
        dialog.setMessage(R.string.send_reminder_message);
        // Only confirming sends the reminder, through the presenter; cancel just dismisses the
        // dialog.
        dialog.setPositiveButton(R.string.send, (dialog1, which) -> presenter.sendReminder());
        dialog.setNegativeButton(android.R.string.cancel, ReminderCancelListener.instance);
        dialog.show();
    }

    /**
     * Every id must exist in the task_detail layout, or findViewById returns null and the listener
     * setup in onCreate fails.
     */
    private void bindViews() {
        remindTaskView = findViewById(R.id.remind_task);
        deleteTaskView = findViewById(R.id.delete_task);
        taskActionContainer = findViewById(R.id.task_detail_action);
        progressBar = findViewById(R.id.task_info_progress_bar);
        actionView = findViewById(R.id.task_info_action);
        taskTextView = findViewById(R.id.task_info_task_text_view);
        recurrenceTextView = findViewById(R.id.task_info_recurrence_text_view);
        repeatsTitleView = findViewById(R.id.task_detail_repeats_title_text_view);
        giverNameView = findViewById(R.id.task_detail_award_gold_star_giver_text_view);
        goldStarSwitch = findViewById(R.id.task_detail_award_gold_star_switch);
    }

    /**
     * Gathers the recurrence format strings into a config, then builds the calendar loader, the
     * gold stars manager and the presenter. The presenter receives this activity as its view and
     * the actions fragment as its second view.
     */
    private void initPresenter(String taskId, String userId) {
        LoaderManager lm = getSupportLoaderManager();
        String atX = getString(R.string.at_x);
        String daily = getString(R.string.daily);
        String onEvery = getString(R.string.on_every);
        TaskDetailPresenter.PresenterConfig config =
                new TaskDetailPresenter.PresenterConfig(atX, daily, onEvery);
        n.a bus = AppComponents.getBus();
        Context appContext = getApplicationContext();
        // A missing organisation id throws instead of closing the screen, so the failure surfaces
        // from onCreate.
        if (TextUtils.isEmpty(getCurrentOrgId())) {
            throw new IllegalStateException("Couldn't get current org id");
        }

        String orgId = getCurrentOrgId();
        CalendarRequestLoader calendarRequestLoader =
                new CalendarRequestLoader(appContext, lm, userId, orgId);
        FragmentManager fm = getSupportFragmentManager();
        // The cast fragment is null if the layout has no fragment with this id.
        actionsFragment = (TaskActionsFragment) fm.findFragmentById(R.id.task_detaiL_task_actions_fragment);
        GoldStarsRequest goldStarsRequest = new GoldStarsRequest(this, userId);
        LoadingIndicator loadingIndicator = new com.garlelia.android.crew.LoadingIndicator();
        // Kept in a field because showGoldStarPurchase later hands it to the purchase dialog.
        goldStarsManager = new GoldStarsManager(this, loadingIndicator, goldStarsRequest, userId);
        presenter = new TaskDetailPresenter(calendarRequestLoader, taskId, userId, this,
                actionsFragment, bus, config, goldStarsManager);
    }

    /**
     * The container shows when either row is visible. For example, delete GONE and remind VISIBLE
     * gives VISIBLE, while both GONE gives GONE.
     */
    private void updateActionVisibility() {
        boolean deleteShown = deleteTaskView.getVisibility() == View.VISIBLE;
        boolean reminderShown = remindTaskView.getVisibility() == View.VISIBLE;
        boolean visible = deleteShown || reminderShown;
        taskActionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the progress bar for the status view. The colour resource is resolved through
     * ContextCompat before it is applied.
     */
    private void showActionStatus(@StringRes int actionStringResId, @ColorRes int actionColorResId) {
        int color = ContextCompat.getColor(this, actionColorResId);
        actionView.setTextColor(color);
        actionView.setText(actionStringResId);
        progressBar.setVisibility(View.GONE);
        actionView.setVisibility(View.VISIBLE);
    }

    public static final class TaskDetailLauncher {
        private TaskDetailLauncher() {
        }

        /** Acquire the arguments to launch the task detail activity. */
        public final Bundle newArguments(String taskId) {
            Bundle args = new Bundle();
            args.putString("taskId", taskId);
            return args;
        }

        /** Launch the task detail activity. */
        public final void start(BaseCrewActivity activity, String taskId) {
            // An explicit intent for this activity; the task id travels as an extra that onCreate
            // checks for emptiness.
            Intent intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("taskId", taskId);
            activity.startActivity(intent);
        }
    }
}
