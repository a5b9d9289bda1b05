/*
 * Typed view holder for the fragment_calendar layout. It exposes a filter container with an icon
 * and text, a grid container, seven isoDay text views, two RecyclerViews (gridRecycler and
 * recycler) and a today text view. A subclass locates these views and passes them to the protected
 * constructor, which stores each in a final field. The static inflate methods build the tree from
 * the layout and return the binding the data-binding library creates for it.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class CalendarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final TextView filterIcon;

    @NonNull
    public final TextView filterText;

    @NonNull
    public final LinearLayout gridContainer;

    @NonNull
    public final RecyclerView gridRecycler;

    /**
     * The seven isoDay fields are distinct views, filled in order from slots 2 through 8.
     */
    @NonNull
    public final TextView isoDay1;

    @NonNull
    public final TextView isoDay2;

    @NonNull
    public final TextView isoDay3;

    @NonNull
    public final TextView isoDay4;

    @NonNull
    public final TextView isoDay5;

    @NonNull
    public final TextView isoDay6;

    @NonNull
    public final TextView isoDay7;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView today;

    protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout filterContainer, TextView filterIcon, TextView filterText,
            LinearLayout gridContainer, RecyclerView gridRecycler, TextView isoDay1,
            TextView isoDay2, TextView isoDay3, TextView isoDay4, TextView isoDay5, TextView isoDay6,
            TextView isoDay7, RecyclerView recycler, TextView today) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterContainer = filterContainer;
        this.filterIcon = filterIcon;
        this.filterText = filterText;
        this.gridContainer = gridContainer;
        this.gridRecycler = gridRecycler;
        this.isoDay1 = isoDay1;
        this.isoDay2 = isoDay2;
        this.isoDay3 = isoDay3;
        this.isoDay4 = isoDay4;
        this.isoDay5 = isoDay5;
        this.isoDay6 = isoDay6;
        this.isoDay7 = isoDay7;
        this.recycler = recycler;
        this.today = today;
    }

    /**
     * Passes the library's default component. If root is null, the new LinearLayout stays
     * unattached whatever attachToRoot says, and it gets no layout parameters from a parent.
     */
    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static CalendarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_calendar through the data-binding library,
        // and the returned object is cast to CalendarBinding.
        return ViewDataBinding.<CalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, bindingComponent);
    }
}
