/*
 * Holds typed references to an app bar layout, its toolbar and a frame container. A subclass
 * constructor supplies them, so callers reach each view directly without lookups by id.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarContainer;

    protected AppBarBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, Toolbar toolbar, FrameLayout toolbarContainer) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }
}
