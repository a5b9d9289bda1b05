/*
 * Binds a coworker row that also shows an availability description. bindItem runs the base
 * coworker bind first and then the description holder with the display flags and listener. Last,
 * it makes the check text and action area visible. The row layout must contain a view with the
 * availability_description id.
 */
package app.coworkers2

import android.view.View
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.availability.AvailabilityDescriptionViewHolder
import selsator.SelsaTorListener
import selsator.CoworkerViewHolder

class SelsaTorViewHolder(itemView: View) : CoworkerViewHolder(itemView) {

    private val descriptionHolder: AvailabilityDescriptionViewHolder = AvailabilityDescriptionViewHolder(itemView.findViewById(R.id.availability_description))

    fun bindItem(item: SelsaTorViewItem, showSelectionMenu: Boolean, showTitle: Boolean, showAddedText: Boolean, listener: SelsaTorListener, availabilityListener: AvailabilityDescriptionViewHolder.ViewModeListener) {
        super.bind(item, listener)
        descriptionHolder.bind(item, showSelectionMenu, showTitle, showAddedText, availabilityListener)
        // Set after both binds, so these two views end up visible whatever those binds did to
        // them.
        rightCheckTextView.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
    }

    /**
     * Wraps the base holder's text so logs show this subclass.
     */
    override fun toString(): String {
        return "SelsaTorViewHolder{<" + super.toString() + "> }"
    }
}
