/*
 * Typed holder for a single TextView, text, which a subclass passes to the protected constructor
 * and which stays fixed afterwards.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BirthdayReminderBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView text;

    protected BirthdayReminderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
