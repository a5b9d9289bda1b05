/*
 * Maps a fraction linearly between start and end. For example, startX 0, endX 1080 and fraction
 * 0.25 make interpolateX return 270; a fraction below 1 stays short of end.
 */
package confetti;

public class RangeInterpolator {
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;

    public RangeInterpolator(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    protected float interpolateX(float mPercent) {
        return this.startX + (this.endX - this.startX) * mPercent;
    }

    protected float interpolateY(float mPercent) {
        return this.startY + (this.endY - this.startY) * mPercent;
    }
}
