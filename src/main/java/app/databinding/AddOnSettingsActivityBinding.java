/*
 * Holds direct references to the views of an add-on settings screen, so callers can reach them
 * without looking each one up. A concrete subclass finds the views once and passes them to the
 * protected constructor, which stores each in a final field. The references never change after
 * that. The header is a nested binding for an included layout, so its views are reached through
 * that object.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddOnSettingsActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * This is a binding object, not a view; the included layout's widgets are read through its own
     * fields.
     */
    @NonNull
    public final HeaderBinding2 header;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View divider;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    /**
     * The component, root and local field count go to ViewDataBinding first, and the views are
     * then stored in parameter order. Matching is by position only, so a subclass that swaps two
     * of the four TextView arguments would compile and bind the wrong widget.
     */
    protected AddOnSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, LinearLayout contentLayout, HeaderBinding2 header, ImageView iconView, LinearLayout buttonContainer, TextView bodyText, ProgressBar progress, View divider, Button actionButton, LinearLayout footerLayout, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.header = header;
        this.iconView = iconView;
        this.buttonContainer = buttonContainer;
        this.bodyText = bodyText;
        this.progress = progress;
        this.divider = divider;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
