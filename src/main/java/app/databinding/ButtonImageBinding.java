/*
 * Exposes the button, two icons, container and two text views of a small row layout as final
 * public fields. A concrete subclass finds the views and hands them to the protected constructor,
 * after which the references stay fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Arguments are stored by position only. Since leftIcon and rightIcon share a type, swapping
     * them at a call site would compile and bind the wrong image.
     */
    protected ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ImageView leftIcon, ImageView rightIcon, LinearLayout container, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
