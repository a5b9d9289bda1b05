/*
 * Picks four representative availabilities from one list, with a separate pass for each category:
 * ended and approved, ended and pending, not ended and approved, not ended and pending. Each pass
 * stops at its first match, so list order decides which item is chosen. The four results go into
 * an AvailabilitySnapshot in that order.
 */
package com.garlelia.android.crew.ui.availability;

import java.util.Iterator;
import java.util.List;

import availability.Availability;
import availability.AvailabilitySnapshot;

public final class AvailabilityShiftSelector {
    /**
     * Picks the first ended approved, ended pending, not ended approved and not ended pending
     * availability from the list; each is null when nothing matches.
     */
        public static final AvailabilitySnapshot selectSlots(List slots) {
            return findSlots(slots);
        }

        /**
         * The raw list from selectSlots is read as Availability elements, so any other element
         * type fails with a ClassCastException. A null list throws at iterator(), and an empty
         * list yields four nulls.
         */
        private static final AvailabilitySnapshot findSlots(List<Availability> slots) {
            // Example: for [A ended pending, B ended approved, C ended approved], this pass keeps
            // B, the next pass keeps A, and both not-ended passes stay null.
            Availability shiftHistory = null;
            Iterator<Availability> historyIterator = slots.iterator();

            while (historyIterator.hasNext()) {
                Availability shift = historyIterator.next();
                if (AvailabilityExtensionsKt.hasEnded(shift)) {
                    if (AvailabilityExtensionsKt.isApproved(shift)) {
                        shiftHistory = shift;
                        break;
                    }
                }
            }

            Availability shiftHistoryPending = null;
            Iterator<Availability> historyPendingIterator = slots.iterator();

            while (historyPendingIterator.hasNext()) {
                Availability shiftHistPending = historyPendingIterator.next();
                if (AvailabilityExtensionsKt.hasEnded(shiftHistPending)) {
                    if (AvailabilityExtensionsKt.isPending(shiftHistPending)) {
                        shiftHistoryPending = shiftHistPending;
                        break;
                    }
                }
            }

            Availability shiftCurrent = null;
            Iterator<Availability> currentIterator = slots.iterator();

            while (currentIterator.hasNext()) {
                Availability shiftCur = currentIterator.next();
                if (AvailabilityExtensionsKt.isNotEnded(shiftCur)) {
                    if (AvailabilityExtensionsKt.isApproved(shiftCur)) {
                        shiftCurrent = shiftCur;
                        break;
                    }
                }
            }

            Availability shiftCurrentPending = null;
            Iterator<Availability> currentPendingIterator = slots.iterator();

            while (currentPendingIterator.hasNext()) {
                Availability shift = currentPendingIterator.next();
                if (AvailabilityExtensionsKt.isNotEnded(shift)) {
                    if (AvailabilityExtensionsKt.isPending(shift)) {
                        shiftCurrentPending = shift;
                        break;
                    }
                }
            }

            // The constructor arguments must stay in this order: ended approved, ended pending,
            // current approved, current pending.
            return new AvailabilitySnapshot(shiftHistory, shiftHistoryPending, shiftCurrent, shiftCurrentPending);
        }
}
