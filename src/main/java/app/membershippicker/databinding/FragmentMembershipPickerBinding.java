/*
 * Holds typed references to the membership picker screen's list, submit button and the nested
 * binding of its search field, so callers reach these views without looking them up by id. Both
 * inflate paths end in ViewDataBinding.inflateInternal with the fragment_membership_picker layout,
 * which builds the concrete binding and fills the final fields through the protected constructor.
 */
package app.membershippicker.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_membership_picker: the included search field above the list of members
 * to pick, and the submit button.
 */
public abstract class FragmentMembershipPickerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MembershipPickerSearchBinding searchLayout;

    @NonNull
    public final Button submit;

    /**
     * Subclasses pass views already found in the inflated layout, and the local field count tells
     * the base class how many observable fields to track.
     */
    protected FragmentMembershipPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recycler, MembershipPickerSearchBinding searchLayout, Button submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.searchLayout = searchLayout;
        this.submit = submit;
    }

    /**
     * When attachToRoot is true and root is non-null, the inflated view is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentMembershipPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentMembershipPickerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentMembershipPickerBinding>inflateInternal(inflater, R.layout.fragment_membership_picker, root, attachToRoot, bindingComponent);
    }
}
