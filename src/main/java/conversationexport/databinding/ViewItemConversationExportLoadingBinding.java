/*
 * Abstract data-binding base for the view_item_conversation_export_loading layout; it exposes no
 * view fields, only factories. inflate passes the default binding component to
 * inflateWithComponent, which hands the layout id to ViewDataBinding.inflateInternal. bind wraps a
 * view that has already been inflated instead.
 */
package conversationexport.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_conversation_export_loading: the loading row.
 */
public abstract class ViewItemConversationExportLoadingBinding extends ViewDataBinding {



    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * ViewItemConversationExportLoadingBindingImpl passes 0.
     */
    protected ViewItemConversationExportLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewItemConversationExportLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ViewItemConversationExportLoadingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit type argument fixes the return type, so no cast is needed; with
        // attachToRoot false, root only supplies layout parameters for the inflated view.
        return ViewDataBinding.<ViewItemConversationExportLoadingBinding>inflateInternal(inflater, R.layout.view_item_conversation_export_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewItemConversationExportLoadingBinding bind(@NonNull View view) {
        // The cast assumes view is the root of a view_item_conversation_export_loading layout.
        return (ViewItemConversationExportLoadingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_conversation_export_loading);
    }
}
