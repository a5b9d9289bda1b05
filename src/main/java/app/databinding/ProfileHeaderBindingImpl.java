/*
 * Binds an organization list row to one OrgItemViewItem. setItem or setVariable store the item and
 * set dirty bit 0x1, invalidateAll sets bit 0x2, and either bit makes the next executeBindings
 * copy the item's name, logo and pro entitlement onto the views found by id. That pass also makes
 * a tap on the root call the item's onClick. The subtitle view is looked up but not written here.
 */
package app.databinding;

import android.view.View;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.org.OrgItemViewItem;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.home.OrgLogoImageView;
import com.garlelia.android.crew.ui.home.ProBadgeImageView;

/**
 * Binding for orgs_dropdown_list_item, the organization switcher's row (the mapper builds this class for it and
 * OrgsDropdownItemBinding.inflate casts it to that type): the item's name, logo and pro badge; a tap on the row is
 * the item's click.
 */
public class ProfileHeaderBindingImpl extends OrgsDropdownItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.org_logo, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.pro_badge, 4);
    }
    // views
    @NonNull
    private final View mboundView0;

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (OrgLogoImageView) bindings[2]
            , (TextView) bindings[3]
            , (ProBadgeImageView) bindings[4]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 rather than 0x1, keeping a full rebind apart from a changed item;
                // both fall under the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is not checked. Null or any OrgItemViewItem goes to setItem, while a
        // value of any other type returns false and leaves the item unchanged.
        if (variable == null || variable instanceof OrgItemViewItem) {
            setItem((OrgItemViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable OrgItemViewItem Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setItem that arrives during the
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OrgItemViewItem item = mItem;
        // With a null item nothing is written and the views keep what an earlier pass set. For
        // example, after construction the flags are 0x2 and no item is set yet, so the first pass
        // ends with no changes.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            this.nameText.setText(item.getOrgName());
            this.orgLogo.setLogo(item.getOrgLogo());
            this.proBadge.setProEntitlement(item.getProEntitlement());
            // The listener captures the item read at the start of this pass, so a tap goes to that
            // item even if setItem is called again before the next pass.
            this.mboundView0.setOnClickListener(v -> item.onClick());
        }
    }
    // dirty flags: 0x1L item, 0x2L all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
