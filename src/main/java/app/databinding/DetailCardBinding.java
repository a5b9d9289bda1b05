/*
 * Base binding for a card layout that exposes its nine views as public final fields, each set once
 * in the protected constructor. A concrete subclass resolves the views from the inflated layout
 * and must pass them in this parameter order. Two LinearLayouts and four TextViews share types, so
 * a swap would still compile but would wire the wrong view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout firstContainer;
    @NonNull
    public final LinearLayout secondContainer;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView footerText;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass watches, and each view argument is stored as given.
     */
    protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , Button actionButton
        , LinearLayout firstContainer
        , LinearLayout secondContainer
        , TextView firstText
        , TextView secondText
        , ImageView imageView
        , FrameLayout frameLayout
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.footerText = footerText;
    }
}
