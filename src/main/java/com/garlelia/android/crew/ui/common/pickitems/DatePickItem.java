package com.garlelia.android.crew.ui.common.pickitems;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.R;
import app.util3.DateTimeHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** A view to display date information. */
public final class DatePickItem extends FrameLayout {

  private final TextView detailView;

  public DatePickItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DatePickItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Because the root is not null, this two-argument inflate attaches the children to this view.
    LayoutInflater.from(context).inflate(R.layout.date_pick_layout, this);

    View timeIcon = findViewById(R.id.date_pick_icon);
    TextView timeTitle = (TextView) findViewById(R.id.date_pick_title);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickItem);

    // Index 0 is the first attribute of PickItem. When it is absent, the default 0 maps to START.
    int typeCode = array.getInt(0, 0);
    // Any code with no matching DateType becomes UNKNOWN.
    DateType type = DateType.Companion.fromCode(typeCode);

    switch (type) {
      case START:
        timeTitle.setText(R.string.start_date);
        break;

      case END:
        timeTitle.setText(R.string.end_date);
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
        timeIcon.setVisibility(INVISIBLE);
        break;

      case NONE:
        // The title is hidden, but it still gets text in case it is shown later.
        timeTitle.setVisibility(GONE);
        timeTitle.setText(R.string.unknown);
        break;

      case UNKNOWN:
        timeTitle.setText(R.string.unknown);
        break;
    }

    detailView = (TextView) findViewById(R.id.date_pick_detail);

    // Recycle only after all reads, because the TypedArray must not be used afterwards.
    array.recycle();
  }

  /**
   * Sets the date to display in the text view of this date pick item.
   *
   * @param dateTime the date and time to display in this view
   * @param deviceDateTimeZone the zone that the device is located in
   */
  public void setDate(@NonNull DateTime dateTime, @NonNull DateTimeZone deviceDateTimeZone) {
    // Formats in the device zone, not in dateTime's own zone, so the day shown follows the device.
    // The pattern gives an abbreviated weekday and month, a two-digit day and a four-digit year.
    String formattedDate =
        DateTimeHelper.formatDate(
            /* pattern= */ "EEE, MMM dd, yyyy", dateTime, /* timeZone= */ deviceDateTimeZone);
    detailView.setText(formattedDate);
  }

  // A simple enum that encapsulates the types of date types that this item represents
  public enum DateType {
    /**
     * These codes must match the integer values of the XML attribute read in the constructor.
     */
    UNKNOWN(-1),
    START(0),
    END(1),
    NONE(2);

    private final int code;

    private DateType(int code) {
      this.code = code;
    }

    // A companion object that provides a utility method for transforming an integer into a date
    // type
    public static final class Companion {
      private Companion() {}

      /**
       * Gets the date type for the given code.
       *
       * @param code the code for the date type
       * @return the date type or {@link DateType#UNKNOWN} if no such type with the given code exists
       */
      public final DateType fromCode(int code) {
        // A linear scan over the four constants. The first match wins, so codes must stay unique.
        for (DateType type : DateType.values()) {
          if (type.code == code) {
            return type;
          }
        }

        return DateType.UNKNOWN;
      }
    }

    /**
     * One shared instance, called as DateType.Companion.fromCode(code).
     */
    public static final Companion Companion = new Companion();
  }
}
