/*
 * Holds the views of a progress screen (an image, a title, a subtitle, a ProgressView and a
 * FrameLayout container) as public final fields. A concrete subclass sets these fields through the
 * protected constructor once the base binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final com.garlelia.android.crew.ui.common.ProgressView progress;
    @NonNull
    public final FrameLayout container;

    protected ProgressContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image, TextView title, TextView subtitle, com.garlelia.android.crew.ui.common.ProgressView progress, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.progress = progress;
        this.container = container;
    }
}
