/*
 * Abstract binding that exposes three views of the calendar coverage layout as public final
 * fields: a TextView, a LinearLayout and a RecyclerView. It also has static factories that inflate
 * that layout. inflate passes the default binding component to inflateWithComponent, which
 * inflates the layout and casts the result, so whichever concrete subclass the layout yields
 * supplies the views through the protected constructor.
 */
package app.databinding4;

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


public abstract class CalendarCoverageBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Subclasses pass the views they have located, and these fields are never reassigned.
     */
    protected CalendarCoverageBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static CalendarCoverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CalendarCoverageBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for this layout is not a
        // CalendarCoverageBinding.
        return ((CalendarCoverageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_coverage, root, attachToRoot, bindingComponent));
    }
}
