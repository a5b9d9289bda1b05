/*
 * Holds the single title text view of this layout, which a subclass supplies through the protected
 * constructor. inflate forwards to inflateWithComponent with the default component, and that
 * method inflates the layout and returns its registered binding. bind wraps a view that already
 * exists.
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
 * Binding for view_item_inbox_unread_messages: a single header text.
 */
public abstract class AbstractDialogHeaderBinding extends ViewDataBinding {


    @NonNull
    public final TextView titleText;


    /**
     * The local field count is passed unchanged to ViewDataBinding, which reserves that many
     * observable slots.
     */
    protected AbstractDialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static AbstractDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params and the view stays
        // detached.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractDialogHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The generic type relies on the binding created for this layout id being a subclass of
        // this class.
        return ViewDataBinding.<AbstractDialogHeaderBinding>inflateInternal(inflater, R.layout.view_item_inbox_unread_messages, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AbstractDialogHeaderBinding bind(@NonNull View view) {
        // The view must be the root of view_item_inbox_unread_messages, or the returned binding
        // fails this cast.
        return (AbstractDialogHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_inbox_unread_messages);
    }
}
