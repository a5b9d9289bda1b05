/*
 * Gives typed access to the section-header text of a membership picker list row. The static
 * factories either inflate view_item_membership_picker_header or bind a view already inflated from
 * it; in both cases ViewDataBinding builds the concrete binding, which finds the TextView and
 * passes it to the protected constructor to fill the final field.
 */
package app.membershippicker.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_membership_picker_header: a section header.
 */
public abstract class ViewItemMembershipPickerHeaderBinding extends ViewDataBinding {


    @NonNull
    public final TextView header;


    protected ViewItemMembershipPickerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
    }

    @NonNull
    public static ViewItemMembershipPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewItemMembershipPickerHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ViewItemMembershipPickerHeaderBinding>inflateInternal(inflater, R.layout.view_item_membership_picker_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemMembershipPickerHeaderBinding bind(@NonNull View view) {
        // Expects the root view of a view_item_membership_picker_header layout; the cast holds
        // because the binding made for that layout extends this class.
        return (ViewItemMembershipPickerHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_membership_picker_header);
    }
}
