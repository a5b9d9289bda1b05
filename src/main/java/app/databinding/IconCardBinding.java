/*
 * Abstract binding for a row layout holding a title text, a leading icon, a linear container and a
 * chevron image, each stored once from the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout rowContainer;
    @NonNull
    public final android.widget.ImageView chevronIcon;

    /**
     * iconView and chevronIcon are both ImageView, so swapping them compiles but shows the icon in
     * the wrong place.
     */
    protected IconCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleText, android.widget.ImageView iconView,
        android.widget.LinearLayout rowContainer, android.widget.ImageView chevronIcon) {
            super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.rowContainer = rowContainer;
        this.chevronIcon = chevronIcon;
    }

}
