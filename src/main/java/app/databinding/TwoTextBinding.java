/*
 * Exposes a title and a body TextView as public final fields. Both are set by the protected
 * constructor, which takes the title first and then the body.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView body;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title, TextView body) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.body = body;
    }
}
