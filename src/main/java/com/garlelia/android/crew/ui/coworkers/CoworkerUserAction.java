/*
 * Gives each action a coworker can be offered its own bottom-sheet entry, built by
 * SheetItemFactory from the constant's ordinal, a first string resource and a label resource.
 * Paired actions reuse the first resource and differ only in the label: suspend and unsuspend,
 * block and unblock, make and remove admin.
 */
package com.garlelia.android.crew.ui.coworkers;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.sheet.SheetItem;
import com.garlelia.android.crew.ui.common.sheet.items.SheetItemFactory;

import kotlin.NoWhenBranchMatchedException;

public enum CoworkerUserAction {
    /**
     * Declaration order matters, because getSheetItem passes ordinal() as the item's first value;
     * inserting or reordering constants changes the value every later item carries.
     */
    MESSAGE,
    CALL,
    SUSPEND,
    UNSUSPEND,
    BLOCK,
    UNBLOCK,
    MAKE_ADMIN,
    REMOVE_AS_ADMIN,
    REMOVE_FROM_ORGANIZATION,
    RESEND_INVITE;

    /**
     * Builds a new SheetItem on every call through a switch on this, so callers may cache the
     * result or rebuild it freely.
     */
    public final SheetItem getSheetItem() {
        switch (this) {
            case MESSAGE:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_chat_bubble,
                    R.string.message);
            case CALL:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_telephone,
                    R.string.call);
            case SUSPEND:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_suspend,
                    R.string.suspend);
            case UNSUSPEND:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_suspend,
                    R.string.unsuspend);
            case BLOCK:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_block,
                    R.string.block);
            case UNBLOCK:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_block,
                    R.string.unblock);
            case MAKE_ADMIN:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_admin_tab,
                    R.string.make_admin);
            case REMOVE_AS_ADMIN:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_admin_tab,
                    R.string.remove_as_admin);
            case REMOVE_FROM_ORGANIZATION:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_remove_from_org,
                    R.string.remove_from_organization);
            case RESEND_INVITE:
                return SheetItemFactory.create(
                    ordinal(),
                    R.string.crew_refresh,
                    R.string.resend_invite);
        }
        // Reached only when a constant has no case above; all ten constants currently return, so a
        // newly added constant fails here until it gets a branch.
        throw new NoWhenBranchMatchedException();
    }
}
