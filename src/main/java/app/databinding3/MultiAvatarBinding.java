/*
 * Abstract data-binding base for a row showing several avatars. It exposes a MultiAvatarView2,
 * title, subtitle, creator, message and time texts, a plain divider View and a Barrier as final,
 * non-null fields. It declares no bound variables; the constructor forwards the component, root
 * and field count to ViewDataBinding and stores each view.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

public abstract class MultiAvatarBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MultiAvatarView2 avatars;

    @NonNull
    public final TextView createdByText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field order: titleText comes second, right after the
     * barrier, and the avatars third, so a subclass must follow this signature rather than the
     * field list.
     */
    protected MultiAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Barrier barrier, TextView titleText, MultiAvatarView2 avatars,
                                 TextView subtitleText, View divider, TextView createdByText,
                                 TextView messageText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.titleText = titleText;
        this.avatars = avatars;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.createdByText = createdByText;
        this.messageText = messageText;
        this.timeText = timeText;
    }
}
