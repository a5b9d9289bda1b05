/*
 * Holds final references to a day column's views: a LinearLayout container, an indicator View and
 * two TextViews, title and value, all set once by the constructor.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DayColumnBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View indicator;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    /**
     * localFieldCount passes straight through to ViewDataBinding, and subclasses supply the views
     * in this fixed order.
     */
    protected DayColumnBaseBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , View indicator
        , TextView title
        , TextView value
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.indicator = indicator;
        this.title = title;
        this.value = value;
    }

}
