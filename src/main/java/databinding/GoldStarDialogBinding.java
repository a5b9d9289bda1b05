/*
 * Abstract base binding for dialog_gold_star that holds the title and subtitle TextViews. inflate
 * delegates with the default binding component to inflateWithComponent, which passes the layout id
 * to ViewDataBinding.inflateInternal. bind wraps a view already inflated from that layout.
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
 * Binding for dialog_gold_star: the dialog's title and subtitle above the gold star flow's navigation host.
 */
public abstract class GoldStarDialogBinding extends ViewDataBinding {


    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;


    /**
     * The parameter order is subtitle, then title; a subclass that swapped them would silently
     * bind each field to the other view.
     */
    protected GoldStarDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static GoldStarDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static GoldStarDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit type argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<GoldStarDialogBinding>inflateInternal(inflater, R.layout.dialog_gold_star, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GoldStarDialogBinding bind(@NonNull View view) {
        // view must be the root of a dialog_gold_star layout, since the result is cast to this
        // type.
        return (GoldStarDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_gold_star);
    }
}
