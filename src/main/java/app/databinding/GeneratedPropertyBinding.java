/*
 * Abstract binding that exposes a single label TextView. Static helpers attach an existing view to
 * this binding for the generated_property_layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class GeneratedPropertyBinding extends ViewDataBinding  {

    @NonNull
    public final TextView label;

    protected GeneratedPropertyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        
        this.label = label;
        
    }

    public static GeneratedPropertyBinding bind(@NonNull View view) {
        // Delegates with the library's default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GeneratedPropertyBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding the library builds for the view; the cast assumes the
        // view was inflated from that layout.
        return (GeneratedPropertyBinding)bind(component, view, R.layout.generated_property_layout);
    }

}
