/*
 * Holds the single npsText view of the view_item_nps layout and offers an inflate method that
 * builds that layout with the default binding component.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class NpsItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView npsText;

    protected NpsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView npsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.npsText = npsText;
    }

    /**
     * Takes no parent, because inflateWithComponent passes a null root and attachToRoot false. The
     * caller must add the returned root view to a container itself, and no parent layout
     * parameters are applied during inflation.
     */
    @NonNull
    public static NpsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static NpsItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<NpsItemBinding>inflateInternal(inflater, R.layout.view_item_nps, null, false, bindingComponent);
    }
}
