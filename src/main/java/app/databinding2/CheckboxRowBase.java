/*
 * Declares the text view and check box of the view_item_admin_inline_crew_pro layout as public
 * final fields, filled by a subclass. It offers three routes to a binding: inflate with the
 * default component, the deprecated inflateWithComponent that does the inflating, and bind for an
 * existing view.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_admin_inline_crew_pro: the plan status text and its button.
 */
public abstract class CheckboxRowBase extends ViewDataBinding {


    @NonNull
    public final TextView buttonText;

    @NonNull
    public final CheckBox checkBox;


    /**
     * Views arrive in field order, text first, then check box; CheckboxRowBinding passes slots 1
     * and 2 in that order.
     */
    protected CheckboxRowBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView buttonText, CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonText = buttonText;
        this.checkBox = checkBox;
    }

    @NonNull
    public static CheckboxRowBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static CheckboxRowBase inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CheckboxRowBase>inflateInternal(inflater, R.layout.view_item_admin_inline_crew_pro, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckboxRowBase bind(@NonNull View view) {
        // The layout id tells the default mapper which binding to build for the view; the cast
        // assumes this type.
        return (CheckboxRowBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_inline_crew_pro);
    }
}
