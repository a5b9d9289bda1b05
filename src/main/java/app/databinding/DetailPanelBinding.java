/*
 * Base binding for a panel that holds four binding objects of other layouts and one title TextView
 * in public final fields. A concrete subclass supplies them to the protected constructor. That
 * constructor forwards the binding component, root and local field count to ViewDataBinding before
 * storing each argument.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailPanelBinding extends ViewDataBinding {

    @NonNull
    public final HeaderBinding2 headerBinding;
    @NonNull
    public final MessageListNewMessageBannerBinding bodyBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MessageGroupBinding footerBinding;
    @NonNull
    public final SearchHeaderBinding detailBinding;

    protected DetailPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding2 headerBinding
        , MessageListNewMessageBannerBinding bodyBinding
        , TextView titleText
        , MessageGroupBinding footerBinding
        , SearchHeaderBinding detailBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.bodyBinding = bodyBinding;
        this.titleText = titleText;
        this.footerBinding = footerBinding;
        this.detailBinding = detailBinding;
    }
}
