/*
 * Declares the views of the shift approval layout and its request variable, a
 * CalendarItemApprovalViewModel that a subclass binds to them. The inflate overloads build
 * R.layout.shift_approval_required_layout through inflateInternal, and the bind overloads map a
 * view already built from it. The overloads without a component pass DataBindingUtil's default
 * one. A subclass finds the twenty-five views, passes them to the constructor in its fixed order
 * and implements setRequest.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.calendar.approval.CalendarItemApprovalViewModel;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for shift_approval_required_layout: the member, the hours, the shift and schedule notes and ranges, and the approve and alternate actions.
 */
public abstract class ApprovalRequestBinding extends ViewDataBinding {
    @NonNull
    public final Button alternateButton;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView organizationName;
    @NonNull
    public final ConstraintLayout organizationLayout;
    @NonNull
    public final TextView hoursScheduled;
    @NonNull
    public final TextView hoursWorked;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final TextView detail;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final TextView nextShiftLabel;
    @NonNull
    public final TextView shiftNote;
    @NonNull
    public final ConstraintLayout shiftNoteLayout;
    @NonNull
    public final TextView nextShiftOrganizationLabel;
    @NonNull
    public final TextView primaryLocationLabel;
    @NonNull
    public final TextView scheduleRange;
    @NonNull
    public final ConstraintLayout scheduleRangeLayout;
    @NonNull
    public final TextView priorShiftLabel;
    @NonNull
    public final TextView scheduleNote;
    @NonNull
    public final ConstraintLayout scheduleNoteLayout;
    @NonNull
    public final TextView priorShiftOrganizationLabel;
    @NonNull
    public final TextView replacementMemberTitle;
    @NonNull
    public final TextView replacingMemberName;

    @Bindable
    protected CalendarItemApprovalViewModel request;

    /**
     * Every view type except AvatarImageView appears more than once here, with fourteen TextViews
     * alone. A subclass that passes two of one type in the wrong order still compiles but fills
     * the wrong view, so this parameter order is the contract.
     */
    protected ApprovalRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button alternateButton
        , AvatarImageView avatar
        , Button actionButton
        , FrameLayout contentFrame
        , FrameLayout rootFrame
        , TextView organizationName
        , ConstraintLayout organizationLayout
        , TextView hoursScheduled
        , TextView hoursWorked
        , FrameLayout loadingFrame
        , TextView detail
        , ConstraintLayout detailLayout
        , TextView nextShiftLabel
        , TextView shiftNote
        , ConstraintLayout shiftNoteLayout
        , TextView nextShiftOrganizationLabel
        , TextView primaryLocationLabel
        , TextView scheduleRange
        , ConstraintLayout scheduleRangeLayout
        , TextView priorShiftLabel
        , TextView scheduleNote
        , ConstraintLayout scheduleNoteLayout
        , TextView priorShiftOrganizationLabel
        , TextView replacementMemberTitle
        , TextView replacingMemberName
        ) {
        // _localFieldCount is the number of observed slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.alternateButton = alternateButton;
        this.avatar = avatar;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.rootFrame = rootFrame;
        this.organizationName = organizationName;
        this.organizationLayout = organizationLayout;
        this.hoursScheduled = hoursScheduled;
        this.hoursWorked = hoursWorked;
        this.loadingFrame = loadingFrame;
        this.detail = detail;
        this.detailLayout = detailLayout;
        this.nextShiftLabel = nextShiftLabel;
        this.shiftNote = shiftNote;
        this.shiftNoteLayout = shiftNoteLayout;
        this.nextShiftOrganizationLabel = nextShiftOrganizationLabel;
        this.primaryLocationLabel = primaryLocationLabel;
        this.scheduleRange = scheduleRange;
        this.scheduleRangeLayout = scheduleRangeLayout;
        this.priorShiftLabel = priorShiftLabel;
        this.scheduleNote = scheduleNote;
        this.scheduleNoteLayout = scheduleNoteLayout;
        this.priorShiftOrganizationLabel = priorShiftOrganizationLabel;
        this.replacementMemberTitle = replacementMemberTitle;
        this.replacingMemberName = replacingMemberName;
    }

    /**
     * Left to the subclass; getRequest returns whatever it stored in request, or null before any
     * call.
     */
    public abstract void setRequest(@Nullable CalendarItemApprovalViewModel request);

    @Nullable
    public CalendarItemApprovalViewModel getRequest() {
        return request;
    }

    @NonNull
    public static ApprovalRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The inflated view joins root only when attachToRoot is true,
        // and root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ApprovalRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding cast to this type.
        return ViewDataBinding.<ApprovalRequestBinding>inflateInternal(inflater, R.layout.shift_approval_required_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ApprovalRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ApprovalRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the root view comes back detached for the caller to add.
        return ViewDataBinding.<ApprovalRequestBinding>inflateInternal(inflater, R.layout.shift_approval_required_layout, null, false, component);
    }

    public static ApprovalRequestBinding bind(@NonNull View view) {
        // Maps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ApprovalRequestBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of shift_approval_required_layout for the cast to this type to hold.
        return (ApprovalRequestBinding)bind(component, view, R.layout.shift_approval_required_layout);
    }
}
