/*
 * Abstract binding for view_item_inbox_archived that exposes one TextView, title, set by the
 * subclass constructor. inflate passes the default component to inflateWithComponent, which
 * inflates the layout through ViewDataBinding.inflateInternal. bind wraps a view that is already
 * inflated, which must be that layout's root.
 */
package app.databinding2;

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
 * Binding for view_item_inbox_archived: a single title line.
 */
public abstract class TitleOnlyBinding extends ViewDataBinding {


    @NonNull
    public final TextView title;


    /**
     * _bindingComponent and _localFieldCount go unchanged to ViewDataBinding. Only title is kept
     * here.
     */
    protected TitleOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static TitleOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static TitleOnlyBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false, the returned view is detached and has no parent
        // layout parameters.
        return ViewDataBinding.<TitleOnlyBinding>inflateInternal(inflater, R.layout.view_item_inbox_archived, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleOnlyBinding bind(@NonNull View view) {
        // The cast depends on the view being a root of view_item_inbox_archived.
        return (TitleOnlyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_inbox_archived);
    }
}
