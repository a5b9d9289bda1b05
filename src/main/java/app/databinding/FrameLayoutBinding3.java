package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no view fields; only the root is reachable.
 */
public abstract class FrameLayoutBinding3 extends ViewDataBinding {
    protected FrameLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
