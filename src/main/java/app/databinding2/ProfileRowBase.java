/*
 * Holds typed references to the five text views of view_item_coworker_pending_user and offers
 * static ways to create or attach a binding for that layout. inflate adds the default component
 * and calls inflateWithComponent, which has ViewDataBinding.inflateInternal inflate the layout.
 * bind wraps a root view that is already inflated. A subclass looks the views up and passes them
 * to the protected constructor, which stores each one once in a final field.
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
 * Binding for view_item_coworker_pending_user: an invited coworker with a coloured initial, name, invite line, subtitle and options.
 */
public abstract class ProfileRowBase extends ViewDataBinding {


    @NonNull
    public final TextView avatarText;

    @NonNull
    public final TextView invitedText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;


    /**
     * _localFieldCount goes straight to ViewDataBinding. The five views must already be cast by
     * the caller, in the same order as the fields are declared.
     */
    protected ProfileRowBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView avatarText, TextView invitedText, TextView nameText, TextView statusText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarText = avatarText;
        this.invitedText = invitedText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ProfileRowBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ProfileRowBase inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater. With true, the new view is added to root. With
        // false, root only supplies layout parameters. A null root with false gives a detached
        // view.
        return ViewDataBinding.<ProfileRowBase>inflateInternal(inflater, R.layout.view_item_coworker_pending_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileRowBase bind(@NonNull View view) {
        // Only a root view of view_item_coworker_pending_user yields a binding of this type, so
        // other views break the cast.
        return (ProfileRowBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_coworker_pending_user);
    }
}
