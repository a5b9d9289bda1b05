/*
 * Holds the parts of a quoted-message layout: a MentionsListBinding header, a FrameLayout
 * container, a DeliveryExceptionLayout and a QuotedMessageFooterBannerLayout banner. All four are
 * stored in public final fields by the protected constructor that a concrete subclass calls.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.message.QuotedMessageFooterBannerLayout;
import com.garlelia.android.crew.ui.message.components.deliveryexception.DeliveryExceptionLayout;

public abstract class QuotedMessageBinding extends ViewDataBinding {
    /**
     * A binding rather than a view, so its own views are reached through this field.
     */
    @NonNull
    public final MentionsListBinding header;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final DeliveryExceptionLayout deliveryException;
    @NonNull
    public final QuotedMessageFooterBannerLayout quotedBanner;

    protected QuotedMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MentionsListBinding header, FrameLayout container, DeliveryExceptionLayout deliveryException, QuotedMessageFooterBannerLayout quotedBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
        this.deliveryException = deliveryException;
        this.quotedBanner = quotedBanner;
    }
}
