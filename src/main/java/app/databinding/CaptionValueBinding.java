package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionValueBinding extends ViewDataBinding {
    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView value;

    /**
     * Positional: the first TextView becomes caption and the second value; swapping the arguments
     * swaps the texts.
     */
    protected CaptionValueBinding(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.caption = textView;
        this.value = textView2;
    }
}
