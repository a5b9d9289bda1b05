/*
 * A process-wide singleton that tracks migration dialogs in a MutableStateFlow holding a list.
 * register appends a dialog, and dismissAll dismisses every tracked dialog and resets the list to
 * empty.
 */
package app.consent;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import migration.MigrationDialog;

/**
 * Dialog registry.
 */
public final class DialogRegistry {

    public static final DialogRegistry INSTANCE = new DialogRegistry();

    private static final MutableStateFlow<List<MigrationDialog>> dialogs = StateFlowKt.MutableStateFlow(Collections.emptyList());

    private DialogRegistry() {
    }

    public final void dismissAll() {
        List<MigrationDialog> existingDialogs = dialogs.getValue();
        for (MigrationDialog dialog : existingDialogs) {
            // register accepts null, so null entries are skipped here.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        dialogs.setValue(Collections.emptyList());
    }

    public final void register(MigrationDialog dialog) {
        List<MigrationDialog> existingDialogs = dialogs.getValue();
        // CollectionsKt.plus builds a new list, e.g. [a] plus b gives [a, b], so the flow gets a
        // changed value.
        dialogs.setValue(CollectionsKt.plus(existingDialogs, dialog));
    }
}
