/*
 * Computes an inclusive millisecond range from a week offset, a time zone and a current instant,
 * and passes it to a RangeListener. register attaches this object to the AdminStatusMonitor as its
 * zone and int listener and starts it; release stops it. setTimeZone, setIntValue and onTimeTick
 * each store their value and call publishRange. publishRange stays silent until a listener is set,
 * an offset has arrived and the first zone call has cleared the pending flag. A range equal to the
 * last one published is not sent again.
 */
package app.addons;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import app.adminstatus.AdminStatusMonitor;
import app.coworkers2.ComposeControlListener;

import com.google.common.collect.Range;

import org.apache.commons.lang3.ObjectUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateRangeController implements AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.IntListener, ComposeControlListener {

  public interface RangeListener {
    void onRangeChanged(@NonNull Range<Long> range);
  }

  @NonNull private String key;
  @NonNull private final AdminStatusMonitor client;

  @NonNull private DateTimeZone defaultZone = DateTimeZone.getDefault();
  @Nullable private DateTimeZone zone;
  @Nullable private Integer weekOffset = null;
  @NonNull private DateTime dateTime = new DateTime(defaultZone);
  /**
   * Cleared by the first setTimeZone call, which always goes ahead even when the zone is
   * unchanged, e.g. null to null.
   */
  private boolean pending = true;
  @Nullable private RangeListener listener;
  @Nullable private Range<Long> range;

  public DateRangeController(@NonNull Context context, @NonNull LoaderManager manager,
      @NonNull String senderId, @NonNull String key) {
    this(new AdminStatusMonitor(context, manager, senderId, key), key);
  }

  DateRangeController(@NonNull AdminStatusMonitor client, @NonNull String key) {
    this.client = client;
    this.key = key;
  }

  public void setListener(@NonNull RangeListener listener) {
    this.listener = listener;
  }

  public void release() {
    client.stop();
  }

  @NonNull
  private DateTimeZone resolveZone() {
    return this.zone != null ? this.zone : this.defaultZone;
  }

  private void publishRange() {
    if (listener == null) {
      return;
    }
    if (weekOffset == null) {
      return;
    }
    if (pending) {
      return;
    }

    DateTimeZone zone = resolveZone();

    DateTime dateTime = this.dateTime.withZone(zone).withTimeAtStartOfDay();

    // Range runs from the Sunday-based week start before the offset to the end of the
    // Saturday-based week about two years ahead.
    DateTime startOfWeek = dateTime.minusWeeks(weekOffset);
    int dayOfWeek = startOfWeek.getDayOfWeek();
    // Joda numbers days Monday=1 to Sunday=7, so subtracting dayOfWeek steps back to the previous
    // Sunday and leaves a Sunday as it is. For example, offset 0 on a Wednesday (3) goes back 3
    // days to Sunday.
    if (dayOfWeek < 7) {
      startOfWeek = startOfWeek.minusDays(dayOfWeek);
    }
    DateTime endOfWeek = dateTime.plusWeeks(105);
    dayOfWeek = endOfWeek.getDayOfWeek();
    // Moves forward to Saturday (6): a Tuesday (2) adds 4 days, a Sunday (7) adds 6, and a
    // Saturday adds nothing.
    if (dayOfWeek < 6) {
      endOfWeek = endOfWeek.plusDays(6 - dayOfWeek);
    } else if (dayOfWeek == 7) {
      endOfWeek = endOfWeek.plusDays(6);
    }

    // Taking one millisecond before the next midnight gives the last instant of that Saturday, so
    // the closed range covers the whole day.
    endOfWeek = endOfWeek.plusDays(1).withTimeAtStartOfDay();
    long endMillis = endOfWeek.getMillis() - 1;
    Range<Long> range = Range.closed(startOfWeek.getMillis(), endMillis);
    if (ObjectUtils.equals(this.range, range)) {
      return;
    }
    this.range = range;
    listener.onRangeChanged(range);
  }

  @Override
  public void setTimeZone(@Nullable DateTimeZone timeZone) {
    boolean matching = ObjectUtils.equals(zone, timeZone);
    if (pending) {
      pending = false;
    } else if (matching) {
      return;
    }
    zone = timeZone;
    DateTimeZone resolvedZone = resolveZone();
    dateTime = dateTime.withZone(resolvedZone);
    publishRange();
  }

  @Override
  public void setIntValue(int value) {
    if (weekOffset != null && weekOffset.equals(value)) {
      return;
    }
    weekOffset = value;
    publishRange();
  }

  public void register() {
    client.setTimeZoneListener(this);
    client.setIntListener(this);
    client.start();
  }

  @Override
  public void onTimeTick(long value) {
    DateTimeZone zone = resolveZone();
    DateTime dateTime = new DateTime(value, zone);
    // A tick with the same instant and zone does not trigger a republish.
    if (ObjectUtils.equals(this.dateTime, dateTime)) {
      return;
    }
    this.dateTime = dateTime;
    publishRange();
  }
}
