/*
 * Holds int constants that javac inlines into readers, so a change needs the readers recompiled.
 * BaseActivity passes exit_remind to Toast.makeText's int overload, which looks it up as a string
 * resource; a wrong value makes that lookup throw Resources.NotFoundException.
 */
package com.melririx.android.base;

// String resource ids
public final class StringIds {
	/**
	 * app_name sits alone at 2131165227. The abc_ entries plus
	 * status_bar_notification_info_overflow fill 2131165228 to 2131165247.
	 */
	public static final int app_name = 2131165227;
	public static final int abc_action_bar_home_description = 2131165229;
    public static final int abc_action_bar_up_description = 2131165230;
    public static final int abc_action_menu_overflow_description = 2131165231;
    public static final int abc_action_mode_done = 2131165228;
    public static final int abc_action_bar_home_description_format = 2131165233;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165234;
    public static final int abc_activity_chooser_view_see_all = 2131165242;
    public static final int abc_activitychooserview_choose_application = 2131165241;
    public static final int abc_search_hint = 2131165236;
    public static final int abc_searchview_description_search = 2131165235;
    public static final int abc_searchview_description_submit = 2131165239;
    public static final int abc_searchview_description_clear = 2131165238;
    public static final int abc_searchview_description_query = 2131165237;
    public static final int abc_searchview_description_voice = 2131165240;
    public static final int abc_shareactionprovider_share_with_application = 2131165243;
    public static final int abc_shareactionprovider_share_with = 2131165244;
    public static final int abc_toolbar_collapse_description = 2131165232;
    public static final int abc_capital_on = 2131165246;
    public static final int abc_capital_off = 2131165247;
	/**
	 * shortcut here, 2131165253, is separate from g.shortcut, 2131296353; the two classes keep the
	 * same name apart without a clash.
	 */
	public static final int shortcut = 2131165253;
	public static final int event_shortcut = 2131165254;
	public static final int download_now = 2131165252;
	public static final int later = 2131165250;
	public static final int downloading = 2131165258;
	public static final int could_not_initialize_app = 2131165267;
	public static final int app_restart_required = 2131165268;
	public static final int end_of_service = 2131165269;
	public static final int ok = 2131165270;
	public static final int exit_remind = 2131165266;
	/**
	 * The app's own strings fill the unbroken run 2131165248 to 2131165271, from app_name_ko up to
	 * cancel.
	 */
	public static final int app_name_ko = 2131165248;
	public static final int lang_index = 2131165249;
	public static final int restart_app = 2131165265;
	public static final int status_bar_notification_info_overflow = 2131165245;
	public static final int update_now = 2131165251;
	public static final int updating = 2131165261;
	public static final int download_complete = 2131165259;
	public static final int download_error = 2131165260;
	public static final int update_complete = 2131165262;
	public static final int update_error = 2131165263;
	public static final int done = 2131165256;
	public static final int cancel = 2131165271;
	public static final int wait = 2131165255;
	public static final int error = 2131165257;
    public static final int updated_app_downloaded_in_sdcard_download = 2131165264;
}
