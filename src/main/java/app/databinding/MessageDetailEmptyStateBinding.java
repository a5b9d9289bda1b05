/*
 * Base binding for an empty-state layout that holds an action button, an icon ImageView, a title
 * TextView and a MessageDetailEmptyState in public final fields. The protected constructor
 * forwards the binding component, root and local field count to ViewDataBinding. It then stores
 * each argument as given, so the subclass decides which object fills each field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailEmptyState;

public abstract class MessageDetailEmptyStateBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MessageDetailEmptyState emptyState;

    protected MessageDetailEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView iconImage
        , TextView titleText
        , MessageDetailEmptyState emptyState
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.emptyState = emptyState;
    }
}
