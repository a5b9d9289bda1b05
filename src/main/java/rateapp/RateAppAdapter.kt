/*
 * Supplies a pager with three fixed pages, one per RateAppScreen constant, each built from its own
 * layout binding and wired to a pair of RateAppListener callbacks. The page position doubles as
 * the view type, onCreateViewHolder turns that type back into a screen to choose the layout, and
 * onBindViewHolder matches the resulting holder subtype to decide which yes/no callbacks its
 * buttons fire.
 */
package rateapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.RateAppBinding
import app.databinding2.RateAppRateBinding
import app.databinding2.RateAppSorryBinding
import io.crew.home.rateapp.RateAppScreen

internal class RateAppAdapter(
    private val listener: RateAppListener,
) : RecyclerView.Adapter<RateAppViewHolder>() {

    /**
     * Fixed at three, matching the three screens handled below; a larger count would index past
     * the end of RateAppScreen.values() when a holder is created.
     */
    override fun getItemCount(): Int = 3

    /**
     * Each position gets its own view type, so page n always shows the screen whose ordinal is n,
     * which is the index the dialog fragment's handleScreen scrolls to.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: RateAppViewHolder, position: Int) {
        // Matching on the sealed holder type keeps this exhaustive: MAIN gets the love-crew
        // answers, RATE the rate-app answers and SORRY the contact-support answers.
        when (holder) {
            is RateAppViewHolder.MainViewHolder -> {
                holder.bindClickListeners(
                    onYesClick = listener::onLoveCrewYes,
                    onNoClick = listener::onLoveCrewNo,
                )
            }
            is RateAppViewHolder.RateViewHolder -> {
                holder.bindClickListeners(
                    onYesClick = listener::onRateAppSure,
                    onNoClick = listener::onRateAppNotNow,
                )
            }
            is RateAppViewHolder.SorryViewHolder -> {
                holder.bindClickListeners(
                    onYesClick = listener::onContactSupportOk,
                    onNoClick = listener::onContactSupportNotNow,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateAppViewHolder {
        // The three branches cover every constant, so each valid type yields a holder; passing
        // false keeps the inflated view detached so the pager attaches it itself.
        return when (RateAppScreen.values()[viewType]) {
            RateAppScreen.MAIN -> {
                val bindings = RateAppBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                RateAppViewHolder.MainViewHolder(bindings)
            }
            RateAppScreen.RATE -> {
                val bindings = RateAppRateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                RateAppViewHolder.RateViewHolder(bindings)
            }
            RateAppScreen.SORRY -> {
                val bindings = RateAppSorryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                RateAppViewHolder.SorryViewHolder(bindings)
            }
        }
    }
}
