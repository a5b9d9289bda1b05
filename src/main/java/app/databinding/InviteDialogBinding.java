/*
 * Abstract binding for an invite dialog layout. It holds two buttons, a scroll container, a
 * PastEditText input, a plain divider view, a recycler of options and five text views for title,
 * status, helper, error and footer text. It has no variables or binding logic, and each reference
 * is final once the constructor has run. The divider is typed only as View, so no widget-specific
 * calls can be made through it without a cast.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InviteDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.widget.ScrollView scrollContainer;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final com.garlelia.android.crew.ui.common.PastEditText inputField;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView optionList;
    @NonNull
    public final android.widget.TextView helperText;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView footerText;

    /**
     * Eleven views arrive in a fixed order, and several neighbours share a type: two Button
     * arguments first, and the TextView arguments for helper, error and footer at the end. A
     * subclass has to supply them in this order, because a swap among same-typed arguments
     * compiles and silently mislabels the views.
     */
    protected InviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button primaryButton, android.widget.Button secondaryButton,
        android.widget.ScrollView scrollContainer, android.widget.TextView statusText,
        com.garlelia.android.crew.ui.common.PastEditText inputField, android.view.View divider,
        android.widget.TextView titleText,
        androidx.recyclerview.widget.RecyclerView optionList, android.widget.TextView helperText,
        android.widget.TextView errorText, android.widget.TextView footerText) {
            super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.scrollContainer = scrollContainer;
        this.statusText = statusText;
        this.inputField = inputField;
        this.divider = divider;
        this.titleText = titleText;
        this.optionList = optionList;
        this.helperText = helperText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

}
