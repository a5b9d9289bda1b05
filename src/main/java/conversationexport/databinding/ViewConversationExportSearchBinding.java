/*
 * Declares the binding for the search layout that the export screen includes: one public EditText
 * field plus static factories. inflate builds a new view tree, while bind wraps a view already
 * inflated from view_conversation_export_search. Both paths go through the data binding library,
 * which supplies the concrete class and fills the field through the protected constructor.
 */
package conversationexport.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_conversation_export_search: the search field.
 */
public abstract class ViewConversationExportSearchBinding extends ViewDataBinding {


    /**
     * The search text field, taken from the view with id search.
     */
    @NonNull
    public final EditText search;


    /**
     * Called by the library's concrete subclass with the views it located.
     */
    protected ViewConversationExportSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.search = search;
    }

    @NonNull
    public static ViewConversationExportSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as inflateWithComponent with the library's default component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewConversationExportSearchBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ViewConversationExportSearchBinding>inflateInternal(inflater, R.layout.view_conversation_export_search, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an existing view tree instead of inflating a new one.
     */
    @NonNull
    public static ViewConversationExportSearchBinding bind(@NonNull View view) {
        // The cast relies on the library returning the binding registered for this layout id.
        return (ViewConversationExportSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_conversation_export_search);
    }
}
