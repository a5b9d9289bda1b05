/*
 * Abstract binding base for a message-details layout. It keeps eight views as final public fields:
 * a MessagePreview, a LinearLayout, a FlexboxLayout and five text views. It declares no bindable
 * variables. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding and assigns each view in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.messagedetails.MessagePreview;
import com.google.android.flexbox.FlexboxLayout;

public abstract class MessageDetailsBinding2 extends ViewDataBinding {

    @NonNull
    public final MessagePreview preview;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FlexboxLayout tagContainer;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView noteText;

    /**
     * Five parameters share the TextView type, so passing two of them in swapped order would still
     * compile but store each view in the wrong field.
     */
    protected MessageDetailsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        MessagePreview preview, LinearLayout container, TextView label, TextView valueText,
        TextView titleText, FlexboxLayout tagContainer, TextView detailText, TextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
        this.container = container;
        this.label = label;
        this.valueText = valueText;
        this.titleText = titleText;
        this.tagContainer = tagContainer;
        this.detailText = detailText;
        this.noteText = noteText;
    }
}
