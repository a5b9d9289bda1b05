/*
 * Base for the row holders; the view passed in must be non-null.
 */
package app.conversation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

    abstract fun bind(item: UserItem, listener: UserAdapter.ClickListener)
}
