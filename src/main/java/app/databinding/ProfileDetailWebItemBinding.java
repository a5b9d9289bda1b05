/*
 * Holds the start and end TextViews of a profile web item, set once by a concrete subclass through
 * the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileDetailWebItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView endText;

    /**
     * Both parameters are TextViews, so only their position decides which one is startText and
     * which is endText.
     */
    protected ProfileDetailWebItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView startText, TextView endText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startText = startText;
        this.endText = endText;
    }

}
