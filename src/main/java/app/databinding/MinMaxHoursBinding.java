/*
 * Abstract binding for min_max_hours_layout that exposes two hour inputs with their labels, a hint
 * and a save button. Static helpers bind an already inflated view to that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class MinMaxHoursBinding extends ViewDataBinding  {

    @NonNull
    public final EditText minHoursInput;
    @NonNull
    public final TextView minHoursLabel;
    @NonNull
    public final EditText maxHoursInput;
    @NonNull
    public final TextView maxHoursLabel;
    @NonNull
    public final TextView hoursHint;
    @NonNull
    public final Button saveButton;

    /**
     * Views arrive in field order and each input precedes its label, so minHoursInput and
     * maxHoursInput must not be swapped.
     */
    protected MinMaxHoursBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText minHoursInput, TextView minHoursLabel, EditText maxHoursInput,
        TextView maxHoursLabel, TextView hoursHint, Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.minHoursInput = minHoursInput;
        this.minHoursLabel = minHoursLabel;
        this.maxHoursInput = maxHoursInput;
        this.maxHoursLabel = maxHoursLabel;
        this.hoursHint = hoursHint;
        this.saveButton = saveButton;
  }

    public static MinMaxHoursBinding bind(@NonNull View view) {
        // Uses the default component, so callers need no DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MinMaxHoursBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view through the layout id, then casts; a view from another
        // layout would not match this type.
        return (MinMaxHoursBinding)bind(component, view, R.layout.min_max_hours_layout);
    }

}
