/*
 * Abstract binding that exposes nineteen views of a shift filter screen as public final fields:
 * text views, check boxes, two radio groups with their radio buttons, and a RecyclerView. It holds
 * no logic and no inflate factory. A concrete subclass such as ShiftsFilterDetailBinding locates
 * the views and passes them through the single protected constructor, which only stores them. Most
 * parameters share a type (eight RadioButtons, five CheckBoxes, three TextViews), so passing them
 * in a different order still compiles. The argument order is therefore the only thing tying each
 * field to a view.
 */
package app.databinding4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShiftsFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final CheckBox allDayCheckBox;
    @NonNull
    public final RadioGroup groupRadioGroup;
    @NonNull
    public final RadioButton allShiftsRadio;
    @NonNull
    public final RadioButton assignedShiftsRadio;
    @NonNull
    public final RadioGroup locationRadioGroup;
    @NonNull
    public final RadioButton requestableRadio;
    @NonNull
    public final RadioButton pendingRadio;
    @NonNull
    public final RadioButton xlocAllRadio;
    @NonNull
    public final RadioButton xlocAssignedRadio;
    @NonNull
    public final RadioButton xlocRequestableRadio;
    @NonNull
    public final RadioButton xlocPendingRadio;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView shiftsList;
    @NonNull
    public final CheckBox showAllCheckBox;
    @NonNull
    public final CheckBox showAssignedCheckBox;
    @NonNull
    public final CheckBox showRequestableCheckBox;
    @NonNull
    public final CheckBox showPendingCheckBox;

    /**
     * Parameters follow the field declaration order. Each one is assigned to the field of the same
     * name, and nothing is checked or replaced.
     */
    protected ShiftsFilterBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView, CheckBox allDayCheckBox, RadioGroup groupRadioGroup, RadioButton allShiftsRadio, RadioButton assignedShiftsRadio, RadioGroup locationRadioGroup, RadioButton requestableRadio, RadioButton pendingRadio, RadioButton xlocAllRadio, RadioButton xlocAssignedRadio, RadioButton xlocRequestableRadio, RadioButton xlocPendingRadio, TextView emptyText, RecyclerView shiftsList, CheckBox showAllCheckBox, CheckBox showAssignedCheckBox, CheckBox showRequestableCheckBox, CheckBox showPendingCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.allDayCheckBox = allDayCheckBox;
        this.groupRadioGroup = groupRadioGroup;
        this.allShiftsRadio = allShiftsRadio;
        this.assignedShiftsRadio = assignedShiftsRadio;
        this.locationRadioGroup = locationRadioGroup;
        this.requestableRadio = requestableRadio;
        this.pendingRadio = pendingRadio;
        this.xlocAllRadio = xlocAllRadio;
        this.xlocAssignedRadio = xlocAssignedRadio;
        this.xlocRequestableRadio = xlocRequestableRadio;
        this.xlocPendingRadio = xlocPendingRadio;
        this.emptyText = emptyText;
        this.shiftsList = shiftsList;
        this.showAllCheckBox = showAllCheckBox;
        this.showAssignedCheckBox = showAssignedCheckBox;
        this.showRequestableCheckBox = showRequestableCheckBox;
        this.showPendingCheckBox = showPendingCheckBox;
    }
}
