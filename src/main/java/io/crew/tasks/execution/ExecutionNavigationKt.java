/*
 * Returns an ExecutionResult to an earlier screen. It stores the result under ExecutionFragment's
 * result key in the previous back-stack entry's SavedStateHandle, then pops back to
 * upsertFragment, which stays on the stack because inclusive is false.
 */
package io.crew.tasks.execution;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.fragment.FragmentKt;

import com.garlelia.android.crew.R;
import app.resources4.NavControllerExtensionsKt;

public final class ExecutionNavigationKt {
  private static final void saveResultAndPop(ExecutionFragment fragment, ExecutionResult result) {
    SavedStateHandle handle = NavControllerExtensionsKt.getPreviousSavedStateHandle(FragmentKt.findNavController(fragment));
    // If no handle is found the result is dropped, but the pop still runs.
    if (handle != null) {
      handle.set(ExecutionFragment.ResultKeyHolder.getResultKey(), result);
    }

    FragmentKt.findNavController(fragment).popBackStack(R.id.upsertFragment, false);
  }

  public static final void popWithResult(ExecutionFragment fragment, ExecutionResult result) {
    saveResultAndPop(fragment, result);
  }
}
