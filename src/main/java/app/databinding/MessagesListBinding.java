/*
 * Abstract binding that combines four nested bindings for included layouts with an
 * OrientationAwareRecyclerView and a ConstraintLayout, all stored as final fields by the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.message.OrientationAwareRecyclerView;

public abstract class MessagesListBinding extends ViewDataBinding  {

    @NonNull
    public final EmptyLayoutBinding emptyState;
    @NonNull
    public final MessageListLayoutBinding headerState;
    @NonNull
    public final ToolbarBinding footerState;
    @NonNull
    public final DetailPanelBinding bannerState;
    @NonNull
    public final OrientationAwareRecyclerView messageList;
    /**
     * This field is separate from the _root view given to the base class; the constructor stores
     * whatever root argument it receives.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The nested bindings come first, then the list and the layout, matching field order.
     */
    protected MessagesListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmptyLayoutBinding emptyState, MessageListLayoutBinding headerState, ToolbarBinding footerState,
        DetailPanelBinding bannerState, OrientationAwareRecyclerView messageList,
        ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyState = emptyState;
        this.headerState = headerState;
        this.footerState = footerState;
        this.bannerState = bannerState;
        this.messageList = messageList;
        this.root = root;
    }

}
