/*
 * Exposes a divider view plus title, subtitle and value text views as public final fields. The
 * protected constructor sets them, and its three TextView parameters must be passed in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView value;

    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, TextView title, TextView subtitle, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }
}
