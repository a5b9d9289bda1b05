/*
 * Abstract binding for a row that holds a title, an icon, two emoji text views and a container
 * LinearLayout; the constructor stores the views a concrete subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ItemBinding extends ViewDataBinding  {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    /**
     * primaryEmoji and secondaryEmoji share a type and sit on either side of rowContainer in the
     * constructor's argument list, so their order must match.
     */
    @NonNull
    public final AppCompatTextView primaryEmoji;
    @NonNull
    public final LinearLayout rowContainer;
    @NonNull
    public final AppCompatTextView secondaryEmoji;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull
        TextView titleText, @NonNull
        ImageView iconImage, @NonNull
        AppCompatTextView primaryEmoji, @NonNull
        LinearLayout rowContainer, @NonNull
        AppCompatTextView secondaryEmoji) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.primaryEmoji = primaryEmoji;
        this.rowContainer = rowContainer;
        this.secondaryEmoji = secondaryEmoji;
    }

}
