/*
 * Holds typed references to the three text views of an action row layout. A subclass constructor
 * supplies them, so callers reach each view directly instead of looking it up by id.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView actionText;

    /**
     * localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
     * binding can register.
     */
    protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView descriptionText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }
}
