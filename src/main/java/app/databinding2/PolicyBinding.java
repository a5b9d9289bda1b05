/*
 * Gives typed access to the confirm button and description text of dialog_opt_in_policy. It serves
 * both as a standalone binding through inflate and as the included binding held in the home screen
 * binding's optInPolicy field, in which case it is created while the parent's views are mapped.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for dialog_opt_in_policy: the opt-in text and the button that opens the opt-in.
 */
public abstract class PolicyBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView description;

    /**
     * Stores the two views in declaration order, button first, though the button comes second in
     * the layout.
     */
    protected PolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button confirmButton, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.description = description;
    }

    @NonNull
    public static PolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static PolicyBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates dialog_opt_in_policy; the type argument fixes the return type to this class.
        return ViewDataBinding.<PolicyBinding>inflateInternal(inflater, R.layout.dialog_opt_in_policy, root, attachToRoot, bindingComponent);
    }
}
