/*
 * Concrete binding for a shift item layout. The public constructor maps the root and twelve views
 * by id into a 13-slot array, and the private constructor casts those slots and hands them to the
 * ShiftItemBinding constructor. No variables or fields are observed, so binding work is only a
 * dirty flag: it starts at -1, invalidateAll sets it to 1, and executeBindings resets it to 0.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import io.crew.extendedui.avatar.AvatarImageView;

public class ShiftItemBindingImpl extends ShiftItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;

    static
    {
        includes = null;
        viewIdMap = new SparseIntArray();
        // The twelve view ids take slots 1 to 12 of the mapping array. Slot 0 is the root
        // LinearLayout, which gives the size of 13 passed to mapBindings.
        viewIdMap.put(R.id.avatars, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.shift_details_date, 3);
        viewIdMap.put(R.id.shift_details_title, 4);
        viewIdMap.put(R.id.shift_time, 5);
        viewIdMap.put(R.id.shift_details, 6);
        viewIdMap.put(R.id.shift_location, 7);
        viewIdMap.put(R.id.view_shift_details, 8);
        viewIdMap.put(R.id.primary_button, 9);
        viewIdMap.put(R.id.secondary_button, 10);
        viewIdMap.put(R.id.tertiary_button, 11);
        viewIdMap.put(R.id.status, 12);
    }

    public ShiftItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view)
    {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, includes, viewIdMap));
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

    private ShiftItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr)
    {
        // Casts follow the base constructor's parameter order rather than slot order. For example,
        // the second argument is slot 9 (primary_button) and the third is slot 0, the root. This
        // mapping must stay in step with viewIdMap whenever ids are added or moved.
        super(dataBindingComponent, view, 0, (AvatarImageView)objArr[1], (TextView)objArr[9], (LinearLayout)objArr[0], (TextView)objArr[10], (TextView)objArr[6], (TextView)objArr[3], (TextView)objArr[4], (TextView)objArr[7], (TextView)objArr[5], (TextView)objArr[12], (TextView)objArr[11], (TextView)objArr[2], (TextView)objArr[8]);
        // Clears the tag on the inherited rootLayout after the mapping pass, before setRootTag
        // attaches this binding to the view.
        rootLayout.setTag(null);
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
