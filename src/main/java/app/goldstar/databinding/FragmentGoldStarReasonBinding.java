/*
 * Gives callers the reason screen's RecyclerView and the ways to get a binding for the layout:
 * inflate builds views and binding together, while bind attaches to an already inflated view. The
 * concrete subclass supplies the RecyclerView from its slot map through the protected constructor.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_gold_star_reason: the list of the recipient, the organization's reasons and the custom reason row.
 */
public abstract class FragmentGoldStarReasonBinding extends ViewDataBinding {


    @NonNull
    public final RecyclerView list;


    protected FragmentGoldStarReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static FragmentGoldStarReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, null unless one was set with
        // setDefaultComponent.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentGoldStarReasonBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout by its resource id and returns the binding the framework creates for
        // it.
        return ViewDataBinding.<FragmentGoldStarReasonBinding>inflateInternal(inflater, R.layout.fragment_gold_star_reason, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGoldStarReasonBinding bind(@NonNull View view) {
        // Looks the binding class up by layout id and casts the result.
        return (FragmentGoldStarReasonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_gold_star_reason);
    }
}
