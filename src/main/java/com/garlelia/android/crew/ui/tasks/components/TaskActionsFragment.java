/*
 * Hosts a list of task actions in a RecyclerView and forwards clear, time-zone and task-id changes
 * to its adapter. The adapter exists only between onCreateView, which builds it, and
 * releaseAdapter, which releases it and drops the reference. Setter calls made outside that window
 * are ignored, not queued.
 */
package com.garlelia.android.crew.ui.tasks.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.ScrollingLinearLayoutManager;
import com.garlelia.android.crew.ui.common.ItemAnimator;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTimeZone;

public final class TaskActionsFragment extends Fragment {
    /**
     * Null before onCreateView and after releaseAdapter; each public method checks it first.
     */
    private TaskActionsAdapter adapter;

    public final void clearActions() {
        if (adapter == null) {
            return;
        }
        TaskActionsAdapter taskActionsAdapter = this.adapter;
        Intrinsics.checkNotNull(taskActionsAdapter);
        taskActionsAdapter.clearActions();
    }

    public final void setDateTimeZone(DateTimeZone dateTimeZone) {
        // Throws if a Java caller passes null, even when the adapter is absent.
        Intrinsics.checkNotNullParameter(dateTimeZone, "dateTimeZone");
        if (adapter == null) {
            return;
        }
        TaskActionsAdapter taskActionsAdapter = this.adapter;
        Intrinsics.checkNotNull(taskActionsAdapter);
        taskActionsAdapter.setDateTimeZone(dateTimeZone);
    }

    public final void setTaskId(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        if (adapter == null) {
            return;
        }
        TaskActionsAdapter taskActionsAdapter = this.adapter;
        Intrinsics.checkNotNull(taskActionsAdapter);
        taskActionsAdapter.setTaskId(taskId);
    }

    /**
     * Nulling the field after release makes later setter calls, and a second release, do nothing.
     */
    public final void releaseAdapter() {
        if (adapter == null) {
            return;
        }
        TaskActionsAdapter taskActionsAdapter = this.adapter;
        Intrinsics.checkNotNull(taskActionsAdapter);
        taskActionsAdapter.release();
        this.adapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container here, because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.task_actions, container, false);
        View findViewById = view.findViewById(R.id.task_actions_recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.task_actions_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        // Throws if the fragment is not attached to an activity when its view is created.
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // One layout manager instance goes to both the RecyclerView and the adapter.
        ScrollingLinearLayoutManager scrollingLinearLayoutManager =
                new ScrollingLinearLayoutManager(activity);
        recyclerView.setLayoutManager(scrollingLinearLayoutManager);
        recyclerView.setItemAnimator(new ItemAnimator());
        // The adapter's loaders are scoped to the activity, not to this fragment.
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        Intrinsics.checkNotNullExpressionValue(loaderManager, "activity.supportLoaderManager");
        // Each view creation builds a new adapter and overwrites the field.
        adapter = new TaskActionsAdapter(scrollingLinearLayoutManager, activity, loaderManager);
        recyclerView.setAdapter(adapter);
        // The list's size may change as its items change.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }
}
