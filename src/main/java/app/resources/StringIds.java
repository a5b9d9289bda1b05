/*
 * Maps each of 780 string resource names to a fixed int identifier written in hexadecimal, so
 * other code can name a string through a compile-time constant instead of looking it up by its
 * text name. The class holds only public static final int fields with literal initializers, so it
 * has no methods, no mutable state and no order of calls to respect. Read from top to bottom, the
 * values rise strictly, and every one shares the upper sixteen bits 0x7F13, so any two fields
 * differ only in their low sixteen bits. The names are kept in ascending character order, and in
 * this listing that order matches the numeric order of the values, so a new entry's value fixes
 * where its name must go.
 */
package app.resources;

/**
 * String resource identifiers.
 */
public final class StringIds {
    
    /**
     * Declared public, static and final with a literal initializer, so Java treats it as a
     * constant variable. The compiler copies 0x7F130002 into each class that reads it, and a
     * caller compiled earlier keeps the old number until it is itself recompiled, even if this
     * line is edited. Reading the field also does not cause StringIds to be initialized. In
     * decimal the value is 2,131,951,618, because 0x7F130000 is 2,131,951,616. That is below
     * Integer.MAX_VALUE, so the int stays positive and sorts as expected in signed comparisons.
     */
    public final static int abc_action_bar_home_description = 0x7F130002;
    public final static int abc_action_bar_up_description = 0x7F130003;
    public final static int abc_action_menu_overflow_description = 0x7F130004;
    public final static int abc_action_mode_done = 0x7F130005;
    public final static int abc_activity_chooser_view_see_all = 0x7F130006;
    public final static int abc_activitychooserview_choose_application = 0x7F130007;
    public final static int abc_capital_off = 0x7F130008;
    public final static int abc_capital_on = 0x7F130009;
    public final static int abc_menu_alt_shortcut_label = 0x7F13000A;
    public final static int abc_menu_ctrl_shortcut_label = 0x7F13000B;
    public final static int abc_menu_delete_shortcut_label = 0x7F13000C;
    public final static int abc_menu_enter_shortcut_label = 0x7F13000D;
    public final static int abc_menu_function_shortcut_label = 0x7F13000E;
    public final static int abc_menu_meta_shortcut_label = 0x7F13000F;
    public final static int abc_menu_shift_shortcut_label = 0x7F130010;
    public final static int abc_menu_space_shortcut_label = 0x7F130011;
    public final static int abc_menu_sym_shortcut_label = 0x7F130012;
    public final static int abc_prepend_shortcut_label = 0x7F130013;
    public final static int abc_search_hint = 0x7F130014;
    public final static int abc_searchview_description_clear = 0x7F130015;
    public final static int abc_searchview_description_query = 0x7F130016;
    public final static int abc_searchview_description_search = 0x7F130017;
    public final static int abc_searchview_description_submit = 0x7F130018;
    public final static int abc_searchview_description_voice = 0x7F130019;
    public final static int abc_shareactionprovider_share_with = 0x7F13001A;
    public final static int abc_shareactionprovider_share_with_application = 0x7F13001B;
    /**
     * Closes the run that began at abc_action_bar_home_description. 0x1C minus 0x02 is 26, and
     * adding one gives 27 values for 27 fields, so every value from 0x7F130002 to 0x7F13001C is
     * named exactly once here, in the same order as the names.
     */
    public final static int abc_toolbar_collapse_description = 0x7F13001C;
    /**
     * Skips from 0x7F13001C to 0x7F13001E, so no field in this class holds 0x7F13001D. Because the
     * sequence has holes like this, an identifier cannot be reached by adding or subtracting one
     * from its neighbour; each has to be read from its own named field.
     */
    public final static int accept = 0x7F13001E;
    /**
     * The step from accept grows to 0x0C, leaving the 11 values 0x7F13001F through 0x7F130029
     * without a field here. Gap sizes vary across the table, so no fixed stride links one entry to
     * the next.
     */
    public final static int activate_calendar = 0x7F13002A;
    public final static int add = 0x7F13002C;
    /**
     * Sits ahead of add_and_close_request because the names compare character by character and '_'
     * (0x5F) is lower than 'n' (0x6E) at the sixth position. The values follow the same order,
     * 0x7F130032 before 0x7F130034, which is the pattern a new entry has to fit.
     */
    public final static int add_a_shift = 0x7F130032;
    public final static int add_and_close_request = 0x7F130034;
    public final static int add_and_keep_requestable = 0x7F130035;
    public final static int add_as_schedule = 0x7F130036;
    public final static int add_as_schedule_description = 0x7F130037;
    public final static int add_employees_to_shift = 0x7F13003C;
    public final static int add_new = 0x7F130042;
    public final static int add_on_setting_entry_icon_description = 0x7F130044;
    public final static int add_schedule = 0x7F13004D;
    public final static int add_to_calendar = 0x7F130051;
    public final static int add_to_shift = 0x7F130052;
    public final static int add_uppercase = 0x7F130054;
    public final static int add_your_shift = 0x7F130059;
    public final static int add_your_wages = 0x7F13005C;
    public final static int admin = 0x7F130061;
    public final static int admin_requested_people_to_work = 0x7F130063;
    public final static int afternoon = 0x7F130064;
    public final static int ago = 0x7F130065;
    public final static int all_day = 0x7F130069;
    public final static int all_day_event_day_counter = 0x7F13006B;
    public final static int am = 0x7F13006F;
    public final static int an_unknown_user = 0x7F130073;
    public final static int an_unknown_user_uppercase = 0x7F130074;
    public final static int and = 0x7F130075;
    public final static int androidx_startup = 0x7F130077;
    public final static int app_name = 0x7F13007D;
    public final static int app_scheme = 0x7F13007F;
    public final static int appbar_scrolling_view_behavior = 0x7F130081;
    public final static int apply = 0x7F130082;
    public final static int approve = 0x7F130083;
    public final static int approve_and_assign_this_shift_or_deny_the_request = 0x7F130084;
    public final static int approve_cover_for_x = 0x7F130085;
    public final static int approve_request = 0x7F130086;
    public final static int approve_requests = 0x7F130087;
    public final static int approve_time_off = 0x7F130088;
    public final static int approve_time_off_for_user = 0x7F130089;
    /**
     * Differs from approve_timeoff_for_x below only by one underscore in the name, yet holds a
     * different value, 0x7F13008A against 0x7F13008D. They are separate identifiers, so swapping
     * one name for the other in a caller changes the number it passes.
     */
    public final static int approve_time_off_for_x = 0x7F13008A;
    public final static int approve_time_off_full_question = 0x7F13008B;
    public final static int approve_time_off_question = 0x7F13008C;
    public final static int approve_timeoff_for_x = 0x7F13008D;
    public final static int approve_timeoff_for_yourself = 0x7F13008E;
    public final static int approve_user_request = 0x7F13008F;
    /**
     * Ends a run of 14 consecutive values, from approve at 0x7F130083 to this field at 0x7F130090,
     * with nothing skipped. Name order and value order agree inside it because approve is a prefix
     * of the longer names, and a shorter prefix sorts first.
     */
    public final static int approved = 0x7F130090;
    public final static int are_you_working_this_week = 0x7F130092;
    public final static int ask_crew = 0x7F130094;
    public final static int assign_shifts_get_covers_and_broadcast_openings = 0x7F130095;
    public final static int assigned = 0x7F130097;
    public final static int assigned_but_unlinked = 0x7F130098;
    public final static int assignees = 0x7F130099;
    public final static int assignees_remotely_updated = 0x7F13009A;
    public final static int at_hour = 0x7F13009C;
    public final static int attendees = 0x7F1300A1;
    public final static int attending = 0x7F1300A2;
    /**
     * Jumps from attending at 0x7F1300A2 to 0x7F1300E6, a step of 68, so the 67 values between
     * them have no field in this class.
     */
    public final static int available = 0x7F1300E6;
    public final static int avatar_image_view_description = 0x7F1300E7;
    public final static int awaiting_approval = 0x7F1300E8;
    public final static int back = 0x7F1300EE;
    public final static int book_meetins = 0x7F1300FB;
    public final static int book_multi_person_recurring_or_one_off_meetings = 0x7F1300FC;
    public final static int bottom_sheet_behavior = 0x7F1300FD;
    public final static int bottomsheet_action_expand_halfway = 0x7F1300FE;
    /**
     * Starts six consecutive values, 0x7F130109 through 0x7F13010E, ending at
     * calendar_dialog_time_off_conflict_title. calendar_repeats then skips 0x7F13010F. The step in
     * from the previous field is 11 (0xFE to 0x109).
     */
    public final static int calendar_days = 0x7F130109;
    public final static int calendar_days_hrs = 0x7F13010A;
    public final static int calendar_dialog_max_shift_length_message = 0x7F13010B;
    public final static int calendar_dialog_max_shift_length_title = 0x7F13010C;
    public final static int calendar_dialog_time_off_conflict_message = 0x7F13010D;
    public final static int calendar_dialog_time_off_conflict_title = 0x7F13010E;
    public final static int calendar_repeats = 0x7F130110;
    public final static int calendar_tab_personal = 0x7F130113;
    public final static int calendar_tab_team = 0x7F130114;
    public final static int calendar_time_off = 0x7F130115;
    /**
     * Three fields share the word cancel at different values: this one at 0x7F130121,
     * mtrl_picker_cancel at 0x7F13052D and global_cancel at 0x7F130355. Since no two fields in the
     * class hold the same value, any of them can appear as separate case labels in one switch
     * without a duplicate-label compile error, and the compiler accepts the field names there as
     * constant expressions.
     */
    public final static int cancel = 0x7F130121;
    public final static int cancel_cover_request = 0x7F130122;
    public final static int cancel_cover_request_to_work_this_shift = 0x7F130123;
    public final static int cancel_coverage = 0x7F130124;
    public final static int cancel_request = 0x7F130126;
    public final static int cancel_request_lowercase_request = 0x7F130127;
    public final static int cancel_request_quesiton = 0x7F130128;
    public final static int cancel_request_to_get_people_to_work_for_x = 0x7F130129;
    public final static int cancel_shift_request = 0x7F13012A;
    public final static int cancel_x_request_to_get_cover_for_y = 0x7F13012D;
    public final static int cancel_your_request = 0x7F13012E;
    public final static int cancel_your_request_for_people = 0x7F13012F;
    public final static int cancel_your_request_to_cover_x = 0x7F130130;
    public final static int cancel_your_request_to_get_cover_for_x = 0x7F130131;
    public final static int cancel_your_request_to_work_this_shift = 0x7F130132;
    /**
     * Closes the cancel group: 16 fields spread over 19 values from 0x7F130121 to 0x7F130133. The
     * three values in that range with no field are 0x7F130125, 0x7F13012B and 0x7F13012C.
     */
    public final static int canceled = 0x7F130133;
    public final static int card_title_timestamp = 0x7F13013E;
    public final static int character_counter_content_description = 0x7F13014C;
    public final static int character_counter_overflowed_content_description = 0x7F13014D;
    public final static int character_counter_pattern = 0x7F13014E;
    public final static int chip_text = 0x7F130153;
    public final static int clear_all = 0x7F130155;
    public final static int clear_text_end_icon_content_description = 0x7F130156;
    public final static int comment = 0x7F130158;
    public final static int comment_optional = 0x7F130159;
    /**
     * Begins 18 consecutive values, 0x7F13015A through 0x7F13016B. The 15 names sharing the
     * common_google_play_services prefix take the first 15 values, and the next three common_
     * names carry on the count without a hole.
     */
    public final static int common_google_play_services_enable_button = 0x7F13015A;
    public final static int common_google_play_services_enable_text = 0x7F13015B;
    public final static int common_google_play_services_enable_title = 0x7F13015C;
    public final static int common_google_play_services_install_button = 0x7F13015D;
    public final static int common_google_play_services_install_text = 0x7F13015E;
    public final static int common_google_play_services_install_title = 0x7F13015F;
    public final static int common_google_play_services_notification_channel_name = 0x7F130160;
    public final static int common_google_play_services_notification_ticker = 0x7F130161;
    public final static int common_google_play_services_unknown_issue = 0x7F130162;
    public final static int common_google_play_services_unsupported_text = 0x7F130163;
    public final static int common_google_play_services_update_button = 0x7F130164;
    public final static int common_google_play_services_update_text = 0x7F130165;
    public final static int common_google_play_services_update_title = 0x7F130166;
    public final static int common_google_play_services_updating_text = 0x7F130167;
    public final static int common_google_play_services_wear_update_text = 0x7F130168;
    public final static int common_open_on_phone = 0x7F130169;
    public final static int common_signin_button_text = 0x7F13016A;
    /**
     * Last value, 0x7F13016B, of the unbroken run that started at
     * common_google_play_services_enable_button. 0x16B minus 0x15A is 17, plus one gives 18 values
     * for 18 fields.
     */
    public final static int common_signin_button_text_long = 0x7F13016B;
    /**
     * Leaves three values, 0x7F13016C to 0x7F13016E, unnamed between the previous field and this
     * one.
     */
    public final static int confirm = 0x7F13016F;
    public final static int conflicting_shift_message = 0x7F130172;
    public final static int conflicting_shift_title = 0x7F130173;
    /**
     * Follows conflicting_shift_title at 0x7F130173 with a step of 17 (0x184 minus 0x173), so 16
     * values in between have no field here.
     */
    public final static int copy_toast_msg = 0x7F130184;
    public final static int cover = 0x7F130185;
    public final static int cover_x = 0x7F130186;
    public final static int coworkers_will_be_able_to_request = 0x7F130191;
    public final static int coworkers_will_be_able_to_request_to_cover_you = 0x7F130192;
    public final static int create_a_shift_to_request_coverage = 0x7F130194;
    public final static int create_meeting = 0x7F130196;
    public final static int create_schedule = 0x7F13019A;
    public final static int create_time_off = 0x7F13019B;
    /**
     * Opens the longest crew_ stretch: 149 fields from this one to crew_wave, over the 153 values
     * 0x7F13019D to 0x7F130235. The four values in that range without a field are 0x7F1301C8,
     * 0x7F1301CE, 0x7F1301E3 and 0x7F130205; every other value in it is named once.
     */
    public final static int crew_add_reaction = 0x7F13019D;
    public final static int crew_add_user = 0x7F13019E;
    public final static int crew_additional_jobs = 0x7F13019F;
    public final static int crew_addon = 0x7F1301A0;
    public final static int crew_addressbook = 0x7F1301A1;
    public final static int crew_admin_tab = 0x7F1301A2;
    public final static int crew_android_back = 0x7F1301A3;
    public final static int crew_android_red_eye = 0x7F1301A4;
    public final static int crew_android_share = 0x7F1301A5;
    public final static int crew_anniversary = 0x7F1301A6;
    public final static int crew_announcements = 0x7F1301A7;
    public final static int crew_archive = 0x7F1301A8;
    public final static int crew_award = 0x7F1301A9;
    public final static int crew_birthday = 0x7F1301AA;
    public final static int crew_block = 0x7F1301AB;
    public final static int crew_borderless_document = 0x7F1301AC;
    public final static int crew_broken_chat_bubble = 0x7F1301AD;
    public final static int crew_building = 0x7F1301AE;
    public final static int crew_building_2 = 0x7F1301AF;
    public final static int crew_calendar_dots_filled = 0x7F1301B0;
    public final static int crew_calendar_dots_unfilled = 0x7F1301B1;
    public final static int crew_camera = 0x7F1301B2;
    public final static int crew_camera_filled = 0x7F1301B3;
    public final static int crew_cancel = 0x7F1301B4;
    public final static int crew_cash = 0x7F1301B5;
    public final static int crew_chat_bubble = 0x7F1301B6;
    public final static int crew_chat_bubble_contents = 0x7F1301B7;
    public final static int crew_chat_bubble_face = 0x7F1301B8;
    public final static int crew_check_complete = 0x7F1301B9;
    public final static int crew_checkmark = 0x7F1301BA;
    public final static int crew_chevron_down = 0x7F1301BB;
    public final static int crew_chevron_left = 0x7F1301BC;
    public final static int crew_chevron_right = 0x7F1301BD;
    public final static int crew_chevron_up = 0x7F1301BE;
    public final static int crew_circle = 0x7F1301BF;
    public final static int crew_circle_check_filled = 0x7F1301C0;
    public final static int crew_circle_check_unfilled = 0x7F1301C1;
    public final static int crew_circle_dot = 0x7F1301C2;
    public final static int crew_circle_plus = 0x7F1301C3;
    public final static int crew_clock = 0x7F1301C4;
    public final static int crew_clock_reset = 0x7F1301C5;
    public final static int crew_close = 0x7F1301C6;
    public final static int crew_cloud = 0x7F1301C7;
    /**
     * Step of two from crew_cloud (0x1C7 to 0x1C9) marks the first hole in the crew_ stretch. The
     * 43 fields before it fill 0x7F13019D to 0x7F1301C7 without a gap.
     */
    public final static int crew_config = 0x7F1301C9;
    public final static int crew_connections = 0x7F1301CA;
    public final static int crew_contact_book = 0x7F1301CB;
    public final static int crew_copy = 0x7F1301CC;
    public final static int crew_cursor = 0x7F1301CD;
    /**
     * Step of two from crew_cursor, 0x1CD to 0x1CF, leaves 0x7F1301CE without a field. Only five
     * fields, crew_config through crew_cursor, sit between this hole and the previous one.
     */
    public final static int crew_document = 0x7F1301CF;
    public final static int crew_dot = 0x7F1301D0;
    public final static int crew_download = 0x7F1301D1;
    public final static int crew_edit = 0x7F1301D2;
    public final static int crew_enterprise_file = 0x7F1301D3;
    public final static int crew_envolope = 0x7F1301D4;
    public final static int crew_file = 0x7F1301D5;
    public final static int crew_filled_x = 0x7F1301D6;
    public final static int crew_flash_auto = 0x7F1301D7;
    public final static int crew_flash_off = 0x7F1301D8;
    public final static int crew_flash_on = 0x7F1301D9;
    public final static int crew_folder = 0x7F1301DA;
    public final static int crew_gif = 0x7F1301DB;
    public final static int crew_globe = 0x7F1301DC;
    public final static int crew_grid = 0x7F1301DD;
    public final static int crew_group_chat_bubble = 0x7F1301DE;
    public final static int crew_group_chat_bubbles = 0x7F1301DF;
    public final static int crew_groups = 0x7F1301E0;
    public final static int crew_image = 0x7F1301E1;
    public final static int crew_images = 0x7F1301E2;
    /**
     * Step of two from crew_images (0x1E2 to 0x1E4). The 20 fields from crew_document to
     * crew_images fill 0x7F1301CF to 0x7F1301E2 without a hole.
     */
    public final static int crew_link = 0x7F1301E4;
    public final static int crew_list = 0x7F1301E5;
    public final static int crew_location = 0x7F1301E6;
    public final static int crew_location_halo = 0x7F1301E7;
    public final static int crew_lock_locked = 0x7F1301E8;
    public final static int crew_lock_unlocked = 0x7F1301E9;
    public final static int crew_logo = 0x7F1301EA;
    public final static int crew_logo_cursive = 0x7F1301EB;
    public final static int crew_lounge = 0x7F1301EC;
    public final static int crew_meetings = 0x7F1301ED;
    public final static int crew_menu = 0x7F1301EE;
    /**
     * Precedes crew_menu_dot even though most readers would put d before Z: in character order 'Z'
     * is 0x5A and 'd' is 0x64, so the uppercase name sorts first. The value, 0x7F1301EF against
     * 0x7F1301F0, follows the same rule.
     */
    public final static int crew_menu_Zz = 0x7F1301EF;
    public final static int crew_menu_dot = 0x7F1301F0;
    public final static int crew_mic_on = 0x7F1301F1;
    public final static int crew_mix_off = 0x7F1301F2;
    public final static int crew_more_information = 0x7F1301F3;
    public final static int crew_newest = 0x7F1301F4;
    public final static int crew_notifications_off = 0x7F1301F5;
    public final static int crew_notifications_on = 0x7F1301F6;
    public final static int crew_nudge = 0x7F1301F7;
    public final static int crew_oldest = 0x7F1301F8;
    public final static int crew_paper_plane = 0x7F1301F9;
    public final static int crew_pause = 0x7F1301FA;
    public final static int crew_pencil = 0x7F1301FB;
    public final static int crew_people = 0x7F1301FC;
    public final static int crew_person = 0x7F1301FD;
    public final static int crew_phone = 0x7F1301FE;
    public final static int crew_phone_book = 0x7F1301FF;
    public final static int crew_pin_to_top = 0x7F130200;
    public final static int crew_play = 0x7F130201;
    public final static int crew_plus = 0x7F130202;
    public final static int crew_plus_camera = 0x7F130203;
    public final static int crew_print = 0x7F130204;
    /**
     * Last of the four crew_ holes: crew_print holds 0x7F130204 and this field 0x7F130206. From
     * here to crew_wave 48 fields fill 0x206 to 0x235 without a gap.
     */
    public final static int crew_pro_icon = 0x7F130206;
    public final static int crew_profile = 0x7F130207;
    public final static int crew_qr_code = 0x7F130208;
    public final static int crew_question = 0x7F130209;
    public final static int crew_reaction = 0x7F13020A;
    public final static int crew_reactions_grid = 0x7F13020B;
    public final static int crew_refresh = 0x7F13020C;
    public final static int crew_remove_from_org = 0x7F13020D;
    public final static int crew_reply = 0x7F13020E;
    public final static int crew_report = 0x7F13020F;
    public final static int crew_right_arrow = 0x7F130210;
    public final static int crew_right_cursor = 0x7F130211;
    public final static int crew_schedule = 0x7F130212;
    public final static int crew_schedule_empty_calendar = 0x7F130213;
    public final static int crew_search = 0x7F130214;
    public final static int crew_settings = 0x7F130215;
    public final static int crew_shift_calendar = 0x7F130216;
    public final static int crew_shift_details = 0x7F130217;
    public final static int crew_small_star_filled = 0x7F130218;
    public final static int crew_sort = 0x7F130219;
    public final static int crew_sort_name_asc = 0x7F13021A;
    public final static int crew_sort_name_desc = 0x7F13021B;
    public final static int crew_sound_off = 0x7F13021C;
    public final static int crew_sound_on = 0x7F13021D;
    public final static int crew_star_filled = 0x7F13021E;
    public final static int crew_star_unfilled = 0x7F13021F;
    public final static int crew_stop_watch = 0x7F130220;
    public final static int crew_success = 0x7F130221;
    public final static int crew_suspend = 0x7F130222;
    public final static int crew_switch = 0x7F130223;
    public final static int crew_tasks_all = 0x7F130224;
    public final static int crew_tasks_complete = 0x7F130225;
    public final static int crew_tasks_incomplete = 0x7F130226;
    public final static int crew_tasks_overdue = 0x7F130227;
    public final static int crew_tasks_unassigned = 0x7F130228;
    public final static int crew_telephone = 0x7F130229;
    public final static int crew_thank = 0x7F13022A;
    public final static int crew_today = 0x7F13022B;
    public final static int crew_translate = 0x7F13022C;
    public final static int crew_trash = 0x7F13022D;
    public final static int crew_triple_dot_horizontal = 0x7F13022E;
    public final static int crew_triple_dot_vertical = 0x7F13022F;
    public final static int crew_trophy_filled = 0x7F130230;
    public final static int crew_umbrella = 0x7F130231;
    public final static int crew_user_check = 0x7F130232;
    public final static int crew_video_camera = 0x7F130233;
    public final static int crew_warning = 0x7F130234;
    public final static int crew_wave = 0x7F130235;
    /**
     * Follows crew_wave at 0x7F130235, leaving the eight values 0x7F130236 to 0x7F13023D unnamed.
     */
    public final static int day_abbreviation = 0x7F13023E;
    public final static int decline = 0x7F130240;
    public final static int default_network_environment = 0x7F130243;
    public final static int delete = 0x7F130246;
    /**
     * Step of 16 from delete at 0x7F130246, so 15 values between them have no field. This field
     * and the next two take three consecutive values, 0x256 to 0x258.
     */
    public final static int delete_recurring_shift_button_delete_all = 0x7F130256;
    public final static int delete_recurring_shift_button_delete_this_one = 0x7F130257;
    public final static int delete_recurring_shift_message = 0x7F130258;
    public final static int denied = 0x7F13025C;
    public final static int deny = 0x7F13025D;
    public final static int deny_request = 0x7F13025E;
    public final static int deny_x_request = 0x7F13025F;
    public final static int deny_x_request_for_cover = 0x7F130260;
    public final static int deprecated_download_square_team_app = 0x7F130261;
    public final static int detail_cross_location_header = 0x7F130262;
    public final static int detail_crosslocation_explanation = 0x7F130263;
    public final static int details = 0x7F130264;
    /**
     * Step of 0x30, or 48, from details at 0x7F130264, leaving 47 values unnamed here.
     */
    public final static int do_you_want_to_approve_or_deny_this_time_off_request = 0x7F130294;
    public final static int done = 0x7F130296;
    public final static int dot = 0x7F130298;
    public final static int dot_separator = 0x7F130299;
    public final static int double_booked_an_employee = 0x7F13029A;
    public final static int double_booked_yourself = 0x7F13029B;
    public final static int earned = 0x7F13029F;
    public final static int edit = 0x7F1302A2;
    public final static int edit_manually = 0x7F1302A4;
    /**
     * Lives far from its delete_recurring and update_recurring counterparts (0x7F130256 to
     * 0x7F130258 and 0x7F1308CB to 0x7F1308CC), because the value is set by the name's position in
     * the sorted list, not by subject. Grouping related strings by value would break the
     * name-to-value order the table keeps.
     */
    public final static int edit_recurring_shift_message = 0x7F1302A6;
    public final static int end_date = 0x7F1302B7;
    public final static int ends_at = 0x7F1302BA;
    public final static int error_icon_content_description = 0x7F1302C2;
    public final static int evening = 0x7F1302C4;
    /**
     * Starts 13 consecutive event_ values, 0x7F1302C5 to 0x7F1302D1, and everyone at 0x7F1302D2
     * extends the unbroken run to 14.
     */
    public final static int event_all_shifts = 0x7F1302C5;
    public final static int event_assigned_shifts = 0x7F1302C6;
    public final static int event_cross_location_shifts = 0x7F1302C7;
    public final static int event_meetings = 0x7F1302C8;
    public final static int event_my_shifts = 0x7F1302C9;
    public final static int event_open_shifts = 0x7F1302CA;
    public final static int event_pending_requests = 0x7F1302CB;
    public final static int event_requestable_shifts = 0x7F1302CC;
    public final static int event_shift_covers = 0x7F1302CD;
    public final static int event_shifts = 0x7F1302CE;
    public final static int event_shifts_ive_requested = 0x7F1302CF;
    public final static int event_time_off = 0x7F1302D0;
    public final static int event_types = 0x7F1302D1;
    public final static int everyone = 0x7F1302D2;
    /**
     * Step of 59 from everyone, 0x2D2 to 0x30D, leaving 58 values unnamed; it is among the larger
     * gaps in the table.
     */
    public final static int exposed_dropdown_menu_content_description = 0x7F13030D;
    public final static int external_edit_warning = 0x7F13030E;
    public final static int fab_transformation_scrim_behavior = 0x7F130310;
    public final static int fab_transformation_sheet_behavior = 0x7F130311;
    public final static int fallback_menu_item_copy_link = 0x7F130312;
    public final static int fallback_menu_item_open_in_browser = 0x7F130313;
    public final static int fallback_menu_item_share_link = 0x7F130314;
    public final static int file_provider = 0x7F130322;
    public final static int fonts = 0x7F13032D;
    /**
     * Each of the seven weekdays follows one shape: short form, full name and initial on three
     * consecutive values. Here 0x333, 0x334 and 0x335; monday holds 0x51B to 0x51D, wednesday
     * 0x8F8 to 0x8FA. The three fields are still separate constants, so one cannot stand in for
     * another.
     */
    public final static int fri = 0x7F130333;
    public final static int friday = 0x7F130334;
    public final static int friday_initial = 0x7F130335;
    public final static int gallery = 0x7F130340;
    public final static int get_cover = 0x7F130346;
    public final static int get_shift_cover = 0x7F13034A;
    public final static int get_shift_coverage = 0x7F13034B;
    public final static int get_time_off = 0x7F13034F;
    /**
     * Sorts ahead of global_cancel because 'O' is 0x4F and 'c' is 0x63, so the uppercase name
     * comes first. The values agree: 0x7F130354 here, then 0x7F130355.
     */
    public final static int global_OK = 0x7F130354;
    public final static int global_cancel = 0x7F130355;
    public final static int global_confirm = 0x7F130356;
    public final static int global_min_ago = 0x7F130359;
    public final static int global_now = 0x7F13035B;
    public final static int global_today = 0x7F13035D;
    public final static int global_tomorrow = 0x7F13035E;
    public final static int global_yesterday = 0x7F130360;
    /**
     * Step of 22 from global_yesterday, 0x360 to 0x376, leaving 21 values without a field.
     */
    public final static int got_it = 0x7F130376;
    public final static int help = 0x7F130393;
    public final static int help_and_tutorial = 0x7F130394;
    public final static int hide_bottom_view_on_scroll_behavior = 0x7F13039F;
    public final static int history = 0x7F1303A3;
    public final static int hour_abbreviation = 0x7F1303BB;
    public final static int hourly_wage = 0x7F1303BC;
    public final static int hours_scheduled_colon = 0x7F1303BE;
    public final static int hours_worked = 0x7F1303BF;
    public final static int hyphenated_string = 0x7F1303C1;
    public final static int icon_content_description = 0x7F1303C4;
    public final static int item_view_role_description = 0x7F1303E0;
    public final static int job = 0x7F1303E7;
    public final static int jobs = 0x7F1303F5;
    /**
     * Begins four consecutive values, 0x7F1303F6 to 0x7F1303F9, shared by the four
     * joda_time_android_ names; the names after them skip ahead again.
     */
    public final static int joda_time_android_date_time = 0x7F1303F6;
    public final static int joda_time_android_preposition_for_date = 0x7F1303F7;
    public final static int joda_time_android_preposition_for_time = 0x7F1303F8;
    public final static int joda_time_android_relative_time = 0x7F1303F9;
    /**
     * Step of 29 from joda_time_android_relative_time (0x3F9 to 0x416), so 28 values in between
     * are unnamed here.
     */
    public final static int label_manage_coworkers = 0x7F130416;
    public final static int label_remind = 0x7F13041C;
    public final static int later = 0x7F130429;
    public final static int learn_more_about_calendar = 0x7F13042C;
    public final static int let_admin_know_no_approval = 0x7F130435;
    public final static int let_admin_know_requires_approval = 0x7F130436;
    public final static int list_groups = 0x7F130450;
    public final static int location = 0x7F130451;
    public final static int manage_all_groups = 0x7F130464;
    public final static int manage_shifts = 0x7F130466;
    /**
     * Opens 103 consecutive values, 0x7F130469 to 0x7F1304CF, for every material_ name down to
     * material_timepicker_text_input_mode_description. 0x4CF minus 0x469 is 102, and adding one
     * matches the 103 fields with no hole.
     */
    public final static int material_clock_display_divider = 0x7F130469;
    public final static int material_clock_toggle_content_description = 0x7F13046A;
    public final static int material_hour_selection = 0x7F13046B;
    public final static int material_hour_suffix = 0x7F13046C;
    /**
     * Inside the material_ run, the 83 material_icon_ fields take 0x7F13046D through 0x7F1304BF.
     * 0x4BF minus 0x46D is 82, plus one gives 83.
     */
    public final static int material_icon_access_time = 0x7F13046D;
    public final static int material_icon_add = 0x7F13046E;
    public final static int material_icon_add_circle_outline = 0x7F13046F;
    public final static int material_icon_apps = 0x7F130470;
    public final static int material_icon_archive = 0x7F130471;
    public final static int material_icon_arrow_back = 0x7F130472;
    public final static int material_icon_arrow_drop_down = 0x7F130473;
    public final static int material_icon_arrow_drop_up = 0x7F130474;
    public final static int material_icon_assessment = 0x7F130475;
    public final static int material_icon_beach_access = 0x7F130476;
    public final static int material_icon_business = 0x7F130477;
    public final static int material_icon_call = 0x7F130478;
    public final static int material_icon_call_end = 0x7F130479;
    public final static int material_icon_camera_front = 0x7F13047A;
    public final static int material_icon_camera_rear = 0x7F13047B;
    public final static int material_icon_cancel = 0x7F13047C;
    public final static int material_icon_chat_bubble_outline = 0x7F13047D;
    public final static int material_icon_check = 0x7F13047E;
    public final static int material_icon_check_circle = 0x7F13047F;
    public final static int material_icon_check_mark = 0x7F130480;
    public final static int material_icon_clear_all = 0x7F130481;
    public final static int material_icon_close = 0x7F130482;
    public final static int material_icon_contacts = 0x7F130483;
    public final static int material_icon_date_range = 0x7F130484;
    public final static int material_icon_delete = 0x7F130485;
    public final static int material_icon_dialpad = 0x7F130486;
    public final static int material_icon_edit = 0x7F130487;
    public final static int material_icon_email = 0x7F130488;
    public final static int material_icon_error = 0x7F130489;
    public final static int material_icon_event = 0x7F13048A;
    public final static int material_icon_event_note = 0x7F13048B;
    public final static int material_icon_flash_auto = 0x7F13048C;
    public final static int material_icon_flash_off = 0x7F13048D;
    public final static int material_icon_flash_on = 0x7F13048E;
    public final static int material_icon_group_add = 0x7F13048F;
    public final static int material_icon_group_work = 0x7F130490;
    public final static int material_icon_help_outline = 0x7F130491;
    public final static int material_icon_insert_drive_file = 0x7F130492;
    public final static int material_icon_insert_photo = 0x7F130493;
    public final static int material_icon_keyboard_arrow_right = 0x7F130494;
    public final static int material_icon_keyboard_backspace = 0x7F130495;
    public final static int material_icon_location = 0x7F130496;
    public final static int material_icon_location_on = 0x7F130497;
    public final static int material_icon_mic = 0x7F130498;
    public final static int material_icon_mic_off = 0x7F130499;
    public final static int material_icon_more_vert = 0x7F13049A;
    public final static int material_icon_movies = 0x7F13049B;
    public final static int material_icon_not_interested = 0x7F13049C;
    public final static int material_icon_notifications = 0x7F13049D;
    public final static int material_icon_notifications_active = 0x7F13049E;
    public final static int material_icon_notifications_none = 0x7F13049F;
    public final static int material_icon_notifications_paused = 0x7F1304A0;
    public final static int material_icon_people = 0x7F1304A1;
    public final static int material_icon_person = 0x7F1304A2;
    public final static int material_icon_person_add = 0x7F1304A3;
    public final static int material_icon_phone = 0x7F1304A4;
    public final static int material_icon_phone_android = 0x7F1304A5;
    public final static int material_icon_photo_album = 0x7F1304A6;
    public final static int material_icon_photo_camera = 0x7F1304A7;
    public final static int material_icon_photo_library = 0x7F1304A8;
    public final static int material_icon_place = 0x7F1304A9;
    public final static int material_icon_play_circle_filled = 0x7F1304AA;
    public final static int material_icon_playlist_add_check = 0x7F1304AB;
    public final static int material_icon_print = 0x7F1304AC;
    public final static int material_icon_public = 0x7F1304AD;
    public final static int material_icon_radio_button_unchecked = 0x7F1304AE;
    public final static int material_icon_remove_red_eye = 0x7F1304AF;
    public final static int material_icon_schedule = 0x7F1304B0;
    public final static int material_icon_search = 0x7F1304B1;
    public final static int material_icon_settings = 0x7F1304B2;
    public final static int material_icon_share = 0x7F1304B3;
    public final static int material_icon_sms = 0x7F1304B4;
    public final static int material_icon_sms_failed = 0x7F1304B5;
    public final static int material_icon_star = 0x7F1304B6;
    public final static int material_icon_stars = 0x7F1304B7;
    public final static int material_icon_stop = 0x7F1304B8;
    public final static int material_icon_subscriptions = 0x7F1304B9;
    public final static int material_icon_text_fields = 0x7F1304BA;
    public final static int material_icon_unarchive = 0x7F1304BB;
    public final static int material_icon_vertical_align_top = 0x7F1304BC;
    public final static int material_icon_videocam = 0x7F1304BD;
    public final static int material_icon_volume_mute = 0x7F1304BE;
    public final static int material_icon_volume_up = 0x7F1304BF;
    /**
     * Continues straight from material_icon_volume_up at 0x7F1304BF with 0x7F1304C0. The icon
     * block and the material_ names after it share one unbroken count.
     */
    public final static int material_minute_selection = 0x7F1304C0;
    public final static int material_minute_suffix = 0x7F1304C1;
    public final static int material_motion_easing_accelerated = 0x7F1304C2;
    public final static int material_motion_easing_decelerated = 0x7F1304C3;
    public final static int material_motion_easing_emphasized = 0x7F1304C4;
    public final static int material_motion_easing_linear = 0x7F1304C5;
    public final static int material_motion_easing_standard = 0x7F1304C6;
    public final static int material_slider_range_end = 0x7F1304C7;
    public final static int material_slider_range_start = 0x7F1304C8;
    public final static int material_timepicker_am = 0x7F1304C9;
    public final static int material_timepicker_clock_mode_description = 0x7F1304CA;
    public final static int material_timepicker_hour = 0x7F1304CB;
    public final static int material_timepicker_minute = 0x7F1304CC;
    public final static int material_timepicker_pm = 0x7F1304CD;
    public final static int material_timepicker_select_time = 0x7F1304CE;
    /**
     * Last of the 103 material_ values. maybe_later follows at 0x7F1304D1, so 0x7F1304D0 has no
     * field.
     */
    public final static int material_timepicker_text_input_mode_description = 0x7F1304CF;
    public final static int maybe_later = 0x7F1304D1;
    public final static int meeting = 0x7F1304D6;
    public final static int meeting_calendar_title = 0x7F1304D7;
    public final static int meeting_cant_go = 0x7F1304D8;
    public final static int meeting_details = 0x7F1304D9;
    public final static int meeting_going = 0x7F1304DA;
    public final static int meeting_invited = 0x7F1304DB;
    public final static int meeting_lowercase = 0x7F1304DC;
    public final static int meeting_not_going = 0x7F1304DD;
    public final static int membership = 0x7F1304DE;
    public final static int message = 0x7F1304E9;
    public final static int message_reported = 0x7F1304FE;
    public final static int message_reported_and_hidden = 0x7F1304FF;
    public final static int minute_abbreviation = 0x7F130516;
    public final static int mon = 0x7F13051B;
    public final static int monday = 0x7F13051C;
    public final static int monday_initial = 0x7F13051D;
    public final static int monthly_on_the = 0x7F13051F;
    public final static int morning = 0x7F130522;
    public final static int move = 0x7F130523;
    /**
     * Starts 35 consecutive mtrl_ values, 0x7F130526 to 0x7F130548; multi_assign_time_format at
     * 0x7F130549 then extends the run to 36 before must_choose_a_day skips 0x7F13054A.
     */
    public final static int mtrl_badge_numberless_content_description = 0x7F130526;
    public final static int mtrl_chip_close_icon_content_description = 0x7F130527;
    public final static int mtrl_exceed_max_badge_number_content_description = 0x7F130528;
    public final static int mtrl_exceed_max_badge_number_suffix = 0x7F130529;
    public final static int mtrl_picker_a11y_next_month = 0x7F13052A;
    public final static int mtrl_picker_a11y_prev_month = 0x7F13052B;
    public final static int mtrl_picker_announce_current_selection = 0x7F13052C;
    public final static int mtrl_picker_cancel = 0x7F13052D;
    public final static int mtrl_picker_confirm = 0x7F13052E;
    public final static int mtrl_picker_date_header_selected = 0x7F13052F;
    public final static int mtrl_picker_date_header_title = 0x7F130530;
    public final static int mtrl_picker_date_header_unselected = 0x7F130531;
    public final static int mtrl_picker_day_of_week_column_header = 0x7F130532;
    public final static int mtrl_picker_invalid_format = 0x7F130533;
    public final static int mtrl_picker_invalid_format_example = 0x7F130534;
    public final static int mtrl_picker_invalid_format_use = 0x7F130535;
    public final static int mtrl_picker_invalid_range = 0x7F130536;
    public final static int mtrl_picker_navigate_to_year_description = 0x7F130537;
    public final static int mtrl_picker_out_of_range = 0x7F130538;
    public final static int mtrl_picker_range_header_only_end_selected = 0x7F130539;
    public final static int mtrl_picker_range_header_only_start_selected = 0x7F13053A;
    public final static int mtrl_picker_range_header_selected = 0x7F13053B;
    public final static int mtrl_picker_range_header_title = 0x7F13053C;
    public final static int mtrl_picker_range_header_unselected = 0x7F13053D;
    public final static int mtrl_picker_save = 0x7F13053E;
    public final static int mtrl_picker_text_input_date_hint = 0x7F13053F;
    public final static int mtrl_picker_text_input_date_range_end_hint = 0x7F130540;
    public final static int mtrl_picker_text_input_date_range_start_hint = 0x7F130541;
    public final static int mtrl_picker_text_input_day_abbr = 0x7F130542;
    public final static int mtrl_picker_text_input_month_abbr = 0x7F130543;
    public final static int mtrl_picker_text_input_year_abbr = 0x7F130544;
    public final static int mtrl_picker_toggle_to_calendar_input_mode = 0x7F130545;
    public final static int mtrl_picker_toggle_to_day_selection = 0x7F130546;
    public final static int mtrl_picker_toggle_to_text_input_mode = 0x7F130547;
    public final static int mtrl_picker_toggle_to_year_selection = 0x7F130548;
    public final static int multi_assign_time_format = 0x7F130549;
    public final static int must_choose_a_day = 0x7F13054B;
    public final static int muted_until_x = 0x7F130558;
    public final static int n_employees_have_time_off = 0x7F130559;
    public final static int nav_app_bar_navigate_up_description = 0x7F13055D;
    public final static int nav_app_bar_open_drawer_description = 0x7F13055E;
    public final static int nevermind = 0x7F130561;
    public final static int new_meeting = 0x7F130568;
    public final static int new_new = 0x7F13056B;
    public final static int new_shift = 0x7F13056D;
    public final static int next_shift = 0x7F13056F;
    public final static int next_shift_location = 0x7F130570;
    public final static int no_team_schedule_posted = 0x7F13057B;
    public final static int none = 0x7F13057C;
    public final static int not_added_to_crew_yet = 0x7F13057E;
    public final static int notes = 0x7F130588;
    public final static int notify_assignee = 0x7F13059E;
    public final static int number_hours = 0x7F1305A7;
    public final static int ok = 0x7F1305AB;
    public final static int online_now = 0x7F1305BC;
    public final static int online_x = 0x7F1305BD;
    public final static int only_admins_can_add_coworkers_to_this_organization = 0x7F1305BE;
    public final static int open = 0x7F1305C2;
    public final static int open_image_with = 0x7F1305C3;
    public final static int optional = 0x7F1305C5;
    public final static int out_of_number = 0x7F1305D1;
    /**
     * Begins six consecutive values, 0x7F1305D5 to 0x7F1305DA, running through the four path_
     * names to pending.
     */
    public final static int password_toggle_content_description = 0x7F1305D5;
    public final static int path_password_eye = 0x7F1305D6;
    public final static int path_password_eye_mask_strike_through = 0x7F1305D7;
    public final static int path_password_eye_mask_visible = 0x7F1305D8;
    public final static int path_password_strike_through = 0x7F1305D9;
    public final static int pending = 0x7F1305DA;
    public final static int photo_schedule = 0x7F1305E0;
    public final static int photo_schedules = 0x7F1305E1;
    public final static int photo_upload_failed = 0x7F1305E2;
    public final static int pick_a_date_range = 0x7F1305E3;
    public final static int pick_file = 0x7F1305E4;
    /**
     * am (0x7F13006F), this field (0x7F1305F9), short_am and short_pm (0x7F130700 and 0x7F130702)
     * and the material_timepicker pair (0x7F1304C9 and 0x7F1304CD) are six distinct values. Pairs
     * that look alike are not interchangeable, and short_hour at 0x7F130701 sits between the short
     * pair.
     */
    public final static int pm = 0x7F1305F9;
    public final static int posting_disabled = 0x7F1305FA;
    public final static int primary_location = 0x7F130602;
    public final static int print_schedule = 0x7F130606;
    public final static int print_schedule_date_range = 0x7F130607;
    public final static int print_schedule_no_selection = 0x7F130608;
    public final static int prior_shift = 0x7F130609;
    public final static int prior_shift_location = 0x7F13060A;
    /**
     * Opens 19 consecutive recurrence_ values, 0x7F130660 to 0x7F130672. 0x672 minus 0x660 is 18,
     * plus one matches the 19 fields.
     */
    public final static int recurrence_frequency_custom_every = 0x7F130660;
    public final static int recurrence_frequency_daily_include_weekends = 0x7F130661;
    public final static int recurrence_frequency_header_title = 0x7F130662;
    public final static int recurrence_frequency_monthly_multi_select = 0x7F130663;
    public final static int recurrence_frequency_monthly_on_day = 0x7F130664;
    public final static int recurrence_frequency_option_custom = 0x7F130665;
    public final static int recurrence_frequency_option_daily = 0x7F130666;
    public final static int recurrence_frequency_option_monthly = 0x7F130667;
    public final static int recurrence_frequency_option_no_repeats = 0x7F130668;
    public final static int recurrence_frequency_option_time_range = 0x7F130669;
    public final static int recurrence_frequency_option_weekly = 0x7F13066A;
    public final static int recurrence_frequency_weekly_friday = 0x7F13066B;
    /**
     * The seven weekly day fields are ordered by name, not by calendar: friday 0x66B, monday
     * 0x66C, saturday 0x66D, sunday 0x66E, thursday 0x66F, tuesday 0x670, wednesday 0x671. Adding
     * one to this field's value gives saturday, not tuesday, so code that steps through days has
     * to name each field.
     */
    public final static int recurrence_frequency_weekly_monday = 0x7F13066C;
    public final static int recurrence_frequency_weekly_saturday = 0x7F13066D;
    public final static int recurrence_frequency_weekly_sunday = 0x7F13066E;
    public final static int recurrence_frequency_weekly_thursday = 0x7F13066F;
    public final static int recurrence_frequency_weekly_tuesday = 0x7F130670;
    public final static int recurrence_frequency_weekly_wednesday = 0x7F130671;
    public final static int recurrence_title = 0x7F130672;
    public final static int removed_by_admin = 0x7F130679;
    public final static int removed_by_sender = 0x7F13067A;
    public final static int removed_hidden_for_inappropriate_language = 0x7F13067C;
    public final static int repeat = 0x7F13067F;
    public final static int repeat_on = 0x7F130680;
    public final static int repeats = 0x7F130681;
    public final static int request_additional_people = 0x7F130688;
    public final static int request_cover = 0x7F13068A;
    public final static int request_cover_modal_description = 0x7F13068B;
    public final static int request_denied = 0x7F13068C;
    public final static int request_entry_name_and_position = 0x7F13068D;
    public final static int request_entry_review = 0x7F13068E;
    public final static int request_entry_time_off = 0x7F13068F;
    public final static int request_entry_times = 0x7F130690;
    public final static int request_more_people = 0x7F130691;
    public final static int request_people_to_work = 0x7F130692;
    public final static int request_shift = 0x7F130694;
    public final static int request_shift_cover = 0x7F130695;
    public final static int request_shift_cover_confirmation_detail = 0x7F130696;
    public final static int request_shift_modal_description = 0x7F130697;
    public final static int request_time_off = 0x7F130699;
    public final static int request_to_cover_x = 0x7F13069A;
    public final static int request_to_work_shift = 0x7F13069B;
    public final static int requestable = 0x7F13069C;
    public final static int requested_awaiting_approval = 0x7F13069D;
    public final static int requested_by = 0x7F13069E;
    public final static int requested_cover = 0x7F13069F;
    public final static int requested_cover_subtitle = 0x7F1306A0;
    public final static int requested_people = 0x7F1306A1;
    public final static int requested_shift = 0x7F1306A2;
    public final static int requesting = 0x7F1306A3;
    public final static int resend_all = 0x7F1306A5;
    public final static int respond = 0x7F1306A8;
    public final static int respond_to_invite = 0x7F1306A9;
    public final static int respond_to_meeting_invite = 0x7F1306AA;
    public final static int respond_to_your_invite = 0x7F1306AB;
    public final static int review_request = 0x7F1306B0;
    public final static int sat = 0x7F1306B4;
    public final static int saturday = 0x7F1306B5;
    public final static int saturday_initial = 0x7F1306B6;
    public final static int schedule_add_date = 0x7F1306C0;
    public final static int schedule_first_day = 0x7F1306C2;
    public final static int schedule_last_day = 0x7F1306C3;
    public final static int schedule_not_set = 0x7F1306C7;
    public final static int schedule_photo_count_format = 0x7F1306C9;
    public final static int schedule_post = 0x7F1306CA;
    public final static int scheduled = 0x7F1306CB;
    public final static int search = 0x7F1306CE;
    public final static int search_menu_title = 0x7F1306CF;
    public final static int select_an_employee_to_cover_x = 0x7F1306DC;
    public final static int select_shift_create_a_shift = 0x7F1306DF;
    public final static int select_shift_title = 0x7F1306E0;
    public final static int send_schedule_tip = 0x7F1306E7;
    /**
     * Step of 17 from send_schedule_tip at 0x7F1306E7, leaving 16 values unnamed between them.
     */
    public final static int shift = 0x7F1306F8;
    public final static int shift_calendar_title = 0x7F1306FA;
    public final static int shift_cover = 0x7F1306FB;
    public final static int shift_covers = 0x7F1306FC;
    public final static int shift_lowercase = 0x7F1306FD;
    public final static int shift_requests = 0x7F1306FE;
    public final static int shift_timestamp = 0x7F1306FF;
    public final static int short_am = 0x7F130700;
    public final static int short_hour = 0x7F130701;
    public final static int short_pm = 0x7F130702;
    public final static int someone_is_seeking_people_to_work = 0x7F130717;
    public final static int source = 0x7F13071B;
    public final static int start_at = 0x7F13071E;
    public final static int start_date = 0x7F13071F;
    public final static int status_bar_notification_info_overflow = 0x7F130722;
    public final static int still_need_admin_approval = 0x7F130723;
    public final static int sun = 0x7F13072B;
    public final static int sunday = 0x7F13072C;
    public final static int sunday_initial = 0x7F13072D;
    public final static int swap = 0x7F13073A;
    public final static int take_photo = 0x7F13073E;
    public final static int take_video = 0x7F13073F;
    /**
     * Largest step in the table: take_video holds 0x7F13073F and this field 0x7F130844, a
     * difference of 261, so 260 values in between have no field here.
     */
    public final static int team_schedule = 0x7F130844;
    public final static int the_members_you_selected_will_be_added_to_the_shift_and_notified = 0x7F130851;
    public final static int the_original_source = 0x7F130852;
    public final static int thur = 0x7F13085F;
    public final static int thursday = 0x7F130860;
    public final static int thursday_initial = 0x7F130861;
    public final static int time = 0x7F130862;
    public final static int time_off = 0x7F130863;
    public final static int time_off_calendar_title = 0x7F130864;
    public final static int time_off_cell_times = 0x7F130865;
    public final static int time_off_details = 0x7F130869;
    public final static int time_off_overview_entry_times = 0x7F130872;
    public final static int time_offs = 0x7F13087F;
    public final static int title = 0x7F130881;
    /**
     * Starts four consecutive values, 0x7F13088C to 0x7F13088F. to is a prefix of to_colon and
     * to_lowercase, and '_' (0x5F) sorts below 'd' (0x64), which is why today comes last.
     */
    public final static int to = 0x7F13088C;
    public final static int to_colon = 0x7F13088D;
    public final static int to_lowercase = 0x7F13088E;
    public final static int today = 0x7F13088F;
    public final static int track_how_much_you_earn = 0x7F130896;
    public final static int track_your_cashflow = 0x7F130898;
    public final static int tues = 0x7F13089B;
    public final static int tuesday = 0x7F13089C;
    public final static int tuesday_initial = 0x7F13089D;
    public final static int unassign_shift = 0x7F1308AA;
    public final static int unassigned = 0x7F1308AB;
    public final static int uninvite = 0x7F1308B5;
    public final static int unknown = 0x7F1308B6;
    public final static int unknown_status = 0x7F1308C2;
    public final static int unknown_user = 0x7F1308C3;
    public final static int update = 0x7F1308C7;
    public final static int update_attendance = 0x7F1308C8;
    public final static int update_missing_details = 0x7F1308CA;
    /**
     * This pair takes 0x7F1308CB and 0x7F1308CC, just as the delete_recurring pair of buttons sits
     * side by side at 0x7F130256 and 0x7F130257. Within each pair the suffixes sort the same way,
     * all before this one.
     */
    public final static int update_recurring_shift_button_update_all = 0x7F1308CB;
    public final static int update_recurring_shift_button_update_this_one = 0x7F1308CC;
    public final static int upload = 0x7F1308D2;
    public final static int upload_a_photo_of_your_schedule = 0x7F1308D3;
    public final static int upload_file = 0x7F1308D4;
    public final static int upload_photo = 0x7F1308D5;
    public final static int upload_photo_schedule = 0x7F1308D6;
    public final static int uploading_photo = 0x7F1308D8;
    public final static int view_shift_details = 0x7F1308EB;
    public final static int visiting_employee = 0x7F1308EF;
    public final static int wed = 0x7F1308F8;
    public final static int wednesday = 0x7F1308F9;
    public final static int wednesday_initial = 0x7F1308FA;
    public final static int week_abbreviation = 0x7F1308FB;
    public final static int week_of = 0x7F1308FC;
    public final static int welcome_to_your_calendar = 0x7F1308FE;
    /**
     * Step of two from welcome_to_your_calendar (0x8FE to 0x900), so 0x7F1308FF has no field.
     */
    public final static int were_sorry_but_unknown_error_has_occurred = 0x7F130900;
    public final static int worked_progress_bg_description = 0x7F130912;
    public final static int x_hr_scheduled = 0x7F13091F;
    public final static int x_is_requesting_time_off = 0x7F130921;
    public final static int x_is_seeking_people_to_work = 0x7F130922;
    public final static int x_needs_cover_for = 0x7F130924;
    public final static int x_offered_to_cover_y = 0x7F130927;
    public final static int x_offered_to_cover_you = 0x7F130928;
    public final static int x_people_requested_cover = 0x7F130929;
    public final static int x_people_requested_to_cover_y = 0x7F13092A;
    public final static int x_people_requested_to_work = 0x7F13092B;
    public final static int x_requested_add = 0x7F13092D;
    public final static int x_requested_cover = 0x7F13092E;
    public final static int x_requested_cover_for = 0x7F13092F;
    public final static int x_requested_to_cover_y = 0x7F130930;
    public final static int x_requested_to_work = 0x7F130931;
    /**
     * Ends the x_ names: 15 fields from x_hr_scheduled at 0x7F13091F to here at 0x7F130938 cover a
     * span of 26 values. The 11 without a field are 0x920, 0x923, 0x925, 0x926, 0x92C and 0x932
     * through 0x937.
     */
    public final static int x_working = 0x7F130938;
    public final static int you = 0x7F13093B;
    public final static int you_are_responsible_for_this_shift = 0x7F13093E;
    public final static int you_can_message_the_invitee = 0x7F13093F;
    public final static int you_can_message_the_invitee_or_uninvite_them = 0x7F130940;
    public final static int you_can_remove_the_employee_from_this_shift = 0x7F130941;
    public final static int you_can_remove_the_employee_from_this_shift_or_send_them_a_message = 0x7F130942;
    public final static int you_can_remove_yourself_from_this_shift = 0x7F130943;
    public final static int you_can_remove_yourself_from_this_shift_or_request_cover = 0x7F130944;
    public final static int you_have_requested_to_work = 0x7F13094A;
    public final static int you_offered_to_cover_x = 0x7F13094F;
    public final static int you_requested_cover = 0x7F130950;
    public final static int you_requested_cover_for = 0x7F130951;
    public final static int you_will_replace_x_on_this_shift = 0x7F130959;
    public final static int you_wont_be_added_to_this_shift = 0x7F13095A;
    public final static int youre_seeking_people_to_work = 0x7F130963;
    /**
     * Highest value, 0x7F130965, which is 2,131,954,021 in decimal. From 0x7F130002 to here the
     * span holds 2,404 values (0x965 minus 0x002, plus one), and 780 fields name them, so 1,624
     * values in that range have no field in this class.
     */
    public final static int youve_requested_time_off = 0x7F130965;
}
