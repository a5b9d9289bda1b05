/*
 * Abstract binding for form_string_input that exposes its EditText and its label TextView. A
 * concrete subclass supplies the two views through the protected constructor. The static inflate
 * and bind methods either inflate the layout or wrap an existing view. The short forms add
 * DataBindingUtil's default component and defer to the deprecated forms that name
 * R.layout.form_string_input.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for form_string_input: a labelled text input.
 */
public abstract class EditTextBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView label;

    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText
        , TextView label
        ) {
        // The field count goes to the base class unchanged, and the two views are stored without
        // any null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.label = label;
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new input to root straight away. With false, root is used
        // only for layout parameters and the caller adds the view.
        return ViewDataBinding.<EditTextBinding>inflateInternal(inflater, R.layout.form_string_input, root, attachToRoot, component);
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates without a parent and uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the input's own layout_width and layout_height attributes are not
        // turned into layout parameters until a parent adds it.
        return ViewDataBinding.<EditTextBinding>inflateInternal(inflater, R.layout.form_string_input, null, false, component);
    }

    /**
     * This wraps an existing form_string_input view instead of inflating a new one.
     */
    public static EditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of form_string_input for the cast to this type to hold.
        return (EditTextBinding)bind(component, view, R.layout.form_string_input);
    }
}
