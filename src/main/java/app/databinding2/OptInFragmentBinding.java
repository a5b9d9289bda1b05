/*
 * Exposes the opt-in screen's text and accept button as typed fields of a binding inflated from
 * fragment_opt_in. The inflate overloads funnel into inflateWithComponent, which asks the data
 * binding library to inflate the layout and cast the result to this type.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for fragment_opt_in: the opt-in policy text and its accept button.
 */
public abstract class OptInFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;
    @NonNull
    public final Button acknowledge;

    /**
     * localFieldCount is the number of observed fields the subclass tracks; the views come in
     * already looked up.
     */
    protected OptInFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView text, Button acknowledge) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
        this.acknowledge = acknowledge;
    }

    @NonNull
    public static OptInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root and no attach: the view is returned detached, and no layout parameters from a
        // parent are applied to it.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static OptInFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((OptInFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_opt_in, root, attachToRoot, bindingComponent));
    }
}
