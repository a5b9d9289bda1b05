/*
 * Declares references to nine views of crew_files_activity and the static entry points that
 * inflate or bind that layout as a data binding. The overloads without a component forward
 * DataBindingUtil's default one, and all of them reach ViewDataBinding with
 * R.layout.crew_files_activity. CrewFilesBindingImpl in this document fills every field through
 * the protected constructor from its bindings array. The fields, the constructor parameters and
 * that slot map therefore change together.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for crew_files_activity: the team's files grid, its empty state and help, the upload button, and the bottom sheet the menus open in.
 */
public abstract class CrewFilesBinding extends ViewDataBinding {
    /**
     * The layout root: CrewFilesBindingImpl fills it from slot 0 and clears its tag there.
     */
    @NonNull
    public final BottomSheetLayout bottomsheet;
    /**
     * Same type as crewfilesRecyclerView, so the compiler does not catch a mix-up between the two.
     */
    @NonNull
    public final RecyclerView crewfilesEmptyStateRecyclerView;
    @NonNull
    public final LinearLayout crewFilesHelpView;
    @NonNull
    public final RecyclerView crewfilesRecyclerView;
    @NonNull
    public final FloatingActionButton filePickerFab;
    @NonNull
    public final FrameLayout filesContainer;
    @NonNull
    public final TextView noFilesCantUpload;
    @NonNull
    public final Button refreshButton;
    /**
     * Despite the name this is not the layout root; it is found by id at slot 8, while the root is
     * bottomsheet.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * Parameters are positional; the two RecyclerView arguments share a type, so their order must
     * be matched with CrewFilesBindingImpl by hand.
     */
    protected CrewFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomSheetLayout bottomsheet
        , RecyclerView crewfilesEmptyStateRecyclerView
        , LinearLayout crewFilesHelpView
        , RecyclerView crewfilesRecyclerView
        , FloatingActionButton filePickerFab
        , FrameLayout filesContainer
        , TextView noFilesCantUpload
        , Button refreshButton
        , CoordinatorLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomsheet = bottomsheet;
        this.crewfilesEmptyStateRecyclerView = crewfilesEmptyStateRecyclerView;
        this.crewFilesHelpView = crewFilesHelpView;
        this.crewfilesRecyclerView = crewfilesRecyclerView;
        this.filePickerFab = filePickerFab;
        this.filesContainer = filesContainer;
        this.noFilesCantUpload = noFilesCantUpload;
        this.refreshButton = refreshButton;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static CrewFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless set through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CrewFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CrewFilesBinding>inflateInternal(inflater, R.layout.crew_files_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CrewFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CrewFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<CrewFilesBinding>inflateInternal(inflater, R.layout.crew_files_activity, null, false, component);
    }

    public static CrewFilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CrewFilesBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of crew_files_activity for the cast to this type to hold.
        return (CrewFilesBinding)bind(component, view, R.layout.crew_files_activity);
    }
}
