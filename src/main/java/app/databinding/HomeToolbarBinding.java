/*
 * Binds the home toolbar: a container LinearLayout with title, badge and switch icon views, and
 * one variable, orgs. Calling setOrgs, or setVariable with id 6, stores the variable and sets flag
 * 0x1, while invalidateAll sets 0x2. executeBindings installs the click listener on the container
 * only when 0x2 is set, which the constructor's invalidateAll guarantees for the first bind. The
 * listener is built once with this binding as its callback, and onItemClick reads orgs at click
 * time, so a later setOrgs takes effect without reattaching anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;
import widgets.ItemClickListener;

/**
 * Toolbar binding with one variable, orgs. A click on the container calls onToolbarClicked
 * on it.
 */
public class HomeToolbarBinding extends OrgsDropdownToolbarBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slots 1 to 3 hold the child views; slot 0 is the container, which is also the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.home_toolbar_title_view, 1);
        viewIds.put(R.id.home_toolbar_title_badge_view, 2);
        viewIds.put(R.id.home_toolbar_switch_icon, 3);
    }

    @Nullable
    private final View.OnClickListener clickListener;

    // runtime
    private long dirtyFlags = -1;

    public HomeToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during the bind
        // stay recorded for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2; a setOrgs alone sets 0x1 and skips this step, since the
        // listener never needs replacing.
        if ((dirtyFlags & 0x2L) != 0) {
            {
                this.container.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 is the orgs variable; any other id is refused with false.
        switch (variableId) {
            case 6:
                setOrgs((OrgsDropdownActivity) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private HomeToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        // The container is bindings[0], the root; its mapping tag is cleared before setRootTag
        // stores this binding on it.
        this.container.setTag(null);

        setRootTag(root);

        // listeners
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Reading the field once into a local means the null check and the call see the same
        // value. With no orgs set, a click does nothing, and position and view are ignored.
        com.garlelia.android.crew.ui.home.OrgsDropdownActivity orgs = this.orgs;
        boolean orgsJavaLangObjectNull = false;

        orgsJavaLangObjectNull = (orgs) != (null);
        if (orgsJavaLangObjectNull) {
            orgs.onToolbarClicked();
        }
    }

    /**
     * Sets the variable value for {@code orgs}.
     */
    @Override
    public void setOrgs(@Nullable com.garlelia.android.crew.ui.home.OrgsDropdownActivity orgs) {
        // Flag 0x1 keeps hasPendingBindings true until the next executeBindings, though that bind
        // does not act on it.
        this.orgs = orgs;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id 6 as setVariable, then schedules a rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
