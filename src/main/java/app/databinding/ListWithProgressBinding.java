/*
 * Gives a list screen typed access to its header and search header bindings, a title, two
 * RecyclerViews, a progress bar and an empty-state text. A concrete subclass supplies every
 * reference through the protected constructor, and the references stay fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithProgressBinding extends ViewDataBinding {
    /**
     * header and searchHeader are nested bindings for included layouts; their widgets are read
     * through those objects.
     */
    @NonNull
    public final HeaderBinding2 header;
    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final SearchHeaderBinding searchHeader;

    /**
     * primaryList and secondaryList share a type, so only the argument position decides which
     * RecyclerView each field holds.
     */
    protected ListWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderBinding2 header, TextView title, RecyclerView primaryList, RecyclerView secondaryList, ProgressBar progress, TextView emptyText, SearchHeaderBinding searchHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.title = title;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.progress = progress;
        this.emptyText = emptyText;
        this.searchHeader = searchHeader;
    }

}
