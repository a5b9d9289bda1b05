/*
 * Base binding for a FrameLayout with one title TextView, both held in public final fields. The
 * protected constructor passes the binding component, root and local field count to
 * ViewDataBinding before storing the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTitleBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView titleText;

    protected FrameTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootLayout
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
