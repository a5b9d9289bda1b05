/*
 * Renders filled circle, square and triangle shapes of one colour into square ARGB_8888 bitmaps
 * with sides of the given size. All three methods draw through one static Paint and set its colour
 * first. createAll builds all three shapes for each colour.
 */
package confetti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ParticleBitmaps {
    /**
     * Shared by every method; the colour is overwritten on each call.
     */
    private static final Paint paint = new Paint();

    static {
        paint.setStyle(Paint.Style.FILL);
    }

    public static Bitmap createCircle(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        // The radius is half the side and the centre sits at the middle, so the circle touches all
        // four edges.
        float radius = size / 2.0F;
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    public static Bitmap createSquare(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.lineTo((float) size, 0.0F);
        path.lineTo((float) size, (float) size);
        path.lineTo(0.0F, (float) size);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public static Bitmap createTriangle(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        Path path = new Path();
        // Example for size 20: tan(15°) × 20 ≈ 5.36, which gives the vertices (0,0), (20,5.36) and
        // (5.36,20).
        float angleRadians = (float) Math.toRadians(15.0D);
        float offsetY = (float) Math.tan((double) angleRadians) * (float) size;
        path.moveTo(0.0F, 0.0F);
        path.lineTo((float) size, offsetY);
        path.lineTo(offsetY, (float) size);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public static List<Bitmap> createAll(int[] colors, int size) {
        List<Bitmap> list = new ArrayList<>();

        // Each colour yields circle, square and triangle in that order. Three colours give nine
        // bitmaps; an empty array gives an empty list.
        for (int color : colors) {
            list.add(createCircle(color, size));
            list.add(createSquare(color, size));
            list.add(createTriangle(color, size));
        }

        return list;
    }
}
