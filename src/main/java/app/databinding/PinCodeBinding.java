/*
 * Declares the thirteen views of the enter_pin layout as final fields and offers static entry
 * points that build a binding for that layout. The non-deprecated inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated ones. Those hand R.layout.enter_pin to
 * ViewDataBinding's inflateInternal or bind. A subclass supplies the views through the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for enter_pin: six digit boxes over one hidden input, with back, resend and call-me actions.
 */
public abstract class PinCodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;
    @NonNull
    public final Button callMeButton;
    @NonNull
    public final TextView fifth;
    @NonNull
    public final TextView first;
    @NonNull
    public final TextView fourth;
    @NonNull
    public final EditText pinInput;
    @NonNull
    public final LinearLayout pinBoxContainer;
    @NonNull
    public final TextView resendButton;
    @NonNull
    public final TextView second;
    @NonNull
    public final TextView sixth;
    @NonNull
    public final TextView instructionsText;
    @NonNull
    public final TextView third;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow the order the fields are declared, which is not first to sixth: fifth
     * comes before first, and sixth sits between second and instructionsText. All six are
     * TextViews, so swapped arguments still compile and leave a field pointing at the wrong box.
     */
    protected PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView backButton
        , Button callMeButton
        , TextView fifth
        , TextView first
        , TextView fourth
        , EditText pinInput
        , LinearLayout pinBoxContainer
        , TextView resendButton
        , TextView second
        , TextView sixth
        , TextView instructionsText
        , TextView third
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.callMeButton = callMeButton;
        this.fifth = fifth;
        this.first = first;
        this.fourth = fourth;
        this.pinInput = pinInput;
        this.pinBoxContainer = pinBoxContainer;
        this.resendButton = resendButton;
        this.second = second;
        this.sixth = sixth;
        this.instructionsText = instructionsText;
        this.third = third;
        this.titleText = titleText;
    }

    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component set through DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; the explicit type
        // argument types the result as PinCodeBinding.
        return ViewDataBinding.<PinCodeBinding>inflateInternal(inflater, R.layout.enter_pin, root, attachToRoot, component);
    }

    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is inflated without a parent's
        // layout params and is not attached anywhere.
        return ViewDataBinding.<PinCodeBinding>inflateInternal(inflater, R.layout.enter_pin, null, false, component);
    }

    public static PinCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PinCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of enter_pin for the cast to this type to hold.
        return (PinCodeBinding)bind(component, view, R.layout.enter_pin);
    }
}
