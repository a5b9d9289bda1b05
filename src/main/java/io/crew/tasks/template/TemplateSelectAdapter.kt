/*
 * Shows task templates in a RecyclerView, keeping them in a SortedList so that every new list
 * arrives through submitItems and replaceAll. Each CoworkerListModel subclass maps to a layout
 * resource id, and that id is also the view type, so onCreateViewHolder can pick the holder and
 * layout from it. Holder callbacks go straight to the listener, and the sort header's binding is
 * handed to sortHolderBinder once, when it is created.
 */
package io.crew.tasks.template

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources4.inflateBinding
import app.databinding3.TemplateTitleBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

internal class TemplateSelectAdapter(
  val listener: TemplateSelectListener,
  private val sortHolderBinder: (TemplateTitleBinding) -> Unit
) :
  RecyclerView.Adapter<TemplateViewHolder>() {

  /**
   * Assigned in the init block because its callback needs this adapter; SortedList asks that
   * callback to compare items and to report changes.
   */
  private val sortedItems: SortedList<CoworkerListModel>

  fun submitItems(viewItems: List<CoworkerListModel>) {
    // replaceAll swaps the whole contents and reports only the differences, so items left out of
    // viewItems are removed.
    sortedItems.replaceAll(viewItems)
  }

  override fun getItemCount(): Int = sortedItems.size()

  /**
   * The when has no else branch, so every CoworkerListModel subclass must be listed here, or this
   * stops compiling.
   */
  override fun getItemViewType(index: Int): Int {
    val item = sortedItems[index]
    return when (item) {
      is CoworkerListModel.Template -> R.layout.view_item_tasks_template_item
      is CoworkerListModel.EmptyTemplate -> R.layout.view_item_tasks_template_empty
      is CoworkerListModel.SortTemplate -> R.layout.view_item_tasks_template_sort
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Only the three ids that getItemViewType returns are expected; any other view type throws.
    return when (viewType) {
      R.layout.view_item_tasks_template_item -> TemplateViewHolder.TemplateItemViewHolder(
        R.layout.view_item_tasks_template_item.inflateBinding(inflater, parent, false)
      )
      R.layout.view_item_tasks_template_empty -> TemplateViewHolder.ButtonViewHolder(
        R.layout.view_item_tasks_template_empty.inflateBinding(inflater, parent, false)
      )
      R.layout.view_item_tasks_template_sort -> {
        // sortHolderBinder runs once per created header holder, not on each bind, so it must not
        // depend on the bound item.
        val title = TemplateViewHolder.ClickableViewHolder(
          R.layout.view_item_tasks_template_sort.inflateBinding<TemplateTitleBinding>(inflater, parent, false).also(sortHolderBinder)
        )
        title
      }
      else -> throw IllegalArgumentException("Unsupported item type: $viewType")
    }
  }

  override fun onBindViewHolder(
    holder: TemplateViewHolder,
    position: Int
  ) {
    val item = sortedItems[position]
    // The casts hold because RecyclerView builds each holder from this item's view type, which
    // pairs each holder class with one model subclass.
    when (holder) {
      is TemplateViewHolder.TemplateItemViewHolder -> holder.bind(
        item as CoworkerListModel.Template,
        { listener.onQueryChanged(it) },
        { listener.onTitleChanged(it) }
      )
      is TemplateViewHolder.ButtonViewHolder -> holder.bind(
        item as CoworkerListModel.EmptyTemplate,
        { listener.onDismiss() }
      )
      is TemplateViewHolder.ClickableViewHolder -> holder.bind(
        item as CoworkerListModel.SortTemplate,
        { view: View -> listener.onClick(view) }
      )
    }
  }

  init {
    sortedItems = SortedList(CoworkerListModel::class.java,
      SortedItemCallback<CoworkerListModel>(this))
  }
}
