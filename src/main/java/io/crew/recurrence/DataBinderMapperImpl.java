/*
 * Binds the recurrence screen's nine layouts to their binding classes, first by resource id and
 * then by the root view's tag. The static layoutIds table turns an R.layout id into a local
 * constant from 1 to 9. getDataBinder switches on that constant and builds the binding only when
 * the view's tag equals the expected "layout/<name>_0" string. getLayoutId runs the other way,
 * from a tag string to its resource id, and convertBrIdToString turns binding variable ids into
 * names. collectDependencies returns the mappers of the modules this one builds on.
 */
package io.crew.recurrence;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.recurrence.databinding.DayGridItemBindingImpl;
import app.recurrence.databinding.CustomRecurrenceBindingImpl;
import app.recurrence.databinding.SwitchBindingImpl;
import app.recurrence.databinding.RecurrenceTitleBindingImpl;
import app.recurrence.databinding.RecurrenceFrequencyBindingImpl;
import app.recurrence.databinding.RecurrenceGridBinding;
import app.recurrence.databinding.RepeatTimeBinding;
import app.recurrence.databinding.WeekdayPickerBinding;
import app.recurrence.databinding.RecurrenceLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, means the
   * layout id is not one this mapper knows.
   */
  private static final int LAYOUT_FRAGMENTRECURRENCE = 1;

  private static final int LAYOUT_VIEWITEMMONTHGRIDDAY = 2;

  private static final int LAYOUT_VIEWITEMRECURRENCECUSTOMOPTIONS = 3;

  private static final int LAYOUT_VIEWITEMRECURRENCEDAILYOPTIONS = 4;

  private static final int LAYOUT_VIEWITEMRECURRENCEFREQUENCYHEADER = 5;

  private static final int LAYOUT_VIEWITEMRECURRENCEFREQUENCYOPTIONS = 6;

  private static final int LAYOUT_VIEWITEMRECURRENCEMONTHLYOPTIONS = 7;

  private static final int LAYOUT_VIEWITEMRECURRENCETIMERANGEOPTIONS = 8;

  private static final int LAYOUT_VIEWITEMRECURRENCEWEEKLYOPTIONS = 9;

  /**
   * Maps R.layout ids to the local constants above; its nine entries are filled once, in the
   * static block below, and are only read afterwards.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(R.layout.fragment_recurrence, LAYOUT_FRAGMENTRECURRENCE);
    layoutIds.put(R.layout.view_item_month_grid_day, LAYOUT_VIEWITEMMONTHGRIDDAY);
    layoutIds.put(R.layout.view_item_recurrence_custom_options, LAYOUT_VIEWITEMRECURRENCECUSTOMOPTIONS);
    layoutIds.put(R.layout.view_item_recurrence_daily_options, LAYOUT_VIEWITEMRECURRENCEDAILYOPTIONS);
    layoutIds.put(R.layout.view_item_recurrence_frequency_header, LAYOUT_VIEWITEMRECURRENCEFREQUENCYHEADER);
    layoutIds.put(R.layout.view_item_recurrence_frequency_options, LAYOUT_VIEWITEMRECURRENCEFREQUENCYOPTIONS);
    layoutIds.put(R.layout.view_item_recurrence_monthly_options, LAYOUT_VIEWITEMRECURRENCEMONTHLYOPTIONS);
    layoutIds.put(R.layout.view_item_recurrence_time_range_options, LAYOUT_VIEWITEMRECURRENCETIMERANGEOPTIONS);
    layoutIds.put(R.layout.view_item_recurrence_weekly_options, LAYOUT_VIEWITEMRECURRENCEWEEKLYOPTIONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the thirteen mappers added below, and each call builds a new list
    // holding new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    result.add(new io.crew.styleguide.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_item_month_grid_day gives 2, so the month grid case runs and a view
    // tagged "layout/view_item_month_grid_day_0" gets a DayGridItemBindingImpl; an id outside the
    // table gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this path
      // throws a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTRECURRENCE: {
          // Calling equals on the literal means a tag of any other value or type fails the test
          // and reaches the IllegalArgumentException, which quotes the tag it received.
          if("layout/fragment_recurrence_0".equals(tag)) {
            return new RecurrenceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recurrence is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMMONTHGRIDDAY: {
          if("layout/view_item_month_grid_day_0".equals(tag)) {
            return new DayGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_month_grid_day is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCECUSTOMOPTIONS: {
          if("layout/view_item_recurrence_custom_options_0".equals(tag)) {
            return new CustomRecurrenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_custom_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCEDAILYOPTIONS: {
          if("layout/view_item_recurrence_daily_options_0".equals(tag)) {
            return new SwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_daily_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCEFREQUENCYHEADER: {
          if("layout/view_item_recurrence_frequency_header_0".equals(tag)) {
            return new RecurrenceTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_frequency_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCEFREQUENCYOPTIONS: {
          if("layout/view_item_recurrence_frequency_options_0".equals(tag)) {
            return new RecurrenceFrequencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_frequency_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCEMONTHLYOPTIONS: {
          if("layout/view_item_recurrence_monthly_options_0".equals(tag)) {
            return new RecurrenceGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_monthly_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCETIMERANGEOPTIONS: {
          if("layout/view_item_recurrence_time_range_options_0".equals(tag)) {
            return new RepeatTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_time_range_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECURRENCEWEEKLYOPTIONS: {
          if("layout/view_item_recurrence_weekly_options_0".equals(tag)) {
            return new WeekdayPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recurrence_weekly_options is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the nine registered layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, and layoutIds has no entry for 0, so passing that result
    // on to getDataBinder returns null rather than throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-view form only checks that the first view of a known layout carries a tag; every
    // path that does not throw returns null, so it builds no binding for any of the nine layouts.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 to 3 return null, which is what SparseArray.get gives for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Because the table sits in a nested class, it is built only the first time convertBrIdToString
   * reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "customOption");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Each tag here maps to a resource id that layoutIds sends to the switch case testing for that
   * same tag, so a tag resolved by getLayoutId leads back to its binding class.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_recurrence_0", R.layout.fragment_recurrence);
      sKeys.put("layout/view_item_month_grid_day_0", R.layout.view_item_month_grid_day);
      sKeys.put("layout/view_item_recurrence_custom_options_0", R.layout.view_item_recurrence_custom_options);
      sKeys.put("layout/view_item_recurrence_daily_options_0", R.layout.view_item_recurrence_daily_options);
      sKeys.put("layout/view_item_recurrence_frequency_header_0", R.layout.view_item_recurrence_frequency_header);
      sKeys.put("layout/view_item_recurrence_frequency_options_0", R.layout.view_item_recurrence_frequency_options);
      sKeys.put("layout/view_item_recurrence_monthly_options_0", R.layout.view_item_recurrence_monthly_options);
      sKeys.put("layout/view_item_recurrence_time_range_options_0", R.layout.view_item_recurrence_time_range_options);
      sKeys.put("layout/view_item_recurrence_weekly_options_0", R.layout.view_item_recurrence_weekly_options);
    }
  }
}
