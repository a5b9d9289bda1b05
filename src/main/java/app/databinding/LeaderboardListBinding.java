/*
 * Binding for the leaderboard list layout, with a SwipeRefreshLayout and the RecyclerView it
 * wraps. The static bind methods attach it to a view that is already inflated. The one-argument
 * form fills in the default binding component, then takes the same path as the two-argument form.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlelia.android.crew.R;

public abstract class LeaderboardListBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final RecyclerView list;

    protected LeaderboardListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout refresh, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refresh = refresh;
        this.list = list;
    }

    /**
     * Uses DataBindingUtil's default component, so custom binding adapters set elsewhere still
     * apply.
     */
    public static LeaderboardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as type Object; callers can pass
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    public static LeaderboardListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Passes the leaderboard_list layout id to the base bind, then casts the result, which
        // assumes that id resolves to this binding type.
        return (LeaderboardListBinding)bind(component, view, R.layout.leaderboard_list);
    }
}
