/*
 * Shows a fixed palette as a RecyclerView of round swatch views built in code, with no layout
 * file. The constructor turns the color resource ids into color ints once, so the rest of the
 * adapter compares plain ints. The selection is kept as a color value, not a position:
 * onBindViewHolder compares each swatch's color with selectedColor, and updateSelectedColor finds
 * the old and new positions through indexOfColor so that only those rows are rebound.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ColorSelectionListener;

/**
 * A horizontal row of round color swatches, one per color resource, in the order given. The
 * selected color gets a ring; tapping a swatch tells the listener, which decides whether to mark
 * it selected (updateSelectedColor).
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.SwatchHolder> {
    /**
     * Swatch measurements in dp, turned into pixels by dp(); at density 2.0 a swatch is 80 px
     * square, with 12 px margins on each side and a 6 px ring.
     */
    private static final int SWATCH_SIZE_DP = 40;
    private static final int SWATCH_MARGIN_DP = 6;
    private static final int RING_WIDTH_DP = 3;

    @ColorInt
    private final int[] colors;
    @NonNull
    private final ColorSelectionListener listener;
    private final float density;
    @ColorInt
    private int selectedColor = Color.TRANSPARENT;

    public ColorPickerAdapter(@NonNull Context context, @ColorRes @NonNull int[] colorResIds,
                              @NonNull ColorSelectionListener listener) {
        this.colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            this.colors[i] = ContextCompat.getColor(context, colorResIds[i]);
        }
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Marks the given color selected and redraws the swatches. A color missing from the palette
     * leaves no swatch marked.
     */
    public void updateSelectedColor(@ColorInt int color) {
        // The old index is looked up before selectedColor is overwritten, so that swatch is
        // rebound and loses its ring; the second check skips a repeat notify when the same color
        // is picked again.
        int previous = indexOfColor(selectedColor);
        selectedColor = color;
        int current = indexOfColor(color);
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        if (current != -1 && current != previous) {
            notifyItemChanged(current);
        }
    }

    /**
     * Position of the color in the palette, or -1 when the palette does not hold it.
     */
    public int indexOfColor(@ColorInt int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        int size = dp(SWATCH_SIZE_DP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = dp(SWATCH_MARGIN_DP);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull SwatchHolder holder, int position) {
        final int color = colors[position];
        // A new drawable is made on each bind, so a recycled view never keeps the ring of the
        // color it showed before.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        if (color == selectedColor) {
            circle.setStroke(dp(RING_WIDTH_DP), Color.DKGRAY);
        }
        holder.itemView.setBackground(circle);
        holder.itemView.setSelected(color == selectedColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(value * density);
    }

    static final class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
