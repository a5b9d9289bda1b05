/*
 * Abstract binding exposing a title TextView, an icon ImageView and a subtitle TextView. It offers
 * no inflate factory, so a concrete subclass must find these views and pass them to the protected
 * constructor in title, icon, subtitle order.
 */
package app.databinding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;

    protected ItemRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, ImageView iconView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
