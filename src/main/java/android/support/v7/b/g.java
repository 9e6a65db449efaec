/*
 * Holds ninety-three int constants in one final class with no methods and no instance state. Each
 * is static, final and set from a literal, so javac copies its value into every class that reads
 * it, and a changed value only takes effect once those classes are recompiled.
 */
package android.support.v7.b;

/**
 * Java gives this class an implicit public no-argument constructor, but an instance carries
 * nothing, so the constants are read through the class name.
 */
public final class g {
   /**
    * Declarations follow the alphabetical order of the names, not of the values. No two constants
    * share a value, which also lets them serve together as case labels in one switch.
    */
   public static final int action0 = 2131296411;
   public static final int action_bar = 2131296360;
   public static final int action_bar_activity_content = 2131296260;
   public static final int action_bar_container = 2131296359;
   public static final int action_bar_root = 2131296355;
   public static final int action_bar_spinner = 2131296259;
   public static final int action_bar_subtitle = 2131296329;
   public static final int action_bar_title = 2131296328;
   public static final int action_context_bar = 2131296361;
   public static final int action_divider = 2131296415;
   public static final int action_menu_divider = 2131296262;
   public static final int action_menu_presenter = 2131296263;
   public static final int action_mode_bar = 2131296357;
   public static final int action_mode_bar_stub = 2131296356;
   public static final int action_mode_close_button = 2131296330;
   public static final int activity_chooser_view_content = 2131296331;
   public static final int alertTitle = 2131296343;
   public static final int always = 2131296320;
   public static final int beginning = 2131296325;
   public static final int buttonPanel = 2131296338;
   public static final int cancel_action = 2131296412;
   public static final int checkbox = 2131296352;
   public static final int chronometer = 2131296418;
   public static final int collapseActionView = 2131296321;
   public static final int contentPanel = 2131296344;
   public static final int custom = 2131296350;
   public static final int customPanel = 2131296349;
   public static final int decor_content_parent = 2131296358;
   public static final int default_activity_button = 2131296334;
   public static final int disableHome = 2131296309;
   public static final int edit_query = 2131296362;
   public static final int end = 2131296326;
   public static final int end_padder = 2131296423;
   public static final int expand_activities_button = 2131296332;
   public static final int expanded_menu = 2131296351;
   /**
    * The lowest values, 2131296257 to 2131296265, belong to home, up, action_bar_spinner,
    * action_bar_activity_content, split_action_bar, the two action_menu entries and the two
    * progress entries; none (274), normal (276) and wrap_content (288) follow on their own.
    */
   public static final int home = 2131296257;
   public static final int homeAsUp = 2131296310;
   public static final int icon = 2131296336;
   public static final int ifRoom = 2131296322;
   public static final int image = 2131296333;
   public static final int info = 2131296422;
   public static final int line1 = 2131296416;
   public static final int line3 = 2131296420;
   /**
    * From listMode at 2131296307 up to select_dialog_listview at 2131296374, every value in the
    * run belongs to exactly one constant.
    */
   public static final int listMode = 2131296307;
   public static final int list_item = 2131296335;
   public static final int media_actions = 2131296414;
   public static final int middle = 2131296327;
   public static final int multiply = 2131296315;
   public static final int never = 2131296323;
   public static final int none = 2131296274;
   public static final int normal = 2131296276;
   /**
    * parentPanel, topPanel, title_template, alertTitle, contentPanel, the scroll entries,
    * textSpacerNoButtons, customPanel and custom fill the unbroken run 2131296340 to 2131296350.
    */
   public static final int parentPanel = 2131296340;
   public static final int progress_circular = 2131296264;
   public static final int progress_horizontal = 2131296265;
   public static final int radio = 2131296354;
   public static final int screen = 2131296316;
   public static final int scrollIndicatorDown = 2131296348;
   public static final int scrollIndicatorUp = 2131296345;
   public static final int scrollView = 2131296346;
   /**
    * The search_ constants together with submit_area take 2131296363 to 2131296373, between
    * edit_query (362) and select_dialog_listview (374).
    */
   public static final int search_badge = 2131296364;
   public static final int search_bar = 2131296363;
   public static final int search_button = 2131296365;
   public static final int search_close_btn = 2131296370;
   public static final int search_edit_frame = 2131296366;
   public static final int search_go_btn = 2131296372;
   public static final int search_mag_icon = 2131296367;
   public static final int search_plate = 2131296368;
   public static final int search_src_text = 2131296369;
   public static final int search_voice_btn = 2131296373;
   public static final int select_dialog_listview = 2131296374;
   public static final int shortcut = 2131296353;
   public static final int showCustom = 2131296311;
   public static final int showHome = 2131296312;
   public static final int showTitle = 2131296313;
   public static final int spacer = 2131296339;
   public static final int split_action_bar = 2131296261;
   public static final int src_atop = 2131296317;
   public static final int src_in = 2131296318;
   public static final int src_over = 2131296319;
   /**
    * action0, cancel_action, this entry, media_actions, action_divider, line1, time, chronometer,
    * text2, line3, text, info and end_padder form a separate run from 2131296411 to 2131296423.
    */
   public static final int status_bar_latest_event_content = 2131296413;
   public static final int submit_area = 2131296371;
   public static final int tabMode = 2131296308;
   public static final int text = 2131296421;
   public static final int text2 = 2131296419;
   public static final int textSpacerNoButtons = 2131296347;
   public static final int time = 2131296417;
   public static final int title = 2131296337;
   public static final int title_template = 2131296342;
   public static final int topPanel = 2131296341;
   public static final int up = 2131296258;
   public static final int useLogo = 2131296314;
   public static final int withText = 2131296324;
   public static final int wrap_content = 2131296288;
}
