/*
 * Exposes one LinearLayout, named root, as a public final field, set by the protected constructor
 * that a concrete subclass calls.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout root;

    protected LinearLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
