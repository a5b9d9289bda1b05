/*
 * Concrete binding for the calendar coverage layout. The public constructor runs one mapping pass
 * over the inflated view tree, and the private constructor takes the root and the four named views
 * out of the resulting array. No variables or observed fields are handled, so binding work comes
 * down to a dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;


import com.google.android.material.appbar.AppBarLayout;

public class ActivityCalendarCoverageBindingImpl extends ActivityCalendarCoverageBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;

    static
    {
        // Each view id maps to a fixed slot in the array that mapBindings returns. Slot 0 holds
        // the root LinearLayout, which is why the count passed is 5.
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.toolbar_container, 3);
        viewIdMap.put(R.id.fragment_container, 4);
    }

    public ActivityCalendarCoverageBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includes, viewIdMap));
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L){
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ActivityCalendarCoverageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr)
    {
        // Slots are cast in the base constructor's parameter order, not slot order: app bar is
        // slot 1, fragment container slot 4, toolbar slot 2 and toolbar container slot 3.
        super(dataBindingComponent, view, 0, (AppBarLayout)objArr[1], (FragmentContainerView)objArr[4], (Toolbar)objArr[2], (FrameLayout)objArr[3]);
        container = (LinearLayout)objArr[0];
        container.setTag(null);
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on the view so it can be looked up from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // No variable is stored, and every id is reported as accepted.
        return true;
    }
}
