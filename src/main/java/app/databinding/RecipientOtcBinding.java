/*
 * Binding for the recipient OTC half modal: a title, an icon, confirm and cancel buttons, and a
 * message. The static bind methods attach it to a view that is already inflated. The one-argument
 * form supplies the default binding component and then takes the same path as the two-argument
 * form.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class RecipientOtcBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView message;

    protected RecipientOtcBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title, ImageView icon, Button confirmButton, Button cancelButton, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.message = message;
    }

    /**
     * Uses DataBindingUtil's default component, so callers without their own component get the
     * app-wide one.
     */
    public static RecipientOtcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as type Object; callers can pass
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    public static RecipientOtcBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Passes the recipient_otc_half_modal layout id to the base bind and casts the result,
        // which relies on that id resolving to this binding type.
        return (RecipientOtcBinding)bind(component, view, R.layout.recipient_otc_half_modal);
    }
}
