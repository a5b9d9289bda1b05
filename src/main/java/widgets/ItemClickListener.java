package widgets;

import android.view.View;

/**
 * Binds a fixed position to a click listener: each click passes the position stored at
 * construction and the clicked view to the callback.
 */
public final class ItemClickListener implements View.OnClickListener
{
    final ItemClickCallback callback;
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback
    {
        void onItemClick(int index, View v);
    }
}
