package app.config2;

/**
 * StringResources.
 */
public final class StringResources {

  /**
   * Each constant copies a string resource id from R.string. These are ids, not text, so resolve
   * them through Resources. The abc_ entries are the AppCompat library's own strings, and renaming
   * a constant here does not rename the resource.
   */
  public static final int abc_action_bar_home_description           = R.string.abc_action_bar_home_description;
  public static final int abc_action_bar_up_description             = R.string.abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description      = R.string.abc_action_menu_overflow_description;
  public static final int abc_action_mode_done                      = R.string.abc_action_mode_done;
  public static final int abc_activity_chooser_view_see_all         = R.string.abc_activity_chooser_view_see_all;
  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
  public static final int abc_capital_off                           = R.string.abc_capital_off;
  public static final int abc_capital_on                            = R.string.abc_capital_on;
  public static final int abc_menu_alt_shortcut_label               = R.string.abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label              = R.string.abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label            = R.string.abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label             = R.string.abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label          = R.string.abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label              = R.string.abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label             = R.string.abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label             = R.string.abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label               = R.string.abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label                = R.string.abc_prepend_shortcut_label;
  public static final int abc_search_hint                           = R.string.abc_search_hint;
  public static final int abc_searchview_description_clear          = R.string.abc_searchview_description_clear;
  public static final int abc_searchview_description_query          = R.string.abc_searchview_description_query;
  public static final int abc_searchview_description_search         = R.string.abc_searchview_description_search;
  public static final int abc_searchview_description_submit         = R.string.abc_searchview_description_submit;
  public static final int abc_searchview_description_voice          = R.string.abc_searchview_description_voice;
  public static final int abc_shareactionprovider_share_with        = R.string.abc_shareactionprovider_share_with;
  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
  public static final int abc_toolbar_collapse_description          = R.string.abc_toolbar_collapse_description;
  public static final int androidx_startup                          = R.string.androidx_startup;
  public static final int default_network_environment               = R.string.default_network_environment;
  public static final int file_provider                             = R.string.file_provider;
  /**
   * The joda_time_android_ ids belong to the joda-time-android library's resources.
   */
  public static final int joda_time_android_date_time               = R.string.joda_time_android_date_time;
  public static final int joda_time_android_preposition_for_date    = R.string.joda_time_android_preposition_for_date;
  public static final int joda_time_android_preposition_for_time    = R.string.joda_time_android_preposition_for_time;
  public static final int joda_time_android_relative_time           = R.string.joda_time_android_relative_time;
  public static final int search_menu_title                         = R.string.search_menu_title;
  public static final int status_bar_notification_info_overflow     = R.string.status_bar_notification_info_overflow;
}
