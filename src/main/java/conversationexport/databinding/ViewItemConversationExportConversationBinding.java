/*
 * Declares the binding for one row of the conversation export list, with public fields for the
 * row's check box and name label. Callers either inflate a fresh row or bind a view already
 * inflated from view_item_conversation_export_conversation. Both paths go through the data binding
 * library, which picks the concrete binding and fills both fields through the protected
 * constructor.
 */
package conversationexport.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_conversation_export_conversation: a conversation's name and its check box.
 */
public abstract class ViewItemConversationExportConversationBinding extends ViewDataBinding {


    /**
     * The row's check box, from the view with id check_box.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * Shows the conversation's name; taken from the view with id name_label.
     */
    @NonNull
    public final TextView nameLabel;


    /**
     * Takes the check box first and the label second, matching the order the fields are declared.
     */
    protected ViewItemConversationExportConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, TextView nameLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.nameLabel = nameLabel;
    }

    @NonNull
    public static ViewItemConversationExportConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as inflateWithComponent with the library's default component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewItemConversationExportConversationBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the row comes back
        // unattached, which a list adapter needs.
        return ViewDataBinding.<ViewItemConversationExportConversationBinding>inflateInternal(inflater, R.layout.view_item_conversation_export_conversation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemConversationExportConversationBinding bind(@NonNull View view) {
        // The cast relies on the library returning the binding registered for this layout id.
        return (ViewItemConversationExportConversationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_conversation_export_conversation);
    }
}
