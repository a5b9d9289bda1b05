/*
 * Exposes a toolbar's title, icon, subtitle and container, plus a bindable orgs value of type
 * OrgsDropdownActivity. The views are fixed in the protected constructor, while orgs is set later
 * through the abstract setOrgs that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;

public abstract class OrgsDropdownToolbarBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final LinearLayout container;
    @Bindable
    protected OrgsDropdownActivity orgs;

    protected OrgsDropdownToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, ImageView icon, TextView subtitle, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.container = container;
    }

    /**
     * Accepts null. How the value is stored and rebound depends on the concrete subclass.
     */
    public abstract void setOrgs(@Nullable OrgsDropdownActivity orgs);
}
