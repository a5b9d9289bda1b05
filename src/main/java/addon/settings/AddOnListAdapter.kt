/*
 * Feeds a RecyclerView with add-on rows from a sorted list that the adapter builds at
 * construction. The list is seeded with one suggestion item and handed to an AddOnListManager,
 * which fills it once startLoading is called. Item lookups, item count and stable ids all read
 * through the manager. Each item's view type is the layout resource itself, so onCreateViewHolder
 * inflates it directly. The suggestion layout gets a holder that binds nothing and a whole-row
 * click that reports dismissal. Regular rows show image, name, description and an Add or Manage
 * button whose click passes the item to the ValueListener.
 */
package addon.settings

import addon2.AddOnListViewItem
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addons.SortedItemCallback
import app.addons.UniqueSortedList
import app.avatar.ColorResolver
import app.image.GlideImageLoader
import com.garlelia.android.crew.R
import com.garlelia.android.crew.R.id as ViewIds
import com.garlelia.android.crew.ui.settings.ValueListener
import addon.OrganizationAddOn
import io.crew.android.models.addon.OrganizationAddOnStatus

/**
 * The ValueListener hears both a dismissal from the suggestion row and the chosen item from a
 * row's action button, while modelListener is handed to the manager for load outcomes.
 */
class AddOnListAdapter(
        userId: String,
        organizationId: String,
        context: Context,
        listener: ValueListener,
        modelListener: AddOnListManager.Listener) : RecyclerView.Adapter<AddOnListAdapter.AddOnViewHolder>() {

    private val manager: AddOnListManager
    private val listener: ValueListener

    init {
        // The callback holds this adapter, which ties the sorted list's changes to it.
        val itemCallback: SortedItemCallback<AddOnListViewItem> = SortedItemCallback(this)
        val sortedList: UniqueSortedList<AddOnListViewItem> = UniqueSortedList(
                AddOnListViewItem::class.java, itemCallback)
        // The suggestion item goes in before the manager exists, so it is listed before loading
        // starts, until stopLoading clears the list.
        sortedList.add(AddOnListViewItem.createFakeSuggestion())

        manager = AddOnListManager(userId, organizationId, context, sortedList, modelListener)

        this.listener = listener

        // Stable ids rely on getItemId giving the same id for the same row across list changes.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val viewItem: AddOnListViewItem = manager.getItem(position)
        // The id is the label's hash widened to Long, so a row keeps its id while its label stays
        // the same, wherever it moves in the list.
        return viewItem.label.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: AddOnViewHolder, position: Int) {
        val viewItem: AddOnListViewItem = manager.getItem(position)
        holder.bind(viewItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnViewHolder {
        // viewType is a layout resource id from getItemViewType, so it is inflated as is;
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        if (viewType == R.layout.add_on_suggestion_button) {
            // Only the suggestion row gets a whole-view click, and it reports onDismissed rather
            // than a value.
            view.setOnClickListener { onSuggestionButtonClick(this, it) }
            return AddOnSuggestionViewHolder(view, listener)
        }

        return AddOnViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return manager.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        val viewItem: AddOnListViewItem = manager.getItem(position)
        // Returning layout ids as view types lets onCreateViewHolder inflate them without a
        // separate type-to-layout mapping.
        return if (viewItem.isFakeSuggestion) {
            R.layout.add_on_suggestion_button
        } else {
            R.layout.add_on_list_entry
        }
    }

    fun startLoading() {
        manager.startLoading()
    }

    fun stopLoading() {
        manager.stopLoading()
    }

    companion object {
        private fun onSuggestionButtonClick(adapter: AddOnListAdapter, view: View) {
            adapter.listener.onDismissed()
        }
    }

    class AddOnSuggestionViewHolder constructor(
            itemView: View,
            listener: ValueListener) : AddOnViewHolder(itemView, listener) {

        /**
         * Suggestion rows show no item data, so binding leaves the inflated view as it is.
         */
        override fun bind(viewItem: AddOnListViewItem) {
            // no op
        }
    }

    /**
     * Views are looked up once per holder; any may be null when the inflated layout lacks that id,
     * and bind checks each before use.
     */
    open class AddOnViewHolder constructor(itemView: View, mListener: ValueListener) : RecyclerView.ViewHolder(itemView) {

        private val listener: ValueListener
        private val entryContainer: View?
        private val headerImage: ImageView?
        private val actionButton: Button?
        private val titleView: TextView?
        private val descriptionView: TextView?

        init {
            listener = mListener

            entryContainer = itemView.findViewById(R.id.add_on_entry_container)

            headerImage = itemView.findViewById(R.id.add_on_entry_header_image)
            actionButton = itemView.findViewById(R.id.add_on_entry_button)
            titleView = itemView.findViewById(R.id.add_on_entry_title)
            descriptionView = itemView.findViewById(R.id.add_on_entry_description)
        }

        /**
         * GONE is applied to both the row and its inner container, so a hidden entry also gives up
         * its space in the list.
         */
        private fun setContentVisible(visible: Boolean) {
            itemView.visibility = if (visible) View.VISIBLE else View.GONE
            if (entryContainer != null) {
                entryContainer.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        open fun bind(viewItem: AddOnListViewItem) {
            // A layout missing any of the five views is left as inflated, with no text, image or
            // click set.
            if (entryContainer == null) {
                return
            }

            if (actionButton == null) {
                return
            }

            if (headerImage == null) {
                return
            }

            if (titleView == null) {
                return
            }

            if (descriptionView == null) {
                return
            }

            val addOn = viewItem.mAddOn
            val mainImagePublicId: String? = addOn.mainImagePublicId

            // isEmpty covers a null id as well as a zero-length one, so the !! below is reached
            // only with a non-empty id.
            if (TextUtils.isEmpty(mainImagePublicId)) {
                headerImage.visibility = View.GONE
            } else {
                // The header background uses the add-on's primary color, with white as the
                // fallback ColorResolver is given.
                val backgroundColor: Int = ColorResolver.resolveColor(addOn.primaryColor, Color.WHITE)
                headerImage.setBackgroundColor(backgroundColor)
                headerImage.visibility = View.VISIBLE

                val loader: GlideImageLoader = GlideImageLoader
                loader.loadArgb(mainImagePublicId!!, headerImage)
            }

            titleView.text = addOn.name
            descriptionView.text = addOn.description

            val orgAddOn: OrganizationAddOn? = viewItem.organizationAddOn

            // Holders are recycled, so a row hidden in an earlier bind is made visible again
            // before the branches below decide whether to hide it.
            setContentVisible(true)

            val entryButtonText: Int

            // No organization record, or one marked UNINSTALLED, counts as not installed and gets
            // the filled Add style.
            if (orgAddOn == null || orgAddOn.status == OrganizationAddOnStatus.UNINSTALLED) {
                actionButton.setTextColor(itemView.resources.getColor(R.color.button_light))
                actionButton.setBackgroundResource(R.drawable.contained_button_selector)
                entryButtonText = R.string.add
                if (addOn.hideWhenUninstalled) {
                    // this one add-on is listed even while it is hidden until installed
                    if ((viewItem.mAddOn.id != "5bd649e211b018319263cc5e")) {
                        setContentVisible(false)
                    }
                }
            } else if (orgAddOn.canBeManaged == false) {
                // Only an explicit false for canBeManaged reaches this branch; such rows are
                // hidden, except the one hard-coded id, which keeps the outlined Manage style.
                val addOnId = orgAddOn.addOnId
                // this one add-on stays listed even when it can't be managed
                if (addOnId?.id == "614a20a8134e3a25dffa9177") {
                    actionButton.setTextColor(itemView.resources.getColor(R.color.crew_accent))
                    actionButton.setBackgroundResource(R.drawable.outlined_button_selector)
                    entryButtonText = R.string.manage
                } else {
                    setContentVisible(false)
                    // The row is GONE here, so only the text is set and the button style is left
                    // as the recycled holder had it.
                    entryButtonText = R.string.manage
                }
            } else {
                // Installed add-ons that can be managed use the outlined Manage style.
                actionButton.setTextColor(itemView.resources.getColor(R.color.crew_accent))
                actionButton.setBackgroundResource(R.drawable.outlined_button_selector)
                entryButtonText = R.string.manage
            }

            actionButton.setText(entryButtonText)
            // The click handler is replaced on every bind so it reports the item last bound to
            // this holder, not one from an earlier position.
            actionButton.setOnClickListener { view: View -> onActionClick(this, viewItem, view) }
        }

        override fun toString(): String {
            return "AddOnViewHolder{<" + super.toString() + "> }"
        }

        companion object {
            private fun onActionClick(holder: AddOnViewHolder, viewItem: AddOnListViewItem, view: View) {
                holder.listener.onValueChanged(viewItem)
            }
        }
    }
}
