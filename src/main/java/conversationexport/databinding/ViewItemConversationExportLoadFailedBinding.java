/*
 * Declares the binding for the list row shown when conversations fail to load, with one public
 * field for its error text. Callers either inflate a new row or bind a view already inflated from
 * view_item_conversation_export_load_failed. Both paths go through the data binding library, which
 * supplies the concrete class and fills the field through the protected constructor.
 */
package conversationexport.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_conversation_export_load_failed: the error text, which retries when tapped.
 */
public abstract class ViewItemConversationExportLoadFailedBinding extends ViewDataBinding {


    /**
     * The error message view, taken from the view with id error_text.
     */
    @NonNull
    public final TextView errorText;


    /**
     * Called by the library's concrete subclass with the view it located.
     */
    protected ViewItemConversationExportLoadFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
    }

    @NonNull
    public static ViewItemConversationExportLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as inflateWithComponent with the library's default component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewItemConversationExportLoadFailedBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the row comes back
        // unattached.
        return ViewDataBinding.<ViewItemConversationExportLoadFailedBinding>inflateInternal(inflater, R.layout.view_item_conversation_export_load_failed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemConversationExportLoadFailedBinding bind(@NonNull View view) {
        // The cast relies on the library returning the binding registered for this layout id.
        return (ViewItemConversationExportLoadFailedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_conversation_export_load_failed);
    }
}
