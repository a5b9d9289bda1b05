/*
 * Typed access to five views of fragment_nps_score and the inflate and bind entry points for it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads. Those call inflateInternal or ViewDataBinding's bind for R.layout.fragment_nps_score
 * and cast the result to ListRowBase.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

/**
 * Base for fragment_nps_score: the score list with its title and label, the submit action (emptyText, which NpsScoreFragment has submit the rating) and the cancel action (headerText, which skips).
 */
public abstract class ListRowBase extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView extremelyLikely;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order: headerText, extremelyLikely, itemList, emptyText,
     * titleText. A subclass must pass the views in this parameter order; since four are TextViews,
     * swapping headerText and emptyText compiles but leaves each field holding the other's view.
     */
    protected ListRowBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText
        , TextView extremelyLikely
        , RecyclerView itemList
        , TextView emptyText
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned by name, so the differing parameter order does not change which view
        // each field gets.
        this.emptyText = emptyText;
        this.extremelyLikely = extremelyLikely;
        this.itemList = itemList;
        this.headerText = headerText;
        this.titleText = titleText;
    }

    @NonNull
    public static ListRowBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListRowBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with it false it stays
        // detached.
        return ViewDataBinding.<ListRowBase>inflateInternal(inflater, R.layout.fragment_nps_score, root, attachToRoot, component);
    }

    @NonNull
    public static ListRowBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListRowBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the root is returned detached.
        return ViewDataBinding.<ListRowBase>inflateInternal(inflater, R.layout.fragment_nps_score, null, false, component);
    }

    public static ListRowBase bind(@NonNull View view) {
        // The default component is fetched first, then the deprecated overload does the lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListRowBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_nps_score for the cast to this type to hold.
        return (ListRowBase)bind(component, view, R.layout.fragment_nps_score);
    }
}
