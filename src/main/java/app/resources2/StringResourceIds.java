/*
 * Binds names to fixed int identifiers, each held in a public static final field of one holder
 * class. Most fields get their value from a literal initializer, which makes them compile-time
 * constants. The 48 others are blank finals that the static initializer at the end of the class
 * fills in. In declaration order, every value is larger than the one before, from 2131951618 up to
 * 2131953979, so no two fields share a value. Nothing in the class computes, checks or changes
 * these values; other code only reads them.
 */
package app.resources2;

/**
 * The class is final, so it cannot be subclassed; it declares no methods, and its only state is
 * its static fields. Fields set by a literal are copied into each reading class when that class
 * compiles. Block-assigned fields are read from here at run time, and the first such read causes
 * the static initializer to run.
 */
public final class StringResourceIds {
    // Aapt generated string resource references.

    public static final int abc_action_bar_home_description=2131951618;
    public static final int abc_action_bar_up_description=2131951619;
    public static final int abc_action_menu_overflow_description=2131951620;
    public static final int abc_action_mode_done=2131951621;
    public static final int abc_activity_chooser_view_see_all=2131951622;
    public static final int abc_activitychooserview_choose_application=2131951623;
    public static final int abc_capital_off=2131951624;
    public static final int abc_capital_on=2131951625;
    public static final int abc_menu_alt_shortcut_label=2131951626;
    public static final int abc_menu_ctrl_shortcut_label=2131951627;
    public static final int abc_menu_delete_shortcut_label=2131951628;
    public static final int abc_menu_enter_shortcut_label=2131951629;
    public static final int abc_menu_function_shortcut_label=2131951630;
    public static final int abc_menu_meta_shortcut_label=2131951631;
    public static final int abc_menu_shift_shortcut_label=2131951632;
    public static final int abc_menu_space_shortcut_label=2131951633;
    public static final int abc_menu_sym_shortcut_label=2131951634;
    public static final int abc_prepend_shortcut_label=2131951635;
    public static final int abc_search_hint=2131951636;
    public static final int abc_searchview_description_clear=2131951637;
    public static final int abc_searchview_description_query=2131951638;
    public static final int abc_searchview_description_search=2131951639;
    public static final int abc_searchview_description_submit=2131951640;
    public static final int abc_searchview_description_voice=2131951641;
    public static final int abc_shareactionprovider_share_with=2131951642;
    public static final int abc_shareactionprovider_share_with_application=2131951643;
    public static final int abc_toolbar_collapse_description=2131951644;
    /**
     * Here the sequence jumps by 40, from 2131951644 on the line above to 2131951684, which shows
     * why offsets between fields cannot be relied on.
     */
    public static final int add_on_setting_entry_icon_description=2131951684;
    /**
     * afternoon holds 2131951716, and ago, declared next without a value, gets 2131951717 in the
     * static block, so block-assigned fields sit in the same ascending sequence as the literal
     * ones.
     */
    public static final int afternoon=2131951716;
    /**
     * The compiler accepts this blank final only because the static block assigns ago exactly
     * once; removing that assignment, or adding a second, is a compile error. Since it is not a
     * constant, it cannot be a switch case label or an annotation element value.
     */
    public static final int ago;
    /**
     * am is assigned 2131951727 in the static block, between ago at 2131951717 and an_unknown_user
     * at 2131951731.
     */
    public static final int am;
    public static final int an_unknown_user=2131951731;
    public static final int an_unknown_user_uppercase=2131951732;
    /**
     * and receives 2131951733 from the static block, one more than an_unknown_user_uppercase and
     * two less than androidx_startup.
     */
    public static final int and;
    public static final int androidx_startup=2131951735;
    public static final int app_name=2131951741;
    public static final int app_scheme=2131951743;
    public static final int appbar_scrolling_view_behavior=2131951745;
    public static final int at_hour=2131951772;
    public static final int avatar_image_view_description=2131951847;

    /**
     * bottom_sheet_behavior and bottomsheet_action_expand_halfway take 2131951869 and 2131951870,
     * 22 and 23 above avatar_image_view_description.
     */
    public static final int bottom_sheet_behavior=2131951869;
    public static final int bottomsheet_action_expand_halfway=2131951870;
    public static final int cancel=2131951905;

    /**
     * Set to 2131951934 in the static block, which places it between cancel at 2131951905 and
     * character_counter_content_description at 2131951948.
     */
    public static final int card_title_timestamp;

    public static final int character_counter_content_description=2131951948;
    public static final int character_counter_overflowed_content_description=2131951949;
    public static final int character_counter_pattern=2131951950;
    public static final int chip_text=2131951955;
    public static final int clear_text_end_icon_content_description=2131951958;
    /**
     * The 18 common_ fields through common_signin_button_text_long take the consecutive values
     * 2131951962 through 2131951979.
     */
    public static final int common_google_play_services_enable_button=2131951962;
    public static final int common_google_play_services_enable_text=2131951963;
    public static final int common_google_play_services_enable_title=2131951964;
    public static final int common_google_play_services_install_button=2131951965;
    public static final int common_google_play_services_install_text=2131951966;
    public static final int common_google_play_services_install_title=2131951967;
    public static final int common_google_play_services_notification_channel_name=2131951968;
    public static final int common_google_play_services_notification_ticker=2131951969;
    public static final int common_google_play_services_unknown_issue=2131951970;
    public static final int common_google_play_services_unsupported_text=2131951971;
    public static final int common_google_play_services_update_button=2131951972;
    public static final int common_google_play_services_update_text=2131951973;
    public static final int common_google_play_services_update_title=2131951974;
    public static final int common_google_play_services_updating_text=2131951975;
    public static final int common_google_play_services_wear_update_text=2131951976;
    public static final int common_open_on_phone=2131951977;
    public static final int common_signin_button_text=2131951978;
    public static final int common_signin_button_text_long=2131951979;

    public static final int copy_toast_msg=2131952004;

    /**
     * The crew_ group starts at 2131952029 and runs by ones through crew_building at 2131952046,
     * but it is not contiguous further down. For example, it skips 2131952072 between crew_cloud
     * and crew_config, and 2131952078 between crew_cursor and crew_document.
     */
    public static final int crew_add_reaction=2131952029;
    public static final int crew_add_user=2131952030;
    public static final int crew_additional_jobs=2131952031;
    public static final int crew_addon=2131952032;
    public static final int crew_addressbook=2131952033;
    public static final int crew_admin_tab=2131952034;
    public static final int crew_android_back=2131952035;
    public static final int crew_android_red_eye=2131952036;
    public static final int crew_android_share=2131952037;
    public static final int crew_anniversary=2131952038;
    public static final int crew_announcements=2131952039;
    public static final int crew_archive=2131952040;
    public static final int crew_award=2131952041;
    public static final int crew_birthday=2131952042;
    public static final int crew_block=2131952043;
    public static final int crew_borderless_document=2131952044;
    public static final int crew_broken_chat_bubble=2131952045;
    public static final int crew_building=2131952046;

    /**
     * crew_building_2 gets 2131952047 in the static block, the exact value between crew_building
     * above and crew_calendar_dots_filled below, so the run stays unbroken across literal and
     * block-assigned fields.
     */
    public static final int crew_building_2;

    public static final int crew_calendar_dots_filled=2131952048;
    public static final int crew_calendar_dots_unfilled=2131952049;

    /**
     * Assigned 2131952050 in the static block. Like every blank final here, another class that
     * reads it reads this field at run time, not an inlined copy, so a changed block value takes
     * effect without recompiling those readers.
     */
    public static final int crew_camera;

    public static final int crew_camera_filled=2131952051;
    public static final int crew_cancel=2131952052;
    public static final int crew_cash=2131952053;
    public static final int crew_chat_bubble=2131952054;
    public static final int crew_chat_bubble_contents=2131952055;
    public static final int crew_chat_bubble_face=2131952056;
    public static final int crew_check_complete=2131952057;
    public static final int crew_checkmark=2131952058;
    public static final int crew_chevron_down=2131952059;
    public static final int crew_chevron_left=2131952060;
    public static final int crew_chevron_right=2131952061;
    public static final int crew_chevron_up=2131952062;
    public static final int crew_circle=2131952063;
    public static final int crew_circle_check_filled=2131952064;
    public static final int crew_circle_check_unfilled=2131952065;
    public static final int crew_circle_dot=2131952066;
    public static final int crew_circle_plus=2131952067;
    public static final int crew_clock=2131952068;
    public static final int crew_clock_reset=2131952069;
    public static final int crew_close=2131952070;
    public static final int crew_cloud=2131952071;
    /**
     * crew_config holds 2131952073 while crew_cloud holds 2131952071, and no field in the class
     * holds 2131952072.
     */
    public static final int crew_config=2131952073;
    public static final int crew_connections=2131952074;
    public static final int crew_contact_book=2131952075;
    public static final int crew_copy=2131952076;
    public static final int crew_cursor=2131952077;
    public static final int crew_document=2131952079;
    public static final int crew_dot=2131952080;
    public static final int crew_download=2131952081;
    public static final int crew_edit=2131952082;
    public static final int crew_enterprise_file=2131952083;
    public static final int crew_envolope=2131952084;

    /**
     * Set to 2131952085 by the static block, filling the slot between crew_envolope at 2131952084
     * and crew_filled_x at 2131952086.
     */
    public static final int crew_file;

    public static final int crew_filled_x=2131952086;
    public static final int crew_flash_auto=2131952087;
    public static final int crew_flash_off=2131952088;
    public static final int crew_flash_on=2131952089;
    public static final int crew_folder=2131952090;
    public static final int crew_gif=2131952091;
    public static final int crew_globe=2131952092;
    public static final int crew_grid=2131952093;
    public static final int crew_group_chat_bubble=2131952094;
    public static final int crew_group_chat_bubbles=2131952095;

    /**
     * crew_groups gets 2131952096 and crew_images below gets 2131952098, both from the static
     * block, with the literal crew_image at 2131952097 between them.
     */
    public static final int crew_groups;

    public static final int crew_image=2131952097;

    public static final int crew_images;

    /**
     * crew_link jumps to 2131952100 from crew_images at 2131952098, so no field holds 2131952099.
     */
    public static final int crew_link=2131952100;
    public static final int crew_list=2131952101;

    /**
     * Block-assigned to 2131952102, one below crew_location_halo.
     */
    public static final int crew_location;

    public static final int crew_location_halo=2131952103;
    public static final int crew_lock_locked=2131952104;
    public static final int crew_lock_unlocked=2131952105;
    public static final int crew_logo=2131952106;
    public static final int crew_logo_cursive=2131952107;
    public static final int crew_lounge=2131952108;
    /**
     * crew_menu holds 2131952110 and crew_lounge holds 2131952108; no field here holds the value
     * between them.
     */
    public static final int crew_menu=2131952110;
    public static final int crew_menu_Zz=2131952111;
    public static final int crew_menu_dot=2131952112;
    public static final int crew_mic_on=2131952113;
    public static final int crew_mix_off=2131952114;
    public static final int crew_more_information=2131952115;
    public static final int crew_newest=2131952116;
    public static final int crew_notifications_off=2131952117;
    public static final int crew_notifications_on=2131952118;
    public static final int crew_nudge=2131952119;
    public static final int crew_oldest=2131952120;
    public static final int crew_paper_plane=2131952121;
    public static final int crew_pause=2131952122;
    public static final int crew_pencil=2131952123;
    public static final int crew_people=2131952124;
    public static final int crew_person=2131952125;

    /**
     * crew_phone receives 2131952126 from the static block and crew_plus below receives
     * 2131952130; both stay inside the ascending run of crew_ values.
     */
    public static final int crew_phone;

    public static final int crew_phone_book=2131952127;
    public static final int crew_pin_to_top=2131952128;
    public static final int crew_play=2131952129;

    public static final int crew_plus;

    public static final int crew_plus_camera=2131952131;
    public static final int crew_print=2131952132;
    /**
     * The sequence skips 2131952133 here, going from crew_print at 2131952132 to crew_pro_icon at
     * 2131952134.
     */
    public static final int crew_pro_icon=2131952134;
    public static final int crew_profile=2131952135;
    public static final int crew_qr_code=2131952136;
    public static final int crew_question=2131952137;
    public static final int crew_reaction=2131952138;
    public static final int crew_reactions_grid=2131952139;
    public static final int crew_refresh=2131952140;
    public static final int crew_remove_from_org=2131952141;
    public static final int crew_reply=2131952142;
    public static final int crew_report=2131952143;
    public static final int crew_right_arrow=2131952144;
    public static final int crew_right_cursor=2131952145;
    /**
     * Another skip: crew_right_cursor holds 2131952145 and this field holds 2131952147. From here,
     * the 32 fields through crew_user_check run by ones up to 2131952178.
     */
    public static final int crew_schedule_empty_calendar=2131952147;
    public static final int crew_search=2131952148;
    public static final int crew_settings=2131952149;
    public static final int crew_shift_calendar=2131952150;
    public static final int crew_shift_details=2131952151;
    public static final int crew_small_star_filled=2131952152;
    public static final int crew_sort=2131952153;
    public static final int crew_sort_name_asc=2131952154;
    public static final int crew_sort_name_desc=2131952155;
    public static final int crew_sound_off=2131952156;
    public static final int crew_sound_on=2131952157;
    public static final int crew_star_filled=2131952158;
    public static final int crew_star_unfilled=2131952159;
    public static final int crew_stop_watch=2131952160;
    public static final int crew_success=2131952161;
    public static final int crew_suspend=2131952162;
    public static final int crew_switch=2131952163;
    public static final int crew_tasks_all=2131952164;
    public static final int crew_tasks_complete=2131952165;
    public static final int crew_tasks_incomplete=2131952166;
    public static final int crew_tasks_overdue=2131952167;
    public static final int crew_tasks_unassigned=2131952168;
    public static final int crew_telephone=2131952169;
    public static final int crew_thank=2131952170;
    public static final int crew_today=2131952171;
    public static final int crew_translate=2131952172;
    public static final int crew_trash=2131952173;
    public static final int crew_triple_dot_horizontal=2131952174;
    public static final int crew_triple_dot_vertical=2131952175;
    public static final int crew_trophy_filled=2131952176;
    public static final int crew_umbrella=2131952177;
    public static final int crew_user_check=2131952178;

    /**
     * crew_video_camera gets 2131952179 in the static block, between crew_user_check at 2131952178
     * and crew_warning at 2131952180.
     */
    public static final int crew_video_camera;

    public static final int crew_warning=2131952180;
    public static final int crew_wave=2131952181;



    /**
     * day_abbreviation is set to 2131952190 in the static block; the literals around it are
     * 2131952181 above and 2131952195 below.
     */
    public static final int day_abbreviation;
    public static final int default_network_environment=2131952195;
    public static final int delete=2131952198;

    /**
     * The space before the equals sign is only layout; the field holds the literal 2131952225.
     */
    public static final int deprecated_download_square_team_app =2131952225;

    public static final int end_date=2131952311;
    /**
     * Set in the static block to 2131952314, three above end_date.
     */
    public static final int ends_at;
    public static final int error_icon_content_description=2131952322;
    public static final int evening=2131952324;
    public static final int everyone=2131952338;
    public static final int exposed_dropdown_menu_content_description=2131952397;
    public static final int fab_transformation_scrim_behavior=2131952400;
    public static final int fab_transformation_sheet_behavior=2131952401;
    public static final int fallback_menu_item_copy_link=2131952402;
    public static final int fallback_menu_item_open_in_browser=2131952403;
    public static final int fallback_menu_item_share_link=2131952404;

    /**
     * file_provider is assigned 2131952418 in the static block, below fonts at 2131952429.
     */
    public static final int file_provider;

    public static final int fonts=2131952429;
    /**
     * friday gets 2131952436 and gallery below gets 2131952448, both in the static block.
     */
    public static final int friday;

    public static final int gallery;

    /**
     * Of the global_ fields, only global_confirm has a literal initializer. The rest get values in
     * the static block: global_OK 2131952468 and global_cancel 2131952469 come directly before its
     * 2131952470, and the others come after it.
     */
    public static final int global_OK;

    public static final int global_cancel;
    public static final int global_confirm=2131952470;
    /**
     * global_min_ago (2131952473), global_now (2131952475), global_today (2131952477),
     * global_tomorrow (2131952478) and global_yesterday (2131952480) are all set in the static
     * block. Because they are not constants, none of them can be a case label in a switch over an
     * int ID.
     */
    public static final int global_min_ago;
    public static final int global_now;
    public static final int global_today;
    public static final int global_tomorrow;
    public static final int global_yesterday;
    public static final int help=2131952531;
    public static final int help_and_tutorial=2131952532;
    public static final int hide_bottom_view_on_scroll_behavior=2131952543;
    public static final int history=2131952547;
    /**
     * Block-assigned to 2131952571, between history at 2131952547 and hyphenated_string at
     * 2131952577.
     */
    public static final int hour_abbreviation;

    public static final int hyphenated_string=2131952577;
    public static final int icon_content_description=2131952580;
    public static final int item_view_role_description=2131952608;

    /**
     * The four joda_time_android_ fields hold 2131952630 through 2131952633, one apart.
     */
    public static final int joda_time_android_date_time=2131952630;
    public static final int joda_time_android_preposition_for_date=2131952631;
    public static final int joda_time_android_preposition_for_time=2131952632;
    public static final int joda_time_android_relative_time=2131952633;
    public static final int label_manage_coworkers=2131952662;
    public static final int label_remind=2131952668;
    /**
     * Spaces around the equals sign do not change the field; list_groups holds 2131952720 and
     * manage_all_groups holds 2131952740.
     */
    public static final int list_groups = 2131952720;
    public static final int manage_all_groups = 2131952740;
    /**
     * From material_clock_display_divider to material_timepicker_text_input_mode_description, the
     * 103 fields take the consecutive values 2131952745 through 2131952847, including all the
     * material_icon_ fields.
     */
    public static final int material_clock_display_divider=2131952745;
    public static final int material_clock_toggle_content_description=2131952746;
    public static final int material_hour_selection=2131952747;
    public static final int material_hour_suffix=2131952748;
    /**
     * material_icon_access_time starts the material_icon_ run at 2131952749. Each following
     * material_icon_ field is one higher, ending at material_icon_volume_up with 2131952831, 83
     * fields in all.
     */
    public static final int material_icon_access_time =2131952749;
    public static final int material_icon_add =2131952750;
    public static final int material_icon_add_circle_outline =2131952751;
    public static final int material_icon_apps =2131952752;
    public static final int material_icon_archive=2131952753;
    public static final int material_icon_arrow_back =2131952754;
    public static final int material_icon_arrow_drop_down =2131952755;
    public static final int material_icon_arrow_drop_up =2131952756;
    public static final int material_icon_assessment =2131952757;
    public static final int material_icon_beach_access =2131952758;
    public static final int material_icon_business =2131952759;
    public static final int material_icon_call =2131952760;
    public static final int material_icon_call_end =2131952761;
    public static final int material_icon_camera_front =2131952762;
    public static final int material_icon_camera_rear =2131952763;
    public static final int material_icon_cancel =2131952764;
    public static final int material_icon_chat_bubble_outline =2131952765;
    public static final int material_icon_check =2131952766;
    public static final int material_icon_check_circle =2131952767;
    public static final int material_icon_check_mark =2131952768;
    public static final int material_icon_clear_all =2131952769;
    public static final int material_icon_close =2131952770;
    public static final int material_icon_contacts =2131952771;
    public static final int material_icon_date_range=2131952772;
    public static final int material_icon_delete =2131952773;
    public static final int material_icon_dialpad=2131952774;
    public static final int material_icon_edit =2131952775;
    public static final int material_icon_email =2131952776;
    public static final int material_icon_error =2131952777;
    public static final int material_icon_event =2131952778;
    public static final int material_icon_event_note =2131952779;
    public static final int material_icon_flash_auto =2131952780;
    public static final int material_icon_flash_off =2131952781;
    public static final int material_icon_flash_on =2131952782;
    public static final int material_icon_group_add=2131952783;
    public static final int material_icon_group_work=2131952784;
    public static final int material_icon_help_outline=2131952785;
    public static final int material_icon_insert_drive_file =2131952786;
    public static final int material_icon_insert_photo =2131952787;
    public static final int material_icon_keyboard_arrow_right =2131952788;
    public static final int material_icon_keyboard_backspace =2131952789;
    public static final int material_icon_location =2131952790;
    public static final int material_icon_location_on =2131952791;
    public static final int material_icon_mic =2131952792;
    public static final int material_icon_mic_off=2131952793;
    public static final int material_icon_more_vert =2131952794;
    public static final int material_icon_movies=2131952795;
    public static final int material_icon_not_interested=2131952796;
    public static final int material_icon_notifications =2131952797;
    public static final int material_icon_notifications_active =2131952798;
    public static final int material_icon_notifications_none=2131952799;
    public static final int material_icon_notifications_paused=2131952800;
    public static final int material_icon_people =2131952801;
    public static final int material_icon_person =2131952802;
    public static final int material_icon_person_add =2131952803;
    public static final int material_icon_phone =2131952804;
    public static final int material_icon_phone_android =2131952805;
    public static final int material_icon_photo_album =2131952806;
    public static final int material_icon_photo_camera =2131952807;
    public static final int material_icon_photo_library =2131952808;
    public static final int material_icon_place =2131952809;
    public static final int material_icon_play_circle_filled =2131952810;
    public static final int material_icon_playlist_add_check =2131952811;
    public static final int material_icon_print =2131952812;
    public static final int material_icon_public=2131952813;
    public static final int material_icon_radio_button_unchecked =2131952814;
    public static final int material_icon_remove_red_eye =2131952815;
    public static final int material_icon_schedule =2131952816;
    public static final int material_icon_search =2131952817;
    public static final int material_icon_settings =2131952818;
    public static final int material_icon_share =2131952819;
    public static final int material_icon_sms =2131952820;
    public static final int material_icon_sms_failed=2131952821;
    public static final int material_icon_star =2131952822;
    public static final int material_icon_stars =2131952823;
    public static final int material_icon_stop =2131952824;
    public static final int material_icon_subscriptions =2131952825;
    public static final int material_icon_text_fields =2131952826;
    public static final int material_icon_unarchive =2131952827;
    public static final int material_icon_vertical_align_top =2131952828;
    public static final int material_icon_videocam =2131952829;
    public static final int material_icon_volume_mute =2131952830;
    public static final int material_icon_volume_up =2131952831;
    /**
     * material_minute_selection continues at 2131952832, straight on from the last material_icon_
     * field.
     */
    public static final int material_minute_selection=2131952832;
    public static final int material_minute_suffix=2131952833;
    public static final int material_motion_easing_accelerated=2131952834;
    public static final int material_motion_easing_decelerated=2131952835;
    public static final int material_motion_easing_emphasized=2131952836;
    public static final int material_motion_easing_linear=2131952837;
    public static final int material_motion_easing_standard=2131952838;
    public static final int material_slider_range_end=2131952839;
    public static final int material_slider_range_start=2131952840;
    public static final int material_timepicker_am=2131952841;
    public static final int material_timepicker_clock_mode_description=2131952842;
    public static final int material_timepicker_hour=2131952843;
    public static final int material_timepicker_minute=2131952844;
    public static final int material_timepicker_pm=2131952845;
    public static final int material_timepicker_select_time=2131952846;
    public static final int material_timepicker_text_input_mode_description=2131952847;
    public static final int membership=2131952862;
    /**
     * minute_abbreviation (2131952918) and monday (2131952924) are both assigned in the static
     * block, between membership at 2131952862 and morning at 2131952930.
     */
    public static final int minute_abbreviation;

    public static final int monday;
    public static final int morning =2131952930;
    public static final int move =2131952931;
    /**
     * The 35 mtrl_ fields run by ones from 2131952934 to 2131952968. multi_assign_time_format,
     * assigned 2131952969 in the static block, follows directly after the last of them.
     */
    public static final int mtrl_badge_numberless_content_description=2131952934;
    public static final int mtrl_chip_close_icon_content_description=2131952935;
    public static final int mtrl_exceed_max_badge_number_content_description=2131952936;
    public static final int mtrl_exceed_max_badge_number_suffix=2131952937;
    public static final int mtrl_picker_a11y_next_month=2131952938;
    public static final int mtrl_picker_a11y_prev_month=2131952939;
    public static final int mtrl_picker_announce_current_selection=2131952940;
    public static final int mtrl_picker_cancel=2131952941;
    public static final int mtrl_picker_confirm=2131952942;
    public static final int mtrl_picker_date_header_selected=2131952943;
    public static final int mtrl_picker_date_header_title=2131952944;
    public static final int mtrl_picker_date_header_unselected=2131952945;
    public static final int mtrl_picker_day_of_week_column_header=2131952946;
    public static final int mtrl_picker_invalid_format=2131952947;
    public static final int mtrl_picker_invalid_format_example=2131952948;
    public static final int mtrl_picker_invalid_format_use=2131952949;
    public static final int mtrl_picker_invalid_range=2131952950;
    public static final int mtrl_picker_navigate_to_year_description=2131952951;
    public static final int mtrl_picker_out_of_range=2131952952;
    public static final int mtrl_picker_range_header_only_end_selected=2131952953;
    public static final int mtrl_picker_range_header_only_start_selected=2131952954;
    public static final int mtrl_picker_range_header_selected=2131952955;
    public static final int mtrl_picker_range_header_title=2131952956;
    public static final int mtrl_picker_range_header_unselected=2131952957;
    public static final int mtrl_picker_save=2131952958;
    public static final int mtrl_picker_text_input_date_hint=2131952959;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131952960;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131952961;
    public static final int mtrl_picker_text_input_day_abbr=2131952962;
    public static final int mtrl_picker_text_input_month_abbr=2131952963;
    public static final int mtrl_picker_text_input_year_abbr=2131952964;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131952965;
    public static final int mtrl_picker_toggle_to_day_selection=2131952966;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131952967;
    public static final int mtrl_picker_toggle_to_year_selection=2131952968;

    /**
     * A blank final whose value, 2131952969, comes from the static block.
     */
    public static final int multi_assign_time_format;

    public static final int muted_until_x=2131952984;

    public static final int nav_app_bar_navigate_up_description=2131952989;
    public static final int nav_app_bar_open_drawer_description=2131952990;

    /**
     * none holds 2131953020 and number_hours holds 2131953063, both set in the static block, 43
     * apart.
     */
    public static final int none;
    public static final int number_hours;
    public static final int online_now=2131953084;

    /**
     * online_x is given 2131953085 by the static block, between online_now at 2131953084 and
     * only_admins_can_add_coworkers_to_this_organization at 2131953086.
     */
    public static final int online_x;

    public static final int only_admins_can_add_coworkers_to_this_organization=2131953086;
    public static final int open_image_with=2131953091;

    /**
     * out_of_number is block-assigned to 2131953105, four below
     * password_toggle_content_description.
     */
    public static final int out_of_number;

    /**
     * The five fields from here through path_password_strike_through take 2131953109 through
     * 2131953113.
     */
    public static final int password_toggle_content_description=2131953109;
    public static final int path_password_eye=2131953110;
    public static final int path_password_eye_mask_strike_through=2131953111;
    public static final int path_password_eye_mask_visible=2131953112;
    public static final int path_password_strike_through=2131953113;
    public static final int pick_a_date_range=2131953123;
    /**
     * pick_file gets 2131953124 and pm gets 2131953145 in the static block; pick_a_date_range, at
     * 2131953123, sits just below pick_file.
     */
    public static final int pick_file;
    public static final int pm;

    /**
     * Set to 2131953159 in the static block; the next literal, repeat_on, jumps to 2131953280.
     */
    public static final int print_schedule_date_range;

    public static final int repeat_on=2131953280;

    /**
     * repeats is block-assigned to 2131953281, one above repeat_on.
     */
    public static final int repeats;

    public static final int request_entry_times=2131953296;
    /**
     * saturday receives 2131953333 in the static block, between request_entry_times and search.
     */
    public static final int saturday;
    public static final int search=2131953358;
    public static final int search_menu_title=2131953359;

    /**
     * shift_timestamp (2131953407) and short_hour (2131953409) are both set in the static block,
     * below start_at at 2131953438.
     */
    public static final int shift_timestamp;

    public static final int short_hour;


    /**
     * start_at is given 2131953438 in the static block, one below start_date.
     */
    public static final int start_at;

    public static final int start_date=2131953439;
    public static final int status_bar_notification_info_overflow=2131953442;
    /**
     * sunday gets 2131953452, and the following take_photo and take_video get 2131953470 and
     * 2131953471, all from the static block.
     */
    public static final int sunday;



    public static final int take_photo;
    public static final int take_video;
    /**
     * thursday is set to 2131953760 in the static block and tuesday, further down, to 2131953820;
     * the time_ literals fall between them.
     */
    public static final int thursday;
    /**
     * time (2131953762), time_off_cell_times (2131953765) and time_off_overview_entry_times
     * (2131953778) are literals placed between the block-assigned thursday and tuesday.
     */
    public static final int time=2131953762;
    public static final int time_off_cell_times=2131953765;
    public static final int time_off_overview_entry_times=2131953778;
    public static final int tuesday;

    public static final int unknown=2131953846;
    public static final int unknown_user=2131953859;

    /**
     * wednesday (2131953913) and week_abbreviation (2131953915) are block-assigned just before the
     * last literals.
     */
    public static final int wednesday;

    public static final int week_abbreviation;

    public static final int were_sorry_but_unknown_error_has_occurred=2131953920;
    public static final int worked_progress_bg_description=2131953938;
    /**
     * you holds 2131953979, the largest value here, 2361 above the smallest, 2131951618. Every
     * value is positive and far below Integer.MAX_VALUE, 2147483647.
     */
    public static final int you=2131953979;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The block runs once, when the class is initialized, and assigns each of the 48 blank
        // finals exactly once. Java rejects the class at compile time if any of them is left
        // unassigned or assigned twice. The assignments follow field declaration order, so their
        // values ascend too.
        ago=2131951717;
        am=2131951727;
        and=2131951733;
        // The order of these statements does not affect the results, since each one assigns a
        // literal and none reads another field.
        card_title_timestamp=2131951934;
        crew_building_2=2131952047;
        crew_camera=2131952050;
        crew_file=2131952085;
        crew_groups=2131952096;
        crew_images=2131952098;
        crew_location=2131952102;
        crew_phone=2131952126;
        crew_plus=2131952130;
        crew_video_camera=2131952179;
        day_abbreviation=2131952190;
        ends_at=2131952314;
        file_provider=2131952418;
        friday=2131952436;
        gallery=2131952448;
        // global_OK and global_cancel take 2131952468 and 2131952469, leaving 2131952470 for
        // global_confirm, which is initialized in its declaration.
        global_OK=2131952468;
        global_cancel=2131952469;
        global_min_ago=2131952473;
        global_now=2131952475;
        global_today=2131952477;
        global_tomorrow=2131952478;
        global_yesterday=2131952480;
        hour_abbreviation=2131952571;
        minute_abbreviation=2131952918;
        monday=2131952924;
        // 2131952969 follows directly after mtrl_picker_toggle_to_year_selection at 2131952968.
        multi_assign_time_format=2131952969;
        none=2131953020;
        number_hours=2131953063;
        online_x=2131953085;
        out_of_number=2131953105;
        pick_file=2131953124;
        pm=2131953145;
        print_schedule_date_range=2131953159;
        repeats=2131953281;
        saturday=2131953333;
        // shift_timestamp and short_hour differ by 2, and no field holds 2131953408.
        shift_timestamp=2131953407;
        short_hour=2131953409;
        start_at=2131953438;
        sunday=2131953452;
        take_photo=2131953470;
        take_video=2131953471;
        thursday=2131953760;
        tuesday=2131953820;
        wednesday=2131953913;
        // After this last assignment, every field in the class has its value and, being final, is
        // not assigned again.
        week_abbreviation=2131953915;
    }
}
