/*
 * Gives callers typed access to the views of search_header and the static ways to inflate or bind
 * it. Inflate overloads without a component pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal with the search_header layout id, and bind reaches
 * ViewDataBinding.bind for an already inflated view. SearchHeaderBindingImpl supplies the eight
 * views to the protected constructor in alphabetical order of the field names, which is also the
 * order of their slots.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for search_header: back button, the search input, up to three actions, and the views the screens that include it show under it (empty state, results, name input in a footer).
 */
public abstract class SearchHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;
    /**
     * Typed as plain View, so callers get no widget methods and must cast to use anything more
     * specific.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final TextView primaryActionButton;
    @NonNull
    public final EditText searchEditText;
    /**
     * Also a plain View; whatever widget it is in the layout, this field only offers View methods.
     */
    @NonNull
    public final View searchResults;
    @NonNull
    public final TextView secondaryActionButton;
    @NonNull
    public final TextView tertiaryActionButton;

    protected SearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView backButton
        , View emptyView
        , LinearLayout footerContainer
        , TextView primaryActionButton
        , EditText searchEditText
        , View searchResults
        , TextView secondaryActionButton
        , TextView tertiaryActionButton
        ) {
        // _localFieldCount is the count of observable fields; SearchHeaderBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.footerContainer = footerContainer;
        this.primaryActionButton = primaryActionButton;
        this.searchEditText = searchEditText;
        this.searchResults = searchResults;
        this.secondaryActionButton = secondaryActionButton;
        this.tertiaryActionButton = tertiaryActionButton;
    }

    @NonNull
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchHeaderBinding>inflateInternal(inflater, R.layout.search_header, root, attachToRoot, component);
    }

    @NonNull
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the header is detached and has no parent-derived layout
        // params until added.
        return ViewDataBinding.<SearchHeaderBinding>inflateInternal(inflater, R.layout.search_header, null, false, component);
    }

    public static SearchHeaderBinding bind(@NonNull View view) {
        // Delegates with the default component; the deprecated overload then casts the result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of search_header for the cast to this type to hold.
        return (SearchHeaderBinding)bind(component, view, R.layout.search_header);
    }
}
