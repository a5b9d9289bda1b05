/*
 * Concrete binding for the rate-app layout, rooted in a ConstraintLayout. The public constructor
 * maps the image, love_using_crew, yes and no views into slots 1 to 4 of a five-slot array, and
 * the private constructor casts them into the base-class fields. The rest only tracks whether a
 * binding pass is pending.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class RateAppBindingImpl extends RateAppBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.image, 1);
        viewIds.put(R.id.love_using_crew, 2);
        viewIds.put(R.id.yes, 3);
        viewIds.put(R.id.no, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout root;

    /**
     * The value -1 marks the new binding as pending. The constructor's invalidateAll then sets it
     * to 1 and requests a rebind.
     */
    private long dirtyFlags = -1L;
    public RateAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private RateAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order puts no before yes, so slot 4 (no) is passed third and slot 3 (yes)
        // fourth. Swapping these would wire each of the two fields to the other view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this reset, hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
