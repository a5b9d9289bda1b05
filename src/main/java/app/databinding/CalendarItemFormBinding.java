/*
 * Abstract binding for the calendar item form. It exposes the editable name and notes fields, the
 * all-day toggle, the repeat, cross-location, job and members sections, and two nested
 * ToggleRowBinding sections. A subclass resolves each view and nested binding and hands them to
 * the protected constructor, which keeps them in final fields for screen code to read and change.
 * firstSection and secondSection hold bindings of included layouts rather than views, so their own
 * views are reached through those bindings. Inflation and binding use the same static factories as
 * the other bindings, keyed on calendar_item_form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.ui.profile.OptionToggle;

import com.garlelia.android.crew.R;

/**
 * Base for calendar_item_form: name, all-day toggle, the two included date-time sections, repeat, cross-location, job, notes and members sections.
 */
public abstract class CalendarItemFormBinding extends ViewDataBinding {
    @NonNull
    public final OptionToggle allDayEvent;
    @NonNull
    public final TextView crossLocationHeader;
    /**
     * Only the view is held here. This class sets no listener, so any reaction to the switch has
     * to be wired by the code that uses the binding.
     */
    @NonNull
    public final SwitchCompat crossLocationSwitch;
    @NonNull
    public final LinearLayout crosslocationContainer;
    /**
     * This field holds a binding, not a view. Its root and inner views belong to the included
     * layout and are read through it.
     */
    @NonNull
    public final ToggleRowBinding secondSection;
    @NonNull
    public final TextView footnote;
    @NonNull
    public final TextView job;
    @NonNull
    public final LinearLayout jobSection;
    @NonNull
    public final TextView jobSectionIcon;
    @NonNull
    public final TextView jobSectionLabel;
    /**
     * A RecyclerView does not lay out rows until it has a layout manager and an adapter. The code
     * using this binding must supply both.
     */
    @NonNull
    public final RecyclerView members;
    @NonNull
    public final TextView membersAction;
    @NonNull
    public final LinearLayout membersSection;
    @NonNull
    public final TextView membersSectionIcon;
    /**
     * The text typed by the user is read from this view. This class defines no variable that
     * carries it.
     */
    @NonNull
    public final EditText name;
    @NonNull
    public final LinearLayout nameSection;
    @NonNull
    public final TextView nameSectionIcon;
    @NonNull
    public final EditText notes;
    @NonNull
    public final LinearLayout notesSection;
    @NonNull
    public final TextView notesSectionIcon;
    @NonNull
    public final TextView repeat;
    @NonNull
    public final LinearLayout repeatContainer;
    @NonNull
    public final ToggleRowBinding firstSection;
    @NonNull
    public final LinearLayout seventhRow;
    @NonNull
    public final TextView timeSectionIcon;

    /**
     * A subclass must match this order argument for argument. Many neighbours share a type, such
     * as the TextView icons, the LinearLayout sections and the two ToggleRowBinding sections, so a
     * misplaced argument compiles and binds the wrong view.
     */
    protected CalendarItemFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OptionToggle allDayEvent
        , TextView crossLocationHeader
        , SwitchCompat crossLocationSwitch
        , LinearLayout crosslocationContainer
        , ToggleRowBinding secondSection
        , TextView footnote
        , TextView job
        , LinearLayout jobSection
        , TextView jobSectionIcon
        , TextView jobSectionLabel
        , RecyclerView members
        , TextView membersAction
        , LinearLayout membersSection
        , TextView membersSectionIcon
        , EditText name
        , LinearLayout nameSection
        , TextView nameSectionIcon
        , EditText notes
        , LinearLayout notesSection
        , TextView notesSectionIcon
        , TextView repeat
        , LinearLayout repeatContainer
        , ToggleRowBinding firstSection
        , LinearLayout seventhRow
        , TextView timeSectionIcon
        ) {
        // The base constructor runs first, so the root is already set when these fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.allDayEvent = allDayEvent;
        this.crossLocationHeader = crossLocationHeader;
        this.crossLocationSwitch = crossLocationSwitch;
        this.crosslocationContainer = crosslocationContainer;
        this.secondSection = secondSection;
        this.footnote = footnote;
        this.job = job;
        this.jobSection = jobSection;
        this.jobSectionIcon = jobSectionIcon;
        this.jobSectionLabel = jobSectionLabel;
        this.members = members;
        this.membersAction = membersAction;
        this.membersSection = membersSection;
        this.membersSectionIcon = membersSectionIcon;
        this.name = name;
        this.nameSection = nameSection;
        this.nameSectionIcon = nameSectionIcon;
        this.notes = notes;
        this.notesSection = notesSection;
        this.notesSectionIcon = notesSectionIcon;
        this.repeat = repeat;
        this.repeatContainer = repeatContainer;
        this.firstSection = firstSection;
        this.seventhRow = seventhRow;
        this.timeSectionIcon = timeSectionIcon;
    }

    /**
     * A non-null root supplies layout parameters for the form, and attachToRoot adds the form to
     * root right away.
     */
    @NonNull
    public static CalendarItemFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarItemFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarItemFormBinding>inflateInternal(inflater, R.layout.calendar_item_form, root, attachToRoot, component);
    }

    /**
     * Uses a null parent and attachToRoot false, so the caller must place the returned root view
     * itself.
     */
    @NonNull
    public static CalendarItemFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarItemFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CalendarItemFormBinding>inflateInternal(inflater, R.layout.calendar_item_form, null, false, component);
    }

    /**
     * Wraps a view that already holds this layout, with the default component. No views are
     * created.
     */
    public static CalendarItemFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarItemFormBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of calendar_item_form for the cast to this type to hold.
        return (CalendarItemFormBinding)bind(component, view, R.layout.calendar_item_form);
    }
}
