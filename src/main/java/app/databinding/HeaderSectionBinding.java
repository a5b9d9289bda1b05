/*
 * Abstract binding base that stores five views (three text views and two LinearLayouts) as final
 * public fields, so callers reach them without a view lookup. The constructor passes the
 * component, root and observed-field count on to ViewDataBinding and then assigns each view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderSectionBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final TextView footerText;

    /**
     * Text views and containers alternate in the parameters, and each is stored unchanged in the
     * field of the same name.
     */
    protected HeaderSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView headerText, LinearLayout firstContainer, TextView subtitleText,
        LinearLayout secondContainer, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.firstContainer = firstContainer;
        this.subtitleText = subtitleText;
        this.secondContainer = secondContainer;
        this.footerText = footerText;
    }
}
