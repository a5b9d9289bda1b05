/*
 * Iterates an int arithmetic progression from start to end inclusive, moving by step, which may be
 * negative. After the last value, nextInt throws NoSuchElementException.
 */
package app.util.range;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterImpl extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasMore;
    private int next;

    /**
     * The progression is empty when step is positive and start exceeds end, or when step is not
     * positive and start is below end. An empty one parks next at end with hasMore false. Because
     * only an exact match with end stops the walk, end must be reachable from start in whole
     * steps.
     */
    public IntProgressionIterImpl(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean z = true;
        if (step > 0) {
            if (start > end) {
                z = false;
            }
        } else if (start < end) {
            z = false;
        }
        this.hasMore = z;
        this.next = z ? start : end;
    }

    @Override // collections.IntIterator
    public int nextInt() {
        int i = this.next;
        // Example: start 1, end 7, step 3 returns 1, then 4, then 7, and returning 7 clears
        // hasMore.
        if (i != this.end) {
            this.next = this.step + i;
        } else if (this.hasMore) {
            this.hasMore = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }
}
