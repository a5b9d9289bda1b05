/*
 * Abstract binding for a card layout: a nested LocationPinWithCountBinding header, a content
 * container, title and subtitle texts, and a footer container. All of them are final and set only
 * by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoCardBinding extends ViewDataBinding {
    @NonNull
    public final LocationPinWithCountBinding header;
    @NonNull
    public final android.widget.LinearLayout contentContainer;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.LinearLayout footerContainer;

    /**
     * Two LinearLayout and two TextView parameters alternate here, so a subclass must match this
     * order exactly; a swap within either pair still type-checks.
     */
    protected InfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LocationPinWithCountBinding header, android.widget.LinearLayout contentContainer,
        android.widget.TextView titleText, android.widget.TextView subtitleText,
        android.widget.LinearLayout footerContainer) {
            super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
    }

}
