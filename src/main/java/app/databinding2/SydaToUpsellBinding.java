/*
 * Abstract binding for view_item_admin_crew_pro_upsell whose single exposed view is a CheckBox,
 * assigned once by the subclass constructor. inflate forwards to inflateWithComponent with the
 * default component, which inflates the layout through ViewDataBinding.inflateInternal. bind wraps
 * an already inflated root of the same layout.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_admin_crew_pro_upsell: the upsell button.
 */
public abstract class SydaToUpsellBinding extends ViewDataBinding {


    /**
     * Typed as CheckBox, so callers can use its checked state and change listener without casting.
     */
    @NonNull
    public final CheckBox checkBox;


    protected SydaToUpsellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    @NonNull
    public static SydaToUpsellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil, so callers need not supply one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static SydaToUpsellBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot has LayoutInflater's meaning: true adds the view to root, while false only
        // borrows root's layout parameters.
        return ViewDataBinding.<SydaToUpsellBinding>inflateInternal(inflater, R.layout.view_item_admin_crew_pro_upsell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SydaToUpsellBinding bind(@NonNull View view) {
        // Only a root view of view_item_admin_crew_pro_upsell yields a binding that can be cast to
        // this type.
        return (SydaToUpsellBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_crew_pro_upsell);
    }
}
