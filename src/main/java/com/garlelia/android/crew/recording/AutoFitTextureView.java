package com.garlelia.android.crew.recording;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Maintains the aspect ratio of the controlled surface.
 *
 */
public class AutoFitTextureView extends TextureView {
  /**
   * The held width.
   */
  private int ratioWidth = 0;

  /**
   * The held height.
   */
  private int ratioHeight = 0;

  /**
   * Constructs a view with a context and attribute set.
   *
   * @param context the context to use
   */
  public AutoFitTextureView(Context context, AttributeSet attributes) {

    this(context, attributes, 0);
  }

  /**
   * Constructs a view with a context, attribute set and default style attribute.
   *
   * @param context           the context to use
   * @param defStyleAttribute the resource ID of styling attributes
   */
  public AutoFitTextureView(Context context, AttributeSet attributes, int defStyleAttribute) {

    super(context, attributes, defStyleAttribute);
  }

  /**
   * Sets the width/height ratio to maintain in view measurements.
   *
   * @param width  the width
   * @param height the height
   */
  public void setAspectRatio(int width, int height) {

    // Zero is allowed and turns ratio fitting off. Only negative sizes are rejected.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }

    ratioWidth = width;
    ratioHeight = height;
    // Triggers a new measure pass so the new ratio takes effect.
    requestLayout();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Without a ratio the view takes the full size offered by the specs.
    if (0 == ratioWidth || 0 == ratioHeight) {
      setMeasuredDimension(width, height);
    } else {
      // Integer division truncates. Example: with a 1080x1920 spec and a 4:3 ratio, 1920*4/3 =
      // 2560 > 1080, so the view measures 1080 x 810.
      if (width < height * ratioWidth / ratioHeight) {
        setMeasuredDimension(width, width * ratioHeight / ratioWidth);
      } else {
        setMeasuredDimension(height * ratioWidth / ratioHeight, height);
      }
    }
  }
}
