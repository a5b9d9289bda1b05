/*
 * An abstract holder that exposes the TabLayout a subclass finds as a final field and passes the
 * other constructor arguments to ViewDataBinding.
 */
package app.databinding5;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for the file browser tabs.
 */
public abstract class BrowserTabsBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;

    protected BrowserTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
    }
}
