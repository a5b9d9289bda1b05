/*
 * Declares how callers get a binding for the message details layout without holding any view
 * fields: inflate and inflateWithComponent build the view hierarchy and its binding, while bind
 * wraps a view that already exists. A concrete subclass passes the root and its local field count
 * to the protected constructor.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_gold_star_message_details: the gold star flow's navigation host; no view is bound.
 */
public abstract class MessageDetailsBinding extends ViewDataBinding {



    protected MessageDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, null unless one was set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static MessageDetailsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MessageDetailsBinding>inflateInternal(inflater, R.layout.fragment_gold_star_message_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageDetailsBinding bind(@NonNull View view) {
        // The framework picks the binding class by layout id; the cast gives callers this type.
        return (MessageDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gold_star_message_details);
    }
}
