/*
 * Declares the view holder for fragment_recurrence, with the recycler, the done button and one
 * bindable RecurrenceViewModel. The subclass implements setViewModel and decides which flags and
 * notifications it raises; this base only stores the views and reads the model back. The inflate
 * and bind overloads create or attach the holder for that layout.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_recurrence: the list of recurrence rows and the done button.
 */
public abstract class RecurrenceLayoutBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from slot 1 of the subclass's bindings array.
     */
    @NonNull
    public final RecyclerView recycler;

    /**
     * Set once in the constructor from slot 2 of the subclass's bindings array.
     */
    @NonNull
    public final Button doneButton;

    /**
     * Null until setViewModel is called; the getter returns it without any null check.
     */
    @Bindable
    protected io.crew.recurrence.RecurrenceViewModel mViewModel;

    public abstract void setViewModel(@Nullable io.crew.recurrence.RecurrenceViewModel viewModel);

    @Nullable
    public io.crew.recurrence.RecurrenceViewModel getViewModel() {
        return mViewModel;
    }

    protected RecurrenceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , Button doneButton
        ) {
        // Parameter order matches the subclass's slots: recycler first, then doneButton, so
        // swapping them would not compile against their types.
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.doneButton = doneButton;
    }

    @NonNull
    public static RecurrenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, LayoutInflater adds the inflated tree to
        // root.
        return ViewDataBinding.<RecurrenceLayoutBinding>inflateInternal(inflater, R.layout.fragment_recurrence, root, attachToRoot, component);
    }

    @NonNull
    public static RecurrenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attach, leaving the caller to add the root to a
        // container.
        return ViewDataBinding.<RecurrenceLayoutBinding>inflateInternal(inflater, R.layout.fragment_recurrence, null, false, component);
    }

    public static RecurrenceLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecurrenceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_recurrence for the cast to this type to hold.
        return (RecurrenceLayoutBinding)bind(component, view, R.layout.fragment_recurrence);
    }
}
