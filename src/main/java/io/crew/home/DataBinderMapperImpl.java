/*
 * Builds data-binding objects for this module's layouts. getDataBinder turns a layout resource id
 * into a small local constant through layoutIds, checks that the view's tag names the same layout,
 * and constructs the matching binding class. getLayoutId works the other way, turning a tag string
 * into a resource id through the lazily built LayoutIdMap. convertBrIdToString names the four
 * binding variable ids held in BrIdMap. Layouts this mapper does not know give null or 0 rather
 * than an error, and collectDependencies supplies the mappers of other modules so a caller can try
 * those next; every table is static, filled once when its class initializes and only read
 * afterwards.
 */
package io.crew.home;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AdminCalendarBinding;
import app.databinding2.AdminMembershipSettingsBinding;
import app.databinding2.AlwaysOnCalendarBindingImpl;
import app.databinding2.AvatarDetailsBinding;
import app.databinding2.AvatarNameItemBinding;
import app.databinding2.ButtonItemBindingImpl;
import app.databinding2.LantaTraItemBindingImpl;
import app.databinding2.CalendarBindingImpl;
import app.databinding2.CalendarGridDayBindingImpl;
import app.databinding2.CheckboxRowBinding;
import app.databinding2.ContentSettingsBinding;
import app.databinding2.ConversationItemBindingImpl;
import app.databinding2.DialogHeaderBindingImpl;
import app.databinding2.EditDialogBinding;
import app.databinding2.FragmentCalendarToolbarBindingImpl;
import app.databinding2.FragmentCoworkerBinding;
import app.databinding2.GroupItemBindingImpl;
import app.databinding2.HomeTabItemBindingImpl;
import app.databinding2.IconTitleBindingImpl;
import app.databinding2.InboxBinding;
import app.databinding2.InboxToolbarBinding;
import app.databinding2.MainContentBindingImpl;
import app.databinding2.MigrationBindingImpl;
import app.databinding2.NpsItemBindingImpl;
import app.databinding2.OptInFragmentBindingImpl;
import app.databinding2.OrganizationLayoutBindingImpl;
import app.databinding2.PolicyBindingImpl;
import app.databinding2.PrivacyFragmentBindingImpl;
import app.databinding2.ProfileHeaderBinding;
import app.databinding2.ProfileRowBinding;
import app.databinding2.RateAppBindingImpl;
import app.databinding2.RecyclerBindingImpl;
import app.databinding2.RecyclerDialogBinding;
import app.databinding2.ReviewPromptBindingImpl;
import app.databinding2.SetWageDialogBindingImpl;
import app.databinding2.TitleIconTextBindingImpl;
import app.databinding2.TitleOnlyBindingImpl;
import app.databinding2.TitleVerifyBinding;
import app.databinding2.ToolbarTitleBinding;
import app.databinding2.ViewItemAdminCommandCenterBannerBinding;
import app.databinding2.ViewItemAdminSydaToUpsellBinding;
import app.databinding2.ViewItemAdminHeaderBinding;
import app.databinding2.ViewItemCoworkerHeaderBinding;
import app.databinding2.ViewItemCoworkerInvitesRemainingBinding;
import app.databinding2.ViewItemCoworkerLeaderboardBinding;
import app.databinding2.ViewItemRateAppRateBinding;
import app.databinding2.ViewItemRateAppSorryBinding;
import app.databinding2.ViewPagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Each of the 48 layouts must appear consistently in four places: a LAYOUT_ constant, a layoutIds
 * entry, a case in getDataBinder, and a LayoutIdMap tag. Leaving any of them out makes lookups for
 * that layout return null or 0, or makes its case unreachable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 48 with no gaps or repeats. 0 is kept free because SparseIntArray.get
   * reports a missing key as 0, so getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_DIALOGOPTINPOLICY = 2;

  private static final int LAYOUT_DIALOGSETWAGE = 3;

  private static final int LAYOUT_FRAGMENTADMIN = 4;

  private static final int LAYOUT_FRAGMENTCALENDAR = 5;

  private static final int LAYOUT_FRAGMENTCALENDARALWAYSON = 6;

  private static final int LAYOUT_FRAGMENTCALENDARTOOLBAR = 7;

  private static final int LAYOUT_FRAGMENTCOWORKER = 8;

  private static final int LAYOUT_FRAGMENTDRAWER = 9;

  private static final int LAYOUT_FRAGMENTINBOX = 10;

  private static final int LAYOUT_FRAGMENTINBOXTOOLBAR = 11;

  private static final int LAYOUT_FRAGMENTNPSSCORE = 12;

  private static final int LAYOUT_FRAGMENTNPSTELLUSMORE = 13;

  private static final int LAYOUT_FRAGMENTOPTIN = 14;

  private static final int LAYOUT_FRAGMENTPRIVACY = 15;

  private static final int LAYOUT_FRAGMENTRATEAPP = 16;

  private static final int LAYOUT_FRAGMENTWHATSNEW = 17;

  private static final int LAYOUT_SQMIGRATIONHEADER = 18;

  private static final int LAYOUT_VIEWITEMADMINADDON = 19;

  private static final int LAYOUT_VIEWITEMADMINCOMMANDCENTERBANNER = 20;

  private static final int LAYOUT_VIEWITEMADMINCREWPROUPSELL = 21;

  private static final int LAYOUT_VIEWITEMADMINHEADER = 22;

  private static final int LAYOUT_VIEWITEMADMININLINECALENDAR = 23;

  private static final int LAYOUT_VIEWITEMADMININLINECREWPRO = 24;

  private static final int LAYOUT_VIEWITEMADMININLINEMEMBERSHIP = 25;

  private static final int LAYOUT_VIEWITEMADMININLINEPROFANITY = 26;

  private static final int LAYOUT_VIEWITEMADMINORGANIZATIONHEADER = 27;

  private static final int LAYOUT_VIEWITEMADMINVIEWALLADDONS = 28;

  private static final int LAYOUT_VIEWITEMCALENDARALWAYSONITEM = 29;

  private static final int LAYOUT_VIEWITEMCALENDARGRIDDAY = 30;

  private static final int LAYOUT_VIEWITEMCOWORKERGENERICROW = 31;

  private static final int LAYOUT_VIEWITEMCOWORKERGROUPS = 32;

  private static final int LAYOUT_VIEWITEMCOWORKERHEADER = 33;

  private static final int LAYOUT_VIEWITEMCOWORKERINVITESREMAINING = 34;

  private static final int LAYOUT_VIEWITEMCOWORKERLEADERBOARD = 35;

  private static final int LAYOUT_VIEWITEMCOWORKERLINKEMPLOYEES = 36;

  private static final int LAYOUT_VIEWITEMCOWORKERPENDINGUSER = 37;

  private static final int LAYOUT_VIEWITEMCOWORKERTEAMRESOURCES = 38;

  private static final int LAYOUT_VIEWITEMCOWORKERUSER = 39;

  private static final int LAYOUT_VIEWITEMHOMETABITEM = 40;

  private static final int LAYOUT_VIEWITEMINBOXARCHIVED = 41;

  private static final int LAYOUT_VIEWITEMINBOXENTRY = 42;

  private static final int LAYOUT_VIEWITEMINBOXUNREADMESSAGES = 43;

  private static final int LAYOUT_VIEWITEMNPS = 44;

  private static final int LAYOUT_VIEWITEMRATEAPPMAIN = 45;

  private static final int LAYOUT_VIEWITEMRATEAPPRATE = 46;

  private static final int LAYOUT_VIEWITEMRATEAPPSORRY = 47;

  private static final int LAYOUT_VIEWITEMWHATSNEWITEM = 48;

  /**
   * The initial capacity of 48 equals the number of entries put in the static block, so the array
   * does not have to grow while it is filled.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(48);

  static {
    // Keys are the app's R.layout resource ids and values are the local constants. getDataBinder
    // switches on the values, so its case labels are fixed constants that do not depend on which
    // ids the resource build assigns.
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.dialog_opt_in_policy, LAYOUT_DIALOGOPTINPOLICY);
    layoutIds.put(R.layout.dialog_set_wage, LAYOUT_DIALOGSETWAGE);
    layoutIds.put(R.layout.fragment_admin, LAYOUT_FRAGMENTADMIN);
    layoutIds.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    layoutIds.put(R.layout.fragment_calendar_always_on, LAYOUT_FRAGMENTCALENDARALWAYSON);
    layoutIds.put(R.layout.fragment_calendar_toolbar, LAYOUT_FRAGMENTCALENDARTOOLBAR);
    layoutIds.put(R.layout.fragment_coworker, LAYOUT_FRAGMENTCOWORKER);
    layoutIds.put(R.layout.fragment_drawer, LAYOUT_FRAGMENTDRAWER);
    layoutIds.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    layoutIds.put(R.layout.fragment_inbox_toolbar, LAYOUT_FRAGMENTINBOXTOOLBAR);
    layoutIds.put(R.layout.fragment_nps_score, LAYOUT_FRAGMENTNPSSCORE);
    layoutIds.put(R.layout.fragment_nps_tell_us_more, LAYOUT_FRAGMENTNPSTELLUSMORE);
    layoutIds.put(R.layout.fragment_opt_in, LAYOUT_FRAGMENTOPTIN);
    layoutIds.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    layoutIds.put(R.layout.fragment_rate_app, LAYOUT_FRAGMENTRATEAPP);
    layoutIds.put(R.layout.fragment_whats_new, LAYOUT_FRAGMENTWHATSNEW);
    layoutIds.put(R.layout.sq_migration_header, LAYOUT_SQMIGRATIONHEADER);
    layoutIds.put(R.layout.view_item_admin_add_on, LAYOUT_VIEWITEMADMINADDON);
    layoutIds.put(R.layout.view_item_admin_command_center_banner, LAYOUT_VIEWITEMADMINCOMMANDCENTERBANNER);
    layoutIds.put(R.layout.view_item_admin_crew_pro_upsell, LAYOUT_VIEWITEMADMINCREWPROUPSELL);
    layoutIds.put(R.layout.view_item_admin_header, LAYOUT_VIEWITEMADMINHEADER);
    layoutIds.put(R.layout.view_item_admin_inline_calendar, LAYOUT_VIEWITEMADMININLINECALENDAR);
    layoutIds.put(R.layout.view_item_admin_inline_crew_pro, LAYOUT_VIEWITEMADMININLINECREWPRO);
    layoutIds.put(R.layout.view_item_admin_inline_membership, LAYOUT_VIEWITEMADMININLINEMEMBERSHIP);
    layoutIds.put(R.layout.view_item_admin_inline_profanity, LAYOUT_VIEWITEMADMININLINEPROFANITY);
    layoutIds.put(R.layout.view_item_admin_organization_header, LAYOUT_VIEWITEMADMINORGANIZATIONHEADER);
    layoutIds.put(R.layout.view_item_admin_view_all_add_ons, LAYOUT_VIEWITEMADMINVIEWALLADDONS);
    layoutIds.put(R.layout.view_item_calendar_always_on_item, LAYOUT_VIEWITEMCALENDARALWAYSONITEM);
    layoutIds.put(R.layout.view_item_calendar_grid_day, LAYOUT_VIEWITEMCALENDARGRIDDAY);
    layoutIds.put(R.layout.view_item_coworker_generic_row, LAYOUT_VIEWITEMCOWORKERGENERICROW);
    layoutIds.put(R.layout.view_item_coworker_groups, LAYOUT_VIEWITEMCOWORKERGROUPS);
    layoutIds.put(R.layout.view_item_coworker_header, LAYOUT_VIEWITEMCOWORKERHEADER);
    layoutIds.put(R.layout.view_item_coworker_invites_remaining, LAYOUT_VIEWITEMCOWORKERINVITESREMAINING);
    layoutIds.put(R.layout.view_item_coworker_leaderboard, LAYOUT_VIEWITEMCOWORKERLEADERBOARD);
    layoutIds.put(R.layout.view_item_coworker_link_employees, LAYOUT_VIEWITEMCOWORKERLINKEMPLOYEES);
    layoutIds.put(R.layout.view_item_coworker_pending_user, LAYOUT_VIEWITEMCOWORKERPENDINGUSER);
    layoutIds.put(R.layout.view_item_coworker_team_resources, LAYOUT_VIEWITEMCOWORKERTEAMRESOURCES);
    layoutIds.put(R.layout.view_item_coworker_user, LAYOUT_VIEWITEMCOWORKERUSER);
    layoutIds.put(R.layout.view_item_home_tab_item, LAYOUT_VIEWITEMHOMETABITEM);
    layoutIds.put(R.layout.view_item_inbox_archived, LAYOUT_VIEWITEMINBOXARCHIVED);
    layoutIds.put(R.layout.view_item_inbox_entry, LAYOUT_VIEWITEMINBOXENTRY);
    layoutIds.put(R.layout.view_item_inbox_unread_messages, LAYOUT_VIEWITEMINBOXUNREADMESSAGES);
    layoutIds.put(R.layout.view_item_nps, LAYOUT_VIEWITEMNPS);
    layoutIds.put(R.layout.view_item_rate_app_main, LAYOUT_VIEWITEMRATEAPPMAIN);
    layoutIds.put(R.layout.view_item_rate_app_rate, LAYOUT_VIEWITEMRATEAPPRATE);
    layoutIds.put(R.layout.view_item_rate_app_sorry, LAYOUT_VIEWITEMRATEAPPSORRY);
    layoutIds.put(R.layout.view_item_whats_new_item, LAYOUT_VIEWITEMWHATSNEWITEM);
  }

  /**
   * Returns a new list of freshly created mappers for the 15 modules this one depends on. A caller
   * that finds no binding here for a layout id or tag can consult them in the order they were
   * added. The list and its mappers share no state with this instance, and each call builds new
   * ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 15 matches the number of add calls below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    // The androidx base-adapters mapper is added first; each remaining entry is one module's own
    // mapper, one instance per module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.appconfig.DataBinderMapperImpl());
    result.add(new io.crew.android.experiments.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.calendar.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. Step one maps the resource id to a local
   * constant, returning null at once if the id is unknown. Otherwise the view must carry a tag,
   * and only the exact tag string for that layout is accepted before the binding is constructed
   * with component and view. Example: R.layout.fragment_inbox maps to 10, which selects
   * LAYOUT_FRAGMENTINBOX; a tag of "layout/fragment_inbox_0" then gives new
   * InboxBinding(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids, including those that belong to dependency modules, come back as 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Because of this guard, the view and its tag are read only for this module's layouts. A null
    // view passed with an unknown id returns null instead of failing.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case, both for the comparison and for the error
      // message.
      final Object tag = view.getTag();
      if(tag == null) {
        // This message does not name the layout. It is thrown before the switch, so the layout
        // name appears only in the per-case IllegalArgumentException messages.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Only a local id with no case could fall
      // through to the final return null, and layoutIds holds no such id.
      switch(localizedLayoutId) {
        // Cases are ordered by local constant, which follows the layout names alphabetically. The
        // order has no effect on which case matches.
        case  LAYOUT_ACTIVITYHOME: {
          // The comparison calls equals on the literal, so a tag that is not a String never
          // matches, and neither does a String naming another layout or another suffix. Each
          // literal ends in "_0", the same form as the keys in LayoutIdMap.
          if ("layout/activity_home_0".equals(tag)) {
            return new MainContentBindingImpl(component, view);
          }
          // Example: activity_home's id passed with a view tagged "layout/fragment_drawer_0"
          // throws here with "The tag for activity_home is invalid. Received:
          // layout/fragment_drawer_0". No binding is returned for a mismatched pair.
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTINPOLICY: {
          if ("layout/dialog_opt_in_policy_0".equals(tag)) {
            return new PolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_opt_in_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETWAGE: {
          if ("layout/dialog_set_wage_0".equals(tag)) {
            return new SetWageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_wage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMIN: {
          if ("layout/fragment_admin_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new CalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARALWAYSON: {
          if ("layout/fragment_calendar_always_on_0".equals(tag)) {
            return new AlwaysOnCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_always_on is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARTOOLBAR: {
          if ("layout/fragment_calendar_toolbar_0".equals(tag)) {
            return new FragmentCalendarToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_toolbar is invalid. Received: " + tag);
        }
        // Some cases construct classes without the Impl suffix, as here. Every case passes the
        // same two arguments, component and view, to the class it names.
        case  LAYOUT_FRAGMENTCOWORKER: {
          if ("layout/fragment_coworker_0".equals(tag)) {
            return new FragmentCoworkerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coworker is invalid. Received: " + tag);
        }
        // fragment_drawer gets ProfileHeaderBinding, and later fragment_rate_app gets
        // ViewPagerBindingImpl. Only this switch decides which class a layout receives, so
        // renaming a layout or a binding class means updating the case, the tag literal and the
        // import together.
        case  LAYOUT_FRAGMENTDRAWER: {
          if ("layout/fragment_drawer_0".equals(tag)) {
            return new ProfileHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOX: {
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new InboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOXTOOLBAR: {
          if ("layout/fragment_inbox_toolbar_0".equals(tag)) {
            return new InboxToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNPSSCORE: {
          if ("layout/fragment_nps_score_0".equals(tag)) {
            return new RecyclerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nps_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNPSTELLUSMORE: {
          if ("layout/fragment_nps_tell_us_more_0".equals(tag)) {
            return new EditDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nps_tell_us_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIN: {
          if ("layout/fragment_opt_in_0".equals(tag)) {
            return new OptInFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_opt_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new PrivacyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATEAPP: {
          if ("layout/fragment_rate_app_0".equals(tag)) {
            return new ViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSNEW: {
          if ("layout/fragment_whats_new_0".equals(tag)) {
            return new ReviewPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whats_new is invalid. Received: " + tag);
        }
        case  LAYOUT_SQMIGRATIONHEADER: {
          if ("layout/sq_migration_header_0".equals(tag)) {
            return new MigrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sq_migration_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINADDON: {
          if ("layout/view_item_admin_add_on_0".equals(tag)) {
            return new ButtonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_add_on is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINCOMMANDCENTERBANNER: {
          if ("layout/view_item_admin_command_center_banner_0".equals(tag)) {
            return new ViewItemAdminCommandCenterBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_command_center_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINCREWPROUPSELL: {
          if ("layout/view_item_admin_crew_pro_upsell_0".equals(tag)) {
            return new ViewItemAdminSydaToUpsellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_crew_pro_upsell is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINHEADER: {
          if ("layout/view_item_admin_header_0".equals(tag)) {
            return new ViewItemAdminHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMININLINECALENDAR: {
          if ("layout/view_item_admin_inline_calendar_0".equals(tag)) {
            return new AdminCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_inline_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMININLINECREWPRO: {
          if ("layout/view_item_admin_inline_crew_pro_0".equals(tag)) {
            return new CheckboxRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_inline_crew_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMININLINEMEMBERSHIP: {
          if ("layout/view_item_admin_inline_membership_0".equals(tag)) {
            return new AdminMembershipSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_inline_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMININLINEPROFANITY: {
          if ("layout/view_item_admin_inline_profanity_0".equals(tag)) {
            return new ContentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_inline_profanity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINORGANIZATIONHEADER: {
          if ("layout/view_item_admin_organization_header_0".equals(tag)) {
            return new OrganizationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_organization_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMADMINVIEWALLADDONS: {
          if ("layout/view_item_admin_view_all_add_ons_0".equals(tag)) {
            return new IconTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_admin_view_all_add_ons is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCALENDARALWAYSONITEM: {
          if ("layout/view_item_calendar_always_on_item_0".equals(tag)) {
            return new LantaTraItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_calendar_always_on_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCALENDARGRIDDAY: {
          if ("layout/view_item_calendar_grid_day_0".equals(tag)) {
            return new CalendarGridDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_calendar_grid_day is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERGENERICROW: {
          if ("layout/view_item_coworker_generic_row_0".equals(tag)) {
            return new TitleIconTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_generic_row is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERGROUPS: {
          if ("layout/view_item_coworker_groups_0".equals(tag)) {
            return new GroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERHEADER: {
          if ("layout/view_item_coworker_header_0".equals(tag)) {
            return new ViewItemCoworkerHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERINVITESREMAINING: {
          if ("layout/view_item_coworker_invites_remaining_0".equals(tag)) {
            return new ViewItemCoworkerInvitesRemainingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_invites_remaining is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERLEADERBOARD: {
          if ("layout/view_item_coworker_leaderboard_0".equals(tag)) {
            return new ViewItemCoworkerLeaderboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERLINKEMPLOYEES: {
          if ("layout/view_item_coworker_link_employees_0".equals(tag)) {
            return new TitleVerifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_link_employees is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERPENDINGUSER: {
          if ("layout/view_item_coworker_pending_user_0".equals(tag)) {
            return new ProfileRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_pending_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERTEAMRESOURCES: {
          if ("layout/view_item_coworker_team_resources_0".equals(tag)) {
            return new AvatarNameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_team_resources is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOWORKERUSER: {
          if ("layout/view_item_coworker_user_0".equals(tag)) {
            return new AvatarDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_coworker_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMETABITEM: {
          if ("layout/view_item_home_tab_item_0".equals(tag)) {
            return new HomeTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_home_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMINBOXARCHIVED: {
          if ("layout/view_item_inbox_archived_0".equals(tag)) {
            return new TitleOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_inbox_archived is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMINBOXENTRY: {
          if ("layout/view_item_inbox_entry_0".equals(tag)) {
            return new ConversationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_inbox_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMINBOXUNREADMESSAGES: {
          if ("layout/view_item_inbox_unread_messages_0".equals(tag)) {
            return new DialogHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_inbox_unread_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMNPS: {
          if ("layout/view_item_nps_0".equals(tag)) {
            return new NpsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_nps is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRATEAPPMAIN: {
          if ("layout/view_item_rate_app_main_0".equals(tag)) {
            return new RateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_rate_app_main is invalid. Received: " + tag);
        }
        // view_item_rate_app_main, _rate and _sorry map to three different binding classes. A view
        // inflated from one of them cannot be bound with another's id, because the tag check
        // rejects it.
        case  LAYOUT_VIEWITEMRATEAPPRATE: {
          if ("layout/view_item_rate_app_rate_0".equals(tag)) {
            return new ViewItemRateAppRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_rate_app_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRATEAPPSORRY: {
          if ("layout/view_item_rate_app_sorry_0".equals(tag)) {
            return new ViewItemRateAppSorryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_rate_app_sorry is invalid. Received: " + tag);
        }
        // This is the last case. A new layout needs its own case here, in addition to its constant
        // and table entries, or getDataBinder returns null for it.
        case  LAYOUT_VIEWITEMWHATSNEWITEM: {
          if ("layout/view_item_whats_new_item_0".equals(tag)) {
            return new ToolbarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_whats_new_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId. The null tells the caller this mapper
    // does not handle that layout.
    return null;
  }

  /**
   * Turns a view tag back into a layout resource id, returning 0 for anything this module does not
   * define.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so the HashMap never sees a null key and
    // LayoutIdMap is not initialized for this call.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers LayoutIdMap's static initializer, since the JVM initializes a
    // nested class on first use. The 48 entries are therefore built only when a tag is first
    // looked up. Example: "layout/fragment_inbox_0" gives R.layout.fragment_inbox, while
    // "layout/fragment_inbox_1" gives null.
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    // A missing key yields 0, the same as a null tag; a found value is unboxed from its Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant, which never builds a binding. A null or empty array returns null, a known
   * layout whose first view has no tag throws, and every other input returns null. Only the tag of
   * views[0] is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check runs before views[0] is indexed, so an empty array never reaches the array
    // access.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-for-unknown translation as the single-view method.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The && short-circuits, so getTag is called only for a known layout. In that case views[0]
    // must be non-null.
    if(localizedLayoutId > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Reached when the tag is present or the layout is unknown. None of the 48 layouts produces a
    // binding through this path.
    return null;
  }

  /**
   * Looks up the name of a binding variable id. Any id other than 0 to 3 gives null because
   * SparseArray.get returns null for an absent key; for example, 4 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brIdNames.get(localId);
  }

  /**
   * Holder for the tag table. Because it is a separate nested class, the map is not built until
   * getLayoutId first reads it.
   */
  private static class LayoutIdMap {
    /**
     * The capacity of 48 equals the number of entries. Keys are view tag strings and values are
     * resource ids, and each entry is the inverse of one tag check in getDataBinder.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(48);
    static {
      // Tags take the form "layout/<name>_0", and the same literal appears in the matching case of
      // getDataBinder. The two must be edited together, or getLayoutId and getDataBinder will
      // disagree about the layout.
      layoutIdsByTag.put("layout/activity_home_0", R.layout.activity_home);
      layoutIdsByTag.put("layout/dialog_opt_in_policy_0", R.layout.dialog_opt_in_policy);
      layoutIdsByTag.put("layout/dialog_set_wage_0", R.layout.dialog_set_wage);
      layoutIdsByTag.put("layout/fragment_admin_0", R.layout.fragment_admin);
      layoutIdsByTag.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      layoutIdsByTag.put("layout/fragment_calendar_always_on_0", R.layout.fragment_calendar_always_on);
      layoutIdsByTag.put("layout/fragment_calendar_toolbar_0", R.layout.fragment_calendar_toolbar);
      layoutIdsByTag.put("layout/fragment_coworker_0", R.layout.fragment_coworker);
      layoutIdsByTag.put("layout/fragment_drawer_0", R.layout.fragment_drawer);
      layoutIdsByTag.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      layoutIdsByTag.put("layout/fragment_inbox_toolbar_0", R.layout.fragment_inbox_toolbar);
      layoutIdsByTag.put("layout/fragment_nps_score_0", R.layout.fragment_nps_score);
      layoutIdsByTag.put("layout/fragment_nps_tell_us_more_0", R.layout.fragment_nps_tell_us_more);
      layoutIdsByTag.put("layout/fragment_opt_in_0", R.layout.fragment_opt_in);
      layoutIdsByTag.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      layoutIdsByTag.put("layout/fragment_rate_app_0", R.layout.fragment_rate_app);
      layoutIdsByTag.put("layout/fragment_whats_new_0", R.layout.fragment_whats_new);
      layoutIdsByTag.put("layout/sq_migration_header_0", R.layout.sq_migration_header);
      layoutIdsByTag.put("layout/view_item_admin_add_on_0", R.layout.view_item_admin_add_on);
      layoutIdsByTag.put("layout/view_item_admin_command_center_banner_0", R.layout.view_item_admin_command_center_banner);
      layoutIdsByTag.put("layout/view_item_admin_crew_pro_upsell_0", R.layout.view_item_admin_crew_pro_upsell);
      layoutIdsByTag.put("layout/view_item_admin_header_0", R.layout.view_item_admin_header);
      layoutIdsByTag.put("layout/view_item_admin_inline_calendar_0", R.layout.view_item_admin_inline_calendar);
      layoutIdsByTag.put("layout/view_item_admin_inline_crew_pro_0", R.layout.view_item_admin_inline_crew_pro);
      layoutIdsByTag.put("layout/view_item_admin_inline_membership_0", R.layout.view_item_admin_inline_membership);
      layoutIdsByTag.put("layout/view_item_admin_inline_profanity_0", R.layout.view_item_admin_inline_profanity);
      layoutIdsByTag.put("layout/view_item_admin_organization_header_0", R.layout.view_item_admin_organization_header);
      layoutIdsByTag.put("layout/view_item_admin_view_all_add_ons_0", R.layout.view_item_admin_view_all_add_ons);
      layoutIdsByTag.put("layout/view_item_calendar_always_on_item_0", R.layout.view_item_calendar_always_on_item);
      layoutIdsByTag.put("layout/view_item_calendar_grid_day_0", R.layout.view_item_calendar_grid_day);
      layoutIdsByTag.put("layout/view_item_coworker_generic_row_0", R.layout.view_item_coworker_generic_row);
      layoutIdsByTag.put("layout/view_item_coworker_groups_0", R.layout.view_item_coworker_groups);
      layoutIdsByTag.put("layout/view_item_coworker_header_0", R.layout.view_item_coworker_header);
      layoutIdsByTag.put("layout/view_item_coworker_invites_remaining_0", R.layout.view_item_coworker_invites_remaining);
      layoutIdsByTag.put("layout/view_item_coworker_leaderboard_0", R.layout.view_item_coworker_leaderboard);
      layoutIdsByTag.put("layout/view_item_coworker_link_employees_0", R.layout.view_item_coworker_link_employees);
      layoutIdsByTag.put("layout/view_item_coworker_pending_user_0", R.layout.view_item_coworker_pending_user);
      layoutIdsByTag.put("layout/view_item_coworker_team_resources_0", R.layout.view_item_coworker_team_resources);
      layoutIdsByTag.put("layout/view_item_coworker_user_0", R.layout.view_item_coworker_user);
      layoutIdsByTag.put("layout/view_item_home_tab_item_0", R.layout.view_item_home_tab_item);
      layoutIdsByTag.put("layout/view_item_inbox_archived_0", R.layout.view_item_inbox_archived);
      layoutIdsByTag.put("layout/view_item_inbox_entry_0", R.layout.view_item_inbox_entry);
      layoutIdsByTag.put("layout/view_item_inbox_unread_messages_0", R.layout.view_item_inbox_unread_messages);
      layoutIdsByTag.put("layout/view_item_nps_0", R.layout.view_item_nps);
      layoutIdsByTag.put("layout/view_item_rate_app_main_0", R.layout.view_item_rate_app_main);
      layoutIdsByTag.put("layout/view_item_rate_app_rate_0", R.layout.view_item_rate_app_rate);
      layoutIdsByTag.put("layout/view_item_rate_app_sorry_0", R.layout.view_item_rate_app_sorry);
      layoutIdsByTag.put("layout/view_item_whats_new_item_0", R.layout.view_item_whats_new_item);
    }
  }

  /**
   * Holder for the variable names, initialized on the first call to convertBrIdToString.
   */
  private static class BrIdMap {
    /**
     * The capacity of 4 matches the four ids, 0 to 3, put below.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      // Id 0 maps to "_all" and ids 1 to 3 map to variable names. The ids are dense from 0, so
      // this table covers every id this mapper can name.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "customOption");
      brIdNames.put(2, "item");
      brIdNames.put(3, "viewModel");
    }
  }
}
