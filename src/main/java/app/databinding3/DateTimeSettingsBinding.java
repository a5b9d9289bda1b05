/*
 * Abstract data-binding base for a date and time settings layout. It exposes a date and a time
 * SwitchCompat with their labels, value texts, a timezone text, a disabled text, a Barrier and two
 * constraint Groups as final, non-null fields. A ConstraintLayout Group applies visibility to
 * every view it references, so each group can show or hide its set of views with one call. The
 * constructor only forwards the component, root and field count to ViewDataBinding and stores the
 * twelve views.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class DateTimeSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Group dateGroup;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final SwitchCompat dateSwitch;

    @NonNull
    public final TextView dateValue;

    @NonNull
    public final TextView dateValueLabel;

    @NonNull
    public final TextView disabled;

    @NonNull
    public final Group timeGroup;

    @NonNull
    public final TextView timeLabel;

    @NonNull
    public final SwitchCompat timeSwitch;

    @NonNull
    public final TextView timeValue;

    @NonNull
    public final TextView timezoneValue;

    /**
     * The twelve view arguments are stored as given; a subclass must supply them in exactly this
     * order.
     */
    protected DateTimeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Barrier barrier, Group dateGroup, TextView dateLabel,
                                      SwitchCompat dateSwitch, TextView dateValue,
                                      TextView dateValueLabel, TextView disabled, Group timeGroup,
                                      TextView timeLabel, SwitchCompat timeSwitch, TextView timeValue,
                                      TextView timezoneValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.dateGroup = dateGroup;
        this.dateLabel = dateLabel;
        this.dateSwitch = dateSwitch;
        this.dateValue = dateValue;
        this.dateValueLabel = dateValueLabel;
        this.disabled = disabled;
        this.timeGroup = timeGroup;
        this.timeLabel = timeLabel;
        this.timeSwitch = timeSwitch;
        this.timeValue = timeValue;
        this.timezoneValue = timezoneValue;
    }
}
