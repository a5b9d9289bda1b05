/*
 * Base binding for a screen that pairs two RecyclerViews with a progress bar, an empty-state
 * TextView, and header and footer bindings, all exposed as public final fields. The protected
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * then stores each argument. The two RecyclerViews share a type, so a subclass must pass them in
 * the intended order.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualListBinding extends ViewDataBinding {

    @NonNull
    public final HeaderBinding2 headerBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final SearchHeaderBinding footerBinding;

    protected DualListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding2 headerBinding
        , TextView titleText
        , RecyclerView firstRecyclerView
        , RecyclerView secondRecyclerView
        , ProgressBar progressBar
        , TextView emptyText
        , SearchHeaderBinding footerBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.footerBinding = footerBinding;
    }
}
