/*
 * Declares the binding for the conversation export screen: two public fields hold the conversation
 * list and the binding of the included search layout. The static inflate methods hand inflation to
 * the data binding library. The library builds the concrete binding and passes the views it found
 * to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_conversation_export: the included search field above the list of
 * conversations to export.
 */
public abstract class FragmentConversationExportBinding extends ViewDataBinding {

    /**
     * Filled from the view with id conversation_list when the layout is inflated.
     */
    @NonNull
    public final RecyclerView conversationList;

    /**
     * A binding rather than a view, because the search field lives in an included layout; its own
     * field reaches the EditText.
     */
    @NonNull
    public final ViewConversationExportSearchBinding search;

    protected FragmentConversationExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView conversationList, ViewConversationExportSearchBinding search) {
        // The local field count tells the base class how many observed fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationList = conversationList;
        this.search = search;
    }

    @NonNull
    public static FragmentConversationExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component, so a default binding component set for the app
        // applies here too.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentConversationExportBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the tree comes back
        // unattached.
        return ViewDataBinding.<FragmentConversationExportBinding>inflateInternal(inflater, R.layout.fragment_conversation_export, root, attachToRoot, bindingComponent);
    }
}
