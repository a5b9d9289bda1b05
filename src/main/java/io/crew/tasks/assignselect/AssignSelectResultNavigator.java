/*
 * Returns the set of selected entity references to the previous screen: the set goes into that
 * entry's saved-state handle, then one back-stack entry is popped.
 */
package io.crew.tasks.assignselect;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import java.util.Set;

import app.crew.model.EntityReference;
import app.resources4.NavControllerExtensionsKt;

public final class AssignSelectResultNavigator {

    private static void popBackWithSelection(
            AssignSelectFragment fragment,
            Set<? extends EntityReference> selected) {
        NavController nc = FragmentKt.findNavController(fragment);
        SavedStateHandle ss = NavControllerExtensionsKt.getPreviousSavedStateHandle(nc);
        // A null handle drops the selection, but the pop still happens.
        if (ss != null) {
            ss.set(AssignSelectFragment.Companion.getRESULT_KEY(), selected);
        }
        FragmentKt.findNavController(fragment).popBackStack();
    }

    public static void returnSelection(
            AssignSelectFragment fragment,
            Set selected) {

        popBackWithSelection(fragment, selected);
    }
}
