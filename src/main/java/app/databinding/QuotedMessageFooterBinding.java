/*
 * Binds the quoted message footer for ItemBinding. Five views found by id fill slots 1 to 5 and
 * are passed to the superclass in slot order: the title text, the icon image, two emoji text views
 * and the row container between them. The root is a FrameLayout; after its tag is cleared, the
 * binding registers itself on it and marks itself dirty. With no variables, executeBindings has
 * nothing to apply and only resets the flag.
 */
package app.databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for quote_message_footer_banner: no expressions; the views of ItemBinding are looked up by id.
 */
public class QuotedMessageFooterBinding extends ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.primary_emoji, 3);
        sViewsWithIds.put(R.id.row_container, 4);
        sViewsWithIds.put(R.id.secondary_emoji, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public QuotedMessageFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five mapped ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QuotedMessageFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 5 are both AppCompatTextView, so swapping those two arguments would exchange
        // the emoji views without any cast failing.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag means a rebind is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
