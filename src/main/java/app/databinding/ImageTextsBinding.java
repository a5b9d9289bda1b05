/*
 * Exposes an icon, four text views and a footer layout as final fields. A concrete subclass finds
 * them and passes them to the protected constructor, which stores each exactly once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The four TextView parameters are matched only by position, so their order must match the
     * order the subclass uses when it passes the views.
     */
    protected ImageTextsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.footerLayout = footerLayout;
    }

}
