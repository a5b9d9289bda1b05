/*
 * Maps names to int values. Most fields carry their value inline, while the rest are declared
 * blank and get theirs in the static block at the end. The split matters at compile time: inline
 * fields are constant variables whose values javac copies into any class that reads them, and they
 * may label switch cases. Blank fields are read at run time, trigger initialization of StringIds
 * on first access, and cannot serve as case labels or annotation values. Values run from Recent's
 * 2131951616 at the top to you's 2131953979 at the bottom, with numbers skipped along the way.
 */
package app.resourceids;

public final class StringIds {
	/**
	 * Recent's 2131951616 is 0x7f130000 in hex, with the same top byte 0x7f as the hex values in
	 * MenuIds and NavIds. abc_action_bar_home_description follows at 2131951618, so 2131951617
	 * lies between these two neighbours and neither of them uses it.
	 */
	public static final int Recent = 2131951616;
	/**
	 * From this field down to abc_toolbar_collapse_description the values are consecutive,
	 * 2131951618 through 2131951644: 27 fields for 27 numbers, so this stretch has no spare number
	 * between its ends.
	 */
	public static final int abc_action_bar_home_description = 2131951618;
	public static final int abc_action_bar_up_description = 2131951619;
	public static final int abc_action_menu_overflow_description = 2131951620;
	public static final int abc_action_mode_done = 2131951621;
	public static final int abc_activity_chooser_view_see_all = 2131951622;
	public static final int abc_activitychooserview_choose_application = 2131951623;
	public static final int abc_capital_off = 2131951624;
	public static final int abc_capital_on = 2131951625;
	public static final int abc_menu_alt_shortcut_label = 2131951626;
	public static final int abc_menu_ctrl_shortcut_label = 2131951627;
	public static final int abc_menu_delete_shortcut_label = 2131951628;
	public static final int abc_menu_enter_shortcut_label = 2131951629;
	public static final int abc_menu_function_shortcut_label = 2131951630;
	public static final int abc_menu_meta_shortcut_label = 2131951631;
	public static final int abc_menu_shift_shortcut_label = 2131951632;
	public static final int abc_menu_space_shortcut_label = 2131951633;
	public static final int abc_menu_sym_shortcut_label = 2131951634;
	public static final int abc_prepend_shortcut_label = 2131951635;
	public static final int abc_search_hint = 2131951636;
	public static final int abc_searchview_description_clear = 2131951637;
	public static final int abc_searchview_description_query = 2131951638;
	public static final int abc_searchview_description_search = 2131951639;
	public static final int abc_searchview_description_submit = 2131951640;
	public static final int abc_searchview_description_voice = 2131951641;
	public static final int abc_shareactionprovider_share_with = 2131951642;
	public static final int abc_shareactionprovider_share_with_application = 2131951643;
	public static final int abc_toolbar_collapse_description = 2131951644;
	/**
	 * add jumps to 2131951660, 16 above abc_toolbar_collapse_description's 2131951644, and
	 * add_a_file skips 2131951661 to take 2131951662; with gaps like these, a value cannot be
	 * worked out from a field's position.
	 */
	public static final int add = 2131951660;
	public static final int add_a_file = 2131951662;
	public static final int add_files = 2131951677;
	public static final int add_on_setting_entry_icon_description = 2131951684;
	public static final int add_other_paperwork = 2131951689;
	public static final int add_procedures = 2131951690;
	public static final int add_time_off_form = 2131951696;
	public static final int add_training_materials = 2131951699;
	public static final int afternoon = 2131951716;
	/**
	 * ago is a blank final whose value, 2131951717, is set in the static block. It lies one above
	 * afternoon's 2131951716 and ten below am's 2131951727, so it keeps the same ordering as its
	 * inline neighbours. Because it is not a constant variable, other classes read it at run time
	 * instead of having the number compiled in.
	 */
	public static final int ago;
	public static final int am = 2131951727;
	/**
	 * These three blank fields get 2131951729, 2131951731 and 2131951732 from the static block,
	 * and and follows inline at 2131951733; 2131951730 sits between the first two, so adjacent
	 * names do not always have adjacent numbers.
	 */
	public static final int an_unknown_group_uppercase;
	public static final int an_unknown_user;
	public static final int an_unknown_user_uppercase;
	public static final int and = 2131951733;
	public static final int androidx_startup = 2131951735;
	/**
	 * app_name at 2131951741 and app_scheme at 2131951743 skip 2131951742, and
	 * appbar_scrolling_view_behavior follows at 2131951745; as inline constants, their numbers are
	 * fixed in a reading class when that class is compiled.
	 */
	public static final int app_name = 2131951741;
	public static final int app_scheme = 2131951743;
	public static final int appbar_scrolling_view_behavior = 2131951745;
	public static final int assign_task = 2131951766;
	public static final int at_hour = 2131951772;
	public static final int avatar_image_view_description = 2131951847;
	public static final int bottom_sheet_behavior = 2131951869;
	public static final int bottomsheet_action_expand_halfway = 2131951870;
	public static final int browser_menu_alphabetical = 2131951872;
	public static final int browser_menu_newest = 2131951873;
	public static final int browser_menu_oldest = 2131951874;
	public static final int browser_menu_recently_modified = 2131951875;
	public static final int browser_title = 2131951876;
	/**
	 * cancel gets 2131951905 in the static block, between browser_title at 2131951876 and
	 * card_title_timestamp at 2131951934; as a blank final it cannot be a switch case label,
	 * unlike browser_title, which is a constant expression.
	 */
	public static final int cancel;
	public static final int card_title_timestamp = 2131951934;
	public static final int character_counter_content_description = 2131951948;
	public static final int character_counter_overflowed_content_description = 2131951949;
	public static final int character_counter_pattern = 2131951950;
	public static final int chip_text = 2131951955;
	public static final int clear_text_end_icon_content_description = 2131951958;
	/**
	 * These eighteen common_ fields run 2131951962 through 2131951979 without a gap, ending at
	 * common_signin_button_text_long.
	 */
	public static final int common_google_play_services_enable_button = 2131951962;
	public static final int common_google_play_services_enable_text = 2131951963;
	public static final int common_google_play_services_enable_title = 2131951964;
	public static final int common_google_play_services_install_button = 2131951965;
	public static final int common_google_play_services_install_text = 2131951966;
	public static final int common_google_play_services_install_title = 2131951967;
	public static final int common_google_play_services_notification_channel_name = 2131951968;
	public static final int common_google_play_services_notification_ticker = 2131951969;
	public static final int common_google_play_services_unknown_issue = 2131951970;
	public static final int common_google_play_services_unsupported_text = 2131951971;
	public static final int common_google_play_services_update_button = 2131951972;
	public static final int common_google_play_services_update_text = 2131951973;
	public static final int common_google_play_services_update_title = 2131951974;
	public static final int common_google_play_services_updating_text = 2131951975;
	public static final int common_google_play_services_wear_update_text = 2131951976;
	public static final int common_open_on_phone = 2131951977;
	public static final int common_signin_button_text = 2131951978;
	public static final int common_signin_button_text_long = 2131951979;
	/**
	 * copy_toast_msg resumes at 2131952004, 25 above common_signin_button_text_long's 2131951979,
	 * and create and create_folder follow at 2131952019 and 2131952021.
	 */
	public static final int copy_toast_msg = 2131952004;
	public static final int create = 2131952019;
	public static final int create_folder = 2131952021;
	public static final int crew_add_reaction = 2131952029;
	public static final int crew_add_user = 2131952030;
	public static final int crew_additional_jobs = 2131952031;
	public static final int crew_addon = 2131952032;
	public static final int crew_addressbook = 2131952033;
	public static final int crew_admin_tab = 2131952034;
	public static final int crew_android_back = 2131952035;
	public static final int crew_android_red_eye = 2131952036;
	public static final int crew_android_share = 2131952037;
	public static final int crew_anniversary = 2131952038;
	public static final int crew_announcements = 2131952039;
	public static final int crew_archive = 2131952040;
	public static final int crew_award = 2131952041;
	public static final int crew_birthday = 2131952042;
	public static final int crew_block = 2131952043;
	public static final int crew_borderless_document = 2131952044;
	public static final int crew_broken_chat_bubble = 2131952045;
	/**
	 * crew_building and crew_building_2 are blank and receive 2131952046 and 2131952047, filling
	 * the gap between crew_broken_chat_bubble's inline 2131952045 and crew_calendar_dots_filled's
	 * 2131952048, so blank and inline fields share one ascending sequence here.
	 */
	public static final int crew_building;
	public static final int crew_building_2;
	public static final int crew_calendar_dots_filled = 2131952048;
	/**
	 * crew_calendar_dots_unfilled takes 2131952049 from the static block, one above
	 * crew_calendar_dots_filled's 2131952048 and one below crew_camera's inline 2131952050.
	 */
	public static final int crew_calendar_dots_unfilled;
	public static final int crew_camera = 2131952050;
	public static final int crew_camera_filled = 2131952051;
	public static final int crew_cancel = 2131952052;
	public static final int crew_cash = 2131952053;
	public static final int crew_chat_bubble = 2131952054;
	public static final int crew_chat_bubble_contents = 2131952055;
	public static final int crew_chat_bubble_face = 2131952056;
	public static final int crew_check_complete = 2131952057;
	public static final int crew_checkmark = 2131952058;
	public static final int crew_chevron_down = 2131952059;
	public static final int crew_chevron_left = 2131952060;
	public static final int crew_chevron_right = 2131952061;
	public static final int crew_chevron_up = 2131952062;
	public static final int crew_circle = 2131952063;
	/**
	 * crew_circle_check_filled and crew_circle_check_unfilled are blank and get 2131952064 and
	 * 2131952065, between crew_circle at 2131952063 and crew_circle_dot at 2131952066; reading
	 * either from another class forces StringIds to initialize, while reading crew_circle does
	 * not.
	 */
	public static final int crew_circle_check_filled;
	public static final int crew_circle_check_unfilled;
	public static final int crew_circle_dot = 2131952066;
	public static final int crew_circle_plus = 2131952067;
	public static final int crew_clock = 2131952068;
	public static final int crew_clock_reset = 2131952069;
	public static final int crew_close = 2131952070;
	public static final int crew_cloud = 2131952071;
	/**
	 * crew_config is 2131952073, two above crew_cloud's 2131952071, so 2131952072 goes unused
	 * between these adjacent fields; crew_document at 2131952079 likewise skips 2131952078 after
	 * crew_cursor's 2131952077.
	 */
	public static final int crew_config = 2131952073;
	public static final int crew_connections = 2131952074;
	public static final int crew_contact_book = 2131952075;
	public static final int crew_copy = 2131952076;
	public static final int crew_cursor = 2131952077;
	public static final int crew_document = 2131952079;
	public static final int crew_dot = 2131952080;
	public static final int crew_download = 2131952081;
	public static final int crew_edit = 2131952082;
	public static final int crew_enterprise_file = 2131952083;
	public static final int crew_envolope = 2131952084;
	public static final int crew_file = 2131952085;
	public static final int crew_filled_x = 2131952086;
	public static final int crew_flash_auto = 2131952087;
	public static final int crew_flash_off = 2131952088;
	public static final int crew_flash_on = 2131952089;
	public static final int crew_folder = 2131952090;
	public static final int crew_gif = 2131952091;
	public static final int crew_globe = 2131952092;
	public static final int crew_grid = 2131952093;
	public static final int crew_group_chat_bubble = 2131952094;
	public static final int crew_group_chat_bubbles = 2131952095;
	/**
	 * crew_groups receives 2131952096 from the static block, between crew_group_chat_bubbles at
	 * 2131952095 and crew_image at 2131952097; if its line in the static block were removed, javac
	 * would reject the class, because a blank static final must be assigned there exactly once.
	 */
	public static final int crew_groups;
	public static final int crew_image = 2131952097;
	public static final int crew_images = 2131952098;
	public static final int crew_link = 2131952100;
	public static final int crew_list = 2131952101;
	/**
	 * crew_location gets 2131952102, one above crew_list's 2131952101 and one below
	 * crew_location_halo's 2131952103.
	 */
	public static final int crew_location;
	public static final int crew_location_halo = 2131952103;
	public static final int crew_lock_locked = 2131952104;
	public static final int crew_lock_unlocked = 2131952105;
	public static final int crew_logo = 2131952106;
	public static final int crew_logo_cursive = 2131952107;
	public static final int crew_lounge = 2131952108;
	public static final int crew_menu = 2131952110;
	public static final int crew_menu_Zz = 2131952111;
	public static final int crew_menu_dot = 2131952112;
	public static final int crew_mic_on = 2131952113;
	public static final int crew_mix_off = 2131952114;
	public static final int crew_more_information = 2131952115;
	/**
	 * crew_newest and, four lines on, crew_oldest are blank and get 2131952116 and 2131952120.
	 * Their inline neighbours crew_more_information (2131952115), crew_notifications_off
	 * (2131952117), crew_notifications_on (2131952118), crew_nudge (2131952119) and
	 * crew_paper_plane (2131952121) bracket them.
	 */
	public static final int crew_newest;
	public static final int crew_notifications_off = 2131952117;
	public static final int crew_notifications_on = 2131952118;
	public static final int crew_nudge = 2131952119;
	public static final int crew_oldest;
	public static final int crew_paper_plane = 2131952121;
	public static final int crew_pause = 2131952122;
	public static final int crew_pencil = 2131952123;
	public static final int crew_people = 2131952124;
	/**
	 * crew_person gets 2131952125 in the static block, between crew_people's 2131952124 and
	 * crew_phone's 2131952126.
	 */
	public static final int crew_person;
	public static final int crew_phone = 2131952126;
	public static final int crew_phone_book = 2131952127;
	public static final int crew_pin_to_top = 2131952128;
	public static final int crew_play = 2131952129;
	public static final int crew_plus = 2131952130;
	public static final int crew_plus_camera = 2131952131;
	public static final int crew_print = 2131952132;
	/**
	 * crew_pro_icon is 2131952134, two above crew_print's 2131952132, leaving 2131952133 unused
	 * between these adjacent fields.
	 */
	public static final int crew_pro_icon = 2131952134;
	public static final int crew_profile = 2131952135;
	public static final int crew_qr_code = 2131952136;
	public static final int crew_question = 2131952137;
	public static final int crew_reaction = 2131952138;
	public static final int crew_reactions_grid = 2131952139;
	public static final int crew_refresh = 2131952140;
	public static final int crew_remove_from_org = 2131952141;
	public static final int crew_reply = 2131952142;
	public static final int crew_report = 2131952143;
	public static final int crew_right_arrow = 2131952144;
	public static final int crew_right_cursor = 2131952145;
	public static final int crew_schedule_empty_calendar = 2131952147;
	public static final int crew_search = 2131952148;
	public static final int crew_settings = 2131952149;
	public static final int crew_shift_calendar = 2131952150;
	public static final int crew_shift_details = 2131952151;
	public static final int crew_small_star_filled = 2131952152;
	public static final int crew_sort = 2131952153;
	/**
	 * crew_sort_name_asc and crew_sort_name_desc are blank and get 2131952154 and 2131952155,
	 * right after crew_sort's 2131952153 and before crew_sound_off's 2131952156.
	 */
	public static final int crew_sort_name_asc;
	public static final int crew_sort_name_desc;
	public static final int crew_sound_off = 2131952156;
	public static final int crew_sound_on = 2131952157;
	public static final int crew_star_filled = 2131952158;
	public static final int crew_star_unfilled = 2131952159;
	public static final int crew_stop_watch = 2131952160;
	public static final int crew_success = 2131952161;
	public static final int crew_suspend = 2131952162;
	public static final int crew_switch = 2131952163;
	/**
	 * These five crew_tasks_ fields are blank and get the consecutive values 2131952164 through
	 * 2131952168 from the static block in declaration order, filling the run between crew_switch
	 * at 2131952163 and crew_telephone at 2131952169.
	 */
	public static final int crew_tasks_all;
	public static final int crew_tasks_complete;
	public static final int crew_tasks_incomplete;
	public static final int crew_tasks_overdue;
	public static final int crew_tasks_unassigned;
	public static final int crew_telephone = 2131952169;
	public static final int crew_thank = 2131952170;
	public static final int crew_today = 2131952171;
	public static final int crew_translate = 2131952172;
	public static final int crew_trash = 2131952173;
	public static final int crew_triple_dot_horizontal = 2131952174;
	/**
	 * crew_triple_dot_vertical gets 2131952175 when the class initializes, between
	 * crew_triple_dot_horizontal's inline 2131952174 and crew_trophy_filled's 2131952176, so this
	 * pair differs in kind even though their values are adjacent.
	 */
	public static final int crew_triple_dot_vertical;
	public static final int crew_trophy_filled = 2131952176;
	public static final int crew_umbrella = 2131952177;
	public static final int crew_user_check = 2131952178;
	public static final int crew_video_camera = 2131952179;
	public static final int crew_warning = 2131952180;
	public static final int crew_wave = 2131952181;
	/**
	 * daily gets 2131952186, five above crew_wave's 2131952181 and four below day_abbreviation's
	 * 2131952190.
	 */
	public static final int daily;
	public static final int day_abbreviation = 2131952190;
	public static final int default_network_environment = 2131952195;
	/**
	 * delete is blank with 2131952198, between default_network_environment at 2131952195 and
	 * delete_document_message at 2131952203. delete_recurring_task_message, four lines on, is also
	 * blank with 2131952217, before deprecated_download_square_team_app at 2131952225.
	 */
	public static final int delete;
	public static final int delete_document_message = 2131952203;
	public static final int delete_folder = 2131952204;
	public static final int delete_folder_message = 2131952205;
	public static final int delete_recurring_task_message;
	public static final int deprecated_download_square_team_app = 2131952225;
	public static final int done = 2131952278;
	/**
	 * edit_recurring_task_message gets 2131952295 in the static block, one below
	 * edit_repeating_task's inline 2131952296 and 17 above done's 2131952278.
	 */
	public static final int edit_recurring_task_message;
	public static final int edit_repeating_task = 2131952296;
	public static final int empty_cant_upload_file = 2131952301;
	public static final int empty_state_description = 2131952304;
	public static final int end_date = 2131952311;
	public static final int ends_at = 2131952314;
	public static final int error_app_unavailable_for_intent = 2131952319;
	public static final int error_icon_content_description = 2131952322;
	public static final int evening = 2131952324;
	/**
	 * everyone gets 2131952338, between evening's 2131952324 and
	 * exo_controls_cc_disabled_description's 2131952342.
	 */
	public static final int everyone;
	/**
	 * The exo_ fields from here through exo_track_unknown run 2131952342 to 2131952392 without a
	 * gap, 51 fields for 51 numbers.
	 */
	public static final int exo_controls_cc_disabled_description = 2131952342;
	public static final int exo_controls_cc_enabled_description = 2131952343;
	public static final int exo_controls_custom_playback_speed = 2131952344;
	public static final int exo_controls_fastforward_description = 2131952345;
	public static final int exo_controls_fullscreen_enter_description = 2131952346;
	public static final int exo_controls_fullscreen_exit_description = 2131952347;
	public static final int exo_controls_hide = 2131952348;
	public static final int exo_controls_next_description = 2131952349;
	public static final int exo_controls_overflow_hide_description = 2131952350;
	public static final int exo_controls_overflow_show_description = 2131952351;
	public static final int exo_controls_pause_description = 2131952352;
	public static final int exo_controls_play_description = 2131952353;
	public static final int exo_controls_playback_speed = 2131952354;
	public static final int exo_controls_playback_speed_normal = 2131952355;
	public static final int exo_controls_previous_description = 2131952356;
	public static final int exo_controls_repeat_all_description = 2131952357;
	public static final int exo_controls_repeat_off_description = 2131952358;
	public static final int exo_controls_repeat_one_description = 2131952359;
	public static final int exo_controls_rewind_description = 2131952360;
	public static final int exo_controls_seek_bar_description = 2131952361;
	public static final int exo_controls_settings_description = 2131952362;
	public static final int exo_controls_show = 2131952363;
	public static final int exo_controls_shuffle_off_description = 2131952364;
	public static final int exo_controls_shuffle_on_description = 2131952365;
	public static final int exo_controls_stop_description = 2131952366;
	public static final int exo_controls_time_placeholder = 2131952367;
	public static final int exo_controls_vr_description = 2131952368;
	public static final int exo_download_completed = 2131952369;
	public static final int exo_download_description = 2131952370;
	public static final int exo_download_downloading = 2131952371;
	public static final int exo_download_failed = 2131952372;
	public static final int exo_download_notification_channel_name = 2131952373;
	public static final int exo_download_removing = 2131952374;
	public static final int exo_item_list = 2131952375;
	public static final int exo_track_bitrate = 2131952376;
	public static final int exo_track_mono = 2131952377;
	public static final int exo_track_resolution = 2131952378;
	public static final int exo_track_role_alternate = 2131952379;
	public static final int exo_track_role_closed_captions = 2131952380;
	public static final int exo_track_role_commentary = 2131952381;
	public static final int exo_track_role_supplementary = 2131952382;
	public static final int exo_track_selection_auto = 2131952383;
	public static final int exo_track_selection_none = 2131952384;
	public static final int exo_track_selection_title_audio = 2131952385;
	public static final int exo_track_selection_title_text = 2131952386;
	public static final int exo_track_selection_title_video = 2131952387;
	public static final int exo_track_stereo = 2131952388;
	public static final int exo_track_surround = 2131952389;
	public static final int exo_track_surround_5_point_1 = 2131952390;
	public static final int exo_track_surround_7_point_1 = 2131952391;
	public static final int exo_track_unknown = 2131952392;
	public static final int exposed_dropdown_menu_content_description = 2131952397;
	public static final int fab_transformation_scrim_behavior = 2131952400;
	public static final int fab_transformation_sheet_behavior = 2131952401;
	public static final int fallback_menu_item_copy_link = 2131952402;
	public static final int fallback_menu_item_open_in_browser = 2131952403;
	public static final int fallback_menu_item_share_link = 2131952404;
	public static final int file_details = 2131952416;
	public static final int file_provider = 2131952418;
	public static final int fonts = 2131952429;
	public static final int friday = 2131952436;
	public static final int gallery = 2131952448;
	/**
	 * The global_ fields are not contiguous. 2131952468 to 2131952470 are taken, then 2131952471
	 * and 2131952472 are skipped before global_min_ago at 2131952473. 2131952479 is skipped
	 * between global_tomorrow at 2131952478 and global_yesterday at 2131952480.
	 */
	public static final int global_OK = 2131952468;
	public static final int global_cancel = 2131952469;
	public static final int global_confirm = 2131952470;
	public static final int global_min_ago = 2131952473;
	public static final int global_next = 2131952474;
	public static final int global_now = 2131952475;
	public static final int global_prev = 2131952476;
	public static final int global_today = 2131952477;
	public static final int global_tomorrow = 2131952478;
	public static final int global_yesterday = 2131952480;
	public static final int help = 2131952531;
	public static final int help_and_tutorial = 2131952532;
	public static final int hide_bottom_view_on_scroll_behavior = 2131952543;
	public static final int history = 2131952547;
	public static final int hour_abbreviation = 2131952571;
	public static final int hyphenated_string = 2131952577;
	public static final int icon_content_description = 2131952580;
	public static final int item_view_role_description = 2131952608;
	/**
	 * The four joda_time_android_ fields are inline and consecutive, 2131952630 to 2131952633.
	 */
	public static final int joda_time_android_date_time = 2131952630;
	public static final int joda_time_android_preposition_for_date = 2131952631;
	public static final int joda_time_android_preposition_for_time = 2131952632;
	public static final int joda_time_android_relative_time = 2131952633;
	public static final int label_manage_coworkers = 2131952662;
	public static final int label_remind = 2131952668;
	public static final int list_groups = 2131952720;
	public static final int manage_all_groups = 2131952740;
	public static final int material_clock_display_divider = 2131952745;
	public static final int material_clock_toggle_content_description = 2131952746;
	public static final int material_hour_selection = 2131952747;
	public static final int material_hour_suffix = 2131952748;
	/**
	 * The material_icon_ fields from material_icon_access_time to material_icon_volume_up are
	 * consecutive, 2131952749 through 2131952831: 83 fields for 83 numbers.
	 */
	public static final int material_icon_access_time = 2131952749;
	public static final int material_icon_add = 2131952750;
	public static final int material_icon_add_circle_outline = 2131952751;
	public static final int material_icon_apps = 2131952752;
	public static final int material_icon_archive = 2131952753;
	public static final int material_icon_arrow_back = 2131952754;
	public static final int material_icon_arrow_drop_down = 2131952755;
	public static final int material_icon_arrow_drop_up = 2131952756;
	public static final int material_icon_assessment = 2131952757;
	public static final int material_icon_beach_access = 2131952758;
	public static final int material_icon_business = 2131952759;
	public static final int material_icon_call = 2131952760;
	public static final int material_icon_call_end = 2131952761;
	public static final int material_icon_camera_front = 2131952762;
	public static final int material_icon_camera_rear = 2131952763;
	public static final int material_icon_cancel = 2131952764;
	public static final int material_icon_chat_bubble_outline = 2131952765;
	public static final int material_icon_check = 2131952766;
	public static final int material_icon_check_circle = 2131952767;
	public static final int material_icon_check_mark = 2131952768;
	public static final int material_icon_clear_all = 2131952769;
	public static final int material_icon_close = 2131952770;
	public static final int material_icon_contacts = 2131952771;
	public static final int material_icon_date_range = 2131952772;
	public static final int material_icon_delete = 2131952773;
	public static final int material_icon_dialpad = 2131952774;
	public static final int material_icon_edit = 2131952775;
	public static final int material_icon_email = 2131952776;
	public static final int material_icon_error = 2131952777;
	public static final int material_icon_event = 2131952778;
	public static final int material_icon_event_note = 2131952779;
	public static final int material_icon_flash_auto = 2131952780;
	public static final int material_icon_flash_off = 2131952781;
	public static final int material_icon_flash_on = 2131952782;
	public static final int material_icon_group_add = 2131952783;
	public static final int material_icon_group_work = 2131952784;
	public static final int material_icon_help_outline = 2131952785;
	public static final int material_icon_insert_drive_file = 2131952786;
	public static final int material_icon_insert_photo = 2131952787;
	public static final int material_icon_keyboard_arrow_right = 2131952788;
	public static final int material_icon_keyboard_backspace = 2131952789;
	public static final int material_icon_location = 2131952790;
	public static final int material_icon_location_on = 2131952791;
	public static final int material_icon_mic = 2131952792;
	public static final int material_icon_mic_off = 2131952793;
	public static final int material_icon_more_vert = 2131952794;
	public static final int material_icon_movies = 2131952795;
	public static final int material_icon_not_interested = 2131952796;
	public static final int material_icon_notifications = 2131952797;
	public static final int material_icon_notifications_active = 2131952798;
	public static final int material_icon_notifications_none = 2131952799;
	public static final int material_icon_notifications_paused = 2131952800;
	public static final int material_icon_people = 2131952801;
	public static final int material_icon_person = 2131952802;
	public static final int material_icon_person_add = 2131952803;
	public static final int material_icon_phone = 2131952804;
	public static final int material_icon_phone_android = 2131952805;
	public static final int material_icon_photo_album = 2131952806;
	public static final int material_icon_photo_camera = 2131952807;
	public static final int material_icon_photo_library = 2131952808;
	public static final int material_icon_place = 2131952809;
	public static final int material_icon_play_circle_filled = 2131952810;
	public static final int material_icon_playlist_add_check = 2131952811;
	public static final int material_icon_print = 2131952812;
	public static final int material_icon_public = 2131952813;
	public static final int material_icon_radio_button_unchecked = 2131952814;
	public static final int material_icon_remove_red_eye = 2131952815;
	public static final int material_icon_schedule = 2131952816;
	public static final int material_icon_search = 2131952817;
	public static final int material_icon_settings = 2131952818;
	public static final int material_icon_share = 2131952819;
	public static final int material_icon_sms = 2131952820;
	public static final int material_icon_sms_failed = 2131952821;
	public static final int material_icon_star = 2131952822;
	public static final int material_icon_stars = 2131952823;
	public static final int material_icon_stop = 2131952824;
	public static final int material_icon_subscriptions = 2131952825;
	public static final int material_icon_text_fields = 2131952826;
	public static final int material_icon_unarchive = 2131952827;
	public static final int material_icon_vertical_align_top = 2131952828;
	public static final int material_icon_videocam = 2131952829;
	public static final int material_icon_volume_mute = 2131952830;
	public static final int material_icon_volume_up = 2131952831;
	public static final int material_minute_selection = 2131952832;
	public static final int material_minute_suffix = 2131952833;
	public static final int material_motion_easing_accelerated = 2131952834;
	public static final int material_motion_easing_decelerated = 2131952835;
	public static final int material_motion_easing_emphasized = 2131952836;
	public static final int material_motion_easing_linear = 2131952837;
	public static final int material_motion_easing_standard = 2131952838;
	public static final int material_slider_range_end = 2131952839;
	public static final int material_slider_range_start = 2131952840;
	public static final int material_timepicker_am = 2131952841;
	public static final int material_timepicker_clock_mode_description = 2131952842;
	public static final int material_timepicker_hour = 2131952843;
	public static final int material_timepicker_minute = 2131952844;
	public static final int material_timepicker_pm = 2131952845;
	public static final int material_timepicker_select_time = 2131952846;
	public static final int material_timepicker_text_input_mode_description = 2131952847;
	public static final int membership = 2131952862;
	public static final int minute_abbreviation = 2131952918;
	public static final int modified_x = 2131952921;
	public static final int modified_x_ago = 2131952922;
	public static final int monday = 2131952924;
	public static final int monthly_on_the = 2131952927;
	public static final int morning = 2131952930;
	public static final int move = 2131952931;
	/**
	 * The mtrl_ fields from here down to mtrl_picker_toggle_to_year_selection hold 2131952934
	 * through 2131952968 without a gap, 35 fields in all.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131952934;
	public static final int mtrl_chip_close_icon_content_description = 2131952935;
	public static final int mtrl_exceed_max_badge_number_content_description = 2131952936;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131952937;
	public static final int mtrl_picker_a11y_next_month = 2131952938;
	public static final int mtrl_picker_a11y_prev_month = 2131952939;
	public static final int mtrl_picker_announce_current_selection = 2131952940;
	public static final int mtrl_picker_cancel = 2131952941;
	public static final int mtrl_picker_confirm = 2131952942;
	public static final int mtrl_picker_date_header_selected = 2131952943;
	public static final int mtrl_picker_date_header_title = 2131952944;
	public static final int mtrl_picker_date_header_unselected = 2131952945;
	public static final int mtrl_picker_day_of_week_column_header = 2131952946;
	public static final int mtrl_picker_invalid_format = 2131952947;
	public static final int mtrl_picker_invalid_format_example = 2131952948;
	public static final int mtrl_picker_invalid_format_use = 2131952949;
	public static final int mtrl_picker_invalid_range = 2131952950;
	public static final int mtrl_picker_navigate_to_year_description = 2131952951;
	public static final int mtrl_picker_out_of_range = 2131952952;
	public static final int mtrl_picker_range_header_only_end_selected = 2131952953;
	public static final int mtrl_picker_range_header_only_start_selected = 2131952954;
	public static final int mtrl_picker_range_header_selected = 2131952955;
	public static final int mtrl_picker_range_header_title = 2131952956;
	public static final int mtrl_picker_range_header_unselected = 2131952957;
	public static final int mtrl_picker_save = 2131952958;
	public static final int mtrl_picker_text_input_date_hint = 2131952959;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131952960;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131952961;
	public static final int mtrl_picker_text_input_day_abbr = 2131952962;
	public static final int mtrl_picker_text_input_month_abbr = 2131952963;
	public static final int mtrl_picker_text_input_year_abbr = 2131952964;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952965;
	public static final int mtrl_picker_toggle_to_day_selection = 2131952966;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131952967;
	public static final int mtrl_picker_toggle_to_year_selection = 2131952968;
	/**
	 * multi_assign_time_format is 2131952969, directly after the mtrl_ run ends at 2131952968, and
	 * must_choose_a_day skips 2131952970 to take 2131952971.
	 */
	public static final int multi_assign_time_format = 2131952969;
	public static final int must_choose_a_day = 2131952971;
	public static final int muted_until_x = 2131952984;
	public static final int name_this_file = 2131952987;
	public static final int name_this_folder = 2131952988;
	public static final int nav_app_bar_navigate_up_description = 2131952989;
	public static final int nav_app_bar_open_drawer_description = 2131952990;
	public static final int no_files_at_the_moment = 2131953012;
	public static final int none = 2131953020;
	public static final int number_hours = 2131953063;
	/**
	 * on_every is blank with 2131953070, between number_hours at 2131953063 and online_now at
	 * 2131953084.
	 */
	public static final int on_every;
	public static final int online_now = 2131953084;
	public static final int online_x = 2131953085;
	public static final int only_admins_can_add_coworkers_to_this_organization = 2131953086;
	/**
	 * open_image_with gets 2131953091 from the static block, one below open_with's inline
	 * 2131953092 and five above the 2131953086 of
	 * only_admins_can_add_coworkers_to_this_organization.
	 */
	public static final int open_image_with;
	public static final int open_with = 2131953092;
	public static final int out_of_number = 2131953105;
	public static final int page_x_of_y = 2131953107;
	public static final int password_toggle_content_description = 2131953109;
	public static final int path_password_eye = 2131953110;
	public static final int path_password_eye_mask_strike_through = 2131953111;
	public static final int path_password_eye_mask_visible = 2131953112;
	public static final int path_password_strike_through = 2131953113;
	public static final int pick_a_date_range = 2131953123;
	public static final int pick_file = 2131953124;
	public static final int pm = 2131953145;
	public static final int preview_title = 2131953151;
	public static final int print_schedule_date_range = 2131953159;
	public static final int recurrence_frequency_custom_every = 2131953248;
	public static final int recurrence_frequency_daily_include_weekends = 2131953249;
	public static final int recurrence_frequency_header_title = 2131953250;
	public static final int recurrence_frequency_monthly_multi_select = 2131953251;
	public static final int recurrence_frequency_monthly_on_day = 2131953252;
	public static final int recurrence_frequency_option_custom = 2131953253;
	public static final int recurrence_frequency_option_daily = 2131953254;
	/**
	 * recurrence_frequency_option_monthly is the only blank field among the recurrence_frequency_
	 * names and gets 2131953255, between option_daily's 2131953254 and option_no_repeats'
	 * 2131953256; of these names, only this one cannot be a switch case label.
	 */
	public static final int recurrence_frequency_option_monthly;
	public static final int recurrence_frequency_option_no_repeats = 2131953256;
	public static final int recurrence_frequency_option_time_range = 2131953257;
	public static final int recurrence_frequency_option_weekly = 2131953258;
	public static final int recurrence_frequency_weekly_friday = 2131953259;
	public static final int recurrence_frequency_weekly_monday = 2131953260;
	public static final int recurrence_frequency_weekly_saturday = 2131953261;
	public static final int recurrence_frequency_weekly_sunday = 2131953262;
	public static final int recurrence_frequency_weekly_thursday = 2131953263;
	public static final int recurrence_frequency_weekly_tuesday = 2131953264;
	public static final int recurrence_frequency_weekly_wednesday = 2131953265;
	public static final int recurrence_title = 2131953266;
	/**
	 * rename gets 2131953277 in the static block, between recurrence_title's 2131953266 and
	 * repeat's 2131953279.
	 */
	public static final int rename;
	public static final int repeat = 2131953279;
	public static final int repeat_on = 2131953280;
	public static final int repeats = 2131953281;
	public static final int request_entry_times = 2131953296;
	public static final int saturday = 2131953333;
	public static final int search = 2131953358;
	public static final int search_menu_title = 2131953359;
	public static final int shift_timestamp = 2131953407;
	public static final int short_hour = 2131953409;
	public static final int start_at = 2131953438;
	public static final int start_date = 2131953439;
	public static final int status_bar_notification_info_overflow = 2131953442;
	/**
	 * sunday at 2131953452 and take_photo at 2131953470 are inline, with 18 numbers between them.
	 */
	public static final int sunday = 2131953452;
	public static final int take_photo = 2131953470;
	public static final int take_video = 2131953471;
	/**
	 * task_activity_result is blank with 2131953477, six above take_video's 2131953471 and one
	 * below task_add_recurrence's 2131953478.
	 */
	public static final int task_activity_result;
	public static final int task_add_recurrence = 2131953478;
	public static final int task_any_employee = 2131953479;
	public static final int task_any_employee_description = 2131953480;
	public static final int task_assign_assign_to_employee = 2131953481;
	public static final int task_assign_assign_to_employee_description = 2131953482;
	/**
	 * task_assign_n gets 2131953483, between task_assign_assign_to_employee_description's inline
	 * 2131953482 and task_assign_no_assign_to_employee's 2131953484, so blank and inline fields
	 * alternate here.
	 */
	public static final int task_assign_n;
	public static final int task_assign_no_assign_to_employee = 2131953484;
	public static final int task_assign_no_assign_to_employee_description = 2131953485;
	/**
	 * task_assign_title (2131953486) and task_assigned_to_title (2131953488) are blank, while
	 * task_assigned_to_header between them is inline at 2131953487. Changing the header's number
	 * takes effect in a reading class only after that class is recompiled, because its value is
	 * copied into it; the two titles are read when used.
	 */
	public static final int task_assign_title;
	public static final int task_assigned_to_header = 2131953487;
	public static final int task_assigned_to_title;
	public static final int task_assigned_unassigned = 2131953489;
	public static final int task_attachment_add = 2131953490;
	/**
	 * The blank run from task_attachments through task_create_title takes 2131953491 to 2131953499
	 * from the static block, but 2131953496 is skipped between task_completed_explanation at
	 * 2131953495 and task_confirm at 2131953497; task_created_by_you then continues inline at
	 * 2131953500.
	 */
	public static final int task_attachments;
	public static final int task_cancel_upload;
	public static final int task_completed;
	public static final int task_completed_ago;
	public static final int task_completed_explanation;
	public static final int task_confirm;
	public static final int task_create;
	public static final int task_create_title;
	public static final int task_created_by_you = 2131953500;
	/**
	 * task_date_time_at_and_timezone, task_delete_attachment, task_detail_assigned_to and
	 * task_detail_created_by get 2131953501 to 2131953504 in order, and task_detail_input_text
	 * resumes inline at 2131953505.
	 */
	public static final int task_date_time_at_and_timezone;
	public static final int task_delete_attachment;
	public static final int task_detail_assigned_to;
	public static final int task_detail_created_by;
	public static final int task_detail_input_text = 2131953505;
	public static final int task_detail_label_id = 2131953506;
	public static final int task_detail_notes_edit = 2131953507;
	public static final int task_detail_notes_header = 2131953508;
	public static final int task_detail_photo_requested = 2131953509;
	/**
	 * The two task_detail_proof_of_completion_ fields are blank with 2131953510 and 2131953511,
	 * between task_detail_photo_requested at 2131953509 and task_detail_reply_requested at
	 * 2131953512.
	 */
	public static final int task_detail_proof_of_completion_requested;
	public static final int task_detail_proof_of_completion_submitted;
	public static final int task_detail_reply_requested = 2131953512;
	public static final int task_detail_see_all = 2131953513;
	public static final int task_detail_title = 2131953514;
	public static final int task_detail_upload_photo = 2131953515;
	/**
	 * The eleven task_dialog_ fields from here to task_dialog_subtask_incomplete_fail_title are
	 * blank and take 2131953516 through 2131953526, after task_detail_upload_photo's 2131953515;
	 * the next one, task_dialog_subtask_incomplete_title, is inline at 2131953527.
	 */
	public static final int task_dialog_delete_delete;
	public static final int task_dialog_delete_message;
	public static final int task_dialog_delete_title;
	public static final int task_dialog_incomplete_message;
	public static final int task_dialog_incomplete_title;
	public static final int task_dialog_remove_group_message;
	public static final int task_dialog_remove_group_title;
	public static final int task_dialog_remove_message;
	public static final int task_dialog_remove_title;
	public static final int task_dialog_subtask_incomplete_fail_message;
	public static final int task_dialog_subtask_incomplete_fail_title;
	public static final int task_dialog_subtask_incomplete_title = 2131953527;
	/**
	 * task_done gets 2131953528, one below task_due's inline 2131953529.
	 */
	public static final int task_done;
	public static final int task_due = 2131953529;
	public static final int task_due_date_disabled = 2131953530;
	public static final int task_due_date_header = 2131953531;
	public static final int task_due_date_value = 2131953532;
	public static final int task_due_time_header = 2131953533;
	public static final int task_due_time_value = 2131953534;
	public static final int task_each_employee = 2131953535;
	public static final int task_each_employee_description = 2131953536;
	/**
	 * task_edit and task_edit_title get 2131953537 and 2131953538, between
	 * task_each_employee_description at 2131953536 and task_ending_at at 2131953539.
	 */
	public static final int task_edit;
	public static final int task_edit_title;
	public static final int task_ending_at = 2131953539;
	public static final int task_execution_any_employee = 2131953540;
	public static final int task_execution_each_assignee = 2131953541;
	public static final int task_execution_header = 2131953542;
	public static final int task_execution_type = 2131953543;
	public static final int task_filter_apply = 2131953544;
	/**
	 * task_filter_title and task_history_title get 2131953545 and 2131953546, following
	 * task_filter_apply at 2131953544 and preceding task_list_header at 2131953547.
	 */
	public static final int task_filter_title;
	public static final int task_history_title;
	public static final int task_list_header = 2131953547;
	/**
	 * From task_list_subtasks_completed to task_mark_complete, the five blank fields hold
	 * 2131953548 to 2131953552. task_mark_delete is inline at 2131953553, and task_mark_incomplete
	 * returns to the static block at 2131953554.
	 */
	public static final int task_list_subtasks_completed;
	public static final int task_list_title;
	public static final int task_location_header;
	public static final int task_locations_header;
	public static final int task_mark_complete;
	public static final int task_mark_delete = 2131953553;
	public static final int task_mark_incomplete;
	/**
	 * The six task_menu_filter_ fields take 2131953555 to 2131953560, and the five task_menu_sort_
	 * fields take 2131953561 to 2131953565, all from the static block, so none of these eleven can
	 * label a switch case.
	 */
	public static final int task_menu_filter_advanced_tasks;
	public static final int task_menu_filter_all_tasks;
	public static final int task_menu_filter_complete_tasks;
	public static final int task_menu_filter_incomplete_tasks;
	public static final int task_menu_filter_overdue_tasks;
	public static final int task_menu_filter_unassigned_tasks;
	public static final int task_menu_sort_a_z;
	public static final int task_menu_sort_due_date;
	public static final int task_menu_sort_newest;
	public static final int task_menu_sort_oldest;
	public static final int task_menu_sort_z_a;
	/**
	 * task_message is blank at 2131953566, yet task_message_all right after it is inline at
	 * 2131953567; task_n_attachments and task_next are blank again at 2131953568 and 2131953569.
	 */
	public static final int task_message;
	public static final int task_message_all = 2131953567;
	public static final int task_n_attachments;
	public static final int task_next;
	/**
	 * The sixteen task_no_assigned_ fields are blank and get the consecutive values 2131953570
	 * through 2131953585 in declaration order, from task_no_assigned_multiple_groups to
	 * task_no_assigned_you_single_user_single_group.
	 */
	public static final int task_no_assigned_multiple_groups;
	public static final int task_no_assigned_multiple_users;
	public static final int task_no_assigned_multiple_users_multiple_groups;
	public static final int task_no_assigned_multiple_users_single_group;
	public static final int task_no_assigned_single_group;
	public static final int task_no_assigned_single_user;
	public static final int task_no_assigned_single_user_multiple_groups;
	public static final int task_no_assigned_single_user_single_group;
	public static final int task_no_assigned_you_multiple_groups;
	public static final int task_no_assigned_you_multiple_users;
	public static final int task_no_assigned_you_multiple_users_multiple_groups;
	public static final int task_no_assigned_you_multiple_users_single_group;
	public static final int task_no_assigned_you_single_group;
	public static final int task_no_assigned_you_single_user;
	public static final int task_no_assigned_you_single_user_multiple_groups;
	public static final int task_no_assigned_you_single_user_single_group;
	/**
	 * task_no_name through task_no_results_found_description are blank with 2131953586 to
	 * 2131953589. task_none is inline at 2131953590, and task_on skips 2131953591 and 2131953592
	 * to take 2131953593.
	 */
	public static final int task_no_name;
	public static final int task_no_permission_to_complete;
	public static final int task_no_results_found;
	public static final int task_no_results_found_description;
	/**
	 * task_none at 2131953590 is inline and can label a switch case, while
	 * task_no_results_found_description just above it, blank at 2131953589, cannot.
	 */
	public static final int task_none = 2131953590;
	public static final int task_on = 2131953593;
	public static final int task_personal = 2131953594;
	public static final int task_proof_instructions = 2131953595;
	public static final int task_proof_instructions_hint = 2131953596;
	public static final int task_proof_of_completion = 2131953597;
	public static final int task_proof_provider_instructions_hint = 2131953598;
	/**
	 * The six blank fields from task_proof_title to task_rename_attachment hold 2131953599 to
	 * 2131953604, directly after task_proof_provider_instructions_hint's inline 2131953598 and
	 * before task_repeats at 2131953605.
	 */
	public static final int task_proof_title;
	public static final int task_provider_proof_title;
	public static final int task_recurrence_title;
	public static final int task_remind_sent;
	public static final int task_remove;
	public static final int task_rename_attachment;
	public static final int task_repeats = 2131953605;
	/**
	 * task_repeats_at gets 2131953606 from the static block, one above task_repeats and one below
	 * task_repeats_disabled, both of which are inline.
	 */
	public static final int task_repeats_at;
	public static final int task_repeats_disabled = 2131953607;
	public static final int task_repeats_header = 2131953608;
	/**
	 * The three task_requires_ fields and task_save are blank with 2131953609 to 2131953612,
	 * following task_repeats_header at 2131953608; the task_select_proof_ fields resume inline at
	 * 2131953613.
	 */
	public static final int task_requires_photo_and_written_confirmation;
	public static final int task_requires_photo_confirmation;
	public static final int task_requires_written_confirmation;
	public static final int task_save;
	public static final int task_select_proof_fragment_title = 2131953613;
	public static final int task_select_proof_image_description = 2131953614;
	public static final int task_select_proof_image_title = 2131953615;
	public static final int task_select_proof_text_description = 2131953616;
	public static final int task_select_proof_text_title = 2131953617;
	public static final int task_select_proof_type = 2131953618;
	public static final int task_settings = 2131953619;
	public static final int task_share = 2131953620;
	public static final int task_starting_at = 2131953621;
	/**
	 * task_submit_proof and the three task_subtask_ title fields get 2131953622 to 2131953625,
	 * right after task_starting_at's 2131953621, while task_subtasks_completed_by_x_ago is inline
	 * at 2131953626.
	 */
	public static final int task_submit_proof;
	public static final int task_subtask_create_title;
	public static final int task_subtask_detail_title;
	public static final int task_subtask_edit_title;
	public static final int task_subtasks_completed_by_x_ago = 2131953626;
	/**
	 * task_subtasks_header and task_task_detail_title get 2131953627 and 2131953628, just before
	 * task_team's inline 2131953629.
	 */
	public static final int task_subtasks_header;
	public static final int task_task_detail_title;
	public static final int task_team = 2131953629;
	/**
	 * From task_template_create_subtask_title to task_unassigned, the ten blank fields hold
	 * 2131953630 to 2131953639; the two task_unassigned_dialog_ fields that follow are inline at
	 * 2131953640 and 2131953641.
	 */
	public static final int task_template_create_subtask_title;
	public static final int task_template_create_task;
	public static final int task_template_create_title;
	public static final int task_template_delete;
	public static final int task_template_edit;
	public static final int task_template_edit_subtask_title;
	public static final int task_template_edit_title;
	public static final int task_template_use_template;
	public static final int task_templates_title;
	public static final int task_unassigned;
	public static final int task_unassigned_dialog_content = 2131953640;
	public static final int task_unassigned_dialog_title = 2131953641;
	/**
	 * task_upload_photo, task_upload_photo_and_reply, task_upload_reply and task_uploaded_by get
	 * 2131953642 to 2131953645 in order, and task_upsert_add_subtask resumes inline at 2131953646.
	 */
	public static final int task_upload_photo;
	public static final int task_upload_photo_and_reply;
	public static final int task_upload_reply;
	public static final int task_uploaded_by;
	public static final int task_upsert_add_subtask = 2131953646;
	/**
	 * task_upsert_delete_subtask (2131953647) and task_upsert_remove_subtask (2131953649) are
	 * blank and alternate with the inline hint fields at 2131953648 and 2131953650.
	 */
	public static final int task_upsert_delete_subtask;
	public static final int task_upsert_description_hint = 2131953648;
	public static final int task_upsert_remove_subtask;
	public static final int task_upsert_title_hint = 2131953650;
	/**
	 * task_view_group gets 2131953651, just before task_view_history at 2131953652 and
	 * task_view_templates at 2131953653.
	 */
	public static final int task_view_group;
	public static final int task_view_history = 2131953652;
	public static final int task_view_templates = 2131953653;
	/**
	 * The sixteen task_with_assigned_ fields mirror the task_no_assigned_ set above, with the same
	 * suffixes in the same order. They are blank, consecutive and assigned in declaration order,
	 * here 2131953654 through 2131953669, so each is 84 above the task_no_assigned_ field with the
	 * same suffix.
	 */
	public static final int task_with_assigned_multiple_groups;
	public static final int task_with_assigned_multiple_users;
	public static final int task_with_assigned_multiple_users_multiple_groups;
	public static final int task_with_assigned_multiple_users_single_group;
	public static final int task_with_assigned_single_group;
	public static final int task_with_assigned_single_user;
	public static final int task_with_assigned_single_user_multiple_groups;
	public static final int task_with_assigned_single_user_single_group;
	public static final int task_with_assigned_you_multiple_groups;
	public static final int task_with_assigned_you_multiple_users;
	public static final int task_with_assigned_you_multiple_users_multiple_groups;
	public static final int task_with_assigned_you_multiple_users_single_group;
	public static final int task_with_assigned_you_single_group;
	public static final int task_with_assigned_you_single_user;
	public static final int task_with_assigned_you_single_user_multiple_groups;
	public static final int task_with_assigned_you_single_user_single_group;
	/**
	 * task_you_are_assigned takes 2131953670; tasks_delete_content then skips 2131953671 to take
	 * 2131953672, and tasks_delete_title follows at 2131953673.
	 */
	public static final int task_you_are_assigned;
	public static final int tasks_delete_content;
	public static final int tasks_delete_title;
	/**
	 * The tasks_dialog_ blank fields from here to tasks_dialog_delete_template_title hold
	 * 2131953674 to 2131953698, 25 fields for 25 numbers; tasks_dialog_incomplete_title and
	 * tasks_dialog_submit_proof break the blank run with inline values 2131953699 and 2131953700.
	 */
	public static final int tasks_dialog_admin_complete_others_task_message;
	public static final int tasks_dialog_admin_incomplete_subtask_message;
	public static final int tasks_dialog_admin_incomplete_subtask_title;
	public static final int tasks_dialog_admin_no_proof_incomplete_subtask_message;
	public static final int tasks_dialog_admin_no_proof_incomplete_subtask_title;
	public static final int tasks_dialog_admin_no_proof_message;
	public static final int tasks_dialog_admin_no_proof_title;
	public static final int tasks_dialog_assigned_incomplete_subtask_message;
	public static final int tasks_dialog_assigned_incomplete_subtask_title;
	public static final int tasks_dialog_assigned_no_proof_incomplete_subtask_message;
	public static final int tasks_dialog_assigned_no_proof_incomplete_subtask_title;
	public static final int tasks_dialog_assigned_no_proof_message;
	public static final int tasks_dialog_assigned_no_proof_title;
	public static final int tasks_dialog_complete;
	public static final int tasks_dialog_complete_task_title;
	public static final int tasks_dialog_create_task_message;
	public static final int tasks_dialog_create_task_neutral;
	public static final int tasks_dialog_create_task_positive;
	public static final int tasks_dialog_create_task_title;
	public static final int tasks_dialog_delete_attachment_message;
	public static final int tasks_dialog_delete_attachment_title;
	public static final int tasks_dialog_delete_subtask_template_message;
	public static final int tasks_dialog_delete_subtask_template_title;
	public static final int tasks_dialog_delete_template_message;
	public static final int tasks_dialog_delete_template_title;
	public static final int tasks_dialog_incomplete_title = 2131953699;
	public static final int tasks_dialog_submit_proof = 2131953700;
	/**
	 * tasks_dialog_subtask_admin_complete_others_message and tasks_dialog_subtask_complete_title
	 * get 2131953701 and 2131953702. tasks_dialog_subtask_incomplete_title, inline at 2131953703,
	 * separates them from the two no_proof fields and tasks_dialog_view_details at 2131953704 to
	 * 2131953706.
	 */
	public static final int tasks_dialog_subtask_admin_complete_others_message;
	public static final int tasks_dialog_subtask_complete_title;
	public static final int tasks_dialog_subtask_incomplete_title = 2131953703;
	public static final int tasks_dialog_subtask_no_proof_message;
	public static final int tasks_dialog_subtask_no_proof_title;
	public static final int tasks_dialog_view_details;
	/**
	 * The tasks_filter_ fields are inline and consecutive, 2131953707 through 2131953716, so each
	 * can serve as a switch case label or an annotation value.
	 */
	public static final int tasks_filter_assigned_status = 2131953707;
	public static final int tasks_filter_completion = 2131953708;
	public static final int tasks_filter_created_by = 2131953709;
	public static final int tasks_filter_option_assigned = 2131953710;
	public static final int tasks_filter_option_complete = 2131953711;
	public static final int tasks_filter_option_created = 2131953712;
	public static final int tasks_filter_option_incomplete = 2131953713;
	public static final int tasks_filter_option_over_due = 2131953714;
	public static final int tasks_filter_option_unassigned = 2131953715;
	public static final int tasks_filter_over_due = 2131953716;
	/**
	 * tasks_subtask_delete_title gets 2131953717 in the static block, one above
	 * tasks_filter_over_due's 2131953716.
	 */
	public static final int tasks_subtask_delete_title;
	public static final int tasks_template_empty_button = 2131953718;
	public static final int tasks_template_empty_message = 2131953719;
	public static final int tasks_template_empty_title = 2131953720;
	/**
	 * tasks_you gets 2131953721, one above tasks_template_empty_title's 2131953720.
	 */
	public static final int tasks_you;
	/**
	 * team_files at 2131953724 follows tasks_you's 2131953721, leaving 2131953722 and 2131953723
	 * unused between these adjacent fields; this_folder_is_empty then jumps 28 to 2131953752.
	 */
	public static final int team_files = 2131953724;
	public static final int this_folder_is_empty = 2131953752;
	/**
	 * this_task_will_repeat is blank at 2131953754, while this_task_will_repeat_at is inline at
	 * 2131953755, after this_folder_is_empty at 2131953752.
	 */
	public static final int this_task_will_repeat;
	public static final int this_task_will_repeat_at = 2131953755;
	public static final int thursday = 2131953760;
	public static final int time = 2131953762;
	public static final int time_off_cell_times = 2131953765;
	public static final int time_off_overview_entry_times = 2131953778;
	/**
	 * tuesday (2131953820), unknown (2131953846) and unknown_user (2131953859) are inline, so
	 * their numbers are compiled into any class that reads them, and a change here reaches that
	 * class only after it is recompiled.
	 */
	public static final int tuesday = 2131953820;
	public static final int unknown = 2131953846;
	public static final int unknown_user = 2131953859;
	/**
	 * update, update_recurring_task_button_update_all and
	 * update_recurring_task_button_update_this_one get 2131953863, 2131953869 and 2131953870;
	 * unknown_user before them is 2131953859, and upload_file after them is 2131953876.
	 */
	public static final int update;
	public static final int update_recurring_task_button_update_all;
	public static final int update_recurring_task_button_update_this_one;
	public static final int upload_file = 2131953876;
	public static final int upload_photo = 2131953877;
	/**
	 * wednesday at 2131953913, week_abbreviation at 2131953915 and
	 * were_sorry_but_unknown_error_has_occurred at 2131953920 leave 2131953914 and 2131953916 to
	 * 2131953919 unused between them.
	 */
	public static final int wednesday = 2131953913;
	public static final int week_abbreviation = 2131953915;
	public static final int were_sorry_but_unknown_error_has_occurred = 2131953920;
	public static final int worked_progress_bg_description = 2131953938;
	/**
	 * you closes the list at 2131953979, 2363 above Recent's 2131951616; Integer.MAX_VALUE,
	 * 2147483647, is only 15529668 higher, so adding any two of these values overflows int.
	 */
	public static final int you = 2131953979;

	static {
		// Runs once, when StringIds is initialized, and gives every blank final above its value.
		// Java requires each blank static final to be assigned exactly once here, so a new blank
		// field needs a line in this block, and a duplicate line is a compile error. Each
		// right-hand side is a literal and no line reads another field, so the order of these
		// lines does not change any result.
		ago = 2131951717;
		an_unknown_group_uppercase = 2131951729;
		an_unknown_user = 2131951731;
		an_unknown_user_uppercase = 2131951732;
		// cancel is set here to 2131951905; a class that first reads StringIds.cancel triggers
		// this whole block, whereas reading StringIds.browser_title, an inline constant, does not.
		cancel = 2131951905;
		crew_building = 2131952046;
		crew_building_2 = 2131952047;
		crew_calendar_dots_unfilled = 2131952049;
		crew_circle_check_filled = 2131952064;
		crew_circle_check_unfilled = 2131952065;
		crew_groups = 2131952096;
		crew_location = 2131952102;
		crew_newest = 2131952116;
		crew_oldest = 2131952120;
		crew_person = 2131952125;
		crew_sort_name_asc = 2131952154;
		crew_sort_name_desc = 2131952155;
		crew_tasks_all = 2131952164;
		crew_tasks_complete = 2131952165;
		crew_tasks_incomplete = 2131952166;
		crew_tasks_overdue = 2131952167;
		crew_tasks_unassigned = 2131952168;
		crew_triple_dot_vertical = 2131952175;
		// From daily down to rename, the lines follow the declaration order of the blank fields
		// scattered between the crew_ and task_ groups, for example delete at 2131952198 before
		// delete_recurring_task_message at 2131952217.
		daily = 2131952186;
		delete = 2131952198;
		delete_recurring_task_message = 2131952217;
		edit_recurring_task_message = 2131952295;
		everyone = 2131952338;
		on_every = 2131953070;
		open_image_with = 2131953091;
		recurrence_frequency_option_monthly = 2131953255;
		rename = 2131953277;
		// The task_ assignments begin here at 2131953477. Steps between lines are not always one:
		// task_completed_explanation's 2131953495 to task_confirm's 2131953497 skips 2131953496,
		// which neither neighbouring declaration uses. task_assign_n's 2131953483 to
		// task_assign_title's 2131953486 steps over values held by inline fields.
		task_activity_result = 2131953477;
		task_assign_n = 2131953483;
		task_assign_title = 2131953486;
		task_assigned_to_title = 2131953488;
		task_attachments = 2131953491;
		task_cancel_upload = 2131953492;
		task_completed = 2131953493;
		task_completed_ago = 2131953494;
		task_completed_explanation = 2131953495;
		task_confirm = 2131953497;
		task_create = 2131953498;
		// task_create_title is 2131953499, one below task_created_by_you's inline 2131953500,
		// which has no line here; only blank fields appear in this block, and assigning a field
		// that already has an inline initializer would not compile.
		task_create_title = 2131953499;
		task_date_time_at_and_timezone = 2131953501;
		task_delete_attachment = 2131953502;
		task_detail_assigned_to = 2131953503;
		task_detail_created_by = 2131953504;
		task_detail_proof_of_completion_requested = 2131953510;
		task_detail_proof_of_completion_submitted = 2131953511;
		task_dialog_delete_delete = 2131953516;
		task_dialog_delete_message = 2131953517;
		task_dialog_delete_title = 2131953518;
		task_dialog_incomplete_message = 2131953519;
		task_dialog_incomplete_title = 2131953520;
		task_dialog_remove_group_message = 2131953521;
		task_dialog_remove_group_title = 2131953522;
		task_dialog_remove_message = 2131953523;
		task_dialog_remove_title = 2131953524;
		task_dialog_subtask_incomplete_fail_message = 2131953525;
		task_dialog_subtask_incomplete_fail_title = 2131953526;
		task_done = 2131953528;
		task_edit = 2131953537;
		task_edit_title = 2131953538;
		task_filter_title = 2131953545;
		task_history_title = 2131953546;
		task_list_subtasks_completed = 2131953548;
		task_list_title = 2131953549;
		task_location_header = 2131953550;
		task_locations_header = 2131953551;
		task_mark_complete = 2131953552;
		task_mark_incomplete = 2131953554;
		task_menu_filter_advanced_tasks = 2131953555;
		task_menu_filter_all_tasks = 2131953556;
		task_menu_filter_complete_tasks = 2131953557;
		task_menu_filter_incomplete_tasks = 2131953558;
		task_menu_filter_overdue_tasks = 2131953559;
		task_menu_filter_unassigned_tasks = 2131953560;
		task_menu_sort_a_z = 2131953561;
		task_menu_sort_due_date = 2131953562;
		task_menu_sort_newest = 2131953563;
		task_menu_sort_oldest = 2131953564;
		task_menu_sort_z_a = 2131953565;
		task_message = 2131953566;
		task_n_attachments = 2131953568;
		task_next = 2131953569;
		// These sixteen lines give the task_no_assigned_ fields 2131953570 to 2131953585, one
		// apart in declaration order; each line names its own field, so reordering them would
		// change no value.
		task_no_assigned_multiple_groups = 2131953570;
		task_no_assigned_multiple_users = 2131953571;
		task_no_assigned_multiple_users_multiple_groups = 2131953572;
		task_no_assigned_multiple_users_single_group = 2131953573;
		task_no_assigned_single_group = 2131953574;
		task_no_assigned_single_user = 2131953575;
		task_no_assigned_single_user_multiple_groups = 2131953576;
		task_no_assigned_single_user_single_group = 2131953577;
		task_no_assigned_you_multiple_groups = 2131953578;
		task_no_assigned_you_multiple_users = 2131953579;
		task_no_assigned_you_multiple_users_multiple_groups = 2131953580;
		task_no_assigned_you_multiple_users_single_group = 2131953581;
		task_no_assigned_you_single_group = 2131953582;
		task_no_assigned_you_single_user = 2131953583;
		task_no_assigned_you_single_user_multiple_groups = 2131953584;
		task_no_assigned_you_single_user_single_group = 2131953585;
		task_no_name = 2131953586;
		task_no_permission_to_complete = 2131953587;
		task_no_results_found = 2131953588;
		task_no_results_found_description = 2131953589;
		// task_proof_title is assigned 2131953599 here; task_proof_instructions,
		// task_proof_instructions_hint, task_proof_of_completion and
		// task_proof_provider_instructions_hint, declared just before it with 2131953595 to
		// 2131953598, are inline and have no line in this block.
		task_proof_title = 2131953599;
		task_provider_proof_title = 2131953600;
		task_recurrence_title = 2131953601;
		task_remind_sent = 2131953602;
		task_remove = 2131953603;
		task_rename_attachment = 2131953604;
		task_repeats_at = 2131953606;
		task_requires_photo_and_written_confirmation = 2131953609;
		task_requires_photo_confirmation = 2131953610;
		task_requires_written_confirmation = 2131953611;
		task_save = 2131953612;
		task_submit_proof = 2131953622;
		task_subtask_create_title = 2131953623;
		task_subtask_detail_title = 2131953624;
		task_subtask_edit_title = 2131953625;
		task_subtasks_header = 2131953627;
		task_task_detail_title = 2131953628;
		// The nine task_template_ assignments run 2131953630 to 2131953638 without a gap, and
		// task_unassigned at 2131953639 continues the same run.
		task_template_create_subtask_title = 2131953630;
		task_template_create_task = 2131953631;
		task_template_create_title = 2131953632;
		task_template_delete = 2131953633;
		task_template_edit = 2131953634;
		task_template_edit_subtask_title = 2131953635;
		task_template_edit_title = 2131953636;
		task_template_use_template = 2131953637;
		task_templates_title = 2131953638;
		task_unassigned = 2131953639;
		task_upload_photo = 2131953642;
		task_upload_photo_and_reply = 2131953643;
		task_upload_reply = 2131953644;
		task_uploaded_by = 2131953645;
		task_upsert_delete_subtask = 2131953647;
		task_upsert_remove_subtask = 2131953649;
		task_view_group = 2131953651;
		// The matching task_with_assigned_ lines give 2131953654 to 2131953669, 84 above the
		// task_no_assigned_ value with the same suffix, for example _multiple_groups at 2131953570
		// and 2131953654.
		task_with_assigned_multiple_groups = 2131953654;
		task_with_assigned_multiple_users = 2131953655;
		task_with_assigned_multiple_users_multiple_groups = 2131953656;
		task_with_assigned_multiple_users_single_group = 2131953657;
		task_with_assigned_single_group = 2131953658;
		task_with_assigned_single_user = 2131953659;
		task_with_assigned_single_user_multiple_groups = 2131953660;
		task_with_assigned_single_user_single_group = 2131953661;
		task_with_assigned_you_multiple_groups = 2131953662;
		task_with_assigned_you_multiple_users = 2131953663;
		task_with_assigned_you_multiple_users_multiple_groups = 2131953664;
		task_with_assigned_you_multiple_users_single_group = 2131953665;
		task_with_assigned_you_single_group = 2131953666;
		task_with_assigned_you_single_user = 2131953667;
		task_with_assigned_you_single_user_multiple_groups = 2131953668;
		task_with_assigned_you_single_user_single_group = 2131953669;
		// task_you_are_assigned's 2131953670 is followed here by tasks_delete_content's
		// 2131953672, skipping 2131953671.
		task_you_are_assigned = 2131953670;
		tasks_delete_content = 2131953672;
		tasks_delete_title = 2131953673;
		// From tasks_dialog_admin_complete_others_task_message to
		// tasks_dialog_delete_template_title, the lines run 2131953674 to 2131953698 without a
		// gap; the next line jumps to 2131953701 because 2131953699 and 2131953700 belong to
		// inline fields.
		tasks_dialog_admin_complete_others_task_message = 2131953674;
		tasks_dialog_admin_incomplete_subtask_message = 2131953675;
		tasks_dialog_admin_incomplete_subtask_title = 2131953676;
		tasks_dialog_admin_no_proof_incomplete_subtask_message = 2131953677;
		tasks_dialog_admin_no_proof_incomplete_subtask_title = 2131953678;
		tasks_dialog_admin_no_proof_message = 2131953679;
		tasks_dialog_admin_no_proof_title = 2131953680;
		tasks_dialog_assigned_incomplete_subtask_message = 2131953681;
		tasks_dialog_assigned_incomplete_subtask_title = 2131953682;
		tasks_dialog_assigned_no_proof_incomplete_subtask_message = 2131953683;
		tasks_dialog_assigned_no_proof_incomplete_subtask_title = 2131953684;
		tasks_dialog_assigned_no_proof_message = 2131953685;
		tasks_dialog_assigned_no_proof_title = 2131953686;
		tasks_dialog_complete = 2131953687;
		tasks_dialog_complete_task_title = 2131953688;
		tasks_dialog_create_task_message = 2131953689;
		tasks_dialog_create_task_neutral = 2131953690;
		tasks_dialog_create_task_positive = 2131953691;
		tasks_dialog_create_task_title = 2131953692;
		tasks_dialog_delete_attachment_message = 2131953693;
		tasks_dialog_delete_attachment_title = 2131953694;
		tasks_dialog_delete_subtask_template_message = 2131953695;
		tasks_dialog_delete_subtask_template_title = 2131953696;
		tasks_dialog_delete_template_message = 2131953697;
		tasks_dialog_delete_template_title = 2131953698;
		// tasks_dialog_subtask_admin_complete_others_message (2131953701) and
		// tasks_dialog_subtask_complete_title (2131953702) are followed by 2131953704, since the
		// inline tasks_dialog_subtask_incomplete_title holds 2131953703.
		tasks_dialog_subtask_admin_complete_others_message = 2131953701;
		tasks_dialog_subtask_complete_title = 2131953702;
		tasks_dialog_subtask_no_proof_message = 2131953704;
		tasks_dialog_subtask_no_proof_title = 2131953705;
		tasks_dialog_view_details = 2131953706;
		tasks_subtask_delete_title = 2131953717;
		tasks_you = 2131953721;
		this_task_will_repeat = 2131953754;
		// The last three lines give update 2131953863, and the two update_recurring_task_button_
		// fields 2131953869 and 2131953870.
		update = 2131953863;
		update_recurring_task_button_update_all = 2131953869;
		update_recurring_task_button_update_this_one = 2131953870;
	}
}
