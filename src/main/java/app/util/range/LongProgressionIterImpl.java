/*
 * Long counterpart of the int progression iterator. It yields start, start+step and so on up to
 * and including end, then throws NoSuchElementException.
 */
package app.util.range;

import collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongProgressionIterImpl extends LongIterator {
    private final long step;
    private final long end;
    private boolean hasMore;
    private long next;

    public LongProgressionIterImpl(long start, long end, long step) {
        this.step = step;
        this.end = end;
        boolean z = true;
        // The progression is empty when start lies past end in the direction of step. In that case
        // next is set to end and hasMore is false, so the first nextLong throws.
        if (step > 0 ? start > end : start < end) {
            z = false;
        }
        this.hasMore = z;
        this.next = z ? start : end;
    }

    @Override // collections.LongIterator
    public long nextLong() {
        long j = this.next;
        // Stepping stops only on an exact match with end, which is returned last while hasMore is
        // cleared.
        if (j != this.end) {
            this.next = this.step + j;
        } else if (this.hasMore) {
            this.hasMore = false;
        } else {
            throw new NoSuchElementException();
        }
        return j;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }
}
