/*
 * Exposes a group-management screen's RecyclerView, empty-state layout and two included bindings,
 * the header and the search header. A concrete subclass supplies them through the protected
 * constructor, and each field is assigned once there.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ManageGroupsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView groupList;
    @NonNull
    public final HeaderBinding2 header;

    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final SearchHeaderBinding searchHeader;

    /**
     * The two nested bindings come from included layouts. The subclass tracks them as local
     * fields, so its local field count has to cover them.
     */
    protected ManageGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView groupList, HeaderBinding2 header, LinearLayout emptyLayout, SearchHeaderBinding searchHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupList = groupList;
        this.header = header;
        this.emptyLayout = emptyLayout;
        this.searchHeader = searchHeader;
    }

}
