/*
 * Defines named int ids as public static final fields and has no methods, so other code only reads
 * them by static field access. Most fields are compile-time constants, so javac copies their
 * values into each class that uses them. The rest are declared without a value and filled by the
 * static initializer at the end, so they are read from this class at run time, and a first read
 * makes the JVM initialize this class. Down the file the ids rise strictly in the order the names
 * sort under String.compareTo, with gaps: Recent is 0x7f130000 and the next field,
 * abc_action_bar_home_description, is 0x7f130002. Nothing changes after class initialization
 * because every field is final.
 */
package app.strings;

/**
 * Every field is static and final, so the class has no instance state. Keeping the fields in name
 * order keeps the ids increasing, so comparing a field with its neighbours quickly shows a
 * misplaced or repeated value.
 */
public final class StringResourceIds {
  /**
   * Recent sorts first because uppercase letters come before lowercase ones in String.compareTo,
   * and it holds the lowest id, 0x7f130000. No field here holds 0x7f130001.
   */
  public static final int Recent = 0x7f130000;

  /**
   * The abc_ ids step by exactly one from 0x7f130002 to 0x7f13001c, which gives 27 consecutive
   * values for the 27 fields ending at abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 0x7f130002;

  public static final int abc_action_bar_up_description = 0x7f130003;

  public static final int abc_action_menu_overflow_description = 0x7f130004;

  public static final int abc_action_mode_done = 0x7f130005;

  public static final int abc_activity_chooser_view_see_all = 0x7f130006;

  public static final int abc_activitychooserview_choose_application = 0x7f130007;

  public static final int abc_capital_off = 0x7f130008;

  public static final int abc_capital_on = 0x7f130009;

  public static final int abc_menu_alt_shortcut_label = 0x7f13000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f13000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f13000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f13000d;

  public static final int abc_menu_function_shortcut_label = 0x7f13000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f13000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f130010;

  public static final int abc_menu_space_shortcut_label = 0x7f130011;

  public static final int abc_menu_sym_shortcut_label = 0x7f130012;

  public static final int abc_prepend_shortcut_label = 0x7f130013;

  public static final int abc_search_hint = 0x7f130014;

  public static final int abc_searchview_description_clear = 0x7f130015;

  public static final int abc_searchview_description_query = 0x7f130016;

  public static final int abc_searchview_description_search = 0x7f130017;

  public static final int abc_searchview_description_submit = 0x7f130018;

  public static final int abc_searchview_description_voice = 0x7f130019;

  public static final int abc_shareactionprovider_share_with = 0x7f13001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f13001b;

  public static final int abc_toolbar_collapse_description = 0x7f13001c;

  /**
   * After the abc_ run the ids jump from 0x7f13001c to 0x7f13002c, leaving 15 values unused. Gaps
   * like this occur throughout, so a value missing between two neighbours does not by itself mean
   * a field is absent.
   */
  public static final int add = 0x7f13002c;

  public static final int add_a_file = 0x7f13002e;

  public static final int add_files = 0x7f13003d;

  public static final int add_on_setting_entry_icon_description = 0x7f130044;

  public static final int add_other_paperwork = 0x7f130049;

  public static final int add_procedures = 0x7f13004a;

  public static final int add_time_off_form = 0x7f130050;

  public static final int add_training_materials = 0x7f130053;

  public static final int afternoon = 0x7f130064;

  public static final int ago = 0x7f130065;

  public static final int am = 0x7f13006f;

  public static final int an_unknown_user = 0x7f130073;

  public static final int an_unknown_user_uppercase = 0x7f130074;

  /**
   * an_unknown_user_uppercase sorts before and because '_' (0x5F) is below 'd' (0x64), which
   * matches its lower id 0x7f130074 against 0x7f130075.
   */
  public static final int and = 0x7f130075;

  public static final int androidx_startup = 0x7f130077;

  public static final int app_name = 0x7f13007d;

  public static final int app_scheme = 0x7f13007f;

  public static final int appbar_scrolling_view_behavior = 0x7f130081;

  public static final int at_hour = 0x7f13009c;

  public static final int avatar_image_view_description = 0x7f1300e7;

  /**
   * bottom_sheet_behavior comes before bottomsheet_action_expand_halfway because '_' sorts below
   * 's', which matches their ids 0x7f1300fd and 0x7f1300fe.
   */
  public static final int bottom_sheet_behavior = 0x7f1300fd;

  public static final int bottomsheet_action_expand_halfway = 0x7f1300fe;

  /**
   * The first field with no initializer; the static block sets it to 0x7f130100. It is not a
   * constant variable, so a reference to it compiles to a field read instead of an inlined number.
   * It also cannot appear as a switch case label or an annotation element value, while a field
   * such as add can.
   */
  public static final int browser_menu_alphabetical;

  public static final int browser_menu_newest;

  public static final int browser_menu_oldest;

  public static final int browser_menu_recently_modified;

  /**
   * browser_title gets 0x7f130104, right after the four browser_menu_ ids 0x7f130100 to
   * 0x7f130103, so the fields set later keep the same rising order as the ones initialized here.
   */
  public static final int browser_title;

  /**
   * Set in the static block to 0x7f130121, between browser_title at 0x7f130104 and
   * card_title_timestamp at 0x7f13013e. It is a separate id from global_cancel, crew_cancel and
   * mtrl_picker_cancel, which hold 0x7f130355, 0x7f1301b4 and 0x7f13052d.
   */
  public static final int cancel;

  /**
   * Unlike cancel just above, this field has a constant initializer, so javac inlines 0x7f13013e
   * into the classes that use it, and reading it does not start initialization of this class.
   */
  public static final int card_title_timestamp = 0x7f13013e;

  public static final int character_counter_content_description = 0x7f13014c;

  public static final int character_counter_overflowed_content_description = 0x7f13014d;

  public static final int character_counter_pattern = 0x7f13014e;

  public static final int chip_text = 0x7f130153;

  public static final int clear_text_end_icon_content_description = 0x7f130156;

  /**
   * The common_ ids run without gaps from 0x7f13015a to 0x7f13016b, 18 consecutive values for the
   * 18 fields ending at common_signin_button_text_long.
   */
  public static final int common_google_play_services_enable_button = 0x7f13015a;

  public static final int common_google_play_services_enable_text = 0x7f13015b;

  public static final int common_google_play_services_enable_title = 0x7f13015c;

  public static final int common_google_play_services_install_button = 0x7f13015d;

  public static final int common_google_play_services_install_text = 0x7f13015e;

  public static final int common_google_play_services_install_title = 0x7f13015f;

  public static final int common_google_play_services_notification_channel_name = 0x7f130160;

  public static final int common_google_play_services_notification_ticker = 0x7f130161;

  public static final int common_google_play_services_unknown_issue = 0x7f130162;

  public static final int common_google_play_services_unsupported_text = 0x7f130163;

  public static final int common_google_play_services_update_button = 0x7f130164;

  public static final int common_google_play_services_update_text = 0x7f130165;

  public static final int common_google_play_services_update_title = 0x7f130166;

  public static final int common_google_play_services_updating_text = 0x7f130167;

  public static final int common_google_play_services_wear_update_text = 0x7f130168;

  public static final int common_open_on_phone = 0x7f130169;

  public static final int common_signin_button_text = 0x7f13016a;

  public static final int common_signin_button_text_long = 0x7f13016b;

  public static final int copy_toast_msg = 0x7f130184;

  /**
   * Set to 0x7f130193 in the static block. create_folder below gets 0x7f130195, so 0x7f130194
   * belongs to no field.
   */
  public static final int create;

  public static final int create_folder;

  /**
   * The crew_ ids span 0x7f13019d to 0x7f130235. Most step by one, but some values are skipped:
   * 0x7f1301c8 between crew_cloud and crew_config, and 0x7f1301ce between crew_cursor and
   * crew_document.
   */
  public static final int crew_add_reaction = 0x7f13019d;

  public static final int crew_add_user = 0x7f13019e;

  public static final int crew_additional_jobs = 0x7f13019f;

  public static final int crew_addon = 0x7f1301a0;

  public static final int crew_addressbook = 0x7f1301a1;

  public static final int crew_admin_tab = 0x7f1301a2;

  public static final int crew_android_back = 0x7f1301a3;

  public static final int crew_android_red_eye = 0x7f1301a4;

  public static final int crew_android_share = 0x7f1301a5;

  public static final int crew_anniversary = 0x7f1301a6;

  public static final int crew_announcements = 0x7f1301a7;

  public static final int crew_archive = 0x7f1301a8;

  public static final int crew_award = 0x7f1301a9;

  public static final int crew_birthday = 0x7f1301aa;

  public static final int crew_block = 0x7f1301ab;

  public static final int crew_borderless_document = 0x7f1301ac;

  public static final int crew_broken_chat_bubble = 0x7f1301ad;

  public static final int crew_building = 0x7f1301ae;

  public static final int crew_building_2 = 0x7f1301af;

  public static final int crew_calendar_dots_filled = 0x7f1301b0;

  public static final int crew_calendar_dots_unfilled = 0x7f1301b1;

  public static final int crew_camera = 0x7f1301b2;

  public static final int crew_camera_filled = 0x7f1301b3;

  public static final int crew_cancel = 0x7f1301b4;

  public static final int crew_cash = 0x7f1301b5;

  public static final int crew_chat_bubble = 0x7f1301b6;

  public static final int crew_chat_bubble_contents = 0x7f1301b7;

  public static final int crew_chat_bubble_face = 0x7f1301b8;

  public static final int crew_check_complete = 0x7f1301b9;

  public static final int crew_checkmark = 0x7f1301ba;

  public static final int crew_chevron_down = 0x7f1301bb;

  public static final int crew_chevron_left = 0x7f1301bc;

  public static final int crew_chevron_right = 0x7f1301bd;

  public static final int crew_chevron_up = 0x7f1301be;

  public static final int crew_circle = 0x7f1301bf;

  public static final int crew_circle_check_filled = 0x7f1301c0;

  public static final int crew_circle_check_unfilled = 0x7f1301c1;

  public static final int crew_circle_dot = 0x7f1301c2;

  public static final int crew_circle_plus = 0x7f1301c3;

  public static final int crew_clock = 0x7f1301c4;

  public static final int crew_clock_reset = 0x7f1301c5;

  public static final int crew_close = 0x7f1301c6;

  public static final int crew_cloud = 0x7f1301c7;

  public static final int crew_config = 0x7f1301c9;

  public static final int crew_connections = 0x7f1301ca;

  public static final int crew_contact_book = 0x7f1301cb;

  public static final int crew_copy = 0x7f1301cc;

  public static final int crew_cursor = 0x7f1301cd;

  public static final int crew_document = 0x7f1301cf;

  public static final int crew_dot = 0x7f1301d0;

  public static final int crew_download = 0x7f1301d1;

  public static final int crew_edit = 0x7f1301d2;

  public static final int crew_enterprise_file = 0x7f1301d3;

  public static final int crew_envolope = 0x7f1301d4;

  public static final int crew_file = 0x7f1301d5;

  public static final int crew_filled_x = 0x7f1301d6;

  public static final int crew_flash_auto = 0x7f1301d7;

  public static final int crew_flash_off = 0x7f1301d8;

  public static final int crew_flash_on = 0x7f1301d9;

  public static final int crew_folder = 0x7f1301da;

  public static final int crew_gif = 0x7f1301db;

  public static final int crew_globe = 0x7f1301dc;

  /**
   * Has no initializer here. Its static-block value 0x7f1301dd fills the slot between crew_globe
   * at 0x7f1301dc and crew_group_chat_bubble at 0x7f1301de, so the run is consecutive once the
   * class is initialized.
   */
  public static final int crew_grid;

  public static final int crew_group_chat_bubble = 0x7f1301de;

  public static final int crew_group_chat_bubbles = 0x7f1301df;

  public static final int crew_groups = 0x7f1301e0;

  public static final int crew_image = 0x7f1301e1;

  public static final int crew_images = 0x7f1301e2;

  public static final int crew_link = 0x7f1301e4;

  /**
   * Also set in the static block, to 0x7f1301e5, between crew_link at 0x7f1301e4 and crew_location
   * at 0x7f1301e6. The value 0x7f1301e3, between crew_images and crew_link, is held by no field.
   */
  public static final int crew_list;

  public static final int crew_location = 0x7f1301e6;

  public static final int crew_location_halo = 0x7f1301e7;

  public static final int crew_lock_locked = 0x7f1301e8;

  public static final int crew_lock_unlocked = 0x7f1301e9;

  public static final int crew_logo = 0x7f1301ea;

  public static final int crew_logo_cursive = 0x7f1301eb;

  public static final int crew_lounge = 0x7f1301ec;

  public static final int crew_menu = 0x7f1301ee;

  /**
   * crew_menu_Zz sorts ahead of crew_menu_dot because uppercase 'Z' (0x5A) is below 'd' (0x64),
   * which matches their ids 0x7f1301ef and 0x7f1301f0.
   */
  public static final int crew_menu_Zz = 0x7f1301ef;

  public static final int crew_menu_dot = 0x7f1301f0;

  public static final int crew_mic_on = 0x7f1301f1;

  public static final int crew_mix_off = 0x7f1301f2;

  public static final int crew_more_information = 0x7f1301f3;

  public static final int crew_newest = 0x7f1301f4;

  public static final int crew_notifications_off = 0x7f1301f5;

  public static final int crew_notifications_on = 0x7f1301f6;

  public static final int crew_nudge = 0x7f1301f7;

  public static final int crew_oldest = 0x7f1301f8;

  public static final int crew_paper_plane = 0x7f1301f9;

  public static final int crew_pause = 0x7f1301fa;

  public static final int crew_pencil = 0x7f1301fb;

  public static final int crew_people = 0x7f1301fc;

  public static final int crew_person = 0x7f1301fd;

  public static final int crew_phone = 0x7f1301fe;

  public static final int crew_phone_book = 0x7f1301ff;

  public static final int crew_pin_to_top = 0x7f130200;

  public static final int crew_play = 0x7f130201;

  public static final int crew_plus = 0x7f130202;

  public static final int crew_plus_camera = 0x7f130203;

  public static final int crew_print = 0x7f130204;

  public static final int crew_pro_icon = 0x7f130206;

  public static final int crew_profile = 0x7f130207;

  public static final int crew_qr_code = 0x7f130208;

  public static final int crew_question = 0x7f130209;

  public static final int crew_reaction = 0x7f13020a;

  public static final int crew_reactions_grid = 0x7f13020b;

  public static final int crew_refresh = 0x7f13020c;

  public static final int crew_remove_from_org = 0x7f13020d;

  public static final int crew_reply = 0x7f13020e;

  public static final int crew_report = 0x7f13020f;

  public static final int crew_right_arrow = 0x7f130210;

  public static final int crew_right_cursor = 0x7f130211;

  public static final int crew_schedule_empty_calendar = 0x7f130213;

  public static final int crew_search = 0x7f130214;

  public static final int crew_settings = 0x7f130215;

  public static final int crew_shift_calendar = 0x7f130216;

  public static final int crew_shift_details = 0x7f130217;

  public static final int crew_small_star_filled = 0x7f130218;

  public static final int crew_sort = 0x7f130219;

  public static final int crew_sort_name_asc = 0x7f13021a;

  public static final int crew_sort_name_desc = 0x7f13021b;

  public static final int crew_sound_off = 0x7f13021c;

  public static final int crew_sound_on = 0x7f13021d;

  public static final int crew_star_filled = 0x7f13021e;

  public static final int crew_star_unfilled = 0x7f13021f;

  public static final int crew_stop_watch = 0x7f130220;

  public static final int crew_success = 0x7f130221;

  public static final int crew_suspend = 0x7f130222;

  public static final int crew_switch = 0x7f130223;

  public static final int crew_tasks_all = 0x7f130224;

  public static final int crew_tasks_complete = 0x7f130225;

  public static final int crew_tasks_incomplete = 0x7f130226;

  public static final int crew_tasks_overdue = 0x7f130227;

  public static final int crew_tasks_unassigned = 0x7f130228;

  public static final int crew_telephone = 0x7f130229;

  public static final int crew_thank = 0x7f13022a;

  public static final int crew_today = 0x7f13022b;

  public static final int crew_translate = 0x7f13022c;

  public static final int crew_trash = 0x7f13022d;

  public static final int crew_triple_dot_horizontal = 0x7f13022e;

  public static final int crew_triple_dot_vertical = 0x7f13022f;

  public static final int crew_trophy_filled = 0x7f130230;

  public static final int crew_umbrella = 0x7f130231;

  public static final int crew_user_check = 0x7f130232;

  public static final int crew_video_camera = 0x7f130233;

  public static final int crew_warning = 0x7f130234;

  public static final int crew_wave = 0x7f130235;

  public static final int day_abbreviation = 0x7f13023e;

  public static final int default_network_environment = 0x7f130243;

  /**
   * delete and the three fields after it get 0x7f130246, 0x7f13024b, 0x7f13024c and 0x7f13024d in
   * the static block. Because they are read at run time, the first read of any of them initializes
   * this class if that has not happened yet.
   */
  public static final int delete;

  public static final int delete_document_message;

  public static final int delete_folder;

  public static final int delete_folder_message;

  public static final int deprecated_download_square_team_app = 0x7f130261;

  public static final int empty_cant_upload_file = 0x7f1302ad;

  /**
   * Set to 0x7f1302b0, between empty_cant_upload_file at 0x7f1302ad and end_date at 0x7f1302b7.
   */
  public static final int empty_state_description;

  public static final int end_date = 0x7f1302b7;

  public static final int ends_at = 0x7f1302ba;

  /**
   * Set to 0x7f1302bf, three below error_icon_content_description at 0x7f1302c2.
   */
  public static final int error_app_unavailable_for_intent;

  public static final int error_icon_content_description = 0x7f1302c2;

  public static final int evening = 0x7f1302c4;

  public static final int everyone = 0x7f1302d2;

  /**
   * The exo_ ids run from 0x7f1302d6 to 0x7f130308 with no gaps, 51 values for the 51 fields
   * ending at exo_track_unknown.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f1302d6;

  public static final int exo_controls_cc_enabled_description = 0x7f1302d7;

  public static final int exo_controls_custom_playback_speed = 0x7f1302d8;

  public static final int exo_controls_fastforward_description = 0x7f1302d9;

  public static final int exo_controls_fullscreen_enter_description = 0x7f1302da;

  public static final int exo_controls_fullscreen_exit_description = 0x7f1302db;

  public static final int exo_controls_hide = 0x7f1302dc;

  public static final int exo_controls_next_description = 0x7f1302dd;

  public static final int exo_controls_overflow_hide_description = 0x7f1302de;

  public static final int exo_controls_overflow_show_description = 0x7f1302df;

  public static final int exo_controls_pause_description = 0x7f1302e0;

  public static final int exo_controls_play_description = 0x7f1302e1;

  public static final int exo_controls_playback_speed = 0x7f1302e2;

  public static final int exo_controls_playback_speed_normal = 0x7f1302e3;

  public static final int exo_controls_previous_description = 0x7f1302e4;

  public static final int exo_controls_repeat_all_description = 0x7f1302e5;

  public static final int exo_controls_repeat_off_description = 0x7f1302e6;

  public static final int exo_controls_repeat_one_description = 0x7f1302e7;

  public static final int exo_controls_rewind_description = 0x7f1302e8;

  public static final int exo_controls_seek_bar_description = 0x7f1302e9;

  public static final int exo_controls_settings_description = 0x7f1302ea;

  public static final int exo_controls_show = 0x7f1302eb;

  public static final int exo_controls_shuffle_off_description = 0x7f1302ec;

  public static final int exo_controls_shuffle_on_description = 0x7f1302ed;

  public static final int exo_controls_stop_description = 0x7f1302ee;

  public static final int exo_controls_time_placeholder = 0x7f1302ef;

  public static final int exo_controls_vr_description = 0x7f1302f0;

  public static final int exo_download_completed = 0x7f1302f1;

  public static final int exo_download_description = 0x7f1302f2;

  public static final int exo_download_downloading = 0x7f1302f3;

  public static final int exo_download_failed = 0x7f1302f4;

  public static final int exo_download_notification_channel_name = 0x7f1302f5;

  public static final int exo_download_removing = 0x7f1302f6;

  public static final int exo_item_list = 0x7f1302f7;

  public static final int exo_track_bitrate = 0x7f1302f8;

  public static final int exo_track_mono = 0x7f1302f9;

  public static final int exo_track_resolution = 0x7f1302fa;

  public static final int exo_track_role_alternate = 0x7f1302fb;

  public static final int exo_track_role_closed_captions = 0x7f1302fc;

  public static final int exo_track_role_commentary = 0x7f1302fd;

  public static final int exo_track_role_supplementary = 0x7f1302fe;

  public static final int exo_track_selection_auto = 0x7f1302ff;

  public static final int exo_track_selection_none = 0x7f130300;

  public static final int exo_track_selection_title_audio = 0x7f130301;

  public static final int exo_track_selection_title_text = 0x7f130302;

  public static final int exo_track_selection_title_video = 0x7f130303;

  public static final int exo_track_stereo = 0x7f130304;

  public static final int exo_track_surround = 0x7f130305;

  public static final int exo_track_surround_5_point_1 = 0x7f130306;

  public static final int exo_track_surround_7_point_1 = 0x7f130307;

  public static final int exo_track_unknown = 0x7f130308;

  public static final int exposed_dropdown_menu_content_description = 0x7f13030d;

  public static final int fab_transformation_scrim_behavior = 0x7f130310;

  public static final int fab_transformation_sheet_behavior = 0x7f130311;

  public static final int fallback_menu_item_copy_link = 0x7f130312;

  public static final int fallback_menu_item_open_in_browser = 0x7f130313;

  public static final int fallback_menu_item_share_link = 0x7f130314;

  /**
   * Set to 0x7f130320 in the static block. file_provider below holds 0x7f130322, so 0x7f130321 is
   * unused.
   */
  public static final int file_details;

  public static final int file_provider = 0x7f130322;

  public static final int fonts = 0x7f13032d;

  public static final int friday = 0x7f130334;

  public static final int gallery = 0x7f130340;

  /**
   * global_OK precedes global_cancel because 'O' sorts before 'c', which matches ids 0x7f130354
   * and 0x7f130355. The values 0x7f130357 and 0x7f130358 are skipped before global_min_ago.
   */
  public static final int global_OK = 0x7f130354;

  public static final int global_cancel = 0x7f130355;

  public static final int global_confirm = 0x7f130356;

  public static final int global_min_ago = 0x7f130359;

  public static final int global_next = 0x7f13035a;

  /**
   * Set to 0x7f13035b, between global_next at 0x7f13035a and global_prev at 0x7f13035c. The
   * global_ ids from 0x7f130359 to 0x7f13035e are therefore consecutive, and 0x7f13035f is skipped
   * before global_yesterday.
   */
  public static final int global_now;

  public static final int global_prev = 0x7f13035c;

  public static final int global_today = 0x7f13035d;

  public static final int global_tomorrow = 0x7f13035e;

  public static final int global_yesterday = 0x7f130360;

  public static final int help = 0x7f130393;

  public static final int help_and_tutorial = 0x7f130394;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f13039f;

  public static final int history = 0x7f1303a3;

  public static final int hour_abbreviation = 0x7f1303bb;

  public static final int hyphenated_string = 0x7f1303c1;

  public static final int icon_content_description = 0x7f1303c4;

  public static final int item_view_role_description = 0x7f1303e0;

  public static final int joda_time_android_date_time = 0x7f1303f6;

  public static final int joda_time_android_preposition_for_date = 0x7f1303f7;

  public static final int joda_time_android_preposition_for_time = 0x7f1303f8;

  public static final int joda_time_android_relative_time = 0x7f1303f9;

  public static final int label_manage_coworkers = 0x7f130416;

  public static final int label_remind = 0x7f13041c;

  public static final int list_groups = 0x7f130450;

  public static final int manage_all_groups = 0x7f130464;

  public static final int material_clock_display_divider = 0x7f130469;

  public static final int material_clock_toggle_content_description = 0x7f13046a;

  public static final int material_hour_selection = 0x7f13046b;

  public static final int material_hour_suffix = 0x7f13046c;

  /**
   * The material_icon_ ids step by one from 0x7f13046d to 0x7f1304bf, 83 fields with no gaps.
   */
  public static final int material_icon_access_time = 0x7f13046d;

  public static final int material_icon_add = 0x7f13046e;

  public static final int material_icon_add_circle_outline = 0x7f13046f;

  public static final int material_icon_apps = 0x7f130470;

  public static final int material_icon_archive = 0x7f130471;

  public static final int material_icon_arrow_back = 0x7f130472;

  public static final int material_icon_arrow_drop_down = 0x7f130473;

  public static final int material_icon_arrow_drop_up = 0x7f130474;

  public static final int material_icon_assessment = 0x7f130475;

  public static final int material_icon_beach_access = 0x7f130476;

  public static final int material_icon_business = 0x7f130477;

  public static final int material_icon_call = 0x7f130478;

  public static final int material_icon_call_end = 0x7f130479;

  public static final int material_icon_camera_front = 0x7f13047a;

  public static final int material_icon_camera_rear = 0x7f13047b;

  public static final int material_icon_cancel = 0x7f13047c;

  public static final int material_icon_chat_bubble_outline = 0x7f13047d;

  public static final int material_icon_check = 0x7f13047e;

  public static final int material_icon_check_circle = 0x7f13047f;

  public static final int material_icon_check_mark = 0x7f130480;

  public static final int material_icon_clear_all = 0x7f130481;

  public static final int material_icon_close = 0x7f130482;

  public static final int material_icon_contacts = 0x7f130483;

  public static final int material_icon_date_range = 0x7f130484;

  public static final int material_icon_delete = 0x7f130485;

  public static final int material_icon_dialpad = 0x7f130486;

  public static final int material_icon_edit = 0x7f130487;

  public static final int material_icon_email = 0x7f130488;

  public static final int material_icon_error = 0x7f130489;

  public static final int material_icon_event = 0x7f13048a;

  public static final int material_icon_event_note = 0x7f13048b;

  public static final int material_icon_flash_auto = 0x7f13048c;

  public static final int material_icon_flash_off = 0x7f13048d;

  public static final int material_icon_flash_on = 0x7f13048e;

  public static final int material_icon_group_add = 0x7f13048f;

  public static final int material_icon_group_work = 0x7f130490;

  public static final int material_icon_help_outline = 0x7f130491;

  public static final int material_icon_insert_drive_file = 0x7f130492;

  public static final int material_icon_insert_photo = 0x7f130493;

  public static final int material_icon_keyboard_arrow_right = 0x7f130494;

  public static final int material_icon_keyboard_backspace = 0x7f130495;

  public static final int material_icon_location = 0x7f130496;

  public static final int material_icon_location_on = 0x7f130497;

  public static final int material_icon_mic = 0x7f130498;

  public static final int material_icon_mic_off = 0x7f130499;

  public static final int material_icon_more_vert = 0x7f13049a;

  public static final int material_icon_movies = 0x7f13049b;

  public static final int material_icon_not_interested = 0x7f13049c;

  public static final int material_icon_notifications = 0x7f13049d;

  public static final int material_icon_notifications_active = 0x7f13049e;

  public static final int material_icon_notifications_none = 0x7f13049f;

  public static final int material_icon_notifications_paused = 0x7f1304a0;

  public static final int material_icon_people = 0x7f1304a1;

  public static final int material_icon_person = 0x7f1304a2;

  public static final int material_icon_person_add = 0x7f1304a3;

  public static final int material_icon_phone = 0x7f1304a4;

  public static final int material_icon_phone_android = 0x7f1304a5;

  public static final int material_icon_photo_album = 0x7f1304a6;

  public static final int material_icon_photo_camera = 0x7f1304a7;

  public static final int material_icon_photo_library = 0x7f1304a8;

  public static final int material_icon_place = 0x7f1304a9;

  public static final int material_icon_play_circle_filled = 0x7f1304aa;

  public static final int material_icon_playlist_add_check = 0x7f1304ab;

  public static final int material_icon_print = 0x7f1304ac;

  public static final int material_icon_public = 0x7f1304ad;

  public static final int material_icon_radio_button_unchecked = 0x7f1304ae;

  public static final int material_icon_remove_red_eye = 0x7f1304af;

  public static final int material_icon_schedule = 0x7f1304b0;

  public static final int material_icon_search = 0x7f1304b1;

  public static final int material_icon_settings = 0x7f1304b2;

  public static final int material_icon_share = 0x7f1304b3;

  public static final int material_icon_sms = 0x7f1304b4;

  public static final int material_icon_sms_failed = 0x7f1304b5;

  public static final int material_icon_star = 0x7f1304b6;

  public static final int material_icon_stars = 0x7f1304b7;

  public static final int material_icon_stop = 0x7f1304b8;

  public static final int material_icon_subscriptions = 0x7f1304b9;

  public static final int material_icon_text_fields = 0x7f1304ba;

  public static final int material_icon_unarchive = 0x7f1304bb;

  public static final int material_icon_vertical_align_top = 0x7f1304bc;

  public static final int material_icon_videocam = 0x7f1304bd;

  public static final int material_icon_volume_mute = 0x7f1304be;

  public static final int material_icon_volume_up = 0x7f1304bf;

  public static final int material_minute_selection = 0x7f1304c0;

  public static final int material_minute_suffix = 0x7f1304c1;

  public static final int material_motion_easing_accelerated = 0x7f1304c2;

  public static final int material_motion_easing_decelerated = 0x7f1304c3;

  public static final int material_motion_easing_emphasized = 0x7f1304c4;

  public static final int material_motion_easing_linear = 0x7f1304c5;

  public static final int material_motion_easing_standard = 0x7f1304c6;

  public static final int material_slider_range_end = 0x7f1304c7;

  public static final int material_slider_range_start = 0x7f1304c8;

  public static final int material_timepicker_am = 0x7f1304c9;

  public static final int material_timepicker_clock_mode_description = 0x7f1304ca;

  public static final int material_timepicker_hour = 0x7f1304cb;

  public static final int material_timepicker_minute = 0x7f1304cc;

  public static final int material_timepicker_pm = 0x7f1304cd;

  public static final int material_timepicker_select_time = 0x7f1304ce;

  public static final int material_timepicker_text_input_mode_description = 0x7f1304cf;

  public static final int membership = 0x7f1304de;

  public static final int minute_abbreviation = 0x7f130516;

  /**
   * modified_x and modified_x_ago get 0x7f130519 and 0x7f13051a in the static block. monday's
   * 0x7f13051c shows that 0x7f13051b is held by no field.
   */
  public static final int modified_x;

  public static final int modified_x_ago;

  public static final int monday = 0x7f13051c;

  public static final int morning = 0x7f130522;

  /**
   * Set to 0x7f130523, one above morning at 0x7f130522. The ids then skip to 0x7f130526 for the
   * first mtrl_ field.
   */
  public static final int move;

  /**
   * All mtrl_ ids, badge and picker together, are consecutive from 0x7f130526 to 0x7f130548: 35
   * fields, of which the 31 mtrl_picker_ fields start at 0x7f13052a.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f130526;

  public static final int mtrl_chip_close_icon_content_description = 0x7f130527;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f130528;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f130529;

  public static final int mtrl_picker_a11y_next_month = 0x7f13052a;

  public static final int mtrl_picker_a11y_prev_month = 0x7f13052b;

  public static final int mtrl_picker_announce_current_selection = 0x7f13052c;

  public static final int mtrl_picker_cancel = 0x7f13052d;

  public static final int mtrl_picker_confirm = 0x7f13052e;

  public static final int mtrl_picker_date_header_selected = 0x7f13052f;

  public static final int mtrl_picker_date_header_title = 0x7f130530;

  public static final int mtrl_picker_date_header_unselected = 0x7f130531;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f130532;

  public static final int mtrl_picker_invalid_format = 0x7f130533;

  public static final int mtrl_picker_invalid_format_example = 0x7f130534;

  public static final int mtrl_picker_invalid_format_use = 0x7f130535;

  public static final int mtrl_picker_invalid_range = 0x7f130536;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f130537;

  public static final int mtrl_picker_out_of_range = 0x7f130538;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f130539;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f13053a;

  public static final int mtrl_picker_range_header_selected = 0x7f13053b;

  public static final int mtrl_picker_range_header_title = 0x7f13053c;

  public static final int mtrl_picker_range_header_unselected = 0x7f13053d;

  public static final int mtrl_picker_save = 0x7f13053e;

  public static final int mtrl_picker_text_input_date_hint = 0x7f13053f;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f130540;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130541;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f130542;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f130543;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f130544;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f130545;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f130546;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f130547;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f130548;

  public static final int multi_assign_time_format = 0x7f130549;

  public static final int muted_until_x = 0x7f130558;

  /**
   * name_this_file and name_this_folder get 0x7f13055b and 0x7f13055c, directly below
   * nav_app_bar_navigate_up_description at 0x7f13055d.
   */
  public static final int name_this_file;

  public static final int name_this_folder;

  public static final int nav_app_bar_navigate_up_description = 0x7f13055d;

  public static final int nav_app_bar_open_drawer_description = 0x7f13055e;

  /**
   * Set to 0x7f130574. It sorts before none at 0x7f13057c because in "no_" the '_' is below the
   * 'n' in "non".
   */
  public static final int no_files_at_the_moment;

  public static final int none = 0x7f13057c;

  public static final int number_hours = 0x7f1305a7;

  public static final int online_now = 0x7f1305bc;

  public static final int online_x = 0x7f1305bd;

  public static final int only_admins_can_add_coworkers_to_this_organization = 0x7f1305be;

  public static final int open_image_with = 0x7f1305c3;

  /**
   * Set to 0x7f1305c4, one above open_image_with at 0x7f1305c3, since "open_image" sorts before
   * "open_with".
   */
  public static final int open_with;

  public static final int out_of_number = 0x7f1305d1;

  /**
   * Set to 0x7f1305d3, between out_of_number at 0x7f1305d1 and password_toggle_content_description
   * at 0x7f1305d5.
   */
  public static final int page_x_of_y;

  public static final int password_toggle_content_description = 0x7f1305d5;

  public static final int path_password_eye = 0x7f1305d6;

  public static final int path_password_eye_mask_strike_through = 0x7f1305d7;

  public static final int path_password_eye_mask_visible = 0x7f1305d8;

  public static final int path_password_strike_through = 0x7f1305d9;

  public static final int pick_a_date_range = 0x7f1305e3;

  public static final int pick_file = 0x7f1305e4;

  public static final int pm = 0x7f1305f9;

  /**
   * Set to 0x7f1305ff, between pm at 0x7f1305f9 and print_schedule_date_range at 0x7f130607.
   */
  public static final int preview_title;

  public static final int print_schedule_date_range = 0x7f130607;

  /**
   * Set to 0x7f13067d, below repeat_on at 0x7f130680.
   */
  public static final int rename;

  public static final int repeat_on = 0x7f130680;

  public static final int repeats = 0x7f130681;

  public static final int request_entry_times = 0x7f130690;

  public static final int saturday = 0x7f1306b5;

  public static final int search = 0x7f1306ce;

  public static final int search_menu_title = 0x7f1306cf;

  public static final int shift_timestamp = 0x7f1306ff;

  public static final int short_hour = 0x7f130701;

  public static final int start_at = 0x7f13071e;

  public static final int start_date = 0x7f13071f;

  public static final int status_bar_notification_info_overflow = 0x7f130722;

  public static final int sunday = 0x7f13072c;

  /**
   * Set to 0x7f13073e, so it pairs with take_video at 0x7f13073f. take_video is inlined where it
   * is used, while take_photo is read from this class at run time.
   */
  public static final int take_photo;

  public static final int take_video = 0x7f13073f;

  public static final int team_files = 0x7f13083c;

  public static final int this_folder_is_empty = 0x7f130858;

  public static final int thursday = 0x7f130860;

  public static final int time = 0x7f130862;

  public static final int time_off_cell_times = 0x7f130865;

  public static final int time_off_overview_entry_times = 0x7f130872;

  public static final int tuesday = 0x7f13089c;

  public static final int unknown = 0x7f1308b6;

  public static final int unknown_user = 0x7f1308c3;

  /**
   * upload_file and upload_photo get 0x7f1308d4 and 0x7f1308d5, after unknown_user at 0x7f1308c3.
   */
  public static final int upload_file;

  public static final int upload_photo;

  public static final int wednesday = 0x7f1308f9;

  public static final int week_abbreviation = 0x7f1308fb;

  /**
   * Set to 0x7f130900, between week_abbreviation at 0x7f1308fb and worked_progress_bg_description
   * at 0x7f130912.
   */
  public static final int were_sorry_but_unknown_error_has_occurred;

  public static final int worked_progress_bg_description = 0x7f130912;

  /**
   * The last field and the highest id, 0x7f13093b.
   */
  public static final int you = 0x7f13093b;

  // Assigned here so these ids are not compile-time constants.
  static {
    // Each field declared above without a value must be definitely assigned exactly once by the
    // end of this block, or javac rejects the class. The block runs once during class
    // initialization, after the constant fields already hold their values. No assignment reads
    // another field, so their order does not affect the result, though they are listed in rising
    // order.
    browser_menu_alphabetical = 0x7f130100;
    browser_menu_newest = 0x7f130101;
    browser_menu_oldest = 0x7f130102;
    browser_menu_recently_modified = 0x7f130103;
    browser_title = 0x7f130104;
    // The 32 assignments here match the 32 fields declared without a value, and their values rise
    // in the same order, from 0x7f130100 up to 0x7f130900.
    cancel = 0x7f130121;
    create = 0x7f130193;
    create_folder = 0x7f130195;
    crew_grid = 0x7f1301dd;
    crew_list = 0x7f1301e5;
    delete = 0x7f130246;
    delete_document_message = 0x7f13024b;
    delete_folder = 0x7f13024c;
    delete_folder_message = 0x7f13024d;
    empty_state_description = 0x7f1302b0;
    error_app_unavailable_for_intent = 0x7f1302bf;
    file_details = 0x7f130320;
    // Re-checking this block against the declarations shows each value fits its name's place:
    // 0x7f13035b lies between global_next and global_prev.
    global_now = 0x7f13035b;
    modified_x = 0x7f130519;
    modified_x_ago = 0x7f13051a;
    move = 0x7f130523;
    name_this_file = 0x7f13055b;
    name_this_folder = 0x7f13055c;
    no_files_at_the_moment = 0x7f130574;
    open_with = 0x7f1305c4;
    page_x_of_y = 0x7f1305d3;
    preview_title = 0x7f1305ff;
    rename = 0x7f13067d;
    // take_photo's 0x7f13073e is the only static-block value directly followed by an inlined
    // constant, take_video at 0x7f13073f.
    take_photo = 0x7f13073e;
    upload_file = 0x7f1308d4;
    upload_photo = 0x7f1308d5;
    // The last assignment, at 0x7f130900. When it completes, class initialization finishes and
    // every field holds its final value.
    were_sorry_but_unknown_error_has_occurred = 0x7f130900;
  }
}
