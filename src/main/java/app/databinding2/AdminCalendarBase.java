/*
 * Exposes the three StatusConfigurationLayout rows of the view_item_admin_inline_calendar layout
 * as public final fields, set once by a subclass through the protected constructor. A binding
 * comes from inflate, which fills in the default binding component and calls inflateWithComponent,
 * or from bind for a view already inflated from that layout.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelia.android.crew.ui.settings.StatusConfigurationLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_admin_inline_calendar: the time zone, calendar history and start-of-week rows.
 */
public abstract class AdminCalendarBase extends ViewDataBinding {


    @NonNull
    public final StatusConfigurationLayout adminLayoutCalendarHistoryLayout;

    @NonNull
    public final StatusConfigurationLayout adminLayoutCalendarStartOfWeekLayout;

    @NonNull
    public final StatusConfigurationLayout adminLayoutTimeZoneLayout;


    /**
     * Rows arrive in field order: history, start of week, time zone. That differs from the slots
     * AdminCalendarBinding assigns (time zone 1, history 2, start of week 3), so that class
     * reorders its slots to match.
     */
    protected AdminCalendarBase(Object _bindingComponent, View _root, int _localFieldCount,
            StatusConfigurationLayout adminLayoutCalendarHistoryLayout, StatusConfigurationLayout adminLayoutCalendarStartOfWeekLayout, StatusConfigurationLayout adminLayoutTimeZoneLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adminLayoutCalendarHistoryLayout = adminLayoutCalendarHistoryLayout;
        this.adminLayoutCalendarStartOfWeekLayout = adminLayoutCalendarStartOfWeekLayout;
        this.adminLayoutTimeZoneLayout = adminLayoutTimeZoneLayout;
    }

    @NonNull
    public static AdminCalendarBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot only has effect with a non-null root; then the inflated view is added to
        // it.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AdminCalendarBase inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AdminCalendarBase>inflateInternal(inflater, R.layout.view_item_admin_inline_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdminCalendarBase bind(@NonNull View view) {
        // The cast assumes the default mapper builds this type for that layout id.
        return (AdminCalendarBase)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_inline_calendar);
    }
}
