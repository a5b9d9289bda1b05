/*
 * Holds four picker views of a recurrence layout as public final fields: start and end time items,
 * a repeat item and a weekday picker. A concrete subclass fills them once through the protected
 * constructor, after finding the views in its own layout.
 */
package app.recurrence.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.common.DayOfWeekPickerLayout;
import com.garlelia.android.crew.ui.common.pickitems.RepeatPickItem;
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem;

public abstract class PickItemsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TimePickItem endTime;
    @NonNull
    public final DayOfWeekPickerLayout weekdayPicker;
    @NonNull
    public final RepeatPickItem repeat;
    @NonNull
    public final TimePickItem startTime;

    /**
     * Subclasses pass the views already cast to these types. bindingComponent, root and
     * localFieldCount go unchanged to ViewDataBinding, and each view lands in its matching field.
     */
    protected PickItemsBinding(Object bindingComponent, View root, int localFieldCount,
                               TimePickItem endTime,
                               DayOfWeekPickerLayout weekdayPicker,
                               RepeatPickItem repeat,
                               TimePickItem startTime) {
        super(bindingComponent, root, localFieldCount);
        this.endTime = endTime;
        this.weekdayPicker = weekdayPicker;
        this.repeat = repeat;
        this.startTime = startTime;
    }
}
