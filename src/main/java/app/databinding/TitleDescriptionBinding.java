/*
 * Abstract binding that holds a title and a description TextView, both final and set once by the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descriptionText;

    /**
     * Both parameters are TextView, so swapping them compiles but shows each text in the other
     * view.
     */
    protected TitleDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleText, android.widget.TextView descriptionText) {
            super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

}
