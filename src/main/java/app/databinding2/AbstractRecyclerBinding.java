/*
 * Exposes the layout's RecyclerView, which a subclass passes into the protected constructor.
 * inflate forwards to inflateWithComponent with the default component, and that method inflates
 * the layout and returns its binding. bind wraps a view tree that is already inflated.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_admin: the admin list.
 */
public abstract class AbstractRecyclerBinding extends ViewDataBinding {


    @NonNull
    public final RecyclerView recycler;


    protected AbstractRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public static AbstractRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout params and the view is returned
        // detached.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractRecyclerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The generic type relies on the binding registered for this layout id extending this
        // class.
        return ViewDataBinding.<AbstractRecyclerBinding>inflateInternal(inflater, R.layout.fragment_admin, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AbstractRecyclerBinding bind(@NonNull View view) {
        // The view must be the root of fragment_admin, or the cast fails.
        return (AbstractRecyclerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_admin);
    }
}
