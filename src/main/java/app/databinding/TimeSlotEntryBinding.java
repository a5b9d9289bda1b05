/*
 * Abstract binding for the time_slot_entry layout: time, date, status, title and duration
 * TextViews inside a slot container. Besides holding the views, it offers static bind methods for
 * an already inflated view. The one-argument form supplies DataBindingUtil's default component to
 * the two-argument form, which asks ViewDataBinding.bind for the time_slot_entry binding and casts
 * it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class TimeSlotEntryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.LinearLayout slotContainer;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView durationText;

    /**
     * Five parameters are TextView, so only their order ties each one to the right field.
     */
    protected TimeSlotEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView timeText, android.widget.TextView dateText,
        android.widget.TextView statusText, android.widget.LinearLayout slotContainer,
        android.widget.TextView titleText, android.widget.TextView durationText) {
            super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.slotContainer = slotContainer;
        this.titleText = titleText;
        this.durationText = durationText;
    }

    /**
     * Delegates with the default component, which is null unless the app has set one.
     */
    public static TimeSlotEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeSlotEntryBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Works only for a view inflated from time_slot_entry; the library looks up the binding by
        // that layout id.
        return (TimeSlotEntryBinding)bind(bindingComponent, view, R.layout.time_slot_entry);
    }
}
