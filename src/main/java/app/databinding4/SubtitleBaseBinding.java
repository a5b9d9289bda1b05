/*
 * Holds one final TextView, subtitle, for a subclass that locates it and passes it in along with
 * the localFieldCount that ViewDataBinding tracks.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SubtitleBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitle;

    protected SubtitleBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
    }

}
