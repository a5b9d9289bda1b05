/*
 * Moves proof options between screens: it builds them from a subtask, posts them from the view
 * model's form, and returns them to the upsert screen's saved state.
 */
package io.crew.tasks.proof

import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import io.crew.android.models.task.CompletionProof
import io.reactivex.rxjava3.core.Observable
import com.garlelia.android.crew.R
import app.rx3.toLiveData
import app.store.BaseSubtask
import app.tasks.TaskAction

fun ProofViewModel.returnProofResult(
    navController: NavController,
    result: TaskAction.SetProofOptions
) {
    // The value is written before popping so it waits in the upsert entry's saved state;
    // getBackStackEntry throws if upsertFragment is not on the back stack.
    navController.getBackStackEntry(R.id.upsertFragment).savedStateHandle["proof_result"] =
        result.options
    // Pop back to the upsert fragment
    navController.popBackStack(R.id.upsertFragment, false)
}

fun BaseSubtask.toProofOptions(): ProofOptions {
    // A null list gives false for both flags.
    val shouldShowImage = completionProof?.contains(CompletionProof.IMAGE) ?: false
    val shouldShowText = completionProof?.contains(CompletionProof.TEXT) ?: false

    return ProofOptions(shouldShowImage, shouldShowText, proofInstructions)
}

fun ProofViewModel.submitProof(): LiveData<Unit> =
    Observable.just(Unit).map { postSubmitResult(it) }.toLiveData()

private fun ProofViewModel.postSubmitResult(it: Unit) {
    // Null toggles become false, and a null description becomes an empty string.
    result.postValue(
        TaskAction.SetProofOptions(
            ProofOptions(
                textToggle.value ?: false,
                imageToggle.value ?: false,
                description.value ?: ""
            )
        )
    )
}
