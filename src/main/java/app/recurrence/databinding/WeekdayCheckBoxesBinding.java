/*
 * Holds seven weekday check boxes as public final fields, one per day from Sunday through
 * Saturday. A subclass sets each field once, through the protected constructor.
 */
package app.recurrence.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WeekdayCheckBoxesBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox friday;
    @NonNull
    public final CheckBox monday;
    @NonNull
    public final CheckBox saturday;
    @NonNull
    public final CheckBox sunday;
    @NonNull
    public final CheckBox thursday;
    @NonNull
    public final CheckBox tuesday;
    @NonNull
    public final CheckBox wednesday;

    /**
     * The parameters come alphabetically, friday to wednesday, not in week order. Subclasses must
     * pass each box in this order; a swap still compiles, because every parameter is a CheckBox,
     * but it binds the wrong day's field.
     */
    protected WeekdayCheckBoxesBinding(Object bindingComponent, View root, int localFieldCount,
                                       CheckBox friday,
                                       CheckBox monday,
                                       CheckBox saturday,
                                       CheckBox sunday,
                                       CheckBox thursday,
                                       CheckBox tuesday,
                                       CheckBox wednesday) {
        super(bindingComponent, root, localFieldCount);
        this.friday = friday;
        this.monday = monday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
    }
}
