/*
 * Abstract base binding for color_swatch_view that holds four views a subclass resolves from the
 * layout: three plain View samples and the name TextView. Both inflate overloads end in
 * inflateWithComponent, which passes the layout id to ViewDataBinding.inflateInternal and casts
 * the result. The one-argument overload inflates with no parent and no attachment.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for color_swatch_view: a colour swatch with its hex and content samples and its name.
 */
public abstract class ColorSwatchViewBinding extends ViewDataBinding {
    @NonNull
    public final View swatch;
    @NonNull
    public final View hex;
    @NonNull
    public final View content;
    @NonNull
    public final TextView name;

    /**
     * The four views are stored exactly as given, so a subclass must pass them in this order:
     * swatch, hex, content, name.
     */
    protected ColorSwatchViewBinding(Object bindingComponent, View root, int localFieldCount, View swatch, View hex, View content, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.swatch = swatch;
        this.hex = hex;
        this.content = content;
        this.name = name;
    }

    @NonNull
    public static ColorSwatchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ColorSwatchViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root there is no parent to build layout parameters from, so those set on the
        // layout's root element are not applied.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static ColorSwatchViewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal creating a subclass of this type for
        // color_swatch_view.
        return ((ColorSwatchViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.color_swatch_view, root, attachToRoot, bindingComponent));
    }
}
