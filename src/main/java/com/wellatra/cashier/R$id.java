/*
 * Holds a flat table of named int identifiers in one final class that has no methods and no state
 * beyond its constants. Each field is a compile-time constant, so code that reads one gets the
 * number written into its own compiled form, and the class does not need to be initialised just to
 * read it. In the listing, the values climb as the names sort by character code, with gaps where
 * no name here claims a number. Callers therefore take each value by its name rather than working
 * it out from another.
 */
package com.wellatra.cashier;

/**
 * Declared final and with no constructor, so the compiler supplies a public no-argument one, yet
 * an instance would hold nothing because every member is static; fields are read as R$id.name. The
 * listing holds 1,372 constants with values from 2131296257 to 2131297765. That span covers 1,509
 * numbers, so 137 numbers inside it belong to no name here. Each field is a static final int with
 * a literal initializer, which makes it a constant expression that may serve as a switch case
 * label.
 */
public final class R$id {

    /**
     * Names made only of capitals and underscores come first because capital letters have lower
     * character codes than small ones. Among them BOTTOM_END precedes BOTTOM_START since 'E' sorts
     * before 'S', and the values 2131296257 and 2131296258 follow that order. Editing this number
     * here does not change classes already compiled against it, because they hold the literal
     * value rather than a reference to the field; they must be rebuilt to see a new value.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    /**
     * The step from BOTTOM_START at 2131296258 to NO_DEBUG at 2131296262 skips 2131296259 through
     * 2131296261, which no constant in this class holds. A neighbouring name therefore cannot be
     * reached by adding a fixed offset to a known value; each one has to be read by its own name.
     */
    public static final int NO_DEBUG = 2131296262;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive values 2131296264, 2131296265 and
     * 2131296266, ordered by the text after SHOW_. The number 2131296263, between NO_DEBUG and
     * SHOW_ALL, has no name here.
     */
    public static final int SHOW_ALL = 2131296264;

    public static final int SHOW_PATH = 2131296265;

    public static final int SHOW_PROGRESS = 2131296266;

    /**
     * Shadow follows SHOW_PROGRESS although both begin with S, because the second letters compare
     * as 'H' (code 72) against 'h' (code 104). Its value 2131296268 leaves 2131296267 unclaimed.
     * Java identifiers are case-sensitive, so Shadow and an all-capital spelling would be two
     * separate fields.
     */
    public static final int Shadow = 2131296268;

    public static final int TOP_END = 2131296269;

    public static final int TOP_START = 2131296270;

    /**
     * accelerate at 2131296271 directly follows TOP_START at 2131296270. The last name written in
     * capitals is followed by the first name that begins with a small letter, with no skipped
     * number at that boundary.
     */
    public static final int accelerate = 2131296271;

    public static final int accessibility_action_clickable_span = 2131296272;

    /**
     * The numbered accessibility_custom_action names sort as text, not as numbers. After _0 at
     * 2131296273 and _1 at 2131296274 come _10 through _19 at 2131296275 to 2131296284, and only
     * then _2 at 2131296285. Adding 2 to the value of _0 gives 2131296275, which is _10, so
     * deriving action N as _0 plus N reaches the wrong constant from N equal to 2 onward.
     */
    public static final int accessibility_custom_action_0 = 2131296273;

    public static final int accessibility_custom_action_1 = 2131296274;

    public static final int accessibility_custom_action_10 = 2131296275;

    public static final int accessibility_custom_action_11 = 2131296276;

    public static final int accessibility_custom_action_12 = 2131296277;

    public static final int accessibility_custom_action_13 = 2131296278;

    public static final int accessibility_custom_action_14 = 2131296279;

    public static final int accessibility_custom_action_15 = 2131296280;

    public static final int accessibility_custom_action_16 = 2131296281;

    public static final int accessibility_custom_action_17 = 2131296282;

    public static final int accessibility_custom_action_18 = 2131296283;

    public static final int accessibility_custom_action_19 = 2131296284;

    /**
     * _2 sits twelve above _0 (2131296285 minus 2131296273) because the ten names _10 to _19 sort
     * between them. _20 to _29 then take 2131296286 to 2131296295 before _3 appears.
     */
    public static final int accessibility_custom_action_2 = 2131296285;

    public static final int accessibility_custom_action_20 = 2131296286;

    public static final int accessibility_custom_action_21 = 2131296287;

    public static final int accessibility_custom_action_22 = 2131296288;

    public static final int accessibility_custom_action_23 = 2131296289;

    public static final int accessibility_custom_action_24 = 2131296290;

    public static final int accessibility_custom_action_25 = 2131296291;

    public static final int accessibility_custom_action_26 = 2131296292;

    public static final int accessibility_custom_action_27 = 2131296293;

    public static final int accessibility_custom_action_28 = 2131296294;

    public static final int accessibility_custom_action_29 = 2131296295;

    /**
     * _3 at 2131296296 is followed by _30 and _31 at 2131296297 and 2131296298, and only then by
     * _4 at 2131296299. From _4 to _9 (2131296299 to 2131296304) the single-digit suffixes run
     * consecutively, because this class has no two-digit suffix starting with 4 to 9.
     */
    public static final int accessibility_custom_action_3 = 2131296296;

    public static final int accessibility_custom_action_30 = 2131296297;

    public static final int accessibility_custom_action_31 = 2131296298;

    public static final int accessibility_custom_action_4 = 2131296299;

    public static final int accessibility_custom_action_5 = 2131296300;

    public static final int accessibility_custom_action_6 = 2131296301;

    public static final int accessibility_custom_action_7 = 2131296302;

    public static final int accessibility_custom_action_8 = 2131296303;

    public static final int accessibility_custom_action_9 = 2131296304;

    /**
     * action0 at 2131296306 follows _9 at 2131296304, with 2131296305 unnamed. It precedes
     * action_bar because the digit '0' (code 48) sorts before the underscore (code 95). The plural
     * actions, at 2131296324, lands after action_text for the opposite reason: the underscore
     * sorts before 's'.
     */
    public static final int action0 = 2131296306;

    public static final int action_bar = 2131296307;

    public static final int action_bar_activity_content = 2131296308;

    public static final int action_bar_container = 2131296309;

    public static final int action_bar_root = 2131296310;

    public static final int action_bar_spinner = 2131296311;

    public static final int action_bar_subtitle = 2131296312;

    public static final int action_bar_title = 2131296313;

    public static final int action_container = 2131296314;

    public static final int action_context_bar = 2131296315;

    public static final int action_divider = 2131296316;

    public static final int action_image = 2131296317;

    public static final int action_menu_divider = 2131296318;

    public static final int action_menu_presenter = 2131296319;

    public static final int action_mode_bar = 2131296320;

    public static final int action_mode_bar_stub = 2131296321;

    public static final int action_mode_close_button = 2131296322;

    public static final int action_text = 2131296323;

    public static final int actions = 2131296324;

    public static final int activity_chooser_view_content = 2131296325;

    public static final int add = 2131296326;

    /**
     * addAndSubLay (2131296327) and add_and_sub_lay (2131296328) are two separate constants with
     * different values, not aliases. Code holding one will not match the other in an equality test
     * or a switch. The camel-case form sorts first because a capital 'A' has a lower code than the
     * underscore.
     */
    public static final int addAndSubLay = 2131296327;

    public static final int add_and_sub_lay = 2131296328;

    public static final int adlGoodsNum = 2131296329;

    public static final int alertTitle = 2131296330;

    public static final int alignBounds = 2131296331;

    public static final int alignMargins = 2131296332;

    public static final int aligned = 2131296333;

    /**
     * always at 2131296336 follows aligned at 2131296333, so 2131296334 and 2131296335 have no
     * name in this class.
     */
    public static final int always = 2131296336;

    public static final int animateToEnd = 2131296337;

    public static final int animateToStart = 2131296338;

    public static final int asConfigured = 2131296340;

    public static final int async = 2131296341;

    /**
     * auto at 2131296347 follows async at 2131296341, so the five values 2131296342 to 2131296346
     * are unclaimed. From there the auto names run without a break up to auto_focus at 2131296351.
     */
    public static final int auto = 2131296347;

    public static final int autoComplete = 2131296348;

    public static final int autoCompleteToEnd = 2131296349;

    public static final int autoCompleteToStart = 2131296350;

    public static final int auto_focus = 2131296351;

    public static final int baseline = 2131296353;

    public static final int beginning = 2131296355;

    public static final int blocking = 2131296356;

    public static final int bluetoothTicketUnderLine = 2131296357;

    public static final int bottom = 2131296358;

    public static final int bounce = 2131296359;

    public static final int bt = 2131296360;

    /**
     * btCancel and btConfirm take 2131296361 and 2131296362, and btn_next moves on to 2131296365,
     * leaving 2131296363 and 2131296364 unused here. btCancel sorts ahead of btn_next because
     * capital 'C' (code 67) is lower than small 'n' (code 110).
     */
    public static final int btCancel = 2131296361;

    public static final int btConfirm = 2131296362;

    public static final int btn_next = 2131296365;

    public static final int buttonPanel = 2131296366;

    public static final int cancel_action = 2131296367;

    public static final int cancel_button = 2131296369;

    /**
     * The camel-case cashier names fill 2131296371 to 2131296382 without a break and all come
     * before cashier_keyboard at 2131296383. Capitals such as 'B', 'C' and 'T' have lower codes
     * than the underscore that follows cashier in the snake-case names.
     */
    public static final int cashierBannerContainer = 2131296371;

    public static final int cashierBannerTitle = 2131296372;

    public static final int cashierBannerViewPager = 2131296373;

    public static final int cashierCircleIndicator = 2131296374;

    public static final int cashierIndicatorInside = 2131296375;

    public static final int cashierIsScanIcon = 2131296376;

    public static final int cashierMaskView = 2131296377;

    public static final int cashierNotesFilterRecyclerView = 2131296378;

    public static final int cashierNumIndicator = 2131296379;

    public static final int cashierNumIndicatorInside = 2131296380;

    public static final int cashierTagView = 2131296381;

    public static final int cashierTitleView = 2131296382;

    public static final int cashier_keyboard = 2131296383;

    public static final int cashier_portrait_gather_entry = 2131296384;

    /**
     * cbAgree, cbAtyVip and cbGiftAll (2131296385 to 2131296387) precede the cb_ names at
     * 2131296388 to 2131296391, by the same capital-before-underscore rule. A camel-case name and
     * a snake-case name that read alike here are never the same field.
     */
    public static final int cbAgree = 2131296385;

    public static final int cbAtyVip = 2131296386;

    public static final int cbGiftAll = 2131296387;

    public static final int cb_consume_discount = 2131296388;

    public static final int cb_preferential_status = 2131296389;

    public static final int cb_select_all = 2131296390;

    public static final int cb_select_status = 2131296391;

    /**
     * center, center_crop and center_inside hold 2131296392, 2131296393 and 2131296395. The number
     * 2131296394 between the last two is unnamed, as is 2131296396 before chain at 2131296397.
     */
    public static final int center = 2131296392;

    public static final int center_crop = 2131296393;

    public static final int center_inside = 2131296395;

    public static final int chain = 2131296397;

    public static final int checkbox = 2131296399;

    public static final int checked = 2131296400;

    public static final int chip = 2131296401;

    /**
     * chip1, chip2 and chip3 run from 2131296402 to 2131296404, directly after chip at 2131296401,
     * and chip_group follows at 2131296405 because digits sort before the underscore. Here the
     * digit suffix happens to equal the offset from chip (chip3 is chip plus 3). With line1 and
     * line3 it does not, so this match is no rule to rely on.
     */
    public static final int chip1 = 2131296402;

    public static final int chip2 = 2131296403;

    public static final int chip3 = 2131296404;

    public static final int chip_group = 2131296405;

    public static final int chronometer = 2131296406;

    /**
     * The cl_ names fill 2131296407 to 2131296418 with no skipped number, ordered by the word
     * after the prefix, from balance_info through title.
     */
    public static final int cl_balance_info = 2131296407;

    public static final int cl_content = 2131296408;

    public static final int cl_idcard_info = 2131296409;

    public static final int cl_pad_content = 2131296410;

    public static final int cl_point_info = 2131296411;

    public static final int cl_receivables_complete = 2131296412;

    public static final int cl_right = 2131296413;

    public static final int cl_root = 2131296414;

    public static final int cl_settlement_guider = 2131296415;

    public static final int cl_settlement_top = 2131296416;

    public static final int cl_stored_value_card = 2131296417;

    public static final int cl_title = 2131296418;

    public static final int clamp = 2131296419;

    public static final int clear_text = 2131296420;

    /**
     * collapseActionView at 2131296423 follows clear_text at 2131296420, skipping 2131296421 and
     * 2131296422.
     */
    public static final int collapseActionView = 2131296423;

    public static final int column = 2131296424;

    public static final int column_reverse = 2131296425;

    public static final int confirm_button = 2131296426;

    public static final int container = 2131296427;

    public static final int content = 2131296428;

    public static final int contentPanel = 2131296429;

    /**
     * content_tip_id at 2131296432 follows contentPanel at 2131296429, and the two values
     * 2131296430 and 2131296431 between them are unnamed. contentPanel precedes it because 'P'
     * sorts before '_'.
     */
    public static final int content_tip_id = 2131296432;

    public static final int coordinator = 2131296433;

    public static final int cos = 2131296434;

    public static final int couponLine = 2131296435;

    public static final int couponTitle = 2131296436;

    public static final int crg_title = 2131296437;

    public static final int custom = 2131296438;

    public static final int customPanel = 2131296439;

    public static final int cut = 2131296440;

    public static final int dataBinding = 2131296441;

    public static final int date_picker_actions = 2131296442;

    public static final int decelerate = 2131296443;

    public static final int decelerateAndComplete = 2131296444;

    public static final int decode = 2131296445;

    /**
     * decode_failed and decode_succeeded hold 2131296446 and 2131296447, one apart, as do
     * encode_failed and encode_succeeded at 2131296490 and 2131296491. They are plain distinct
     * ints, so code that branches on them must name each value it handles. A failed value never
     * equals its succeeded partner.
     */
    public static final int decode_failed = 2131296446;

    public static final int decode_succeeded = 2131296447;

    public static final int decor_content_parent = 2131296448;

    public static final int default_activity_button = 2131296449;

    public static final int delete = 2131296450;

    public static final int deltaRelative = 2131296451;

    public static final int desc = 2131296452;

    public static final int design_bottom_sheet = 2131296453;

    public static final int design_menu_item_action_area = 2131296454;

    public static final int design_menu_item_action_area_stub = 2131296455;

    public static final int design_menu_item_text = 2131296456;

    public static final int design_navigation_view = 2131296457;

    public static final int dev = 2131296458;

    public static final int dialog_button = 2131296459;

    /**
     * The five dialog_gift names run from 2131296460 to 2131296464 with no gap. Of them,
     * button_negative sorts before button_positive, and rv before rv_header.
     */
    public static final int dialog_gift_button_negative = 2131296460;

    public static final int dialog_gift_button_positive = 2131296461;

    public static final int dialog_gift_rv = 2131296462;

    public static final int dialog_gift_rv_header = 2131296463;

    public static final int dialog_gift_tv_title = 2131296464;

    public static final int dialog_root = 2131296465;

    public static final int disableHome = 2131296468;

    /**
     * divideLine at 2131296471 and divide_line at 2131296472 are distinct values, like the other
     * camel-case and underscore pairs in this class. Choosing the wrong spelling still compiles
     * and simply yields the other number.
     */
    public static final int divideLine = 2131296471;

    public static final int divide_line = 2131296472;

    /**
     * The six drag names hold 2131296475 to 2131296480 in alphabetical order of the direction
     * word: Down, End, Left, Right, Start, Up. So opposite directions do not sit side by side;
     * dragDown and dragUp are five apart.
     */
    public static final int dragDown = 2131296475;

    public static final int dragEnd = 2131296476;

    public static final int dragLeft = 2131296477;

    public static final int dragRight = 2131296478;

    public static final int dragStart = 2131296479;

    public static final int dragUp = 2131296480;

    public static final int dropdown_menu = 2131296481;

    public static final int easeIn = 2131296482;

    public static final int easeInOut = 2131296483;

    public static final int easeOut = 2131296484;

    public static final int edit = 2131296485;

    public static final int edit_query = 2131296486;

    /**
     * Constants spelled as number words are placed by their spelling, so their values do not rise
     * with the number they spell. eight (2131296487) is below five (2131296524), which is below
     * four (2131296555), and zero, at 2131297764, is one of the highest values in the class.
     * Nothing in this class converts between such a word and a digit.
     */
    public static final int eight = 2131296487;

    public static final int emptyView = 2131296488;

    public static final int encode_failed = 2131296490;

    public static final int encode_succeeded = 2131296491;

    public static final int end = 2131296492;

    public static final int end_padder = 2131296493;

    /**
     * etPwd, etShowText, etUsername and etVerifyCode take 2131296496 to 2131296499 and precede
     * every et_ name, which starts at et_input, 2131296500. Because of that split, etVerifyCode
     * (2131296499) and et_verify_code (2131296509) are ten apart and unrelated.
     */
    public static final int etPwd = 2131296496;

    public static final int etShowText = 2131296497;

    public static final int etUsername = 2131296498;

    public static final int etVerifyCode = 2131296499;

    public static final int et_input = 2131296500;

    public static final int et_input_area = 2131296501;

    public static final int et_input_area_small = 2131296502;

    public static final int et_input_name = 2131296503;

    public static final int et_input_no = 2131296504;

    public static final int et_password = 2131296505;

    public static final int et_right_edit = 2131296506;

    public static final int et_search = 2131296507;

    public static final int et_text = 2131296508;

    public static final int et_verify_code = 2131296509;

    /**
     * expand_activities_button at 2131296511 follows et_verify_code at 2131296509, leaving
     * 2131296510 unnamed. expandableListView comes next at 2131296512 because 'a' in expandable
     * sorts after '_' in expand_.
     */
    public static final int expand_activities_button = 2131296511;

    public static final int expandableListView = 2131296512;

    public static final int expanded_menu = 2131296513;

    public static final int fade = 2131296514;

    /**
     * fill at 2131296515 and filled at 2131296518 are three apart; 2131296516 and 2131296517 have
     * no name here. The shorter name sorts first because a prefix always precedes its longer
     * extensions.
     */
    public static final int fill = 2131296515;

    public static final int filled = 2131296518;

    /**
     * The four fit_ names run from 2131296520 to 2131296523 in the order center, end, start, xy,
     * with 2131296519 left unnamed before them.
     */
    public static final int fit_center = 2131296520;

    public static final int fit_end = 2131296521;

    public static final int fit_start = 2131296522;

    public static final int fit_xy = 2131296523;

    public static final int five = 2131296524;

    public static final int fixed = 2131296525;

    /**
     * The fl names with a capital after the prefix, flBasic to flRightContent (2131296526 to
     * 2131296532), all precede fl_child_content at 2131296533. Inside the fl_ run,
     * fl_hline_point_deduct at 2131296540 and fl_open_member_content at 2131296542 leave
     * 2131296541 unclaimed.
     */
    public static final int flBasic = 2131296526;

    public static final int flContent = 2131296527;

    public static final int flLeftContent = 2131296528;

    public static final int flPresentationFullScreen = 2131296529;

    public static final int flPresentationLeftContent = 2131296530;

    public static final int flPresentationRightContent = 2131296531;

    public static final int flRightContent = 2131296532;

    public static final int fl_child_content = 2131296533;

    public static final int fl_content = 2131296534;

    public static final int fl_customer_details_header = 2131296535;

    public static final int fl_dialog_content = 2131296536;

    public static final int fl_hline_balance_deduct = 2131296537;

    public static final int fl_hline_consume_discount = 2131296538;

    public static final int fl_hline_coupon_code_deduct = 2131296539;

    public static final int fl_hline_point_deduct = 2131296540;

    public static final int fl_open_member_content = 2131296542;

    public static final int fl_right = 2131296543;

    public static final int fl_right_one = 2131296544;

    public static final int fl_total_refund_top_line = 2131296545;

    public static final int fl_total_top_line = 2131296546;

    public static final int fl_verify_coupon_details_4_list = 2131296547;

    public static final int fl_vip_details_right = 2131296548;

    /**
     * flex_end and flex_start, at 2131296549 and 2131296550, follow fl_vip_details_right at
     * 2131296548 because, after the shared fl, 'e' sorts above '_'.
     */
    public static final int flex_end = 2131296549;

    public static final int flex_start = 2131296550;

    public static final int flip = 2131296551;

    public static final int floating = 2131296552;

    public static final int focus_view = 2131296553;

    public static final int forever = 2131296554;

    public static final int four = 2131296555;

    public static final int fragmentGoodsFilter = 2131296556;

    public static final int fragmentImgsFilter = 2131296557;

    public static final int fragment_container_view_tag = 2131296558;

    public static final int ghost_view = 2131296559;

    public static final int ghost_view_holder = 2131296560;

    public static final int giftBottomMargin = 2131296561;

    public static final int glide_custom_view_target_tag = 2131296562;

    public static final int go_setting = 2131296563;

    public static final int gone = 2131296564;

    public static final int group_divider = 2131296567;

    /**
     * home at 2131296573 follows group_divider at 2131296567, so the five numbers 2131296568 to
     * 2131296572 are unnamed. homeAsUp comes right after at 2131296574, since a prefix precedes
     * its extensions.
     */
    public static final int home = 2131296573;

    public static final int homeAsUp = 2131296574;

    public static final int honorRequest = 2131296575;

    public static final int horizontal = 2131296576;

    public static final int icon = 2131296577;

    public static final int icon_group = 2131296578;

    public static final int id_tab_view_pager = 2131296579;

    public static final int ifRoom = 2131296580;

    public static final int ignore = 2131296581;

    public static final int ignoreRequest = 2131296582;

    public static final int image = 2131296583;

    public static final int imageview_arrow = 2131296584;

    public static final int indicator_container = 2131296585;

    public static final int inflator = 2131296586;

    public static final int info = 2131296587;

    public static final int information_rules = 2131296588;

    public static final int information_rules_child = 2131296589;

    public static final int innerTicketUnderLine = 2131296590;

    public static final int input_count = 2131296591;

    public static final int invisible = 2131296592;

    public static final int italic = 2131296593;

    public static final int item_root = 2131296594;

    public static final int item_touch_helper_previous_elevation = 2131296595;

    public static final int item_tv_name = 2131296596;

    public static final int item_tv_num = 2131296597;

    public static final int iv = 2131296598;

    /**
     * The iv names with a capital after the prefix, from ivAdd at 2131296599 to ivSwitchShowMode
     * at 2131296633, all come before iv_arrow_back at 2131296634. Names that read alike can
     * therefore sit far apart: ivClear is 2131296604 while iv_clear is 2131296647.
     */
    public static final int ivAdd = 2131296599;

    public static final int ivArraw = 2131296600;

    public static final int ivCashierAvatar = 2131296601;

    public static final int ivCheck = 2131296602;

    public static final int ivCheckBg = 2131296603;

    public static final int ivClear = 2131296604;

    public static final int ivClose = 2131296605;

    public static final int ivDeleteImg = 2131296606;

    public static final int ivDredgeMember = 2131296607;

    public static final int ivEmptyImg = 2131296608;

    public static final int ivFollowThePublicNumber = 2131296609;

    public static final int ivGoodsImg = 2131296610;

    public static final int ivGoodsPrice = 2131296611;

    public static final int ivImg = 2131296612;

    public static final int ivLeft = 2131296613;

    public static final int ivLeftIcon = 2131296614;

    public static final int ivLeftSecond = 2131296615;

    public static final int ivMemberAvatar = 2131296616;

    public static final int ivPrintSizeAdd = 2131296617;

    public static final int ivPrintSizeSub = 2131296618;

    public static final int ivPwdStatus = 2131296619;

    public static final int ivQRCode = 2131296620;

    public static final int ivQRCodeMember = 2131296621;

    public static final int ivQRCodeOnlineStore = 2131296622;

    public static final int ivQRCodePublicAccount = 2131296623;

    public static final int ivRight = 2131296624;

    public static final int ivRightIcon = 2131296625;

    public static final int ivScan = 2131296626;

    public static final int ivSecond = 2131296627;

    public static final int ivSelected = 2131296628;

    public static final int ivStoreAvatar = 2131296629;

    public static final int ivStoreQrCode = 2131296630;

    public static final int ivSub = 2131296631;

    public static final int ivSubStoreType = 2131296632;

    public static final int ivSwitchShowMode = 2131296633;

    public static final int iv_arrow_back = 2131296634;

    /**
     * iv_arrow_back, iv_arrow_righ and iv_arrow_search are consecutive at 2131296634 to
     * 2131296636. A reference must use these identifiers exactly as spelled. After iv_back at
     * 2131296637 and iv_back_delete at 2131296638, the number 2131296639 is unclaimed before
     * iv_capture_area at 2131296640.
     */
    public static final int iv_arrow_righ = 2131296635;

    public static final int iv_arrow_search = 2131296636;

    public static final int iv_back = 2131296637;

    public static final int iv_back_delete = 2131296638;

    public static final int iv_capture_area = 2131296640;

    public static final int iv_capture_back = 2131296641;

    public static final int iv_capture_front = 2131296642;

    public static final int iv_cashier_name = 2131296643;

    /**
     * iv_clear at 2131296647 follows iv_cashier_name at 2131296643, so 2131296644 to 2131296646
     * have no name in this class.
     */
    public static final int iv_clear = 2131296647;

    public static final int iv_close = 2131296648;

    public static final int iv_crop_img = 2131296649;

    public static final int iv_customer_recog = 2131296650;

    public static final int iv_customer_scan = 2131296651;

    public static final int iv_delete = 2131296652;

    public static final int iv_exchange = 2131296653;

    public static final int iv_filter_period = 2131296654;

    public static final int iv_filter_status = 2131296655;

    public static final int iv_filter_type = 2131296656;

    public static final int iv_front = 2131296657;

    public static final int iv_front_delete = 2131296658;

    public static final int iv_goods_img = 2131296659;

    public static final int iv_goods_sku_sel = 2131296660;

    public static final int iv_group_flag = 2131296661;

    public static final int iv_icon = 2131296662;

    public static final int iv_icon_complete_tip = 2131296663;

    public static final int iv_icon_fail = 2131296664;

    /**
     * The three iv_icon_triangle names take 2131296665, 2131296666 and 2131296667, ordered
     * balance, point, stored_card by the first letter after triangle_.
     */
    public static final int iv_icon_triangle_balance = 2131296665;

    public static final int iv_icon_triangle_point = 2131296666;

    public static final int iv_icon_triangle_stored_card = 2131296667;

    public static final int iv_idcard_back = 2131296668;

    public static final int iv_idcard_front = 2131296669;

    /**
     * iv_plus at 2131296671 follows iv_idcard_front at 2131296669, leaving 2131296670 unnamed.
     */
    public static final int iv_plus = 2131296671;

    public static final int iv_preview = 2131296672;

    public static final int iv_preview_highlight = 2131296673;

    public static final int iv_qr_code = 2131296674;

    public static final int iv_recog_status = 2131296675;

    public static final int iv_right_image = 2131296676;

    public static final int iv_scan = 2131296677;

    public static final int iv_scan_code = 2131296678;

    public static final int iv_search_icon = 2131296679;

    public static final int iv_select_image = 2131296680;

    public static final int iv_selected = 2131296681;

    public static final int iv_selected_type_arrow = 2131296682;

    public static final int iv_shooting = 2131296683;

    public static final int iv_shooting_tips = 2131296684;

    public static final int iv_status = 2131296685;

    public static final int iv_status_selected = 2131296686;

    public static final int iv_sub = 2131296687;

    public static final int iv_tabImg = 2131296688;

    public static final int iv_take = 2131296689;

    /**
     * jumpToEnd and jumpToStart are adjacent at 2131296690 and 2131296691, ordered by 'E' before
     * 'S', like the BOTTOM_ and TOP_ pairs at the top of the class.
     */
    public static final int jumpToEnd = 2131296690;

    public static final int jumpToStart = 2131296691;

    public static final int key = 2131296692;

    public static final int keyboardInputArea = 2131296693;

    public static final int keyboard_layout = 2131296694;

    public static final int labeled = 2131296695;

    public static final int largeLabel = 2131296696;

    public static final int last_refresh_time = 2131296697;

    public static final int launch_product_query = 2131296698;

    public static final int lay_key_value_container = 2131296699;

    public static final int layout = 2131296700;

    public static final int layoutCarouselImg = 2131296701;

    public static final int layoutTxtAndQrcode = 2131296702;

    public static final int layout_search = 2131296703;

    public static final int left = 2131296704;

    public static final int line = 2131296707;

    /**
     * line1 at 2131296708 is followed directly by line3 at 2131296709, and this class has no
     * line2. The digit in a name is therefore no guide to its value: line3 is line1 plus 1, not
     * plus 2.
     */
    public static final int line1 = 2131296708;

    public static final int line3 = 2131296709;

    public static final int lineHorizontal = 2131296710;

    public static final int lineVertical = 2131296711;

    public static final int line_custom_info_bottom = 2131296712;

    public static final int line_group_add = 2131296713;

    public static final int line_group_title = 2131296714;

    /**
     * linear at 2131296715 follows line_group_title at 2131296714: after the shared line, '_'
     * (code 95) sorts before 'a' (code 97).
     */
    public static final int linear = 2131296715;

    public static final int listMode = 2131296716;

    public static final int list_item = 2131296717;

    public static final int listview_header_arrow = 2131296718;

    public static final int listview_header_progressbar = 2131296719;

    public static final int listview_header_text = 2131296720;

    /**
     * The ll names with a capital after the prefix run from llAddWithDelete at 2131296721 to
     * llXPieceXDiscount at 2131296761, and the ll_ names begin at 2131296762. So llTitle
     * (2131296757) and ll_title (2131296818) are sixty-one apart and unrelated.
     */
    public static final int llAddWithDelete = 2131296721;

    public static final int llAtyChoose = 2131296722;

    public static final int llBluetoothScanSpear = 2131296723;

    public static final int llBluetoothTicketMachine = 2131296724;

    public static final int llBottomBtnsLay = 2131296725;

    public static final int llContainer = 2131296726;

    public static final int llContent = 2131296727;

    public static final int llCouponCode = 2131296728;

    public static final int llDetail = 2131296729;

    public static final int llDetailContainer = 2131296730;

    public static final int llDredgeMember = 2131296731;

    public static final int llEmptyView = 2131296732;

    public static final int llExchangeCard = 2131296733;

    public static final int llFollowThePublicNumber = 2131296734;

    public static final int llFullSubtract = 2131296735;

    public static final int llGetOrder = 2131296736;

    public static final int llGifts = 2131296737;

    public static final int llGrayLayer = 2131296738;

    public static final int llInnerTicketMachine = 2131296739;

    public static final int llInputNum = 2131296740;

    public static final int llLeft = 2131296741;

    public static final int llLeftSec = 2131296742;

    public static final int llLoginCon = 2131296743;

    public static final int llLooseChangeDiscount = 2131296744;

    public static final int llMember = 2131296745;

    public static final int llMemberAdd = 2131296746;

    public static final int llMembershipCoupon = 2131296747;

    public static final int llMembershipCouponTips = 2131296748;

    public static final int llNMoneyNPiece = 2131296749;

    public static final int llNotesFilters = 2131296750;

    public static final int llPermissionHelper = 2131296751;

    public static final int llPrintSize = 2131296752;

    public static final int llPrivacyPolicy = 2131296753;

    public static final int llQrCodeContainer = 2131296754;

    public static final int llRight = 2131296755;

    public static final int llStoreQrCode = 2131296756;

    public static final int llTitle = 2131296757;

    public static final int llUSBScanSpear = 2131296758;

    public static final int llUSBTicketMachine = 2131296759;

    public static final int llWholeOrder = 2131296760;

    public static final int llXPieceXDiscount = 2131296761;

    public static final int ll_account_log_off = 2131296762;

    public static final int ll_account_security = 2131296763;

    public static final int ll_back = 2131296764;

    public static final int ll_bottom_btns = 2131296765;

    public static final int ll_buttons = 2131296766;

    public static final int ll_cash = 2131296767;

    public static final int ll_cash_receivables_root = 2131296768;

    public static final int ll_cashier_bottom = 2131296769;

    public static final int ll_center_layout = 2131296770;

    public static final int ll_childs = 2131296771;

    public static final int ll_consume = 2131296772;

    public static final int ll_content = 2131296773;

    /**
     * Inside the ll_ run a few numbers go unnamed. ll_customer_details at 2131296775 skips
     * 2131296774, ll_filter_cashiers at 2131296780 skips 2131296779, and ll_item_coupon_root at
     * 2131296785 skips 2131296784.
     */
    public static final int ll_customer_details = 2131296775;

    public static final int ll_customer_search = 2131296776;

    public static final int ll_deleted_flag = 2131296777;

    public static final int ll_delivery_details = 2131296778;

    public static final int ll_filter_cashiers = 2131296780;

    public static final int ll_images = 2131296781;

    public static final int ll_indicator = 2131296782;

    public static final int ll_input_area = 2131296783;

    public static final int ll_item_coupon_root = 2131296785;

    public static final int ll_items = 2131296786;

    public static final int ll_left_and_right = 2131296787;

    public static final int ll_left_fragment = 2131296788;

    public static final int ll_main = 2131296789;

    public static final int ll_modify_phone = 2131296790;

    /**
     * ll_poster at 2131296798 follows ll_modify_phone at 2131296790, so the seven numbers
     * 2131296791 to 2131296797 have no name in this class.
     */
    public static final int ll_poster = 2131296798;

    public static final int ll_privacy_policy_tips = 2131296799;

    public static final int ll_progress_bar = 2131296800;

    public static final int ll_receive_methods = 2131296801;

    public static final int ll_recharge_amount_custom = 2131296802;

    public static final int ll_refund_bottom = 2131296803;

    public static final int ll_refund_methods = 2131296804;

    public static final int ll_refund_order = 2131296805;

    public static final int ll_refund_records_item_root = 2131296806;

    public static final int ll_refund_succ = 2131296807;

    public static final int ll_right_fragment = 2131296808;

    public static final int ll_scan_qrcode_receivable = 2131296809;

    public static final int ll_search_layout = 2131296810;

    public static final int ll_search_result = 2131296811;

    public static final int ll_shift_records_item_root = 2131296812;

    public static final int ll_shift_records_right_con = 2131296813;

    public static final int ll_stock_oper = 2131296814;

    public static final int ll_store_products = 2131296815;

    /**
     * ll_template_root at 2131296817 follows ll_store_products at 2131296815, leaving 2131296816
     * unnamed.
     */
    public static final int ll_template_root = 2131296817;

    public static final int ll_title = 2131296818;

    public static final int ll_total = 2131296819;

    public static final int ll_total_refund = 2131296820;

    public static final int ll_total_verify = 2131296821;

    public static final int ll_verify_records_item_root = 2131296822;

    public static final int ll_write_off_coupon = 2131296823;

    public static final int lv = 2131296824;

    public static final int lv_memory = 2131296825;

    public static final int magic_indicator = 2131296826;

    public static final int masked = 2131296827;

    public static final int matrix = 2131296828;

    public static final int mdv_month_days = 2131296829;

    public static final int media_actions = 2131296830;

    public static final int message = 2131296831;

    public static final int middle = 2131296832;

    public static final int mini = 2131296833;

    public static final int mirror = 2131296834;

    public static final int mobile = 2131296835;

    public static final int mobile_title = 2131296836;

    /**
     * The month_ names fill 2131296837 to 2131296842. month_grid sorts before the month_navigation
     * names because 'g' precedes 'n', and the four month_navigation entries order as bar,
     * fragment_toggle, next, previous.
     */
    public static final int month_grid = 2131296837;

    public static final int month_navigation_bar = 2131296838;

    public static final int month_navigation_fragment_toggle = 2131296839;

    public static final int month_navigation_next = 2131296840;

    public static final int month_navigation_previous = 2131296841;

    public static final int month_title = 2131296842;

    public static final int motion_base = 2131296843;

    /**
     * The mtrl_ names fill 2131296844 to 2131296864 without a gap. mtrl_calendar names come before
     * mtrl_card because the third letters compare 'l' against 'r'.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296844;

    public static final int mtrl_calendar_days_of_week = 2131296845;

    public static final int mtrl_calendar_frame = 2131296846;

    public static final int mtrl_calendar_main_pane = 2131296847;

    public static final int mtrl_calendar_months = 2131296848;

    public static final int mtrl_calendar_selection_frame = 2131296849;

    public static final int mtrl_calendar_text_input_frame = 2131296850;

    public static final int mtrl_calendar_year_selector_frame = 2131296851;

    public static final int mtrl_card_checked_layer_id = 2131296852;

    public static final int mtrl_child_content_container = 2131296853;

    public static final int mtrl_internal_children_alpha_tag = 2131296854;

    public static final int mtrl_motion_snapshot_view = 2131296855;

    public static final int mtrl_picker_fullscreen = 2131296856;

    public static final int mtrl_picker_header = 2131296857;

    public static final int mtrl_picker_header_selection_text = 2131296858;

    public static final int mtrl_picker_header_title_and_selection = 2131296859;

    public static final int mtrl_picker_header_toggle = 2131296860;

    public static final int mtrl_picker_text_input_date = 2131296861;

    public static final int mtrl_picker_text_input_range_end = 2131296862;

    public static final int mtrl_picker_text_input_range_start = 2131296863;

    public static final int mtrl_picker_title_text = 2131296864;

    public static final int mtv_center_lay = 2131296865;

    public static final int multiply = 2131296866;

    public static final int mv_receivables = 2131296867;

    /**
     * name_text at 2131296869 follows mv_receivables at 2131296867, and naviBar at 2131296871
     * follows it, so 2131296868 and 2131296870 are both unnamed.
     */
    public static final int name_text = 2131296869;

    public static final int naviBar = 2131296871;

    public static final int navigation_header_container = 2131296872;

    public static final int nested_sv = 2131296873;

    public static final int never = 2131296874;

    public static final int nick_name = 2131296875;

    public static final int nine = 2131296876;

    /**
     * none at 2131296878 follows nine at 2131296876, leaving 2131296877 unclaimed. normal takes
     * 2131296879 right after it.
     */
    public static final int none = 2131296878;

    public static final int normal = 2131296879;

    public static final int notification_background = 2131296880;

    public static final int notification_main_column = 2131296881;

    public static final int notification_main_column_container = 2131296882;

    public static final int nowrap = 2131296883;

    /**
     * np_pick_one, np_pick_tree and np_pick_two hold 2131296886 to 2131296888, ordered
     * alphabetically: 'o' before 't', then 'r' before 'w'. The identifiers must be used as
     * spelled.
     */
    public static final int np_pick_one = 2131296886;

    public static final int np_pick_tree = 2131296887;

    public static final int np_pick_two = 2131296888;

    /**
     * off (2131296889) and on (2131296890) are adjacent only because they sort next to each other.
     * Other paired words can be far apart: checked is 2131296400 while unchecked is 2131297706.
     */
    public static final int off = 2131296889;

    public static final int on = 2131296890;

    public static final int onAttachStateChangeListener = 2131296891;

    public static final int onDateChanged = 2131296892;

    public static final int one = 2131296893;

    public static final int outline = 2131296894;

    public static final int packed = 2131296895;

    public static final int parallax = 2131296896;

    public static final int parent = 2131296897;

    public static final int parentPanel = 2131296898;

    public static final int parentRelative = 2131296899;

    public static final int parent_matrix = 2131296900;

    public static final int password_toggle = 2131296901;

    public static final int path = 2131296902;

    public static final int pathRelative = 2131296903;

    /**
     * percent at 2131296905 follows pathRelative at 2131296903, leaving 2131296904 without a name.
     */
    public static final int percent = 2131296905;

    public static final int permission_management = 2131296906;

    public static final int photoView = 2131296907;

    public static final int pin = 2131296908;

    public static final int pl = 2131296909;

    public static final int plv = 2131296910;

    public static final int plvMateriaImg = 2131296911;

    public static final int point = 2131296912;

    public static final int pointOrCancal = 2131296913;

    public static final int popupFlag = 2131296914;

    public static final int popupWindowLabel = 2131296915;

    public static final int position = 2131296916;

    public static final int postLayout = 2131296917;

    public static final int pr_pull = 2131296918;

    public static final int preview_view = 2131296919;

    public static final int progressBar_loading = 2131296920;

    public static final int progressLoadingBase = 2131296921;

    public static final int progress_bar = 2131296922;

    public static final int progress_circular = 2131296923;

    public static final int progress_horizontal = 2131296924;

    public static final int protocol = 2131296925;

    /**
     * prsImageView at 2131296926 precedes prsbar at 2131296927 because capital 'I' (code 73) is
     * lower than small 'b' (code 98). Likewise prvPrivacyPolicyList at 2131296928 precedes
     * prv_cashier at 2131296929.
     */
    public static final int prsImageView = 2131296926;

    public static final int prsbar = 2131296927;

    public static final int prvPrivacyPolicyList = 2131296928;

    public static final int prv_cashier = 2131296929;

    public static final int prv_cities = 2131296930;

    public static final int prv_goods = 2131296931;

    /**
     * pullRecyclerView at 2131296932 is followed by qa at 2131296947, so the fourteen numbers
     * 2131296933 to 2131296946 have no name in this class.
     */
    public static final int pullRecyclerView = 2131296932;

    public static final int qa = 2131296947;

    public static final int quit = 2131296948;

    public static final int radio = 2131296949;

    public static final int radioGroup = 2131296950;

    public static final int radioNaviBar = 2131296951;

    /**
     * The rb names with a capital after the prefix take 2131296953 to 2131296958 and the rb_ names
     * take 2131296959 to 2131296969. So rbLeft (2131296955) and rb_left (2131296963) differ, as do
     * rbRight (2131296957) and rb_right (2131296967).
     */
    public static final int rbCarouselImg = 2131296953;

    public static final int rbCode = 2131296954;

    public static final int rbLeft = 2131296955;

    public static final int rbPwd = 2131296956;

    public static final int rbRight = 2131296957;

    public static final int rbTextAndRQcode = 2131296958;

    public static final int rb_code = 2131296959;

    public static final int rb_coupon = 2131296960;

    public static final int rb_discount = 2131296961;

    public static final int rb_guider_info = 2131296962;

    public static final int rb_left = 2131296963;

    public static final int rb_reduce_price = 2131296964;

    public static final int rb_refund = 2131296965;

    public static final int rb_refund_and_stock = 2131296966;

    public static final int rb_right = 2131296967;

    public static final int rb_write_off_coupon = 2131296968;

    public static final int rb_write_off_order = 2131296969;

    public static final int rectangles = 2131296970;

    /**
     * recyclerView at 2131296971 and recyclerview at 2131296972 differ only in the case of one
     * letter. They are still separate fields with separate values, and the capital form sorts
     * first.
     */
    public static final int recyclerView = 2131296971;

    public static final int recyclerview = 2131296972;

    public static final int refreshLayout = 2131296973;

    public static final int refresh_status_textview = 2131296974;

    /**
     * refundMoneyVaule at 2131296975 comes before refundMoneykey at 2131296976 because capital 'V'
     * (code 86) is lower than small 'k' (code 107). The identifiers must be used as spelled.
     */
    public static final int refundMoneyVaule = 2131296975;

    public static final int refundMoneykey = 2131296976;

    public static final int release = 2131296977;

    public static final int repeat = 2131296978;

    public static final int restart_preview = 2131296979;

    public static final int return_scan_result = 2131296980;

    public static final int reverseSawtooth = 2131296981;

    /**
     * The seven rg names run from 2131296982 to 2131296989, and 2131296988 is shared by none. The
     * four camel-case ones come first, from rgNavbar to rgSwitch, then rg_coupon_code,
     * rg_refund_way, rg_verify and rg_whole_order.
     */
    public static final int rgNavbar = 2131296982;

    public static final int rgPwdOrCode = 2131296983;

    public static final int rgShowSwitch = 2131296984;

    public static final int rgSwitch = 2131296985;

    public static final int rg_coupon_code = 2131296986;

    public static final int rg_refund_way = 2131296987;

    public static final int rg_verify = 2131296988;

    public static final int rg_whole_order = 2131296989;

    public static final int right = 2131296990;

    public static final int right_icon = 2131296991;

    public static final int right_side = 2131296992;

    /**
     * rivGoodsAvatar and rivMemberAvatar take 2131296993 and 2131296994, and riv_avatar through
     * riv_img follow at 2131296995 to 2131296997. riv_one_portrait then jumps to 2131297001,
     * leaving 2131296998 to 2131297000 unnamed.
     */
    public static final int rivGoodsAvatar = 2131296993;

    public static final int rivMemberAvatar = 2131296994;

    public static final int riv_avatar = 2131296995;

    public static final int riv_client_avatar = 2131296996;

    public static final int riv_img = 2131296997;

    public static final int riv_one_portrait = 2131297001;

    public static final int riv_portrait = 2131297002;

    public static final int riv_thumbnail = 2131297003;

    /**
     * The rl names with a capital after the prefix take 2131297004 to 2131297015 and the rl_ names
     * take 2131297016 to 2131297035. rlRoot (2131297011) and rl_root (2131297030) are nineteen
     * apart.
     */
    public static final int rlActivity = 2131297004;

    public static final int rlBottom = 2131297005;

    public static final int rlCodeArea = 2131297006;

    public static final int rlNotesCashierPersonFilter = 2131297007;

    public static final int rlNotesDateFilter = 2131297008;

    public static final int rlNotesStatusFilter = 2131297009;

    public static final int rlPwdArea = 2131297010;

    public static final int rlRoot = 2131297011;

    public static final int rlSearch = 2131297012;

    public static final int rlSecond = 2131297013;

    public static final int rlSelectPhoneArea = 2131297014;

    public static final int rlTop = 2131297015;

    public static final int rl_amount_area = 2131297016;

    public static final int rl_clear_consume = 2131297017;

    public static final int rl_consume_discount = 2131297018;

    public static final int rl_coupon = 2131297019;

    public static final int rl_coupon_code_deduct = 2131297020;

    public static final int rl_coupon_txt_and_img = 2131297021;

    public static final int rl_filter_period = 2131297022;

    public static final int rl_filter_status = 2131297023;

    public static final int rl_filter_type = 2131297024;

    public static final int rl_idcard_info = 2131297025;

    public static final int rl_invalid_goods = 2131297026;

    public static final int rl_item_root = 2131297027;

    public static final int rl_no_preferentail = 2131297028;

    public static final int rl_pad_root = 2131297029;

    public static final int rl_root = 2131297030;

    public static final int rl_settlement = 2131297031;

    public static final int rl_take_national_emblem = 2131297032;

    public static final int rl_take_photos_tips = 2131297033;

    public static final int rl_take_portrait = 2131297034;

    public static final int rl_title = 2131297035;

    public static final int rom_bottom_lay = 2131297036;

    public static final int rootLinLay = 2131297037;

    public static final int rounded = 2131297038;

    public static final int row = 2131297039;

    public static final int row_index_key = 2131297040;

    public static final int row_reverse = 2131297041;

    public static final int rv = 2131297042;

    /**
     * rvGoodsTag, rvSettingImg and rvSystemRights (2131297043 to 2131297045) precede the rv_
     * names. Within those, rv_custom_info at 2131297048 skips 2131297047, and rv_multi at
     * 2131297057 follows rv_member_card at 2131297054, skipping 2131297055 and 2131297056.
     */
    public static final int rvGoodsTag = 2131297043;

    public static final int rvSettingImg = 2131297044;

    public static final int rvSystemRights = 2131297045;

    public static final int rv_childs = 2131297046;

    public static final int rv_custom_info = 2131297048;

    public static final int rv_date = 2131297049;

    public static final int rv_extra_info = 2131297050;

    public static final int rv_group = 2131297051;

    public static final int rv_invalid_goods = 2131297052;

    public static final int rv_many_portraits = 2131297053;

    public static final int rv_member_card = 2131297054;

    public static final int rv_multi = 2131297057;

    public static final int rv_operation = 2131297058;

    public static final int rv_order_info = 2131297059;

    public static final int rv_package = 2131297060;

    public static final int rv_package_con = 2131297061;

    public static final int rv_package_tab = 2131297062;

    public static final int rv_pull = 2131297063;

    public static final int rv_receivables_mode = 2131297064;

    public static final int rv_receive_details = 2131297065;

    public static final int rv_recharge_amount_fixed = 2131297066;

    public static final int rv_refund_details = 2131297067;

    public static final int rv_share = 2131297068;

    public static final int rv_write_off_package = 2131297069;

    public static final int save_non_transition_alpha = 2131297070;

    public static final int save_overlay_view = 2131297071;

    public static final int sawtooth = 2131297072;

    public static final int sbGoods = 2131297073;

    public static final int scale = 2131297074;

    public static final int screen = 2131297075;

    /**
     * scrollIndicatorDown at 2131297077 follows screen at 2131297075, skipping 2131297076.
     * scrollView at 2131297079 and scroll_view at 2131297081 are distinct, with 2131297080 unnamed
     * between them.
     */
    public static final int scrollIndicatorDown = 2131297077;

    public static final int scrollIndicatorUp = 2131297078;

    public static final int scrollView = 2131297079;

    public static final int scroll_view = 2131297081;

    public static final int scrollable = 2131297082;

    /**
     * The search_ names fill 2131297083 to 2131297095 without a gap. search_book_contents_failed
     * and search_book_contents_succeeded are consecutive distinct values, like the decode and
     * encode pairs above.
     */
    public static final int search_badge = 2131297083;

    public static final int search_bar = 2131297084;

    public static final int search_book_contents_failed = 2131297085;

    public static final int search_book_contents_succeeded = 2131297086;

    public static final int search_button = 2131297087;

    public static final int search_close_btn = 2131297088;

    public static final int search_coupon_code = 2131297089;

    public static final int search_edit_frame = 2131297090;

    public static final int search_go_btn = 2131297091;

    public static final int search_mag_icon = 2131297092;

    public static final int search_plate = 2131297093;

    public static final int search_src_text = 2131297094;

    public static final int search_voice_btn = 2131297095;

    public static final int select_dialog_listview = 2131297096;

    public static final int selected = 2131297097;

    public static final int seven = 2131297098;

    public static final int shortcut = 2131297099;

    public static final int showCustom = 2131297100;

    public static final int showHome = 2131297101;

    public static final int showTitle = 2131297102;

    public static final int sin = 2131297103;

    public static final int six = 2131297104;

    /**
     * slide at 2131297107 follows six at 2131297104, skipping 2131297105 and 2131297106.
     * smallLabel and the two snackbar_ names take 2131297108 to 2131297110.
     */
    public static final int slide = 2131297107;

    public static final int smallLabel = 2131297108;

    public static final int snackbar_action = 2131297109;

    public static final int snackbar_text = 2131297110;

    /**
     * sp_refund_ways at 2131297113 follows snackbar_text at 2131297110, so 2131297111 and
     * 2131297112 have no name here.
     */
    public static final int sp_refund_ways = 2131297113;

    public static final int space_around = 2131297114;

    public static final int space_between = 2131297115;

    public static final int space_evenly = 2131297116;

    public static final int spacer = 2131297117;

    public static final int spline = 2131297118;

    public static final int split = 2131297119;

    public static final int split_action_bar = 2131297120;

    public static final int spread = 2131297121;

    public static final int spread_inside = 2131297122;

    public static final int square = 2131297123;

    public static final int src_atop = 2131297124;

    public static final int src_in = 2131297125;

    public static final int src_over = 2131297126;

    public static final int standard = 2131297127;

    public static final int start = 2131297128;

    public static final int startHorizontal = 2131297129;

    public static final int startVertical = 2131297130;

    public static final int staticLayout = 2131297131;

    public static final int staticPostLayout = 2131297132;

    public static final int statusBar = 2131297133;

    public static final int status_bar_latest_event_content = 2131297134;

    public static final int stop = 2131297135;

    public static final int stretch = 2131297136;

    public static final int submenuarrow = 2131297137;

    public static final int submit_area = 2131297138;

    public static final int sure = 2131297139;

    /**
     * The sw names with a capital after the prefix take 2131297140 to 2131297145.
     * swipe_load_more_footer then starts at 2131297149, leaving 2131297146 to 2131297148 unnamed.
     */
    public static final int swAutoPrintTicket = 2131297140;

    public static final int swBluetoothScanSpearConnectStatus = 2131297141;

    public static final int swBluetoothTicketMachineConnectStatus = 2131297142;

    public static final int swDredgeMember = 2131297143;

    public static final int swFollowOfficialAccounts = 2131297144;

    public static final int swOnlineAppletStoreQrCode = 2131297145;

    public static final int swipe_load_more_footer = 2131297149;

    public static final int swipe_refresh_header = 2131297150;

    public static final int swipe_target = 2131297151;

    public static final int tabMode = 2131297152;

    public static final int tab_scrollview = 2131297153;

    public static final int tab_viewpager = 2131297154;

    public static final int tablayout = 2131297155;

    /**
     * The tag_ names fill 2131297156 to 2131297163, ordered by the word after the prefix, from
     * accessibility_actions to unhandled_key_listeners.
     */
    public static final int tag_accessibility_actions = 2131297156;

    public static final int tag_accessibility_clickable_spans = 2131297157;

    public static final int tag_accessibility_heading = 2131297158;

    public static final int tag_accessibility_pane_title = 2131297159;

    public static final int tag_screen_reader_focusable = 2131297160;

    public static final int tag_transition_group = 2131297161;

    public static final int tag_unhandled_key_event_manager = 2131297162;

    public static final int tag_unhandled_key_listeners = 2131297163;

    public static final int tagsLayout = 2131297164;

    public static final int test_checkbox_android_button_tint = 2131297165;

    public static final int test_checkbox_app_button_tint = 2131297166;

    public static final int test_radiobutton_android_button_tint = 2131297167;

    public static final int test_radiobutton_app_button_tint = 2131297168;

    public static final int text = 2131297169;

    /**
     * text2 at 2131297170 has no text1 partner in this class. textSpacerNoButtons at 2131297172
     * skips 2131297171, and textWatcher at 2131297175 skips 2131297174. The order textWatcher,
     * text_input_end_icon, textinput_counter follows 'W' before '_' before 'i'.
     */
    public static final int text2 = 2131297170;

    public static final int textSpacerNoButtons = 2131297172;

    public static final int textSpacerNoTitle = 2131297173;

    public static final int textWatcher = 2131297175;

    public static final int text_input_end_icon = 2131297176;

    public static final int text_input_start_icon = 2131297177;

    public static final int textinput_counter = 2131297178;

    public static final int textinput_error = 2131297179;

    public static final int textinput_helper_text = 2131297180;

    public static final int textinput_placeholder = 2131297181;

    public static final int textinput_prefix_text = 2131297182;

    public static final int textinput_suffix_text = 2131297183;

    /**
     * three at 2131297187 follows textinput_suffix_text at 2131297183, so 2131297184 to 2131297186
     * are unnamed.
     */
    public static final int three = 2131297187;

    public static final int time = 2131297188;

    public static final int title = 2131297189;

    public static final int titleDividerNoCustom = 2131297190;

    public static final int title_container = 2131297191;

    public static final int title_template = 2131297192;

    /**
     * top at 2131297194 follows title_template at 2131297192, skipping 2131297193. topLine
     * (2131297195) and top_line (2131297197) are distinct, with topPanel between them.
     */
    public static final int top = 2131297194;

    public static final int topLine = 2131297195;

    public static final int topPanel = 2131297196;

    public static final int top_line = 2131297197;

    public static final int touch_outside = 2131297198;

    /**
     * transition_current_scene at 2131297201 follows touch_outside at 2131297198, so 2131297199
     * and 2131297200 have no name here.
     */
    public static final int transition_current_scene = 2131297201;

    public static final int transition_layout_save = 2131297202;

    public static final int transition_position = 2131297203;

    public static final int transition_scene_layoutid_cache = 2131297204;

    public static final int transition_transform = 2131297205;

    public static final int triangle = 2131297206;

    public static final int tv = 2131297207;

    /**
     * The tv names with a capital after the prefix run from tvAbateEntryOrder at 2131297208 to
     * tvWorkBenchName at 2131297371, and the tv_ names begin at 2131297372. Spellings that read
     * alike hold unrelated values: tvBack is 2131297223 while tv_back is 2131297381.
     */
    public static final int tvAbateEntryOrder = 2131297208;

    public static final int tvAbout = 2131297209;

    public static final int tvAccount = 2131297210;

    public static final int tvActivity = 2131297211;

    public static final int tvActivityCoupon = 2131297212;

    public static final int tvActivityInfo = 2131297213;

    public static final int tvActivityTag = 2131297214;

    public static final int tvActivityTips = 2131297215;

    public static final int tvAllGoods = 2131297216;

    public static final int tvAnyTimeRefund = 2131297217;

    public static final int tvAppVersion = 2131297218;

    public static final int tvApply = 2131297219;

    public static final int tvAreaName = 2131297220;

    public static final int tvAtyDiscount = 2131297221;

    public static final int tvAutoRefundExpired = 2131297222;

    public static final int tvBack = 2131297223;

    public static final int tvBelongRole = 2131297224;

    public static final int tvBenefitTips = 2131297225;

    public static final int tvBleConnectStatus = 2131297226;

    public static final int tvBluetoothScanSpearConnectStatus = 2131297227;

    public static final int tvBluetoothTicketMachineConnectStatus = 2131297228;

    public static final int tvBuyCount = 2131297229;

    public static final int tvCanGiftAmount = 2131297230;

    public static final int tvCancel = 2131297231;

    public static final int tvCancelOrder = 2131297232;

    public static final int tvCashierDate = 2131297233;

    public static final int tvCashierNameWithPhone = 2131297234;

    public static final int tvCashierOrderId = 2131297235;

    public static final int tvCashierOrderPrice = 2131297236;

    public static final int tvCashierPhoneNumber = 2131297237;

    public static final int tvCashierRecord = 2131297238;

    public static final int tvCashierSetting = 2131297239;

    public static final int tvCashierStatus = 2131297240;

    public static final int tvClearAll = 2131297241;

    public static final int tvClearCache = 2131297242;

    public static final int tvConsumeOrderStatus = 2131297243;

    public static final int tvConsumePrice = 2131297244;

    public static final int tvContent = 2131297245;

    public static final int tvCopyGT = 2131297246;

    public static final int tvCopyRight = 2131297247;

    public static final int tvCountDown = 2131297248;

    public static final int tvCouponAmount = 2131297249;

    public static final int tvCouponCode = 2131297250;

    public static final int tvCouponNotice = 2131297251;

    public static final int tvCurrentNum = 2131297252;

    public static final int tvCurrentPrice = 2131297253;

    public static final int tvDetail = 2131297254;

    public static final int tvDeviceName = 2131297255;

    public static final int tvEmptyHint = 2131297256;

    public static final int tvEntryOrderMember = 2131297257;

    public static final int tvEntryOrderPerson = 2131297258;

    public static final int tvEntryOrderTime = 2131297259;

    public static final int tvEquipmentManage = 2131297260;

    public static final int tvExchangeCard = 2131297261;

    public static final int tvFooter = 2131297262;

    public static final int tvGiftGoodsName = 2131297263;

    public static final int tvGoWorkbench = 2131297264;

    public static final int tvGoodStandards = 2131297265;

    public static final int tvGoodsCount = 2131297266;

    public static final int tvGoodsName = 2131297267;

    public static final int tvGoodsNum = 2131297268;

    public static final int tvGoodsNumCount = 2131297269;

    public static final int tvGoodsOrderStatus = 2131297270;

    public static final int tvGoodsPrice = 2131297271;

    public static final int tvGoodsSinglePrice = 2131297272;

    public static final int tvGoodsStock = 2131297273;

    public static final int tvGoodsTitle = 2131297274;

    public static final int tvGoodsTotalPrice = 2131297275;

    public static final int tvGrantStatus = 2131297276;

    public static final int tvInnerTicketMachineConnectStatus = 2131297277;

    public static final int tvInputNum = 2131297278;

    public static final int tvInputUnit = 2131297279;

    public static final int tvInvalidReason = 2131297280;

    public static final int tvKey = 2131297281;

    public static final int tvLeft = 2131297282;

    public static final int tvLeftSecond = 2131297283;

    public static final int tvLogin = 2131297284;

    public static final int tvLogout = 2131297285;

    public static final int tvMemberCancel = 2131297286;

    public static final int tvMemberName = 2131297287;

    public static final int tvMembershipCouponTipsOne = 2131297288;

    public static final int tvMembershipCouponTipsTwo = 2131297289;

    public static final int tvMemoryLog = 2131297290;

    public static final int tvNoRefund = 2131297291;

    public static final int tvNotesCashierPerson = 2131297292;

    public static final int tvNotesDate = 2131297293;

    public static final int tvNotesStatus = 2131297294;

    public static final int tvNotice = 2131297295;

    public static final int tvOnlineAppletStoreLabel = 2131297296;

    public static final int tvOrderCashierPerson = 2131297297;

    public static final int tvOrderChannel = 2131297298;

    public static final int tvOrderId = 2131297299;

    public static final int tvOrderMember = 2131297300;

    public static final int tvOrderNum = 2131297301;

    public static final int tvOrderProcessStore = 2131297302;

    public static final int tvOrderRemark = 2131297303;

    public static final int tvOrderStore = 2131297304;

    public static final int tvOrderTime = 2131297305;

    public static final int tvOriginalPrice = 2131297306;

    public static final int tvParams = 2131297307;

    public static final int tvPayLater = 2131297308;

    public static final int tvPayMoney = 2131297309;

    public static final int tvPayPrice = 2131297310;

    public static final int tvPayType = 2131297311;

    public static final int tvPhoneNumberType = 2131297312;

    public static final int tvPresentationSetting = 2131297313;

    public static final int tvPreview = 2131297314;

    public static final int tvPrintTest = 2131297315;

    public static final int tvPrivacyPolicy = 2131297316;

    public static final int tvPrivacyRead = 2131297317;

    public static final int tvPrivacyTitle = 2131297318;

    public static final int tvPutGoods = 2131297319;

    public static final int tvQrCodeLabel = 2131297320;

    public static final int tvQueryAll = 2131297321;

    public static final int tvRealityPayAmount = 2131297322;

    public static final int tvRefundRecord = 2131297323;

    public static final int tvReturn = 2131297324;

    public static final int tvRight = 2131297325;

    /**
     * The tvRight names run from 2131297325 to 2131297334. tvRight comes first as the bare prefix,
     * then tvRightAndAction, and the rest follow in the alphabetical order of the word after
     * Right.
     */
    public static final int tvRightAndAction = 2131297326;

    public static final int tvRightCouponCode = 2131297327;

    public static final int tvRightExchangeCard = 2131297328;

    public static final int tvRightFullSubtract = 2131297329;

    public static final int tvRightLooseChangeDiscount = 2131297330;

    public static final int tvRightMembershipCoupon = 2131297331;

    public static final int tvRightNMoneyNPiece = 2131297332;

    public static final int tvRightWholeOrder = 2131297333;

    public static final int tvRightXPieceXDiscount = 2131297334;

    public static final int tvRightsName = 2131297335;

    public static final int tvSaleTotalPrice = 2131297336;

    public static final int tvSaveOrder = 2131297337;

    public static final int tvSeacher = 2131297338;

    public static final int tvSearchCancel = 2131297339;

    public static final int tvSearchTitle = 2131297340;

    public static final int tvSecond = 2131297341;

    public static final int tvSettlement = 2131297342;

    public static final int tvShift = 2131297343;

    public static final int tvShopGuide = 2131297344;

    public static final int tvShowMore = 2131297345;

    public static final int tvSkuInfo = 2131297346;

    public static final int tvSkuString = 2131297347;

    public static final int tvSpecification = 2131297348;

    public static final int tvStoreName = 2131297349;

    public static final int tvSubStoreName = 2131297350;

    public static final int tvSubTitle = 2131297351;

    public static final int tvSure = 2131297352;

    public static final int tvSwitchGatheringWay = 2131297353;

    public static final int tvSwitchHost = 2131297354;

    public static final int tvTagName = 2131297355;

    public static final int tvTakeEntryOrder = 2131297356;

    public static final int tvTicketSetting = 2131297357;

    public static final int tvTime = 2131297358;

    public static final int tvTitle = 2131297359;

    public static final int tvTxtName = 2131297360;

    public static final int tvUSBScanSpearConnectStatus = 2131297361;

    public static final int tvUSBTicketMachineConnectStatus = 2131297362;

    public static final int tvUnitPrice = 2131297363;

    public static final int tvUpdateVersion = 2131297364;

    public static final int tvUrl = 2131297365;

    public static final int tvValue = 2131297366;

    public static final int tvVerifyRecord = 2131297367;

    /**
     * The constant here, at 2131297369, follows tvVerifyRecord at 2131297367, leaving 2131297368
     * unnamed. tvWholeOrderDiscount then precedes tvWorkBenchName because 'h' sorts before 'o'.
     */
    public static final int tvWellatraCopyright = 2131297369;

    public static final int tvWholeOrderDiscount = 2131297370;

    public static final int tvWorkBenchName = 2131297371;

    /**
     * tv_actual_receivables at 2131297372 is the shortest of four names that share its start. Its
     * three extensions follow at 2131297373 to 2131297375 because a prefix always precedes its
     * longer forms.
     */
    public static final int tv_actual_receivables = 2131297372;

    public static final int tv_actual_receivables_amount = 2131297373;

    public static final int tv_actual_receivables_amount_value = 2131297374;

    public static final int tv_actual_receivables_text = 2131297375;

    public static final int tv_add = 2131297376;

    public static final int tv_address = 2131297377;

    public static final int tv_alter_tips = 2131297378;

    public static final int tv_amount = 2131297379;

    public static final int tv_aty_benefit_btn_tips = 2131297380;

    public static final int tv_back = 2131297381;

    public static final int tv_back_tips = 2131297382;

    public static final int tv_balance_deduct = 2131297383;

    public static final int tv_balance_text = 2131297384;

    public static final int tv_balance_total = 2131297385;

    public static final int tv_balance_used = 2131297386;

    public static final int tv_batch_stock = 2131297387;

    public static final int tv_bottom = 2131297388;

    public static final int tv_bottom_left = 2131297389;

    public static final int tv_bottom_right = 2131297390;

    public static final int tv_bottom_tips = 2131297391;

    public static final int tv_break_num = 2131297392;

    public static final int tv_button = 2131297393;

    public static final int tv_can_refund_amount = 2131297394;

    public static final int tv_cancel = 2131297395;

    public static final int tv_cancel_order = 2131297396;

    public static final int tv_cancel_prefertial_order = 2131297397;

    public static final int tv_cancel_select_vip = 2131297398;

    public static final int tv_card_code = 2131297399;

    public static final int tv_card_name = 2131297400;

    public static final int tv_card_type = 2131297401;

    public static final int tv_cash_amount = 2131297402;

    public static final int tv_cashier = 2131297403;

    public static final int tv_cashierName = 2131297404;

    public static final int tv_cashier_back = 2131297405;

    public static final int tv_cashier_name = 2131297406;

    public static final int tv_cashier_tel = 2131297407;

    public static final int tv_category = 2131297408;

    public static final int tv_change = 2131297409;

    public static final int tv_change_receivables_mode = 2131297410;

    public static final int tv_change_text = 2131297411;

    public static final int tv_channel_name = 2131297412;

    public static final int tv_client_nickname = 2131297413;

    public static final int tv_close = 2131297414;

    public static final int tv_complete_receivables = 2131297415;

    public static final int tv_confirm = 2131297416;

    public static final int tv_consume_amount = 2131297417;

    public static final int tv_consume_discount = 2131297418;

    public static final int tv_consume_discount_tips = 2131297419;

    public static final int tv_consume_tips = 2131297420;

    public static final int tv_consume_way = 2131297421;

    public static final int tv_content = 2131297422;

    public static final int tv_content_one_line = 2131297423;

    public static final int tv_content_two_line = 2131297424;

    public static final int tv_contine = 2131297425;

    public static final int tv_continue_cashier = 2131297426;

    public static final int tv_continue_refund = 2131297427;

    public static final int tv_continue_scan_code = 2131297428;

    public static final int tv_continue_scan_qr_code_tip = 2131297429;

    public static final int tv_continue_verify = 2131297430;

    public static final int tv_cost = 2131297431;

    /**
     * tv_count_simpleAdapter at 2131297433 follows tv_cost at 2131297431, skipping 2131297432. It
     * sorts before tv_country_zone at 2131297434 because '_' (code 95) is lower than 'r' (code
     * 114).
     */
    public static final int tv_count_simpleAdapter = 2131297433;

    public static final int tv_country_zone = 2131297434;

    public static final int tv_coupon_buttom_line = 2131297435;

    public static final int tv_coupon_code_deduct = 2131297436;

    public static final int tv_coupon_num = 2131297437;

    public static final int tv_coupon_receiper = 2131297438;

    public static final int tv_coupon_see = 2131297439;

    public static final int tv_coupon_take_time = 2131297440;

    public static final int tv_coupon_txt = 2131297441;

    public static final int tv_currency_sign = 2131297442;

    public static final int tv_cus_balance = 2131297443;

    public static final int tv_cus_level = 2131297444;

    public static final int tv_cus_name = 2131297445;

    public static final int tv_cus_points = 2131297446;

    public static final int tv_cus_tel = 2131297447;

    public static final int tv_custom_info = 2131297448;

    /**
     * tv_customer_tips at 2131297450 follows tv_custom_info at 2131297448, leaving 2131297449
     * unnamed.
     */
    public static final int tv_customer_tips = 2131297450;

    public static final int tv_delivery_address = 2131297451;

    public static final int tv_delivery_buttom_line = 2131297452;

    public static final int tv_delivery_time = 2131297453;

    public static final int tv_delivery_tips = 2131297454;

    public static final int tv_delivery_type = 2131297455;

    public static final int tv_desc = 2131297456;

    public static final int tv_dialog_item_content = 2131297457;

    /**
     * tv_down at 2131297460 follows tv_dialog_item_content at 2131297457, so 2131297458 and
     * 2131297459 are unnamed. tv_down_1 and tv_down_2 follow at 2131297461 and 2131297462.
     */
    public static final int tv_down = 2131297460;

    public static final int tv_down_1 = 2131297461;

    public static final int tv_down_2 = 2131297462;

    public static final int tv_each_amount_tips = 2131297463;

    /**
     * tv_empty_tips at 2131297465 follows tv_each_amount_tips at 2131297463, skipping 2131297464.
     */
    public static final int tv_empty_tips = 2131297465;

    public static final int tv_err_msg = 2131297466;

    public static final int tv_error_tips = 2131297467;

    public static final int tv_expire_date = 2131297468;

    public static final int tv_extra_oper_one = 2131297469;

    public static final int tv_face_value = 2131297470;

    public static final int tv_fail_tip_text = 2131297471;

    public static final int tv_filter_period_txt = 2131297472;

    public static final int tv_filter_status_txt = 2131297473;

    public static final int tv_filter_type_txt = 2131297474;

    public static final int tv_fixed_amount = 2131297475;

    public static final int tv_freight = 2131297476;

    public static final int tv_front_tips = 2131297477;

    public static final int tv_gift_coupon = 2131297478;

    public static final int tv_gift_light = 2131297479;

    public static final int tv_gift_middle = 2131297480;

    public static final int tv_goods_num = 2131297481;

    public static final int tv_goods_sku = 2131297482;

    public static final int tv_goods_stock = 2131297483;

    public static final int tv_goods_title = 2131297484;

    public static final int tv_group_add = 2131297485;

    public static final int tv_group_delete = 2131297486;

    public static final int tv_group_label = 2131297487;

    public static final int tv_guider_bind_time = 2131297488;

    public static final int tv_guider_bind_type = 2131297489;

    public static final int tv_guider_change = 2131297490;

    public static final int tv_guider_name = 2131297491;

    public static final int tv_guider_no = 2131297492;

    public static final int tv_guider_phone = 2131297493;

    public static final int tv_guider_select = 2131297494;

    public static final int tv_guider_store = 2131297495;

    public static final int tv_idcard_change = 2131297496;

    public static final int tv_idcard_info = 2131297497;

    public static final int tv_info = 2131297498;

    public static final int tv_input_ok = 2131297499;

    public static final int tv_input_receivables_amount = 2131297500;

    public static final int tv_input_receivables_symbol = 2131297501;

    public static final int tv_input_recharge_amount = 2131297502;

    /**
     * tv_itemReturn_simpleAdapter, tv_itemTime_simpleAdapter and tv_itemUrl_simpleAdapter
     * (2131297503 to 2131297505) precede tv_item_content at 2131297506, because 'R', 'T' and 'U'
     * all sort below '_'.
     */
    public static final int tv_itemReturn_simpleAdapter = 2131297503;

    public static final int tv_itemTime_simpleAdapter = 2131297504;

    public static final int tv_itemUrl_simpleAdapter = 2131297505;

    public static final int tv_item_content = 2131297506;

    public static final int tv_item_name = 2131297507;

    public static final int tv_key = 2131297508;

    public static final int tv_key_and_value = 2131297509;

    public static final int tv_label = 2131297510;

    public static final int tv_left = 2131297511;

    public static final int tv_left_label = 2131297512;

    public static final int tv_line = 2131297513;

    /**
     * tv_lineation_price at 2131297515 follows tv_line at 2131297513, leaving 2131297514 without a
     * name.
     */
    public static final int tv_lineation_price = 2131297515;

    public static final int tv_log_off = 2131297516;

    public static final int tv_manual_query = 2131297517;

    public static final int tv_max_input_tips = 2131297518;

    public static final int tv_message = 2131297519;

    public static final int tv_message_count = 2131297520;

    public static final int tv_mid = 2131297521;

    public static final int tv_mobile_num = 2131297522;

    public static final int tv_money_symbol = 2131297523;

    public static final int tv_money_symbol_small = 2131297524;

    /**
     * tv_multi_portrait_tips at 2131297531 follows tv_money_symbol_small at 2131297524, so the six
     * numbers 2131297525 to 2131297530 have no name in this class.
     */
    public static final int tv_multi_portrait_tips = 2131297531;

    public static final int tv_name = 2131297532;

    public static final int tv_name_simpleAdapter = 2131297533;

    /**
     * tv_no at 2131297534 and tv_no_preferentail at 2131297536 skip 2131297535, and
     * tv_one_line_dot at 2131297538 skips 2131297537.
     */
    public static final int tv_no = 2131297534;

    public static final int tv_no_preferentail = 2131297536;

    public static final int tv_one_line_dot = 2131297538;

    public static final int tv_open_member = 2131297539;

    public static final int tv_open_member_customer = 2131297540;

    public static final int tv_open_member_guider = 2131297541;

    public static final int tv_open_member_store = 2131297542;

    public static final int tv_open_status = 2131297543;

    public static final int tv_order_amount = 2131297544;

    public static final int tv_order_cus = 2131297545;

    public static final int tv_order_info = 2131297546;

    public static final int tv_order_no = 2131297547;

    public static final int tv_order_num = 2131297548;

    public static final int tv_order_operator = 2131297549;

    public static final int tv_order_remark = 2131297550;

    public static final int tv_order_remark_buttom_line = 2131297551;

    public static final int tv_order_remark_tips = 2131297552;

    public static final int tv_order_source = 2131297553;

    public static final int tv_order_status = 2131297554;

    public static final int tv_order_store = 2131297555;

    public static final int tv_order_time = 2131297556;

    public static final int tv_pad_cancel = 2131297557;

    public static final int tv_pad_content = 2131297558;

    public static final int tv_pad_sure = 2131297559;

    public static final int tv_pad_title = 2131297560;

    public static final int tv_pay_amount = 2131297561;

    public static final int tv_pay_later = 2131297562;

    public static final int tv_pay_price = 2131297563;

    public static final int tv_pay_type = 2131297564;

    public static final int tv_payment_tips = 2131297565;

    public static final int tv_phone_number = 2131297566;

    public static final int tv_phone_number_label = 2131297567;

    public static final int tv_point_deduct = 2131297568;

    public static final int tv_point_text = 2131297569;

    public static final int tv_point_total = 2131297570;

    public static final int tv_point_used = 2131297571;

    public static final int tv_portrait_confirm = 2131297572;

    public static final int tv_preferential_symbol = 2131297573;

    public static final int tv_price = 2131297574;

    public static final int tv_price_tips = 2131297575;

    public static final int tv_print_num = 2131297576;

    public static final int tv_promo_discount_tips = 2131297577;

    public static final int tv_property = 2131297578;

    /**
     * tv_receivables_amount at 2131297580 follows tv_property at 2131297578, leaving 2131297579
     * unnamed.
     */
    public static final int tv_receivables_amount = 2131297580;

    public static final int tv_receivables_amount_text = 2131297581;

    public static final int tv_receivables_hint = 2131297582;

    public static final int tv_receivables_mode_name = 2131297583;

    public static final int tv_receivables_notice = 2131297584;

    public static final int tv_receivables_tips = 2131297585;

    public static final int tv_receive_amount = 2131297586;

    public static final int tv_recharge = 2131297587;

    public static final int tv_recharge_amount = 2131297588;

    public static final int tv_recharge_balance = 2131297589;

    public static final int tv_recharge_customer = 2131297590;

    public static final int tv_recharge_guider = 2131297591;

    public static final int tv_recharge_present = 2131297592;

    public static final int tv_recharge_remakr = 2131297593;

    public static final int tv_refund = 2131297594;

    public static final int tv_refund_again = 2131297595;

    public static final int tv_refund_amount = 2131297596;

    public static final int tv_refund_amount_tips = 2131297597;

    public static final int tv_refund_back = 2131297598;

    public static final int tv_refund_balance = 2131297599;

    public static final int tv_refund_offline = 2131297600;

    public static final int tv_refund_order_num = 2131297601;

    public static final int tv_refund_point = 2131297602;

    public static final int tv_refund_query_tips = 2131297603;

    public static final int tv_refund_receive = 2131297604;

    public static final int tv_refund_receive_tips = 2131297605;

    public static final int tv_refund_remark = 2131297606;

    public static final int tv_refund_status = 2131297607;

    public static final int tv_refund_stored_value_card = 2131297608;

    public static final int tv_refund_succ_tips = 2131297609;

    public static final int tv_refund_summary = 2131297610;

    public static final int tv_refund_total = 2131297611;

    public static final int tv_refund_type = 2131297612;

    public static final int tv_refund_way = 2131297613;

    public static final int tv_refund_way_only = 2131297614;

    public static final int tv_regather = 2131297615;

    public static final int tv_reidentify = 2131297616;

    public static final int tv_reject = 2131297617;

    public static final int tv_reprint = 2131297618;

    /**
     * tv_return_num at 2131297621 follows tv_reprint at 2131297618, so 2131297619 and 2131297620
     * are unnamed.
     */
    public static final int tv_return_num = 2131297621;

    public static final int tv_right = 2131297622;

    public static final int tv_right_cus = 2131297623;

    public static final int tv_right_id = 2131297624;

    public static final int tv_right_operator = 2131297625;

    public static final int tv_right_order_link = 2131297626;

    public static final int tv_right_order_no = 2131297627;

    public static final int tv_right_select = 2131297628;

    /**
     * tv_right_store at 2131297630 follows tv_right_select at 2131297628, leaving 2131297629
     * without a name.
     */
    public static final int tv_right_store = 2131297630;

    public static final int tv_right_time = 2131297631;

    /**
     * tv_scan_code_text at 2131297633 follows tv_right_time at 2131297631, skipping 2131297632.
     * Later, tv_search at 2131297639 skips 2131297638 after tv_scan_qrcode_receivable_desc.
     */
    public static final int tv_scan_code_text = 2131297633;

    public static final int tv_scan_code_tips = 2131297634;

    public static final int tv_scan_qr_code_tip = 2131297635;

    public static final int tv_scan_qrcode_receivable = 2131297636;

    public static final int tv_scan_qrcode_receivable_desc = 2131297637;

    public static final int tv_search = 2131297639;

    public static final int tv_selected_type = 2131297640;

    public static final int tv_send_phone_tips = 2131297641;

    /**
     * tv_shift_and_logout at 2131297644 follows tv_send_phone_tips at 2131297641, so 2131297642
     * and 2131297643 are unnamed.
     */
    public static final int tv_shift_and_logout = 2131297644;

    public static final int tv_shift_remark = 2131297645;

    public static final int tv_shoot = 2131297646;

    public static final int tv_sku_code = 2131297647;

    public static final int tv_sku_name = 2131297648;

    public static final int tv_sku_num = 2131297649;

    public static final int tv_status = 2131297650;

    public static final int tv_status_interval = 2131297651;

    public static final int tv_status_msg = 2131297652;

    public static final int tv_status_selected_num = 2131297653;

    public static final int tv_status_tips = 2131297654;

    public static final int tv_store = 2131297655;

    public static final int tv_store_mgr_power = 2131297656;

    public static final int tv_store_num = 2131297657;

    public static final int tv_stored_value_card_text = 2131297658;

    public static final int tv_stored_value_card_total = 2131297659;

    public static final int tv_stored_value_card_used = 2131297660;

    public static final int tv_succ_hint = 2131297661;

    public static final int tv_succ_tips = 2131297662;

    public static final int tv_suit_header = 2131297663;

    /**
     * tv_sure at 2131297664 and tv_sure_receivables at 2131297665 are adjacent because a name
     * sorts right before its own extensions. They remain two distinct values.
     */
    public static final int tv_sure = 2131297664;

    public static final int tv_sure_receivables = 2131297665;

    public static final int tv_switch_qrcode = 2131297666;

    /**
     * tv_tabLabel at 2131297668 follows tv_switch_qrcode at 2131297666, leaving 2131297667
     * unnamed.
     */
    public static final int tv_tabLabel = 2131297668;

    public static final int tv_text = 2131297669;

    public static final int tv_time = 2131297670;

    public static final int tv_title = 2131297671;

    public static final int tv_toast = 2131297672;

    public static final int tv_top_right = 2131297673;

    public static final int tv_total_amount = 2131297674;

    public static final int tv_total_amount_tips = 2131297675;

    public static final int tv_two_line_dot = 2131297676;

    public static final int tv_type = 2131297677;

    public static final int tv_un_need_pay_tip = 2131297678;

    public static final int tv_unit_price = 2131297679;

    public static final int tv_up = 2131297680;

    public static final int tv_use_condition = 2131297681;

    public static final int tv_use_date = 2131297682;

    public static final int tv_use_scope = 2131297683;

    public static final int tv_value = 2131297684;

    public static final int tv_verify = 2131297685;

    public static final int tv_verify_code = 2131297686;

    public static final int tv_waitting = 2131297687;

    public static final int tv_work_end = 2131297688;

    public static final int tv_work_hours = 2131297689;

    public static final int tv_work_start = 2131297690;

    public static final int tv_work_time_end = 2131297691;

    public static final int tv_work_time_start = 2131297692;

    /**
     * The tv_write_off names fill 2131297693 to 2131297703 without a gap. The coupon_ variants
     * come first, then order_num, person and time, by alphabetical order of the word after
     * write_off_.
     */
    public static final int tv_write_off_amount = 2131297693;

    public static final int tv_write_off_coupon_desc = 2131297694;

    public static final int tv_write_off_coupon_name = 2131297695;

    public static final int tv_write_off_coupon_num = 2131297696;

    public static final int tv_write_off_coupon_receiper = 2131297697;

    public static final int tv_write_off_coupon_take_time = 2131297698;

    public static final int tv_write_off_coupon_type = 2131297699;

    public static final int tv_write_off_coupon_use = 2131297700;

    public static final int tv_write_off_order_num = 2131297701;

    public static final int tv_write_off_person = 2131297702;

    public static final int tv_write_off_time = 2131297703;

    public static final int tv_year_month = 2131297704;

    /**
     * two at 2131297705 follows tv_year_month at 2131297704 because 'v' sorts before 'w'. As with
     * the other number words, its value has no tie to the number 2.
     */
    public static final int two = 2131297705;

    public static final int unchecked = 2131297706;

    public static final int underLine = 2131297707;

    public static final int uniform = 2131297708;

    public static final int unlabeled = 2131297709;

    public static final int up = 2131297710;

    public static final int usbScanSpearUnder = 2131297711;

    public static final int usbTicketUnderLine = 2131297712;

    public static final int useLogo = 2131297713;

    /**
     * The vDivide names fill 2131297714 to 2131297724. vDivideUp falls between vDivideNMoneyNPiece
     * and vDivideVertical because 'U' sorts before 'V', so the order follows spelling, not layout
     * position.
     */
    public static final int vDivide = 2131297714;

    public static final int vDivideCouponCode = 2131297715;

    public static final int vDivideExchangeCard = 2131297716;

    public static final int vDivideFullSubtract = 2131297717;

    public static final int vDivideLooseChangeDiscount = 2131297718;

    public static final int vDivideMembershipCoupon = 2131297719;

    public static final int vDivideNMoneyNPiece = 2131297720;

    public static final int vDivideUp = 2131297721;

    public static final int vDivideVertical = 2131297722;

    public static final int vDivideWholeOrder = 2131297723;

    public static final int vDivideXPieceXDiscount = 2131297724;

    public static final int value = 2131297725;

    public static final int vb_h_line = 2131297726;

    /**
     * vctvObtainCode at 2131297727 and vctv_obtain_code at 2131297728 are separate fields with
     * different values. vertical then follows at 2131297731, leaving 2131297729 and 2131297730
     * unnamed.
     */
    public static final int vctvObtainCode = 2131297727;

    public static final int vctv_obtain_code = 2131297728;

    public static final int vertical = 2131297731;

    /**
     * vgRefundMark at 2131297732 and vg_refund_mark at 2131297733 are another distinct camel-case
     * and underscore pair.
     */
    public static final int vgRefundMark = 2131297732;

    public static final int vg_refund_mark = 2131297733;

    public static final int view = 2131297734;

    public static final int viewBg = 2131297735;

    /**
     * viewPager at 2131297736, view_pager at 2131297745 and viewpager at 2131297753 are three
     * separate values. The capital P sorts first, the underscore next, then the small p, so each
     * spelling gives a different number.
     */
    public static final int viewPager = 2131297736;

    public static final int view_button = 2131297737;

    public static final int view_divider_line = 2131297738;

    public static final int view_item_line = 2131297739;

    public static final int view_keyboard_divider_line = 2131297740;

    public static final int view_line = 2131297741;

    public static final int view_mask = 2131297742;

    public static final int view_money_bottom_line = 2131297743;

    public static final int view_offset_helper = 2131297744;

    public static final int view_pager = 2131297745;

    public static final int view_refund_line = 2131297746;

    public static final int view_segmenting_line = 2131297747;

    public static final int view_selected_status_line = 2131297748;

    public static final int view_top_line = 2131297749;

    public static final int view_un_selected_status_line = 2131297750;

    public static final int view_verify_line = 2131297751;

    /**
     * viewfinder_view at 2131297752 sits just before viewpager at 2131297753 because 'f' sorts
     * before 'p'.
     */
    public static final int viewfinder_view = 2131297752;

    public static final int viewpager = 2131297753;

    public static final int visible = 2131297754;

    public static final int visible_removing_fragment_view_tag = 2131297755;

    public static final int vpCarousel = 2131297756;

    public static final int withText = 2131297757;

    public static final int withinBounds = 2131297758;

    public static final int woi_input = 2131297759;

    public static final int wrap = 2131297760;

    public static final int wrap_content = 2131297761;

    public static final int wrap_reverse = 2131297762;

    /**
     * zero at 2131297764 follows wrap_reverse at 2131297762, leaving 2131297763 without a name.
     */
    public static final int zero = 2131297764;

    /**
     * zero_corner_chip, at 2131297765, holds the highest value in the class. That is 16,185,882
     * below Integer.MAX_VALUE (2147483647), so each value fits an int. The sum of any two of these
     * constants, however, exceeds that maximum and wraps to a negative number.
     */
    public static final int zero_corner_chip = 2131297765;
}
