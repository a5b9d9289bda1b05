/*
 * Abstract binding for the groups list fragment layout, exposing its RecyclerView as a public
 * final field set once in the constructor. The static inflate methods inflate that layout through
 * ViewDataBinding and cast the result to this type. The three-argument overload fills in the
 * default component before delegating.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupsListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected GroupsListFragmentBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static GroupsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GroupsListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the data-binding mapper creating a GroupsListFragmentBinding for this
        // layout resource.
        return (GroupsListFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.garlelia.android.crew.R.layout.fragment_groups_list, root, attachToRoot, component);
    }
}
