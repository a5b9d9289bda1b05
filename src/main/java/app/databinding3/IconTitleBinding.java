/*
 * Holds typed references to the icon and title text views of a row. A subclass constructor
 * supplies both, so callers reach them without lookups by id.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView iconText;
    @NonNull
    public final TextView titleText;

    protected IconTitleBinding(Object bindingComponent, View root, int localFieldCount, TextView iconText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconText = iconText;
        this.titleText = titleText;
    }
}
