/*
 * Holds a title and a subtitle text view for subclasses. The constructor takes the title before
 * the subtitle, the reverse of the field declaration order, and both are TextView, so a swapped
 * call still compiles.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    protected TitleSubtitleBinding2(Object bindingComponent, View root, int localFieldCount, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
    }
}
