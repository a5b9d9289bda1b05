/*
 * Holds typed references to the location and title text views of a row. A subclass constructor
 * supplies both, so callers reach them without lookups by id.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleLocationBinding extends ViewDataBinding {

    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView titleText;

    protected TitleLocationBinding(Object bindingComponent, View root, int localFieldCount, TextView locationText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.locationText = locationText;
        this.titleText = titleText;
    }
}
