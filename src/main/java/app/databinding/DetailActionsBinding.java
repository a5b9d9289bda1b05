/*
 * Abstract binding base holding four text views plus two bindable values: a CallStateObservable
 * item and a click listener. Subclasses read these values when binding. The constructor only
 * stores the views and forwards the component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.voip.CallStateObservable;

public abstract class DetailActionsBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView actionText;

    @Bindable
    protected CallStateObservable mItem;

    @Bindable
    protected View.OnClickListener mClickListener;

    protected DetailActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView subtitleText, TextView detailText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }
}
