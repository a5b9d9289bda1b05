/*
 * Turns layout resource ids and root-view tags into binding objects for the data binding
 * framework. A platform layout id first goes through layoutIds, which maps it to a dense local
 * number from 1 to 37. getDataBinder switches on that number, checks that the root view's tag is
 * exactly the expected "layout/<name>_0" string, and then constructs the matching binding class.
 * getLayoutId goes the other way, from a tag string back to the layout id, through LayoutIdLookup,
 * and convertBrIdToString reads names from BrIdLookup. collectDependencies returns the other
 * mappers that sit beside this one.
 */
package io.crew.calendar;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.databinding4.ActivityCalendarCoverageBindingImpl;
import app.databinding4.AppBarFragmentBindingImpl;
import app.databinding4.TimeOffListBindingImpl;
import app.databinding4.TitleDescriptionBinding;
import app.databinding4.CaptionBinding;
import app.databinding4.SimpleRecyclerBinding;
import app.databinding4.ButtonBinding;
import app.databinding4.SwitchRowBinding;
import app.databinding4.AvatarInfoBindingImpl;
import app.databinding4.HeaderBindingImpl;
import app.databinding4.EventSummaryBinding;
import app.databinding4.DetailViewitemMeetingMembershipBinding;
import app.databinding4.DetailViewitemMembershipBinding;
import app.databinding4.SingleTextViewBindingImpl;
import app.databinding4.ShiftSummaryBindingImpl;
import app.databinding4.FormButtonsBindingImpl;
import app.databinding4.AssignmentListBindingImpl;
import app.databinding4.ShiftListBinding;
import app.databinding4.ShiftsFilterDetailBinding;
import app.databinding4.FragmentContentBinding;
import app.databinding4.FragmentCalendarTodayBindingImpl;
import app.databinding4.DayColumnBinding;
import app.databinding4.MultidayTimeOffBindingImpl;
import app.databinding4.ApprovalDetailBinding;
import app.databinding4.ShiftRequestFragmentBinding;
import app.databinding4.ShiftRequestViewitemGetCoverageBinding;
import app.databinding4.ShiftItemBindingImpl;
import app.databinding4.SectionHeaderBindingImpl;
import app.databinding4.CalendarFilterCheckboxBindingImpl;
import app.databinding4.EventItemBindingImpl;
import app.databinding4.ColorBarHeaderBinding;
import app.databinding4.MemberAvatarBinding;
import app.databinding4.ImageTitleDescriptionBinding;
import app.databinding4.SubtitleBinding;
import app.databinding4.WorkedProgressBindingImpl;
import app.databinding4.UserRowBindingImpl;
import app.databinding4.UserItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for the 37 layouts listed here. For any other layout id, getDataBinder returns null
 * and getLayoutId returns 0 for any other tag, so a caller that holds several mappers can move on
 * to the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout values, which are large and unordered, and values are the small case numbers
   * the switch in getDataBinder uses. SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not this mapper's layout", which is why numbering starts at 1. The capacity of 37 equals the
   * number of entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(37);

  static {
    // Numbers follow the layout names in alphabetical order. Adding a layout means a new entry
    // here, a new switch case in getDataBinder and a new tag in LayoutIdLookup. Leaving any one of
    // these out makes that layout either unreachable or rejected.
    layoutIds.put(R.layout.activity_calendar_coverage, 1);
    layoutIds.put(R.layout.activity_calendar_today, 2);
    layoutIds.put(R.layout.activity_time_off_list, 3);
    layoutIds.put(R.layout.detail_bottom_sheet_header_item, 4);
    layoutIds.put(R.layout.detail_bottom_sheet_item, 5);
    layoutIds.put(R.layout.detail_fragment, 6);
    layoutIds.put(R.layout.detail_viewitem_call_to_action, 7);
    layoutIds.put(R.layout.detail_viewitem_cross_location_fan_out, 8);
    layoutIds.put(R.layout.detail_viewitem_external_user, 9);
    layoutIds.put(R.layout.detail_viewitem_header, 10);
    layoutIds.put(R.layout.detail_viewitem_item_details, 11);
    layoutIds.put(R.layout.detail_viewitem_meeting_membership, 12);
    layoutIds.put(R.layout.detail_viewitem_membership, 13);
    layoutIds.put(R.layout.detail_viewitem_notes, 14);
    layoutIds.put(R.layout.detail_viewitem_timeoff_membership, 15);
    layoutIds.put(R.layout.dialog_addition_confirm, 16);
    layoutIds.put(R.layout.fragment_assignment, 17);
    layoutIds.put(R.layout.fragment_calendar_coverage, 18);
    layoutIds.put(R.layout.fragment_calendar_filter, 19);
    layoutIds.put(R.layout.fragment_calendar_recurrence_container, 20);
    layoutIds.put(R.layout.fragment_calendar_today, 21);
    layoutIds.put(R.layout.fragment_calendar_today_day_column, 22);
    layoutIds.put(R.layout.fragment_multiday_time_off, 23);
    layoutIds.put(R.layout.shift_approval_required_layout, 24);
    layoutIds.put(R.layout.shift_request_fragment, 25);
    layoutIds.put(R.layout.shift_request_viewitem_get_coverage, 26);
    layoutIds.put(R.layout.shift_request_viewitem_request, 27);
    layoutIds.put(R.layout.view_item_calendar_day, 28);
    layoutIds.put(R.layout.view_item_calendar_filter_checkbox, 29);
    layoutIds.put(R.layout.view_item_calendar_standard, 30);
    layoutIds.put(R.layout.view_item_multiday_header, 31);
    layoutIds.put(R.layout.view_item_multiday_member, 32);
    layoutIds.put(R.layout.view_item_photo_schedule, 33);
    layoutIds.put(R.layout.view_item_schedule_reminder, 34);
    layoutIds.put(R.layout.view_item_wage_summary, 35);
    layoutIds.put(R.layout.viewitem_multi_member, 36);
    layoutIds.put(R.layout.viewitem_single_member, 37);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call; the capacity of 13 matches the number of mappers added
    // below.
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
    result.add(new io.crew.recurrence.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  /**
   * The lookup, tag check and construction happen in that order. For example,
   * R.layout.view_item_wage_summary gives local 35, the tag must equal
   * "layout/view_item_wage_summary_0", and the result is a WorkedProgressBindingImpl. An unknown
   * layout id returns null, a missing tag throws RuntimeException, and a wrong tag throws
   * IllegalArgumentException that quotes the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not registered reads as 0, so the whole block is skipped and the method
    // falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The null check sits before the switch so it covers all 37 cases at once. Only views whose
      // layout is known here are required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. layoutIds only stores the values 1 to 37, and every one of
      // these cases either returns a binding or throws, so the switch never completes normally.
      switch(localizedLayoutId) {
        case  1: {
          // The string literal is the receiver of equals, so a tag that is not a String, or that
          // has any other prefix or suffix, simply compares unequal and falls to the throw.
          if ("layout/activity_calendar_coverage_0".equals(tag)) {
            return new ActivityCalendarCoverageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_coverage is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_calendar_today_0".equals(tag)) {
            // Binding class names do not follow the layout names. Here activity_calendar_today
            // builds AppBarFragmentBindingImpl, and this switch is the only place that pairs them.
            return new AppBarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_today is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_time_off_list_0".equals(tag)) {
            return new TimeOffListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_off_list is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/detail_bottom_sheet_header_item_0".equals(tag)) {
            // Like every case, this passes the component and root view straight to the binding's
            // two-argument constructor. Whether the class name ends in Impl makes no difference
            // here.
            return new TitleDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_sheet_header_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/detail_bottom_sheet_item_0".equals(tag)) {
            return new CaptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_bottom_sheet_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/detail_fragment_0".equals(tag)) {
            return new SimpleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/detail_viewitem_call_to_action_0".equals(tag)) {
            return new ButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_call_to_action is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/detail_viewitem_cross_location_fan_out_0".equals(tag)) {
            return new SwitchRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_cross_location_fan_out is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/detail_viewitem_external_user_0".equals(tag)) {
            return new AvatarInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_external_user is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/detail_viewitem_header_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_header is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/detail_viewitem_item_details_0".equals(tag)) {
            // detail_viewitem_item_details is bound with EventSummaryBinding. Changing the class
            // means the tag check above must still name the same layout.
            return new EventSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_item_details is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/detail_viewitem_meeting_membership_0".equals(tag)) {
            return new DetailViewitemMeetingMembershipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_meeting_membership is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/detail_viewitem_membership_0".equals(tag)) {
            return new DetailViewitemMembershipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_membership is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/detail_viewitem_notes_0".equals(tag)) {
            return new SingleTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_notes is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/detail_viewitem_timeoff_membership_0".equals(tag)) {
            // The time-off membership item reuses ShiftSummaryBindingImpl rather than a
            // membership-specific class like cases 12 and 13.
            return new ShiftSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_viewitem_timeoff_membership is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/dialog_addition_confirm_0".equals(tag)) {
            return new FormButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_addition_confirm is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_assignment_0".equals(tag)) {
            return new AssignmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assignment is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_calendar_coverage_0".equals(tag)) {
            return new ShiftListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_coverage is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_calendar_filter_0".equals(tag)) {
            return new ShiftsFilterDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_filter is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_calendar_recurrence_container_0".equals(tag)) {
            // The recurrence container layout yields FragmentContentBinding; the tag text must
            // match the one stored for it in LayoutIdLookup.
            return new FragmentContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_recurrence_container is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_calendar_today_0".equals(tag)) {
            return new FragmentCalendarTodayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_today is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_calendar_today_day_column_0".equals(tag)) {
            return new DayColumnBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_today_day_column is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_multiday_time_off_0".equals(tag)) {
            return new MultidayTimeOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiday_time_off is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/shift_approval_required_layout_0".equals(tag)) {
            // shift_approval_required_layout is the one layout here whose name ends in "_layout".
            // Its tag still follows the same "layout/<name>_0" shape.
            return new ApprovalDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shift_approval_required_layout is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/shift_request_fragment_0".equals(tag)) {
            return new ShiftRequestFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shift_request_fragment is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/shift_request_viewitem_get_coverage_0".equals(tag)) {
            return new ShiftRequestViewitemGetCoverageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shift_request_viewitem_get_coverage is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/shift_request_viewitem_request_0".equals(tag)) {
            return new ShiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shift_request_viewitem_request is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/view_item_calendar_day_0".equals(tag)) {
            return new SectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_calendar_day is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/view_item_calendar_filter_checkbox_0".equals(tag)) {
            return new CalendarFilterCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_calendar_filter_checkbox is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/view_item_calendar_standard_0".equals(tag)) {
            // view_item_calendar_standard gives EventItemBindingImpl. Case 30 must stay in step
            // with the value 30 stored for this layout in layoutIds.
            return new EventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_calendar_standard is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/view_item_multiday_header_0".equals(tag)) {
            return new ColorBarHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_multiday_header is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/view_item_multiday_member_0".equals(tag)) {
            return new MemberAvatarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_multiday_member is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/view_item_photo_schedule_0".equals(tag)) {
            return new ImageTitleDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_photo_schedule is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/view_item_schedule_reminder_0".equals(tag)) {
            return new SubtitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_schedule_reminder is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/view_item_wage_summary_0".equals(tag)) {
            // The wage summary row builds WorkedProgressBindingImpl, the pairing traced in the
            // method comment above.
            return new WorkedProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_wage_summary is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/viewitem_multi_member_0".equals(tag)) {
            return new UserRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_multi_member is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/viewitem_single_member_0".equals(tag)) {
            // The last case, 37, matches the highest value in layoutIds. A new layout numbered 38
            // would need its own case here, or it would fall out of the switch and return null.
            return new UserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_single_member is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, for a layout id this mapper does not
    // know.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same answer as an unknown tag, without touching the
    // lookup table.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the map and is turned into 0 rather than unboxed, which would
    // throw. For example, "layout/detail_fragment_0" returns R.layout.detail_fragment.
    // getDataBinder maps that id to local 6, which builds SimpleRecyclerBinding.
    Integer tmpVal = LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This is the variant for layouts bound from several root views. A null or empty array returns
   * null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a null tag still throws. No
    // layout here is built from several roots, so the method either throws or returns null.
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
    // SparseArray.get returns null for ids not in the table. So 3 gives "viewModel", while 4 or -1
    // gives null, and callers must handle that.
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a separate nested class so the Java class initializer fills brNames only when
   * convertBrIdToString first touches it, not when the mapper is loaded.
   */
  private static class BrIdLookup {
    /**
     * Capacity 4 equals the four ids 0 to 3 put below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(4);

    static {
      // Keys are dense from 0, and each id maps to a single name. Putting the same key twice would
      // replace the earlier name.
      brNames.put(0, "_all");
      brNames.put(1, "customOption");
      brNames.put(2, "item");
      brNames.put(3, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId. Like BrIdLookup, it is filled on first
   * access through the class initializer.
   */
  private static class LayoutIdLookup {
    /**
     * With capacity 37, HashMap rounds the table up to 64 buckets with a resize threshold of 48.
     * The 37 entries below therefore fit without a rehash.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(37);

    static {
      // Each tag string here must equal, character for character, the literal that getDataBinder
      // checks for the same layout. For example, "layout/activity_calendar_today_0" gives
      // R.layout.activity_calendar_today, layoutIds turns that into 2, and case 2 builds
      // AppBarFragmentBindingImpl.
      layoutTags.put("layout/activity_calendar_coverage_0", R.layout.activity_calendar_coverage);
      layoutTags.put("layout/activity_calendar_today_0", R.layout.activity_calendar_today);
      layoutTags.put("layout/activity_time_off_list_0", R.layout.activity_time_off_list);
      layoutTags.put("layout/detail_bottom_sheet_header_item_0", R.layout.detail_bottom_sheet_header_item);
      layoutTags.put("layout/detail_bottom_sheet_item_0", R.layout.detail_bottom_sheet_item);
      layoutTags.put("layout/detail_fragment_0", R.layout.detail_fragment);
      layoutTags.put("layout/detail_viewitem_call_to_action_0", R.layout.detail_viewitem_call_to_action);
      layoutTags.put("layout/detail_viewitem_cross_location_fan_out_0", R.layout.detail_viewitem_cross_location_fan_out);
      layoutTags.put("layout/detail_viewitem_external_user_0", R.layout.detail_viewitem_external_user);
      layoutTags.put("layout/detail_viewitem_header_0", R.layout.detail_viewitem_header);
      layoutTags.put("layout/detail_viewitem_item_details_0", R.layout.detail_viewitem_item_details);
      layoutTags.put("layout/detail_viewitem_meeting_membership_0", R.layout.detail_viewitem_meeting_membership);
      layoutTags.put("layout/detail_viewitem_membership_0", R.layout.detail_viewitem_membership);
      layoutTags.put("layout/detail_viewitem_notes_0", R.layout.detail_viewitem_notes);
      layoutTags.put("layout/detail_viewitem_timeoff_membership_0", R.layout.detail_viewitem_timeoff_membership);
      layoutTags.put("layout/dialog_addition_confirm_0", R.layout.dialog_addition_confirm);
      layoutTags.put("layout/fragment_assignment_0", R.layout.fragment_assignment);
      layoutTags.put("layout/fragment_calendar_coverage_0", R.layout.fragment_calendar_coverage);
      layoutTags.put("layout/fragment_calendar_filter_0", R.layout.fragment_calendar_filter);
      layoutTags.put("layout/fragment_calendar_recurrence_container_0", R.layout.fragment_calendar_recurrence_container);
      layoutTags.put("layout/fragment_calendar_today_0", R.layout.fragment_calendar_today);
      layoutTags.put("layout/fragment_calendar_today_day_column_0", R.layout.fragment_calendar_today_day_column);
      layoutTags.put("layout/fragment_multiday_time_off_0", R.layout.fragment_multiday_time_off);
      layoutTags.put("layout/shift_approval_required_layout_0", R.layout.shift_approval_required_layout);
      layoutTags.put("layout/shift_request_fragment_0", R.layout.shift_request_fragment);
      layoutTags.put("layout/shift_request_viewitem_get_coverage_0", R.layout.shift_request_viewitem_get_coverage);
      layoutTags.put("layout/shift_request_viewitem_request_0", R.layout.shift_request_viewitem_request);
      layoutTags.put("layout/view_item_calendar_day_0", R.layout.view_item_calendar_day);
      layoutTags.put("layout/view_item_calendar_filter_checkbox_0", R.layout.view_item_calendar_filter_checkbox);
      layoutTags.put("layout/view_item_calendar_standard_0", R.layout.view_item_calendar_standard);
      layoutTags.put("layout/view_item_multiday_header_0", R.layout.view_item_multiday_header);
      layoutTags.put("layout/view_item_multiday_member_0", R.layout.view_item_multiday_member);
      layoutTags.put("layout/view_item_photo_schedule_0", R.layout.view_item_photo_schedule);
      layoutTags.put("layout/view_item_schedule_reminder_0", R.layout.view_item_schedule_reminder);
      layoutTags.put("layout/view_item_wage_summary_0", R.layout.view_item_wage_summary);
      layoutTags.put("layout/viewitem_multi_member_0", R.layout.viewitem_multi_member);
      // Lookups are exact HashMap key matches. A tag with different case or extra spaces misses
      // and getLayoutId returns 0.
      layoutTags.put("layout/viewitem_single_member_0", R.layout.viewitem_single_member);
    }
  }
}
