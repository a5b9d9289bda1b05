/*
 * Abstract binding base for a row made of a LinearLayout container, an icon ImageView, a
 * ProgressBar and two text views. The constructor hands the component, root and observed-field
 * count to ViewDataBinding, then stores each view in its final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The two TextView parameters come last, in title-then-subtitle order; passing them swapped
     * would still compile.
     */
    protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, ImageView icon, ProgressBar progressBar, TextView titleText,
        TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
