/*
 * Binding for the text input layout, made of an EditText and a hint TextView. The static bind
 * methods attach it to a view that is already inflated. The one-argument form supplies the default
 * component and delegates to the two-argument form, which binds with the text_input_layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class TextInputBinding extends ViewDataBinding {
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView hint;

    protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText input, TextView hint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.hint = hint;
    }

    /**
     * Uses DataBindingUtil's default component when the caller has none.
     */
    public static TextInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as type Object; callers can pass
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    public static TextInputBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on text_input_layout resolving to this binding type.
        return (TextInputBinding)bind(component, view, R.layout.text_input_layout);
    }
}
