/*
 * Supplies the navigation action from proof selection to proof details, which carries only the
 * action id and no arguments.
 */
package io.crew.tasks.proof

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R

class ProofSelectFragmentDirections {
    companion object {
        fun actionOpenProofDetails(): NavDirections = ActionOnlyNavDirections(R.id.openProofDetails)
    }
}
