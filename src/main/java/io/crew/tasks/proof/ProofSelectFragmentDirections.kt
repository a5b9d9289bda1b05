package io.crew.tasks.proof

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resourceids.ViewIds

class ProofSelectFragmentDirections {
    companion object {
        /**
         * The action carries no arguments.
         */
        fun actionOpenProofDetails(): NavDirections = ActionOnlyNavDirections(ViewIds.openProofDetails)
    }
}
