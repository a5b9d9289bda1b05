/*
 * Abstract data binding that holds an icon and three text views of a card layout; the constructor
 * stores the views a concrete subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    /**
     * Title, subtitle and detail are all TextViews, so swapping their arguments compiles but binds
     * the wrong view.
     */
    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull
        ImageView iconImage, @NonNull
        TextView titleText, @NonNull
        TextView subtitleText, @NonNull
        TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

}
