/*
 * Groups the views of a list screen: a card, a header, a search-style list header, a title,
 * subtitle and divider, and a RecyclerView. A concrete subclass resolves all seven and passes them
 * to the constructor, which stores them in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentBinding extends ViewDataBinding {
    /**
     * This is a CrewCardBinding rather than a view, so the card view inside it is reached as
     * crewCard.card.
     */
    @NonNull
    public final CrewCardBinding crewCard;
    @NonNull
    public final HeaderBinding2 header;
    @NonNull
    public final SearchHeaderBinding listHeader;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitle;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CrewCardBinding crewCard, HeaderBinding2 header, SearchHeaderBinding listHeader, TextView title, RecyclerView recycler, View divider, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crewCard = crewCard;
        this.header = header;
        this.listHeader = listHeader;
        this.title = title;
        this.recycler = recycler;
        this.divider = divider;
        this.subtitle = subtitle;
    }
}
