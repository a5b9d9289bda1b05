/*
 * Gives typed access to the search field of the membership picker's search layout. Instances come
 * from inflating membership_picker_search or from binding a view already inflated from it; either
 * way ViewDataBinding builds the concrete binding and hands the found EditText to the protected
 * constructor, which stores it in the final field.
 */
package app.membershippicker.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for membership_picker_search: the search field.
 */
public abstract class MembershipPickerSearchBinding extends ViewDataBinding {


    @NonNull
    public final EditText search;


    /**
     * The subclass passes a local field count of zero, since this layout tracks no observable
     * values.
     */
    protected MembershipPickerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.search = search;
    }

    @NonNull
    public static MembershipPickerSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static MembershipPickerSearchBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MembershipPickerSearchBinding>inflateInternal(inflater, R.layout.membership_picker_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MembershipPickerSearchBinding bind(@NonNull View view) {
        // Expects the root view of a membership_picker_search layout; the cast holds because the
        // binding made for that layout extends this class.
        return (MembershipPickerSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.membership_picker_search);
    }
}
