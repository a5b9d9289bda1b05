/*
 * Lets through only approved toolbar events whose tab is the same instance as the tab given at
 * construction; ToolbarViewModel.observeTab uses it to split one shared stream into per-tab
 * streams.
 */
package com.garlelia.android.crew.ui.home.v2;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.ui.common.TabbedFragment.Tab;
import com.garlelia.android.crew.ui.home.v2.ToolbarViewModel.ToolbarUpdateApprovedEvent;

import io.reactivex.functions.Predicate;

final class TabFilterPredicate<T> implements Predicate<ToolbarUpdateApprovedEvent> {

    @NonNull final Tab tab;

    TabFilterPredicate(@NonNull Tab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean test(@NonNull ToolbarUpdateApprovedEvent event) {
        return event.getTab() == tab;
    }
}
