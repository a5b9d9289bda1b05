/*
 * Abstract binding for a phone-number entry layout: submit and cancel buttons, a scroll container,
 * a country recycler, a PastEditText input and five text views. Besides holding these views, it
 * offers static bind methods that attach a binding to a view that has already been inflated. The
 * one-argument form passes DataBindingUtil's default component to the two-argument form. That form
 * calls ViewDataBinding.bind with R.layout.invite_phone_number and casts the result to this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Phone number input for invitations.
 */
public abstract class InvitePhoneNumberBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.ScrollView scrollContainer;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final com.garlelia.android.crew.ui.common.PastEditText phoneNumberInput;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView countryList;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView footerText;

    /**
     * Ten views are stored in the given order. submitButton and cancelButton are both Button, and
     * six arguments are TextView, so the order is the only guard against mixing them up.
     */
    protected InvitePhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button submitButton, android.widget.ScrollView scrollContainer,
        android.widget.TextView headerText,
        com.garlelia.android.crew.ui.common.PastEditText phoneNumberInput,
        androidx.recyclerview.widget.RecyclerView countryList, android.widget.Button cancelButton,
        android.widget.TextView errorText, android.widget.TextView hintText,
        android.widget.TextView subtitleText, android.widget.TextView footerText) {
            super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.scrollContainer = scrollContainer;
        this.headerText = headerText;
        this.phoneNumberInput = phoneNumberInput;
        this.countryList = countryList;
        this.cancelButton = cancelButton;
        this.errorText = errorText;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Uses the component registered with DataBindingUtil as the default, which is null unless the
     * app sets one.
     */
    public static InvitePhoneNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InvitePhoneNumberBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The library maps the layout id to the concrete binding class for that layout. The view
        // has to come from invite_phone_number, or the lookup fails instead of returning a
        // binding.
        return (InvitePhoneNumberBinding)bind(bindingComponent, view, R.layout.invite_phone_number);
    }
}
