/*
 * Pairs the bit matrix a pattern search ran on with the eight-point corner arrays found in it, as
 * built by PatternFinder.detect.
 */
package barcode;

import da.ResultPoint;
import la.BitMatrix;

import java.util.List;

public final class DetectionResult {
    private final List<ResultPoint[]> points;
    private final BitMatrix matrix;

    public DetectionResult(BitMatrix matrix, List<ResultPoint[]> points) {
        this.matrix = matrix;
        this.points = points;
    }

    public BitMatrix getMatrix() {
        return matrix;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
