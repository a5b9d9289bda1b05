/*
 * Base binding for a separator item that holds a plain separator View and a title TextView in
 * public final fields. The protected constructor sets both once, after forwarding to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SeparatorItemBinding extends ViewDataBinding {

    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView titleText;

    protected SeparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View separatorView
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separatorView = separatorView;
        this.titleText = titleText;
    }
}
