/*
 * Declares the view references for the today calendar screen. These are five TextViews named add…,
 * the get-cover and time-off panels, an empty-state layout, a RecyclerView, a content row and
 * seven DayColumnBaseBinding children. Fields are public and final, and the constructor assigns
 * each once; a concrete subclass calls it with views it has already located. The static inflate
 * methods load R.layout.fragment_calendar_today through ViewDataBinding.inflateInternal and cast
 * the result back to this type.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class FragmentCalendarTodayBinding extends ViewDataBinding {

    @NonNull
    public final TextView addNewMeeting;

    @NonNull
    public final TextView addNewShift;

    @NonNull
    public final TextView addNewShiftCover;

    @NonNull
    public final TextView addNewTimeOff;

    @NonNull
    public final TextView addPhotoSchedule;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final FrameLayout getCoverContainer;

    @NonNull
    public final LinearLayout getShiftCover;

    @NonNull
    public final LinearLayout getTimeOff;

    @NonNull
    public final LinearLayout getTimeOffContainer;

    @NonNull
    public final LinearLayout content;

    /**
     * Each day column is a nested binding rather than a view, so callers reach its title, value,
     * indicator and container through it.
     */
    @NonNull
    public final DayColumnBaseBinding dayColumn1;

    @NonNull
    public final DayColumnBaseBinding dayColumn2;

    @NonNull
    public final DayColumnBaseBinding dayColumn3;

    @NonNull
    public final DayColumnBaseBinding dayColumn4;

    @NonNull
    public final DayColumnBaseBinding dayColumn5;

    @NonNull
    public final DayColumnBaseBinding dayColumn6;

    @NonNull
    public final DayColumnBaseBinding dayColumn7;

    @NonNull
    public final LinearLayout itemActions;

    @NonNull
    public final RecyclerView recycler;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields to track. The argument
     * order must match the fields: several parameters share a type, so swapping two of them would
     * still compile but store the wrong view.
     */
    protected FragmentCalendarTodayBinding(Object bindingComponent, View root, int localFieldCount
        , TextView addNewMeeting
        , TextView addNewShift
        , TextView addNewShiftCover
        , TextView addNewTimeOff
        , TextView addPhotoSchedule
        , View divider
        , LinearLayout emptyState
        , FrameLayout getCoverContainer
        , LinearLayout getShiftCover
        , LinearLayout getTimeOff
        , LinearLayout getTimeOffContainer
        , LinearLayout content
        , DayColumnBaseBinding dayColumn1
        , DayColumnBaseBinding dayColumn2
        , DayColumnBaseBinding dayColumn3
        , DayColumnBaseBinding dayColumn4
        , DayColumnBaseBinding dayColumn5
        , DayColumnBaseBinding dayColumn6
        , DayColumnBaseBinding dayColumn7
        , LinearLayout itemActions
        , RecyclerView recycler
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addNewMeeting = addNewMeeting;
        this.addNewShift = addNewShift;
        this.addNewShiftCover = addNewShiftCover;
        this.addNewTimeOff = addNewTimeOff;
        this.addPhotoSchedule = addPhotoSchedule;
        this.divider = divider;
        this.emptyState = emptyState;
        this.getCoverContainer = getCoverContainer;
        this.getShiftCover = getShiftCover;
        this.getTimeOff = getTimeOff;
        this.getTimeOffContainer = getTimeOffContainer;
        this.content = content;
        // The seven column bindings are stored in day order, which the implementation relies on
        // when it maps them to local field ids 0 through 6.
        this.dayColumn1 = dayColumn1;
        this.dayColumn2 = dayColumn2;
        this.dayColumn3 = dayColumn3;
        this.dayColumn4 = dayColumn4;
        this.dayColumn5 = dayColumn5;
        this.dayColumn6 = dayColumn6;
        this.dayColumn7 = dayColumn7;
        this.itemActions = itemActions;
        this.recycler = recycler;
    }

    /**
     * Inflates with DataBindingUtil's default component. When attachToRoot is true the new view is
     * added to root; a non-null root also supplies layout params for the inflated view.
     */
    @NonNull
    public static FragmentCalendarTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast depends on R.layout.fragment_calendar_today producing a binding of this type. Any
     * other layout id would fail with ClassCastException.
     */
    @Deprecated
    @NonNull
    public static FragmentCalendarTodayBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentCalendarTodayBinding)inflateInternal(inflater, R.layout.fragment_calendar_today, root, attachToRoot, bindingComponent);
    }

}
