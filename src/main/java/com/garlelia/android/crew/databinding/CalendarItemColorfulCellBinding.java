/*
 * Holds direct references to the views of the calendar_item_colorful_cell layout so callers can
 * fill one cell without repeating id lookups. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the root to bind. bind looks up each of the thirteen
 * child views by id and builds the object only when all of them are present. All fields are final
 * and set once in the private constructor, so a binding keeps pointing at the same views for its
 * whole life.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.MultiAvatarView;

/**
 * View binding of calendar_item_colorful_cell: one colorful calendar cell (ColorfulCalendarCellView).
 */
public final class CalendarItemColorfulCellBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; bind fills it by casting the view it is given to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final LinearLayout descriptionContainer;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView metadata;
    @NonNull
    public final MultiAvatarView multiAssignAvatars;
    @NonNull
    public final LinearLayout multiAssignContainer;
    @NonNull
    public final LinearLayout shiftAdditionContainer;
    @NonNull
    public final TextView shiftAdditionText;
    @NonNull
    public final MultiAvatarView shiftCoverageAvatars;
    @NonNull
    public final LinearLayout shiftCoverageContainer;
    @NonNull
    public final TextView shiftCoverageText;
    /**
     * Typed as plain View, so only View members such as visibility and layout params are reachable
     * without a cast.
     */
    @NonNull
    public final View shiftRequestSpacer;
    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field of a constructed
     * binding is null.
     */
    private CalendarItemColorfulCellBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull LinearLayout descriptionContainer, @NonNull TextView location, @NonNull TextView metadata,
            @NonNull MultiAvatarView multiAssignAvatars, @NonNull LinearLayout multiAssignContainer,
            @NonNull LinearLayout shiftAdditionContainer, @NonNull TextView shiftAdditionText,
            @NonNull MultiAvatarView shiftCoverageAvatars, @NonNull LinearLayout shiftCoverageContainer,
            @NonNull TextView shiftCoverageText, @NonNull View shiftRequestSpacer, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.descriptionContainer = descriptionContainer;
        this.location = location;
        this.metadata = metadata;
        this.multiAssignAvatars = multiAssignAvatars;
        this.multiAssignContainer = multiAssignContainer;
        this.shiftAdditionContainer = shiftAdditionContainer;
        this.shiftAdditionText = shiftAdditionText;
        this.shiftCoverageAvatars = shiftCoverageAvatars;
        this.shiftCoverageContainer = shiftCoverageContainer;
        this.shiftCoverageText = shiftCoverageText;
        this.shiftRequestSpacer = shiftRequestSpacer;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarItemColorfulCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated unattached, and LayoutInflater then ignores the
        // root's layout_ attributes because there is no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarItemColorfulCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so layout params still come from
        // the parent while the returned view is the layout root itself, which bind needs; passing
        // true would return the parent instead.
        View root = inflater.inflate(R.layout.calendar_item_colorful_cell, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the root of calendar_item_colorful_cell; a missing view throws
     * NullPointerException naming its id.
     */
    @NonNull
    public static CalendarItemColorfulCellBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was missing.
        int id = R.id.description;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // falls through to the throw below.
        missingId: {
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }
            id = R.id.description_container;
            LinearLayout descriptionContainer = rootView.findViewById(id);
            if (descriptionContainer == null) {
                break missingId;
            }
            id = R.id.location;
            TextView location = rootView.findViewById(id);
            if (location == null) {
                break missingId;
            }
            id = R.id.metadata;
            TextView metadata = rootView.findViewById(id);
            if (metadata == null) {
                break missingId;
            }
            id = R.id.multi_assign_avatars;
            MultiAvatarView multiAssignAvatars = rootView.findViewById(id);
            if (multiAssignAvatars == null) {
                break missingId;
            }
            id = R.id.multi_assign_container;
            LinearLayout multiAssignContainer = rootView.findViewById(id);
            if (multiAssignContainer == null) {
                break missingId;
            }
            id = R.id.shift_addition_container;
            LinearLayout shiftAdditionContainer = rootView.findViewById(id);
            if (shiftAdditionContainer == null) {
                break missingId;
            }
            id = R.id.shift_addition_text;
            TextView shiftAdditionText = rootView.findViewById(id);
            if (shiftAdditionText == null) {
                break missingId;
            }
            id = R.id.shift_coverage_avatars;
            MultiAvatarView shiftCoverageAvatars = rootView.findViewById(id);
            if (shiftCoverageAvatars == null) {
                break missingId;
            }
            id = R.id.shift_coverage_container;
            LinearLayout shiftCoverageContainer = rootView.findViewById(id);
            if (shiftCoverageContainer == null) {
                break missingId;
            }
            id = R.id.shift_coverage_text;
            TextView shiftCoverageText = rootView.findViewById(id);
            if (shiftCoverageText == null) {
                break missingId;
            }
            id = R.id.shift_request_spacer;
            View shiftRequestSpacer = rootView.findViewById(id);
            if (shiftRequestSpacer == null) {
                break missingId;
            }
            // Lookups run in a fixed order, so when several views are absent only the first is
            // reported; with location and title both missing, for example, the message names
            // location.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The cast runs after all lookups, so a root that is not a LinearLayout passes them
            // and then throws ClassCastException here.
            return new CalendarItemColorfulCellBinding((LinearLayout) rootView, description,
                    descriptionContainer, location, metadata, multiAssignAvatars, multiAssignContainer,
                    shiftAdditionContainer, shiftAdditionText, shiftCoverageAvatars, shiftCoverageContainer,
                    shiftCoverageText, shiftRequestSpacer, title);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/title rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
