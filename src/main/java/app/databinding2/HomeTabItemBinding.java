/*
 * Holds the three text views of view_item_home_tab_item and inflates that layout.
 * HomeTabItemBindingImpl fills the fields from its id slots 1 to 3 and sets no text itself, so
 * callers write the icon glyph, label and unread count straight onto these views.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_home_tab_item: the tab's icon (an icon-font glyph), its label and its
 * unread badge.
 */
public abstract class HomeTabItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView unreadCount;

    /**
     * Parameter order icon, label, unreadCount is the order in which HomeTabItemBindingImpl passes
     * slots 1, 2 and 3.
     */
    protected HomeTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView icon, TextView label, TextView unreadCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.unreadCount = unreadCount;
    }

    @NonNull
    public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with attachToRoot false: the row comes back detached and the caller adds it
        // to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static HomeTabItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The typed inflateInternal call returns the binding the library builds for
        // view_item_home_tab_item.
        return ViewDataBinding.<HomeTabItemBinding>inflateInternal(inflater, R.layout.view_item_home_tab_item, root, attachToRoot, bindingComponent);
    }
}
