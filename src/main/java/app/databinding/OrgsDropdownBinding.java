/*
 * Base binding for a dropdown screen that holds an app bar, a toolbar, a RecyclerView and a root
 * view in public final fields. It also declares one @Bindable variable typed as
 * OrgsDropdownActivity. The protected constructor stores the views after forwarding to
 * ViewDataBinding, and concrete subclasses provide the setter for the variable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class OrgsDropdownBinding extends ViewDataBinding {

    @NonNull
    public final View rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Bindable
    protected com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity;

    protected OrgsDropdownBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView
        , AppBarLayout appBarLayout
        , RecyclerView recyclerView
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(@Nullable com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity);
}
