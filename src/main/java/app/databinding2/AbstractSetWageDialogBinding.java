/*
 * Gives typed access to the currency TextView and wage EditText of the dialog_set_wage layout,
 * both handed in by a subclass through the protected constructor. Every inflate overload ends in
 * inflateWithComponent, which inflates the layout through ViewDataBinding.inflateInternal. bind
 * wraps a view that already holds the inflated layout.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for dialog_set_wage: the currency symbol and the wage field.
 */
public abstract class AbstractSetWageDialogBinding extends ViewDataBinding {


    @NonNull
    public final TextView currency;

    @NonNull
    public final EditText wageEditText;


    /**
     * Both views must already be found in the inflated tree by the subclass; _localFieldCount goes
     * to ViewDataBinding as the number of observed fields.
     */
    protected AbstractSetWageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView currency, EditText wageEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currency = currency;
        this.wageEditText = wageEditText;
    }

    @NonNull
    public static AbstractSetWageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view comes back detached, and, as with LayoutInflater, its root
        // layout params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AbstractSetWageDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractSetWageDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AbstractSetWageDialogBinding>inflateInternal(inflater, R.layout.dialog_set_wage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AbstractSetWageDialogBinding bind(@NonNull View view) {
        // The layout id tells the default mapper which binding to build for the view; the cast
        // assumes it is this type.
        return (AbstractSetWageDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_set_wage);
    }
}
