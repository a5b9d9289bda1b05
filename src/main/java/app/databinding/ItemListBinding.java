/*
 * Abstract binding base for a list screen: a RecyclerView, an action button and a text view, plus
 * two bindable values, a PurchasePlansViewModel item and a click listener. The getters return the
 * stored fields directly. The setters are abstract, so the concrete binding decides how a change
 * is recorded and rebound.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.voip.PurchasePlansViewModel;

public abstract class ItemListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView emptyText;

    /**
     * Null until it is assigned; getItem returns it as is, including null.
     */
    @Bindable
    protected PurchasePlansViewModel mItem;

    @Bindable
    protected View.OnClickListener mClickListener;

    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView itemList, Button actionButton, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
    }

    @Nullable
    public PurchasePlansViewModel getItem() {
        return mItem;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Accepts null, matching the nullable field and getter.
     */
    public abstract void setItem(@Nullable PurchasePlansViewModel item);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
