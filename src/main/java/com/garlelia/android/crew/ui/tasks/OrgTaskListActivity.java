/*
 * Activity for an organization's task list that acts as the view for OrgTaskListPresenter. The
 * presenter decides what is visible by calling the show and hide methods here, and it starts and
 * stops the TaskComponents taken from the adapter. onCreate runs in a fixed order: it checks the
 * ids, injects dependencies, inflates the layout and wires the header and empty-state buttons to
 * the presenter. It then builds the presenter, then the adapter that receives it, and finally
 * starts the presenter. The class owns two bottom sheets, the task tip sheet and the membership
 * sheet, and onDestroy dismisses any that are still open.
 */
package com.garlelia.android.crew.ui.tasks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.core.bus.BusProvider;
import com.garlelia.android.crew.core.loaders.CalendarRequestLoader;
import com.garlelia.android.crew.data.tracking.CrewClientEventTracker;
import com.garlelia.android.crew.databinding.OrgTaskListActivityBinding;
import com.garlelia.android.crew.network.NetworkRequester;
import com.garlelia.android.crew.objects.ConversationMemberItem;
import com.garlelia.android.crew.ui.ScrollingLinearLayoutManager;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.ui.common.BottomModalView;
import com.garlelia.android.crew.ui.common.MembershipBottomSheet;
import com.garlelia.android.crew.ui.tasks.components.TaskComponents;
import com.garlelia.android.crew.ui.tasks.components.TaskListAdapter;
import com.garlelia.android.crew.util.NetworkDetector;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrgTaskListActivity extends OrganizationActivity implements OrgTaskListView {

    private OrgTaskListPresenter presenter;

    public OrgTaskListActivityBinding bindings;

    private TaskComponents taskComponents;

    private MembershipBottomSheet modalDialog;

    @Nullable
    private BottomSheetDialog bottomSheet;

    /**
     * Set by application.getComponent().inject(this) in onCreate; onCreate reads it only after
     * that call.
     */
    public h.a.a.d.h.v eventBus;

    @Override
    protected void onCreate(Bundle savedBundleInstance) {
        super.onCreate(savedBundleInstance);

        // Closing here happens before injection and inflation, so bindings, presenter and
        // taskComponents all stay null; later methods null-check presenter and taskComponents for
        // this case.
        if (TextUtils.isEmpty(getCurrentUserId()) || TextUtils.isEmpty(getOrganizationId())) {
            logger.error("couldn't get current user id and/or org id");
            closeActivity();
            return;
        }
        Application application = Application.getInstance();
        // Must run before eventBus is read further down, since that field is filled by this call.
        application.getComponent().inject(this);

        bindings = DataBindingUtil.setContentView(this, R.layout.org_task_list_activity);

        setHeaderTitle(R.string.tasks);
        showHeader();

        // The primary header button and the empty-state add button both route to onAddTaskClicked.
        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_plus, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                presenter.onAddTaskClicked();
                return Unit.INSTANCE;
            }
        });

        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY, R.string.crew_question, new Function1<View, Unit>() {

            @Override
            public Unit invoke(View view) {
                presenter.onHelpClicked();
                return Unit.INSTANCE;
            }
        });

        // Only the secondary help button is shown here; the primary button's visibility is left to
        // showPrimaryHeaderAction and hidePrimaryHeaderAction.
        showHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY);

        bindings.taskEmptyStateAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddTaskClicked();
            }
        });

        LoaderManager loaderManager = getSupportLoaderManager();
        CalendarRequestLoader calendarRequestLoader = new CalendarRequestLoader(this, loaderManager, getCurrentUserId(), getOrganizationId());
        NetworkRequester networkRequester = new NetworkRequester();
        CrewClientEventTracker clientEventTracker = CrewClientEventTracker.Locator.get();

        // The presenter is built before the adapter because the adapter takes it as a constructor
        // argument.
        presenter = new OrgTaskListPresenterImpl(calendarRequestLoader, networkRequester, this, clientEventTracker, getCurrentUserId(), getOrganizationId());

        n.a bus = BusProvider.getBus();
        ScrollingLinearLayoutManager layoutManager = new ScrollingLinearLayoutManager(this);
        bindings.orgTaskListActivityRecyclerview.setLayoutManager(layoutManager);

        h.a.a.d.h.v eventBus = this.eventBus;
        // Throws a NullPointerException right here if injection left eventBus unset, rather than
        // passing null into the adapter.
        Objects.requireNonNull(eventBus);
        // The same presenter instance fills three argument positions, so it serves every one of
        // those parameter roles at once.
        TaskListAdapter adapter = new TaskListAdapter(this, loaderManager, this, eventBus, getCurrentUserId(), getOrganizationId(), presenter, presenter, presenter, layoutManager, bus);
        // The components are kept so that startComponents and stopComponents can reach them after
        // onCreate.
        taskComponents = adapter.getComponents();

        com.garlelia.android.crew.ui.common.ItemAnimator itemAnimator = new com.garlelia.android.crew.ui.common.ItemAnimator();

        bindings.orgTaskListActivityRecyclerview.setAdapter(adapter);
        bindings.orgTaskListActivityRecyclerview.setItemAnimator(itemAnimator);

        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is null here when onCreate closed early on missing ids.
        if (presenter != null) {
            presenter.stop();
        }

        // The dialogs are dismissed before super.onDestroy so their windows are not left attached
        // to the finishing activity.
        if (modalDialog != null) {
            modalDialog.dismiss();
        }
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showZeroState() {
        bindings.orgTaskListZeroState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideZeroState() {
        bindings.orgTaskListZeroState.setVisibility(View.GONE);
    }

    @Override
    public void showTaskList() {
        bindings.orgTaskListActivityRecyclerview.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        bindings.orgTaskListActivityLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        bindings.orgTaskListActivityLoading.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkChanged(@NonNull NetworkDetector.NetworkType networkType) {
        super.onNetworkChanged(networkType);
        // Network changes are ignored once the activity is closing, and also before the presenter
        // exists.
        if (isActivityClosing()) {
            return;
        }

        if (presenter == null) {
            return;
        }
        presenter.onNetworkChanged(networkType);
    }

    @Override
    public void showNoNetworkBanner() {
        bindings.orgTaskListActivityNoNetworkBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoNetworkBanner() {
        bindings.orgTaskListActivityNoNetworkBanner.setVisibility(View.GONE);
    }

    @Override
    public void hidePrimaryHeaderAction() {
        hideHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
    }

    @Override
    public void showPrimaryHeaderAction() {
        showHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
    }

    @Override
    public void startComponents() {

        // taskComponents is null when onCreate returned before the adapter was created.
        if (taskComponents == null) {
            return;
        }
        taskComponents.start();
    }

    @Override
    public void stopComponents() {
        if (taskComponents == null) {
            return;
        }
        taskComponents.stop();
    }

    @Override
    public void hideEmptyStateAddButton() {
        bindings.taskEmptyStateAddButton.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyStateAddButton() {
        bindings.taskEmptyStateAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaskTipDialog() {
        BottomModalView bottomSheetContentLayout = new BottomModalView(this, null, 0, 6, null);
        bottomSheetContentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.crew_gray_5));
        bottomSheetContentLayout.setIcon("icon_crew_tasks_40_cnptvg");
        bottomSheetContentLayout.setMessage(R.string.task_tip_message);
        // With text input enabled, the text the user types reaches presenter.createTask through
        // the action button's onAction.
        bottomSheetContentLayout.enableTextInput();
        bottomSheetContentLayout.setActionButton(R.string.create_new_task, new BottomModalView.OnActionListener() {

            @Override
            public void onAction(@NonNull String text) {
                presenter.createTask(text);
            }
        });

        // Each call creates a new sheet and overwrites the field, so dismissBottomSheet and
        // onDestroy act on the most recent one.
        bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetTheme);
        Window window = bottomSheet.getWindow();
        if (window != null) {
            // Keeps the soft keyboard visible when the sheet opens, so the text input can be typed
            // into at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        bottomSheet.setContentView(bottomSheetContentLayout);
        bottomSheet.show();
    }

    @Override
    public void dismissBottomSheet() {
        // Does nothing when showTaskTipDialog has never run.
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.dismiss();
    }

    @Override
    public void showPrimaryDialog(@NonNull ConversationMemberItem.PrimaryTask primary) {
        // An existing sheet is reused; the field is cleared on dismiss, so the next call after a
        // dismissal builds a fresh one.
        if (modalDialog == null) {
            modalDialog = new MembershipBottomSheet(this, 0, 2, null);
        }
        modalDialog.show(primary, this);
        modalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // Clearing the reference on dismiss is what makes showPrimaryDialog create a new
                // sheet next time and lets onDestroy skip dismissing one that is already gone.
                modalDialog = null;
            }
        });
    }

    /**
     * The logger uses a fixed name string rather than the class object.
     */
    private static final Logger logger = LoggerFactory.getLogger("OrgTaskListActivity");
}
