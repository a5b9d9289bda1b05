/*
 * Defines the three page holders of the rate-app pager, each wrapping a different layout binding
 * that exposes yes and no views. The adapter calls bindClickListeners on every bind, and each tap
 * on those views is forwarded through a private handler to the supplied callback, with the tapped
 * view passed along but not used.
 */
package rateapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding2.RateAppBinding
import app.databinding2.RateAppRateBinding
import app.databinding2.RateAppSorryBinding

/**
 * Sealed so the adapter's match over holder types is exhaustive; the root of the given binding
 * becomes the holder's item view.
 */
internal sealed class RateAppViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    internal class MainViewHolder(
        private val bindings: RateAppBinding,
    ) : RateAppViewHolder(bindings) {

        fun bindClickListeners(
            onYesClick: () -> Unit,
            onNoClick: () -> Unit,
        ) {
            // Setting a listener replaces any earlier one, so rebinding the same holder does not
            // stack callbacks.
            bindings.yes.setOnClickListener { onYesClicked(onYesClick, it) }
            bindings.no.setOnClickListener { onNoClicked(onNoClick, it) }
        }

        private fun onYesClicked(
            onYesClick: () -> Unit,
            view: View,
        ) {
            onYesClick()
        }

        private fun onNoClicked(
            onNoClick: () -> Unit,
            view: View,
        ) {
            onNoClick()
        }
    }

    internal class RateViewHolder(
        private val bindings: RateAppRateBinding,
    ) : RateAppViewHolder(bindings) {

        fun bindClickListeners(
            onYesClick: () -> Unit,
            onNoClick: () -> Unit,
        ) {
            bindings.yes.setOnClickListener { onYesClicked(onYesClick, it) }
            bindings.no.setOnClickListener { onNoClicked(onNoClick, it) }
        }

        private fun onYesClicked(
            onYesClick: () -> Unit,
            view: View,
        ) {
            onYesClick()
        }

        private fun onNoClicked(
            onNoClick: () -> Unit,
            view: View,
        ) {
            onNoClick()
        }
    }

    internal class SorryViewHolder(
        private val bindings: RateAppSorryBinding,
    ) : RateAppViewHolder(bindings) {

        fun bindClickListeners(
            onYesClick: () -> Unit,
            onNoClick: () -> Unit,
        ) {
            bindings.yes.setOnClickListener { onYesClicked(onYesClick, it) }
            bindings.no.setOnClickListener { onNoClicked(onNoClick, it) }
        }

        private fun onYesClicked(
            onYesClick: () -> Unit,
            view: View,
        ) {
            onYesClick()
        }

        private fun onNoClicked(
            onNoClick: () -> Unit,
            view: View,
        ) {
            onNoClick()
        }
    }
}
