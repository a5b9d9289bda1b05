/*
 * Holds the image, title, description and check box of this item view, plus the LantaTraViewItem
 * it shows. The base keeps mItem and exposes it through getItem. A subclass implements setItem and
 * fills in the views during binding. inflate creates the binding for the layout with or without a
 * parent, but there is no bind method for a view that already exists.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lantatra.LantaTraViewItem;


/**
 * Base binding for view_item_calendar_always_on_item: one add-on the always-on calendar can use, with its image, title, description and check box.
 */
public abstract class AbstractLantaTraItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final CheckBox checkBox;

    /**
     * Passes the field count to ViewDataBinding and stores the four views unchanged.
     */
    protected AbstractLantaTraItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView titleText, TextView descriptionText, CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.checkBox = checkBox;
    }

    /** The add-on shown; the views follow it on the next binding pass. */
    @Nullable
    protected LantaTraViewItem mItem;

    @Nullable
    public LantaTraViewItem getItem() {
        // Returns whatever a subclass last stored. The base never assigns mItem, so it starts as
        // null.
        return mItem;
    }

    /**
     * Implementations decide how the item reaches the views. A null item is allowed by the
     * annotation.
     */
    public abstract void setItem(@Nullable LantaTraViewItem item);

    @NonNull
    public static AbstractLantaTraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractLantaTraItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and unattached, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static AbstractLantaTraItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns the binding registered for this layout. The cast fails with
        // ClassCastException if that binding does not extend this class.
        return ((AbstractLantaTraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_calendar_always_on_item, root, attachToRoot, bindingComponent));
    }
}
