/*
 * Abstract holder of the single TextView of the bottom sheet text option layout. Its static
 * factories inflate or bind baseui_bottomsheet_text_item and return the result as this type. Every
 * overload ends in inflateInternal or bind with that layout id. The overloads without a component
 * use DataBindingUtil's default component. A subclass finds the TextView and passes it to the
 * protected constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for baseui_bottomsheet_text_item: a bottom sheet option of one text.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    /**
     * A subclass passes the local field count it observes and the TextView it found by id.
     */
    protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    @NonNull
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. With
        // false, root only supplies the layout params.
        return ViewDataBinding.<TextBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_text_item, root, attachToRoot, component);
    }

    @NonNull
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_ attributes give no layout params until the view is
        // added to one.
        return ViewDataBinding.<TextBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_text_item, null, false, component);
    }

    public static TextBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of baseui_bottomsheet_text_item for the cast to this type to hold.
        return (TextBaseBinding)bind(component, view, R.layout.baseui_bottomsheet_text_item);
    }
}
