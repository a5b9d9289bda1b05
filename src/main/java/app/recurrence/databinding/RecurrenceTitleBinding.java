/*
 * Declares the view holder for the frequency header row, with its title TextView and one bindable
 * FrequencyHeader. The subclass supplies the setter, which is expected to store the model and
 * schedule a rebind; the getter reads back the last value. The static inflate and bind overloads
 * create or attach the holder for view_item_recurrence_frequency_header.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the frequency header row: the title shows the selected frequency label of titleModel.
 */
public abstract class RecurrenceTitleBinding extends ViewDataBinding {

    /**
     * The only looked-up view; rebinds write the header's option title into it.
     */
    @NonNull
    public final TextView title;

    /**
     * Null until setTitleModel is first called; a rebind while it is null writes a null title.
     */
    @Bindable
    protected app.resources3.RecurrenceViewItem.FrequencyHeader mTitleModel;

    /**
     * Implementations must store into mTitleModel, or getTitleModel will not see the value.
     */
    public abstract void setTitleModel(@Nullable app.resources3.RecurrenceViewItem.FrequencyHeader titleModel);

    @Nullable
    public app.resources3.RecurrenceViewItem.FrequencyHeader getTitleModel() {
        return mTitleModel;
    }

    protected RecurrenceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once; the root itself is kept by the base class.
        this.title = title;
    }

    @NonNull
    public static RecurrenceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated tree is added to root.
        return ViewDataBinding.<RecurrenceTitleBinding>inflateInternal(inflater, R.layout.view_item_recurrence_frequency_header, root, attachToRoot, component);
    }

    @NonNull
    public static RecurrenceTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attach, so the caller adds the root to a container.
        return ViewDataBinding.<RecurrenceTitleBinding>inflateInternal(inflater, R.layout.view_item_recurrence_frequency_header, null, false, component);
    }

    public static RecurrenceTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecurrenceTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_recurrence_frequency_header for the cast to this type to hold.
        return (RecurrenceTitleBinding)bind(component, view, R.layout.view_item_recurrence_frequency_header);
    }
}
