/*
 * Typed view holder for the fragment_calendar_always_on layout. It keeps final references to a
 * container and two text views. Its static inflate methods build the view tree and return the
 * binding that the data-binding library creates for it. A subclass assigns the fields once, in the
 * protected constructor, after it has located each view.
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


public abstract class AlwaysOnCalendarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout addOnContainer;

    @NonNull
    public final TextView dismiss;

    @NonNull
    public final TextView enableCalendar;

    protected AlwaysOnCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout addOnContainer, TextView dismiss, TextView enableCalendar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addOnContainer = addOnContainer;
        this.dismiss = dismiss;
        this.enableCalendar = enableCalendar;
    }

    /**
     * Uses the library's default binding component. With attachToRoot false the new tree comes
     * back unattached, but a non-null root still supplies its layout parameters.
     */
    @NonNull
    public static AlwaysOnCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AlwaysOnCalendarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AlwaysOnCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar_always_on, root, attachToRoot, bindingComponent);
    }
}
