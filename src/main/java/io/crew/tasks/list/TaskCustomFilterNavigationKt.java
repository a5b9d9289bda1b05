/*
 * Sends a chosen custom filter back. The filter taken from the ApplyFilter action is stored under
 * "Custom_filter_result" in the previous entry's SavedStateHandle, then only the current
 * destination is popped.
 */
package io.crew.tasks.list;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.fragment.FragmentKt;

import app.resources4.NavControllerExtensionsKt;
import app.tasks.TaskAction;

public final class TaskCustomFilterNavigationKt {
  private static final void saveCustomFilterResult(TaskCustomFilterFragment fragment, TaskAction.ApplyFilter result) {
    SavedStateHandle handle = NavControllerExtensionsKt.getPreviousSavedStateHandle(FragmentKt.findNavController(fragment));
    // When the handle is null nothing is stored, yet the pop still happens, so no filter is
    // delivered.
    if (handle != null) {
      handle.set("Custom_filter_result", result.getCustomFilter());
    }

    FragmentKt.findNavController(fragment).popBackStack();
  }

  public static final void popWithCustomFilterResult(TaskCustomFilterFragment fragment, TaskAction.ApplyFilter result) {
    saveCustomFilterResult(fragment, result);
  }
}
