/*
 * Finds a barcode's start and stop guard patterns in a binarized image and returns their corners.
 * detect runs findPatterns on the black matrix and, if it finds nothing, on a 180-degree rotated
 * copy. findPatterns repeats scanRow, which finds the start guard with findSidePoints and then the
 * stop guard to its right. findSidePoints tracks a guard down the rows with findGuardPattern,
 * which tests run-length windows with patternMismatch.
 */
package barcode;

import com.google.zxing.DecodeHintType;

import da.BinaryBitmap;
import da.ResultPoint;
import la.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PatternFinder {
    /**
     * Result slots for a guard's top-left, top-right, bottom-left and bottom-right corners: start
     * at 0, 4, 1, 5 and stop at 6, 2, 7, 3.
     */
    private static final int[] TOP_ROWS = {0, 4, 1, 5};
    private static final int[] BOTTOM_ROWS = {6, 2, 7, 3};
    /**
     * Relative run widths starting with a bar: 17 modules in 8 runs for the start guard, 18 in 9
     * for the stop.
     */
    private static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    private static final float MAX_AVG_VARIANCE = 0.42f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.8f;
    /**
     * In pixels or rows: the allowed drift of a guard's ends between rows, the consecutive missed
     * rows tolerated, and the minimum guard height.
     */
    private static final int MAX_VARIANCE = 5;
    private static final int MAX_SKIP = 25;
    private static final int MIN_HEIGHT = 10;

    /**
     * The first argument is the destination: copy(points, top, TOP_ROWS) sets points[0],
     * points[4], points[1], points[5] from top[0..3].
     */
    private static void copy(ResultPoint[] from, ResultPoint[] to, int[] fromIDs) {
        for (int i = 0; i < fromIDs.length; i++) {
            from[fromIDs[i]] = to[i];
        }
    }

    public static DetectionResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multi) {
        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> points = findPatterns(multi, matrix);
        if (points.isEmpty()) {
            // Rotates a clone, leaving the matrix from getBlackMatrix unchanged; the result
            // carries the rotated matrix so the points match it.
            matrix = matrix.clone();
            matrix.rotate180();
            points = findPatterns(multi, matrix);
        }
        return new DetectionResult(matrix, points);
    }

    private static List<ResultPoint[]> findPatterns(boolean multi, BitMatrix matrix) {
        List<ResultPoint[]> list = new ArrayList<>();
        boolean lastRowHadBoth = false;
        int row = 0;
        int column = 0;
        while (row < matrix.getHeight()) {
            ResultPoint[] cur = scanRow(matrix, row, column);
            if (cur[0] == null && cur[3] == null) {
                // Ends the search unless the previous pass found something; a first-pass miss ends
                // it at once, as findSidePoints already scanned every remaining row.
                if (!lastRowHadBoth) {
                    break;
                }
                // continue scanning below the lowest pattern found so far
                for (ResultPoint[] pp : list) {
                    ResultPoint point;
                    if ((point = pp[1]) != null) {
                        row = (int) Math.max(row, point.getY());
                    }
                    if ((point = pp[3]) != null) {
                        row = Math.max(row, (int) point.getY());
                    }
                }
                // Resume five rows below the lowest bottom corner, at the left edge.
                row += 5;
                column = 0;
                lastRowHadBoth = false;
            } else {
                list.add(cur);
                if (!multi) {
                    break;
                }
                lastRowHadBoth = true;
                // Resume on the same top row from the stop guard's top-right corner, or the
                // start's if no stop was found, to look further right.
                column = cur[2] != null ? (int) cur[2].getX() : (int) cur[4].getX();
                row = cur[2] != null ? (int) cur[2].getY() : (int) cur[4].getY();
            }
        }
        return list;
    }

    private static int[] findGuardPattern(BitMatrix image,
                                         int column,
                                         int row,
                                         int width,
                                         boolean whiteFirst,
                                         int[] pattern,
                                         int[] counters) {
        // counters is reused across calls and needs one slot per pattern element.
        Arrays.fill(counters, 0, counters.length, 0);
        // step left over at most three set pixels before counting
        int i = 0;
        // Steps left over at most three set pixels so a bar starting just before column is counted
        // whole.
        while (image.get(column, row) && column > 0) {
            if (i++ >= 3) break;
            column--;
        }
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        int counterPosition = 0;
        int patternStart = column;
        int x = column;
        while (x < width) {
            if (image.get(x, row) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMismatch(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // No match: drop the first bar and space so the window still starts on a bar,
                    // and move patternStart past their pixels.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            x++;
        }
        if (counterPosition == patternLength - 1) {
            if (patternMismatch(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                return new int[] {patternStart, x - 1};
            }
        }
        return null;
    }

    private static ResultPoint[] findSidePoints(BitMatrix image,
                                                int height,
                                                int width,
                                                int row,
                                                int column,
                                                int[] pattern) {
        ResultPoint[] points = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        int step = 5;
        int[] range;
        boolean foundPattern = false;
        // Coarse scan every fifth row; on a hit, climb one row at a time to the highest row that
        // still matches.
        for (; row < height; row += step) {
            range = findGuardPattern(image, column, row, width, false, pattern, counters);
            if (range != null) {
                // move up to the first row that still holds the pattern
                while (row > 0) {
                    int[] guardPattern = findGuardPattern(image, column, --row, width, false, pattern, counters);
                    if (guardPattern == null) {
                        row++;
                        break;
                    }
                    range = guardPattern;
                }
                points[0] = new ResultPoint(range[0], row);
                points[1] = new ResultPoint(range[1], row);
                foundPattern = true;
                break;
            }
        }
        int stopRow = row + 1;
        if (foundPattern) {
            int[] newRange = {(int) points[0].getX(), (int) points[1].getX()};
            int lastRange = 0;
            for (; stopRow < height; stopRow++) {
                int[] guardPattern = findGuardPattern(image, newRange[0], stopRow, width, false, pattern,
                        counters);
                // A row counts only if both ends lie within 4 pixels of the last accepted row;
                // otherwise it is a miss.
                if (guardPattern != null && Math.abs(newRange[0] - guardPattern[0]) < MAX_VARIANCE
                        && Math.abs(newRange[1] - guardPattern[1]) < MAX_VARIANCE) {
                    newRange = guardPattern;
                    lastRange = 0;
                } else {
                    if (lastRange > MAX_SKIP) {
                        break;
                    }
                    lastRange++;
                }
            }
            // Backs up to the last accepted row: e.g. a match at row 80, then misses from 81, the
            // 27th at 107 breaks, and 107 - 27 = 80.
            stopRow -= lastRange + 1;
            points[2] = new ResultPoint(newRange[0], stopRow);
            points[3] = new ResultPoint(newRange[1], stopRow);
        }
        // E.g. top row 40 and bottom row 45 differ by 5, under MIN_HEIGHT, so the guard is
        // dropped; with no hit the difference is 1.
        if (stopRow - row < MIN_HEIGHT) {
            for (int i = 0; i < 4; i++) {
                points[i] = null;
            }
        }
        return points;
    }

    private static ResultPoint[] scanRow(BitMatrix image,
                                         int row,
                                         int column) {
        ResultPoint[] points;
        int height = image.getHeight();
        int width = image.getWidth();
        points = new ResultPoint[8];
        // Searches for the stop guard from the start guard's top-right corner, or from the given
        // position when no start was found.
        ResultPoint[] top = findSidePoints(image, height, width, row, column, START_PATTERN);
        copy(points, top, TOP_ROWS);
        if (points[4] != null) {
            column = (int) points[4].getX();
            row = (int) points[4].getY();
        }
        ResultPoint[] bottom = findSidePoints(image, height, width, row, column, STOP_PATTERN);
        copy(points, bottom, BOTTOM_ROWS);
        return points;
    }

    private static float patternMismatch(int[] counters, int[] pattern, float maxIndividualVariance) {
        int countersSize = counters.length;
        int total = 0;
        int patternSize = 0;
        for (int i = 0; i < countersSize; i++) {
            total += counters[i];
            patternSize += pattern[i];
        }
        if (total < patternSize) {
            return Float.POSITIVE_INFINITY;
        }
        // E.g. start counters {17,2,2,2,2,2,2,5}: total 34, scale 2, per-run limit 1.6; deviations
        // of 1 and 1 give 2/34, about 0.06, under 0.42.
        float scale = total / (float) patternSize;
        float maxVariance = maxIndividualVariance * scale;
        float totalVariance = 0;
        for (int x = 0; x < countersSize; x++) {
            float modifiedCounter = counters[x];
            float modifiedPattern = pattern[x] * scale;
            float variance = modifiedCounter > modifiedPattern ? modifiedCounter - modifiedPattern : modifiedPattern - modifiedCounter;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }
}
