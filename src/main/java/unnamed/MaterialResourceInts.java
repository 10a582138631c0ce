/*
 * Int constants under resource-style names. Names are in alphabetical order, and values are
 * distinct and rise in that same order. As static final ints set from literals, they are
 * compile-time constants that Java inlines into the classes reading them, so a changed value takes
 * effect in a caller only after that caller is recompiled.
 */
package unnamed;

public final class MaterialResourceInts {
    /**
     * The two abc_config entries take the first values, 2131296256 and 2131296257.
     */
    public final static int abc_config_activityDefaultDur = 2131296256;
    public final static int abc_config_activityShortDur = 2131296257;
    public final static int app_bar_elevation_anim_duration = 2131296259;
    public final static int bottom_sheet_slide_duration = 2131296260;
    public final static int cancel_button_image_alpha = 2131296261;
    public final static int config_tooltipAnimTime = 2131296262;
    public final static int design_snackbar_text_max_lines = 2131296263;
    public final static int design_tab_indicator_anim_duration_ms = 2131296264;
    public final static int hide_password_duration = 2131296266;
    /**
     * The m3_btn, m3_card and m3_chip entries have mtrl_btn, mtrl_card and mtrl_chip counterparts
     * further down, in the same delay-then-duration order.
     */
    public final static int m3_btn_anim_delay_ms = 2131296267;
    public final static int m3_btn_anim_duration_ms = 2131296268;
    public final static int m3_card_anim_delay_ms = 2131296269;
    public final static int m3_card_anim_duration_ms = 2131296270;
    public final static int m3_chip_anim_duration = 2131296271;
    /**
     * The sixteen m3_sys_motion_duration entries run extra_long, long, medium and then short, each
     * 1 to 4, and step by one from 2131296272 to 2131296287.
     */
    public final static int m3_sys_motion_duration_extra_long1 = 2131296272;
    public final static int m3_sys_motion_duration_extra_long2 = 2131296273;
    public final static int m3_sys_motion_duration_extra_long3 = 2131296274;
    public final static int m3_sys_motion_duration_extra_long4 = 2131296275;
    public final static int m3_sys_motion_duration_long1 = 2131296276;
    public final static int m3_sys_motion_duration_long2 = 2131296277;
    public final static int m3_sys_motion_duration_long3 = 2131296278;
    public final static int m3_sys_motion_duration_long4 = 2131296279;
    public final static int m3_sys_motion_duration_medium1 = 2131296280;
    public final static int m3_sys_motion_duration_medium2 = 2131296281;
    public final static int m3_sys_motion_duration_medium3 = 2131296282;
    public final static int m3_sys_motion_duration_medium4 = 2131296283;
    public final static int m3_sys_motion_duration_short1 = 2131296284;
    public final static int m3_sys_motion_duration_short2 = 2131296285;
    public final static int m3_sys_motion_duration_short3 = 2131296286;
    public final static int m3_sys_motion_duration_short4 = 2131296287;
    public final static int m3_sys_motion_path = 2131296288;
    /**
     * The six corner-family entries are sorted by name (extra_large, extra_small, full, large,
     * medium, small), not by size, with values 2131296289 to 2131296294.
     */
    public final static int m3_sys_shape_corner_extra_large_corner_family = 2131296289;
    public final static int m3_sys_shape_corner_extra_small_corner_family = 2131296290;
    public final static int m3_sys_shape_corner_full_corner_family = 2131296291;
    public final static int m3_sys_shape_corner_large_corner_family = 2131296292;
    public final static int m3_sys_shape_corner_medium_corner_family = 2131296293;
    public final static int m3_sys_shape_corner_small_corner_family = 2131296294;
    /**
     * As with the m3 set, long comes before medium and short because of alphabetical order, and
     * material_motion_path follows at 2131296301.
     */
    public final static int material_motion_duration_long_1 = 2131296295;
    public final static int material_motion_duration_long_2 = 2131296296;
    public final static int material_motion_duration_medium_1 = 2131296297;
    public final static int material_motion_duration_medium_2 = 2131296298;
    public final static int material_motion_duration_short_1 = 2131296299;
    public final static int material_motion_duration_short_2 = 2131296300;
    public final static int material_motion_path = 2131296301;
    public final static int mtrl_badge_max_character_count = 2131296302;
    public final static int mtrl_btn_anim_delay_ms = 2131296303;
    public final static int mtrl_btn_anim_duration_ms = 2131296304;
    public final static int mtrl_calendar_header_orientation = 2131296305;
    public final static int mtrl_calendar_selection_text_lines = 2131296306;
    public final static int mtrl_calendar_year_selector_span = 2131296307;
    public final static int mtrl_card_anim_delay_ms = 2131296308;
    public final static int mtrl_card_anim_duration_ms = 2131296309;
    public final static int mtrl_chip_anim_duration = 2131296310;
    /**
     * The eight mtrl_switch entries take consecutive values, 2131296311 to 2131296318.
     */
    public final static int mtrl_switch_thumb_motion_duration = 2131296311;
    public final static int mtrl_switch_thumb_post_morphing_duration = 2131296312;
    public final static int mtrl_switch_thumb_pre_morphing_duration = 2131296313;
    public final static int mtrl_switch_thumb_pressed_duration = 2131296314;
    public final static int mtrl_switch_thumb_viewport_center_coordinate = 2131296315;
    public final static int mtrl_switch_thumb_viewport_size = 2131296316;
    public final static int mtrl_switch_track_viewport_height = 2131296317;
    public final static int mtrl_switch_track_viewport_width = 2131296318;
    public final static int mtrl_tab_indicator_anim_duration_ms = 2131296319;
    /**
     * gone, invisible and visible take 2131296320 to 2131296322 in name order.
     */
    public final static int mtrl_view_gone = 2131296320;
    public final static int mtrl_view_invisible = 2131296321;
    public final static int mtrl_view_visible = 2131296322;
    /**
     * show_password_duration sorts near the end, so it sits far from hide_password_duration
     * (2131296266) even though the names pair up.
     */
    public final static int show_password_duration = 2131296323;
    public final static int status_bar_notification_info_maxnum = 2131296324;
}
