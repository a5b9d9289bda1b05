/*
 * Abstract binding exposing a color bar ImageView and status, date and time TextViews, with static
 * factories that inflate the multiday header item layout. inflate supplies the default binding
 * component to inflateWithComponent, which inflates that layout and casts the resulting binding.
 * ColorBarHeaderBinding is one subclass that fills these fields.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class MultidayHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView colorBar;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView titleDate;
    @NonNull
    public final TextView titleTime;

    /**
     * The parameter order is colorBar, status, titleDate, titleTime, and subclasses must pass
     * their views in this order.
     */
    protected MultidayHeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView colorBar, TextView status, TextView titleDate, TextView titleTime) {
        super(bindingComponent, root, localFieldCount);
        this.colorBar = colorBar;
        this.status = status;
        this.titleDate = titleDate;
        this.titleTime = titleTime;
    }

    @NonNull
    public static MultidayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultidayHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding built for this layout is not a
        // MultidayHeaderBinding.
        return ((MultidayHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_multiday_header, root, attachToRoot, bindingComponent));
    }
}
