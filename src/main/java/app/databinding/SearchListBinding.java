/*
 * Abstract binding base for a searchable list. It stores a title text view, an EditText, a
 * subtitle text view, a RecyclerView and a further text view as final public fields, after passing
 * the component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    /**
     * Three TextView parameters share one type, so their order here decides which field each view
     * lands in.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, EditText searchInput, TextView subtitleText, RecyclerView itemList,
        TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }
}
