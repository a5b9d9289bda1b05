/*
 * Gives typed access to one selectable member row in the membership picker: its avatar, its name
 * text and the radio button showing the choice. Instances come from inflating
 * view_item_membership_picker_user or binding a view already inflated from it; ViewDataBinding
 * builds the concrete binding, which finds the three views and passes them, in field order, to the
 * protected constructor.
 */
package app.membershippicker.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.RadioButton;
import android.widget.TextView;
import io.crew.extendedui.avatar.AvatarImageView2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_membership_picker_user: a member's avatar, name and selection button.
 */
public abstract class ViewItemMembershipPickerUserBinding extends ViewDataBinding {


    @NonNull
    public final AvatarImageView2 avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final RadioButton radioButton;


    /**
     * The three views must arrive in avatar, name, button order, matching the parameter list; each
     * is stored once in a final field and never replaced.
     */
    protected ViewItemMembershipPickerUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AvatarImageView2 avatar, TextView name, RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.radioButton = radioButton;
    }

    @NonNull
    public static ViewItemMembershipPickerUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewItemMembershipPickerUserBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ViewItemMembershipPickerUserBinding>inflateInternal(inflater, R.layout.view_item_membership_picker_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemMembershipPickerUserBinding bind(@NonNull View view) {
        // Expects the root view of a view_item_membership_picker_user layout; the cast holds
        // because the binding made for that layout extends this class.
        return (ViewItemMembershipPickerUserBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_membership_picker_user);
    }
}
