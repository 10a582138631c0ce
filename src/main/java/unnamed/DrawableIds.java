/*
 * Holds integer resource ids for drawables, one static final int per drawable name, so code can
 * pass an id to any API that takes one. Values rise strictly in declaration order, so every value
 * is distinct, but they are not contiguous. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it, and those classes keep the old number
 * until they are recompiled.
 */
package unnamed;

public final class DrawableIds
{
	/**
	 * The abc_ entries come first; their names sort alphabetically and their values follow the
	 * same order, from 2131165224 here up to 2131165302 at abc_vector_test.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165224;
	public static final int abc_action_bar_item_background_material = 2131165225;
	public static final int abc_btn_borderless_material = 2131165226;
	public static final int abc_btn_check_material = 2131165227;
	/**
	 * The value jumps from 2131165227 to 2131165229 here, skipping one number, so an id can't be
	 * found by adding an offset to a neighbour's value; always refer to the named constant.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;
	public static final int abc_btn_colored_material = 2131165231;
	public static final int abc_btn_default_mtrl_shape = 2131165232;
	public static final int abc_btn_radio_material = 2131165233;
	/**
	 * Another one-step gap: abc_btn_radio_material is 2131165233 and this entry is 2131165235.
	 */
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
	/**
	 * From here through abc_spinner_textfield_background_material, 48 names take consecutive
	 * values, each one more than the line above, ending at 2131165286.
	 */
	public static final int abc_cab_background_internal_bg = 2131165239;
	public static final int abc_cab_background_top_material = 2131165240;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165241;
	public static final int abc_control_background_material = 2131165242;
	public static final int abc_dialog_material_background = 2131165243;
	public static final int abc_edit_text_material = 2131165244;
	public static final int abc_ic_ab_back_material = 2131165245;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;
	public static final int abc_ic_clear_material = 2131165247;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
	public static final int abc_ic_go_search_api_material = 2131165249;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165251;
	public static final int abc_ic_menu_overflow_material = 2131165252;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165255;
	public static final int abc_ic_search_api_material = 2131165256;
	public static final int abc_ic_voice_search_api_material = 2131165257;
	public static final int abc_item_background_holo_dark = 2131165258;
	public static final int abc_item_background_holo_light = 2131165259;
	public static final int abc_list_divider_material = 2131165260;
	public static final int abc_list_divider_mtrl_alpha = 2131165261;
	public static final int abc_list_focused_holo = 2131165262;
	public static final int abc_list_longpressed_holo = 2131165263;
	public static final int abc_list_pressed_holo_dark = 2131165264;
	public static final int abc_list_pressed_holo_light = 2131165265;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165266;
	public static final int abc_list_selector_background_transition_holo_light = 2131165267;
	public static final int abc_list_selector_disabled_holo_dark = 2131165268;
	public static final int abc_list_selector_disabled_holo_light = 2131165269;
	public static final int abc_list_selector_holo_dark = 2131165270;
	public static final int abc_list_selector_holo_light = 2131165271;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
	public static final int abc_popup_background_mtrl_mult = 2131165273;
	public static final int abc_ratingbar_indicator_material = 2131165274;
	public static final int abc_ratingbar_material = 2131165275;
	public static final int abc_ratingbar_small_material = 2131165276;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165281;
	public static final int abc_seekbar_thumb_material = 2131165282;
	public static final int abc_seekbar_tick_mark_material = 2131165283;
	public static final int abc_seekbar_track_material = 2131165284;
	public static final int abc_spinner_mtrl_am_alpha = 2131165285;
	public static final int abc_spinner_textfield_background_material = 2131165286;
	/**
	 * The run breaks here: 2131165286 is followed by 2131165289, a gap of three, so two numbers in
	 * between have no name in this class.
	 */
	public static final int abc_switch_thumb_material = 2131165289;
	public static final int abc_switch_track_mtrl_alpha = 2131165290;
	public static final int abc_tab_indicator_material = 2131165291;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165292;
	public static final int abc_text_cursor_material = 2131165293;
	/**
	 * A gap of four follows abc_text_cursor_material at 2131165293, leaving three numbers unnamed
	 * before 2131165297.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131165297;
	public static final int abc_textfield_default_mtrl_alpha = 2131165298;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165299;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165300;
	public static final int abc_textfield_search_material = 2131165301;
	/**
	 * Last abc_ entry; after it the values skip from 2131165302 to 2131165307, where the bg_ names
	 * start.
	 */
	public static final int abc_vector_test = 2131165302;
	/**
	 * The bg_ group is ten consecutive values, 2131165307 through 2131165316, in the same
	 * alphabetical order as their names.
	 */
	public static final int bg_border_normal = 2131165307;
	public static final int bg_border_thin = 2131165308;
	public static final int bg_bottom_line_thin = 2131165309;
	public static final int bg_corner_left = 2131165310;
	public static final int bg_corner_top = 2131165311;
	public static final int bg_gradient_lr = 2131165312;
	public static final int bg_gradient_rl = 2131165313;
	public static final int bg_oval_red = 2131165314;
	public static final int bg_scroll_indicator = 2131165315;
	public static final int bg_shadow_bottom = 2131165316;
	/**
	 * The common_ group spans 2131165325 to 2131165343 with no gaps: nineteen names, so the
	 * highest value equals the lowest plus eighteen.
	 */
	public static final int common_full_open_on_phone = 2131165325;
	public static final int common_google_signin_btn_icon_dark = 2131165326;
	public static final int common_google_signin_btn_icon_dark_focused = 2131165327;
	public static final int common_google_signin_btn_icon_dark_normal = 2131165328;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131165329;
	public static final int common_google_signin_btn_icon_disabled = 2131165330;
	public static final int common_google_signin_btn_icon_light = 2131165331;
	public static final int common_google_signin_btn_icon_light_focused = 2131165332;
	public static final int common_google_signin_btn_icon_light_normal = 2131165333;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131165334;
	public static final int common_google_signin_btn_text_dark = 2131165335;
	public static final int common_google_signin_btn_text_dark_focused = 2131165336;
	public static final int common_google_signin_btn_text_dark_normal = 2131165337;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131165338;
	public static final int common_google_signin_btn_text_disabled = 2131165339;
	public static final int common_google_signin_btn_text_light = 2131165340;
	public static final int common_google_signin_btn_text_light_focused = 2131165341;
	public static final int common_google_signin_btn_text_light_normal = 2131165342;
	public static final int common_google_signin_btn_text_light_normal_background = 2131165343;
	/**
	 * The effect_, focus_marker_ and googleg_ entries share one unbroken run, 2131165349 through
	 * 2131165355, which shows the order follows the full name rather than starting over at each
	 * prefix.
	 */
	public static final int effect_ripple_accent = 2131165349;
	public static final int effect_ripple_accent_outer = 2131165350;
	public static final int effect_ripple_circle_outer = 2131165351;
	public static final int focus_marker_fill = 2131165352;
	public static final int focus_marker_outline = 2131165353;
	public static final int googleg_disabled_color_18 = 2131165354;
	public static final int googleg_standard_color_18 = 2131165355;
	/**
	 * The ic_ icons start at 2131165357, one past a gap after googleg_standard_color_18, and have
	 * gaps inside too; for example, ic_check_gray at 2131165363 is followed by ic_close at
	 * 2131165366.
	 */
	public static final int ic_arrow_left = 2131165357;
	public static final int ic_call = 2131165358;
	public static final int ic_camera = 2131165359;
	public static final int ic_cancel = 2131165360;
	public static final int ic_cancel_small = 2131165361;
	public static final int ic_check = 2131165362;
	public static final int ic_check_gray = 2131165363;
	public static final int ic_close = 2131165366;
	public static final int ic_contact = 2131165367;
	public static final int ic_copy = 2131165368;
	public static final int ic_crop = 2131165369;
	public static final int ic_delete = 2131165370;
	public static final int ic_ev = 2131165371;
	public static final int ic_expand = 2131165372;
	public static final int ic_expand_color = 2131165373;
	public static final int ic_gallery = 2131165374;
	public static final int ic_hand_gesture = 2131165375;
	public static final int ic_history = 2131165376;
	/**
	 * ic_link is 2131165378 and ic_mail is 2131165382, a gap of four within the icon run.
	 */
	public static final int ic_link = 2131165378;
	public static final int ic_mail = 2131165382;
	public static final int ic_more = 2131165383;
	public static final int ic_notification_off = 2131165388;
	public static final int ic_notification_on = 2131165389;
	public static final int ic_pencil = 2131165390;
	public static final int ic_question = 2131165391;
	public static final int ic_refresh_small = 2131165392;
	public static final int ic_reverse = 2131165393;
	public static final int ic_rotation_auto = 2131165394;
	public static final int ic_rotation_device = 2131165395;
	public static final int ic_save = 2131165396;
	public static final int ic_search = 2131165397;
	public static final int ic_share = 2131165399;
	public static final int ic_sms = 2131165400;
	public static final int ic_speak = 2131165401;
	public static final int ic_splash = 2131165402;
	public static final int ic_thumbs_up = 2131165403;
	public static final int ic_translate = 2131165404;
	public static final int ic_zoom = 2131165405;
	/**
	 * The names ic_ and icon_ match up to the fourth character, where '_' sorts before 'o', so
	 * these two follow every ic_ name, at 2131165406 and 2131165407.
	 */
	public static final int icon_flash_off = 2131165406;
	public static final int icon_flash_torch = 2131165407;
	/**
	 * The notification_ group starts after a jump from 2131165407 to 2131165467, the largest gap
	 * in this class at sixty.
	 */
	public static final int notification_action_background = 2131165467;
	public static final int notification_bg = 2131165468;
	public static final int notification_bg_low = 2131165469;
	public static final int notification_bg_low_normal = 2131165470;
	public static final int notification_bg_low_pressed = 2131165471;
	public static final int notification_bg_normal = 2131165472;
	public static final int notification_bg_normal_pressed = 2131165473;
	public static final int notification_icon_background = 2131165474;
	public static final int notification_template_icon_bg = 2131165475;
	public static final int notification_template_icon_low_bg = 2131165476;
	public static final int notification_tile_bg = 2131165477;
	/**
	 * notify_ sorts after every notification_ name because 'y' follows 'i' at the sixth letter, so
	 * it takes the next value, 2131165478.
	 */
	public static final int notify_panel_notification_icon_bg = 2131165478;
	/**
	 * The tooltip_frame_ pair closes the class at 2131165481 and 2131165482, the highest values
	 * listed.
	 */
	public static final int tooltip_frame_dark = 2131165481;
	public static final int tooltip_frame_light = 2131165482;
}
