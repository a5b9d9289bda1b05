/*
 * Exposes the top, left, bottom and right edges of a rectangle through read-only integer getters.
 */
package bitbuffer;

/** Rectangle bounds. **/
public final class Bounds {

    private int top, left, bottom, right;

    public int getLeft() {
        return left;
    }
    public int getRight() {
        return right;
    }
    public int getTop() {
        return top;
    }
    public int getBottom() {
        return bottom;
    }
}
