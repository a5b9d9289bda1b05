/*
 * Base binding for a summary row that holds five TextViews and one ImageView in public final
 * fields. A concrete subclass resolves the views and passes them to the protected constructor,
 * which forwards the binding component, root and local field count to ViewDataBinding. Five
 * parameters share the TextView type, so a swapped pair would still compile but fill the wrong
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSummaryBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView noteText;

    protected ItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , TextView timeText
        , TextView statusText
        , ImageView avatarImage
        , TextView dateText
        , TextView noteText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.noteText = noteText;
    }
}
