/*
 * Concrete binding for a layout whose root is itself the single TextView. With no includes and no
 * id map, mapBindings fills only slot 0 with the root, and the private constructor passes it to
 * the base as text. Binding work comes down to a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextViewBindingImpl extends SingleTextViewBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Starts at -1, so bindings count as pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    static
    {
        includes = null;
        viewIdMap = null;
    }

    public SingleTextViewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view)
    {
        // A size of 1 with a null id map means only the root view is collected.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, includes, viewIdMap));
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

    private SingleTextViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr)
    {
        super(dataBindingComponent, view, 0, (TextView)objArr[0]);
        // The TextView is also the root, so this clears the root's tag before setRootTag records
        // this binding on it.
        text.setTag(null);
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
        return true;
    }
}
