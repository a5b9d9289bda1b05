/*
 * Typed holder for three TextViews (primaryText, secondaryText and trailingText) and the
 * toplayWelcomeMessageIcon ImageView, each stored once in a final field by a subclass through the
 * protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AttestationConfirmBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ImageView toplayWelcomeMessageIcon;

    @NonNull
    public final TextView trailingText;

    /**
     * The subclass must pass the views in exactly this order. Three parameters share the TextView
     * type, so a swapped pair still compiles but binds the wrong view.
     */
    protected AttestationConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView primaryText, TextView secondaryText, ImageView toplayWelcomeMessageIcon,
            TextView trailingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.toplayWelcomeMessageIcon = toplayWelcomeMessageIcon;
        this.trailingText = trailingText;
    }
}
