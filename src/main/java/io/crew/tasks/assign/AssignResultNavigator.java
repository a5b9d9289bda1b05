/*
 * Hands a SkeletonDetailResult back by storing it in the previous entry's saved-state handle, then
 * pops back to the upsert destination.
 */
package io.crew.tasks.assign;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.garlelia.android.crew.R;
import app.resources4.NavControllerExtensionsKt;

public final class AssignResultNavigator {

    private static void popBackWithResult(
            AssignFragment fragment,
            SkeletonDetailResult skeletonDetailResult) {
        NavController nc = FragmentKt.findNavController(fragment);
        SavedStateHandle ss = NavControllerExtensionsKt.getPreviousSavedStateHandle(nc);
        // When there is no such handle, the result is dropped but the pop still happens.
        if (ss != null) {
            ss.set(AssignFragment.Companion.getRESULT_KEY(), skeletonDetailResult);
        }
        // With inclusive set to false, the entries above R.id.upsertFragment are popped and that
        // destination itself stays on the stack.
        FragmentKt.findNavController(fragment).popBackStack(R.id.upsertFragment, false);
    }

    public static void returnResult(AssignFragment fragment, SkeletonDetailResult skeletonDetailResult) {
        popBackWithResult(fragment, skeletonDetailResult);
    }
}
