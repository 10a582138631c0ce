/*
 * Maps names to fixed int identifiers, one public static final int per name. Constants are
 * declared in ASCII order of their names, and their values rise strictly in that same order, so no
 * two names share a value and a reverse lookup finds at most one name. Each initializer is a
 * constant expression, so Java copies the value into every class that reads it; a changed value
 * reaches those classes only when they are recompiled.
 */
package unnamed;

public final class ResourceIds {
    /**
     * The 27 abc_ constants run without a gap from 2131820544 to 2131820570, one value per name in
     * declaration order.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Values jump from 2131820570 to 2131820575 here, so code must not assume a step of one across
     * groups; the eight alert constants are contiguous up to 2131820582.
     */
    public static final int alert = 2131820575;
    public static final int alert_edit_popup = 2131820576;
    public static final int alert_empty_promo_code = 2131820577;
    public static final int alert_pro_message = 2131820578;
    public static final int alert_pro_title = 2131820579;
    public static final int alert_problem_communicate_to_server = 2131820580;
    public static final int alert_promo_expired = 2131820581;
    public static final int alert_wrong_promo_code = 2131820582;
    /**
     * From all onward the step is two: all is 2131820583, app_name 2131820585 and back 2131820587.
     */
    public static final int all = 2131820583;
    public static final int app_name = 2131820585;
    public static final int back = 2131820587;
    /**
     * buy_again through cancel take 2131820594 to 2131820598 consecutively.
     */
    public static final int buy_again = 2131820594;
    public static final int buy_monthly = 2131820595;
    public static final int buy_permanently = 2131820596;
    public static final int call_button_text = 2131820597;
    public static final int cancel = 2131820598;
    /**
     * The ten contact_ constants occupy 2131820622 to 2131820631 with no gap.
     */
    public static final int contact_add_title = 2131820622;
    public static final int contact_address = 2131820623;
    public static final int contact_company = 2131820624;
    public static final int contact_email = 2131820625;
    public static final int contact_name = 2131820626;
    public static final int contact_number = 2131820627;
    public static final int contact_re_select = 2131820628;
    public static final int contact_select = 2131820629;
    public static final int contact_select_pre_toast = 2131820630;
    public static final int contact_website = 2131820631;
    /**
     * From the first detector_ constant through error, twelve names run unbroken from 2131820675
     * to 2131820686.
     */
    public static final int detector_changed_message = 2131820675;
    public static final int detector_changed_remote_exceed_message = 2131820676;
    public static final int detector_changed_server_error_message = 2131820677;
    public static final int detector_load_error_message = 2131820678;
    public static final int detector_load_error_title = 2131820679;
    public static final int detector_server_error_message = 2131820680;
    public static final int detector_use_remote_server = 2131820681;
    public static final int done = 2131820682;
    public static final int dont_show_again = 2131820683;
    public static final int enable_history = 2131820684;
    public static final int end_date_format = 2131820685;
    public static final int error = 2131820686;
    /**
     * The error_ names skip 2131820687 and 2131820694, so error_camera starts at 2131820688 and
     * error_load_history sits at 2131820695; exit and export_text_file continue at 2131820704 and
     * 2131820705.
     */
    public static final int error_camera = 2131820688;
    public static final int error_can_not_connect = 2131820689;
    public static final int error_cant_load_languages = 2131820690;
    public static final int error_cant_open_gallery = 2131820691;
    public static final int error_cant_purchase = 2131820692;
    public static final int error_iap_not_availbale = 2131820693;
    public static final int error_load_history = 2131820695;
    public static final int error_load_image = 2131820696;
    public static final int error_load_pdf = 2131820697;
    public static final int error_open_translate_app = 2131820698;
    public static final int error_out_of_memory = 2131820699;
    public static final int error_purchase_cancelled = 2131820700;
    public static final int error_purchase_cancelled_title = 2131820701;
    public static final int error_text_to_speech_init = 2131820702;
    public static final int error_while_processing = 2131820703;
    public static final int exit = 2131820704;
    public static final int export_text_file = 2131820705;
    /**
     * These four are spaced apart: 2131820713, then 2131820715 and 2131820716, then 2131820721.
     */
    public static final int format_google_map_intent_uri = 2131820713;
    public static final int go_app_setting = 2131820715;
    public static final int go_setting = 2131820716;
    public static final int google_tts_error = 2131820721;
    /**
     * The eight history_ constants run contiguously from 2131820723 to 2131820730.
     */
    public static final int history_delete = 2131820723;
    public static final int history_delete_cancel = 2131820724;
    public static final int history_delete_message = 2131820725;
    public static final int history_delete_ok = 2131820726;
    public static final int history_enabled = 2131820727;
    public static final int history_item = 2131820728;
    public static final int history_text_delete_title = 2131820729;
    public static final int history_title = 2131820730;
    /**
     * info is 2131820732, and the six language and languages names follow at 2131820734 to
     * 2131820739.
     */
    public static final int info = 2131820732;
    public static final int language_auto = 2131820734;
    public static final int language_offline_mode = 2131820735;
    public static final int languages_clear_selected = 2131820736;
    public static final int languages_prefer_info = 2131820737;
    public static final int languages_prefer_selected = 2131820738;
    public static final int languages_title = 2131820739;
    /**
     * mail_button_text is 2131820756 and message_button_text 2131820779, after which
     * mode_auto_off, mode_auto_on and more_apps_title take the next three values.
     */
    public static final int mail_button_text = 2131820756;
    public static final int message_button_text = 2131820779;
    public static final int mode_auto_off = 2131820780;
    public static final int mode_auto_on = 2131820781;
    public static final int more_apps_title = 2131820782;
    /**
     * network_problem_ through offline_caption form a run of eight values, 2131820848 to
     * 2131820855.
     */
    public static final int network_problem_ok = 2131820848;
    public static final int network_problem_slow_message = 2131820849;
    public static final int network_problem_slow_title = 2131820850;
    public static final int network_problem_wait = 2131820851;
    public static final int no_text_found = 2131820852;
    public static final int no_text_found_message = 2131820853;
    public static final int ocr_not_available = 2131820854;
    public static final int offline_caption = 2131820855;
    /**
     * ok, open_file and open_map are 2131820863 to 2131820865.
     */
    public static final int ok = 2131820863;
    public static final int open_file = 2131820864;
    public static final int open_map = 2131820865;
    /**
     * pdf_dialog_title through pref_history_title run without a gap from 2131820872 to 2131820889,
     * eighteen names.
     */
    public static final int pdf_dialog_title = 2131820872;
    public static final int permission_denied_camera_and_file = 2131820873;
    public static final int permission_denied_camera_and_file_setting = 2131820874;
    public static final int permission_denied_file = 2131820875;
    public static final int permission_denied_file_setting = 2131820876;
    public static final int permission_denied_title = 2131820877;
    public static final int permission_denied_write_file_setting = 2131820878;
    public static final int photo = 2131820879;
    public static final int please_select_prefer_language = 2131820880;
    public static final int pref_auto_on_startup_summary = 2131820881;
    public static final int pref_auto_on_startup_title = 2131820882;
    public static final int pref_capture_sound_summary = 2131820883;
    public static final int pref_go_pro_monthly_summary = 2131820884;
    public static final int pref_go_pro_monthly_title = 2131820885;
    public static final int pref_go_pro_permanent_summary = 2131820886;
    public static final int pref_go_pro_permanent_title = 2131820887;
    public static final int pref_history_summary = 2131820888;
    public static final int pref_history_title = 2131820889;
    /**
     * The pref_ names are split into two runs. This second run, from pref_languages_summary to
     * pref_title, covers ten values, 2131820914 to 2131820923, after a jump from 2131820889.
     */
    public static final int pref_languages_summary = 2131820914;
    public static final int pref_languages_title = 2131820915;
    public static final int pref_only_use_offline_detector_title = 2131820916;
    public static final int pref_promo_summary = 2131820917;
    public static final int pref_promo_title = 2131820918;
    public static final int pref_rotate_summary = 2131820919;
    public static final int pref_section_general = 2131820920;
    public static final int pref_section_others = 2131820921;
    public static final int pref_section_pro = 2131820922;
    public static final int pref_title = 2131820923;
    /**
     * press_back_exit is 2131820926, and the five pro_ constants and processing follow at
     * 2131820927 to 2131820932.
     */
    public static final int press_back_exit = 2131820926;
    public static final int pro_already_owned_item = 2131820927;
    public static final int pro_benefit = 2131820928;
    public static final int pro_buy_again_not_extend_benefit = 2131820929;
    public static final int pro_delete_purchase = 2131820930;
    public static final int pro_packages = 2131820931;
    public static final int processing = 2131820932;
    /**
     * promo_code_dialog_message at 2131820934 begins a run of sixteen values ending with
     * rta_dialog_title at 2131820949.
     */
    public static final int promo_code_dialog_message = 2131820934;
    public static final int purchase_history = 2131820935;
    public static final int recognized_emails = 2131820936;
    public static final int recognized_links = 2131820937;
    public static final int recognized_phones = 2131820938;
    public static final int remote_detector_only = 2131820939;
    public static final int remote_exceed = 2131820940;
    public static final int remote_exceed_buy_pro = 2131820941;
    public static final int remote_exceed_dont_show_again_today = 2131820942;
    public static final int remote_exceed_message = 2131820943;
    public static final int result_title = 2131820944;
    public static final int retry = 2131820945;
    public static final int rta_dialog_message = 2131820946;
    public static final int rta_dialog_no = 2131820947;
    public static final int rta_dialog_ok = 2131820948;
    public static final int rta_dialog_title = 2131820949;
    /**
     * save_pdf_error, saved_to_format and search_menu_title take 2131820957 to 2131820959, and the
     * three select_ names and send_to take 2131820963 to 2131820966.
     */
    public static final int save_pdf_error = 2131820957;
    public static final int saved_to_format = 2131820958;
    public static final int search_menu_title = 2131820959;
    public static final int select_page = 2131820963;
    public static final int select_pdf_page_for = 2131820964;
    public static final int select_pdf_page_with_scale = 2131820965;
    public static final int send_to = 2131820966;
    /**
     * The last six constants use 2131820969, 2131820970 and then 2131820972 to 2131820975, the
     * highest value in the class.
     */
    public static final int status_bar_notification_info_overflow = 2131820969;
    public static final int text = 2131820970;
    public static final int tip_camera = 2131820972;
    public static final int tip_result_select_text = 2131820973;
    public static final int use_offline = 2131820974;
    public static final int view_on_store = 2131820975;
}
