package com.norlavio;

/**
 * Wrapper class for all assets and resources used in the application. Resources
 * can be accessed through the R class object.
 * 
 */

public final class R {

	/**
	 * The R class to access all animation resources in the application.
	 * 
	 */
	public static final class anim {
		public static final int activityfadein = 0x7f040000;

		public static final int slide_left_in = 0x7f040001;

		public static final int slide_left_out = 0x7f040002;

		public static final int slide_right_in = 0x7f040003;

		public static final int slide_right_out = 0x7f040004;

		public static final int splashfadeout = 0x7f040005;
	};

	/**
	 * The R class to access all the arrays used in the application. These
	 * include various arrays defined in values folder.
	 * 
	 */
	public static final class array {
		public static final int alarmManagerIntents = 0x7f070000;

		public static final int commuteSummaryHelpInfoAttributeDesc = 0x7f070001;

		public static final int commuteSummaryHelpInfoAttributeTitle = 0x7f070002;
	};

	/**
	 * The R class to access all attributes (attr) used in the application.
	 */
	public static final class attr {
		public static final int allowSingleTap = 0x7f010005;

		public static final int animateOnClick = 0x7f010006;

		public static final int bottomOffset = 0x7f010003;

		public static final int content = 0x7f010002;

		public static final int direction = 0x7f010000;

		public static final int handle = 0x7f010001;

		public static final int topOffset = 0x7f010004;
	};

	/**
	 * The R class to access all colors used in the application.
	 */
	public static final class color {
		public static final int black = 0x7f090003;

		public static final int blue = 0x7f090005;

		public static final int blue_transparent = 0x7f090006;

		public static final int darkgray = 0x7f09000a;

		public static final int gold = 0x7f090001;

		public static final int gray = 0x7f090009;

		public static final int green = 0x7f090008;

		public static final int grey = 0x7f090000;

		public static final int lightblue = 0x7f090004;

		public static final int opaque_shadow = 0x7f09000b;

		public static final int red = 0x7f090007;

		public static final int stat_label_background = 0x7f09000c;

		public static final int stat_label_text = 0x7f09000d;

		public static final int white = 0x7f090002;
	};

	/**
	 * The R class to access all dimensions used in the application.
	 * 
	 */
	public static final class dimen {
		public static final int list_itme_height = 0x7f0a0002;

		public static final int text_size_large = 0x7f0a0005;

		public static final int text_size_list_item = 0x7f0a0003;

		public static final int text_size_medium = 0x7f0a0007;

		public static final int text_size_medium_large = 0x7f0a0006;

		public static final int text_size_medium_small = 0x7f0a0008;

		public static final int text_size_small = 0x7f0a0009;

		public static final int text_size_title = 0x7f0a0001;

		public static final int text_size_very_large = 0x7f0a0004;

		public static final int text_size_very_small = 0x7f0a000a;

		public static final int title_height = 0x7f0a0000;
	};

	/**
	 * The R class to access all drawable resources in the application.
	 * 
	 */
	public static final class drawable {
		public static final int achievement_box = 0x7f020000;

		public static final int achievements_box_1 = 0x7f020001;

		public static final int advanced_icon = 0x7f020002;

		public static final int anyplace_summary_bar = 0x7f020003;

		public static final int arrow_for_list = 0x7f020004;

		public static final int arrow_left_poi = 0x7f020005;

		public static final int arrow_right_poi = 0x7f020006;

		public static final int back_button = 0x7f020007;

		public static final int big_sign = 0x7f020008;

		public static final int big_sign_normal = 0x7f020009;

		public static final int big_sign_pressed = 0x7f02000a;

		public static final int black_button_pressed = 0x7f02000b;

		public static final int blackbutton = 0x7f02000c;

		public static final int blank = 0x7f02000d;

		public static final int blank_poi_child = 0x7f02000e;

		public static final int blank_poi_weather = 0x7f02000f;

		public static final int blue_button_pressed = 0x7f020010;

		public static final int bottom_nav_background = 0x7f020011;

		public static final int bottom_nav_settings_btn = 0x7f020012;

		public static final int bottom_nav_settings_btn_highlight = 0x7f020013;

		public static final int bottom_nav_traffic_btn = 0x7f020014;

		public static final int bottom_nav_traffic_btn_highlight = 0x7f020015;

		public static final int bottomnav_settings = 0x7f020016;

		public static final int bottomnav_traffic = 0x7f020017;

		public static final int bt_icon = 0x7f020018;

		public static final int close = 0x7f020019;

		public static final int closebutton = 0x7f02001a;

		public static final int common_background = 0x7f02001b;

		public static final int commute_summary_background = 0x7f02001c;

		public static final int commute_work = 0x7f02001d;

		public static final int commuter_hero_status = 0x7f02001e;

		public static final int crazy_taxi_achievement = 0x7f02001f;

		public static final int current_location_button = 0x7f020020;

		public static final int current_location_icon = 0x7f020021;

		public static final int dashboard_bare = 0x7f020022;

		public static final int def_poi_image = 0x7f020023;

		public static final int def_poi_topimage = 0x7f020024;

		public static final int deleteicon = 0x7f020025;

		public static final int direction_background = 0x7f020026;

		public static final int dodgeball_achievement = 0x7f020027;

		public static final int down_arrow = 0x7f020028;

		public static final int drawer_bg = 0x7f020029;

		public static final int drive_screen_home_icon = 0x7f02002a;

		public static final int drive_screen_work_icon = 0x7f02002b;

		public static final int driving_screen_background = 0x7f02002c;

		public static final int emergency_status_911 = 0x7f02002d;

		public static final int end_commute_btn = 0x7f02002e;

		public static final int end_commute_btn_highlight = 0x7f02002f;

		public static final int endcommute = 0x7f020030;

		public static final int facebook_icon = 0x7f020031;

		public static final int fb_icon = 0x7f020032;

		public static final int federal_agent_status = 0x7f020033;

		public static final int find_a_place_title = 0x7f020034;

		public static final int gradient_box = 0x7f020035;

		public static final int green_button_pressed = 0x7f020036;

		public static final int green_progressbar_horizontal = 0x7f020037;

		public static final int grips_dropdown = 0x7f020038;

		public static final int grips_dropdown_extended = 0x7f020039;

		public static final int grips_handle = 0x7f02003a;

		public static final int header_text = 0x7f02003b;

		public static final int help_icon = 0x7f02003c;

		public static final int help_icon_btn = 0x7f02003d;

		public static final int help_icon_highlight_btn = 0x7f02003e;

		public static final int highlighted_route_button = 0x7f02003f;

		public static final int home_icon = 0x7f020040;

		public static final int horizontal_line = 0x7f020041;

		public static final int icon = 0x7f020042;

		public static final int incidenticon = 0x7f020043;

		public static final int info_icon = 0x7f020044;

		public static final int item_background = 0x7f020045;

		public static final int left_gauge = 0x7f020046;

		public static final int left_gauge1 = 0x7f020047;

		public static final int left_swipe = 0x7f020048;

		public static final int line = 0x7f020049;

		public static final int list_bg = 0x7f02004a;

		public static final int list_expand = 0x7f02004b;

		public static final int list_hover = 0x7f02004c;

		public static final int listselector = 0x7f02004d;

		public static final int lock_icon = 0x7f02004e;

		public static final int logo = 0x7f02004f;

		public static final int map_pin = 0x7f020050;

		public static final int mic = 0x7f020051;

		public static final int mm_background = 0x7f020052;

		public static final int mm_help_overlay = 0x7f020053;

		public static final int newhandle = 0x7f020054;

		public static final int newyork_taxi_driver_status = 0x7f020055;

		public static final int next_btn = 0x7f020056;

		public static final int next_btn_highlight = 0x7f020057;

		public static final int next_btn_normal = 0x7f020058;

		public static final int nickname_icon = 0x7f020059;

		public static final int nokia_cons_rest = 0x7f02005a;

		public static final int nokia_inc1_rest = 0x7f02005b;

		public static final int ny_taxi_cab_status = 0x7f02005c;

		public static final int nz_background = 0x7f02005d;

		public static final int overlay_home_icon = 0x7f02005e;

		public static final int overlay_work_icon = 0x7f02005f;

		public static final int points_popup = 0x7f020060;

		public static final int red_button_pressed = 0x7f020061;

		public static final int refresh_button = 0x7f020062;

		public static final int right_gauge = 0x7f020063;

		public static final int right_gauge1 = 0x7f020064;

		public static final int right_swipe = 0x7f020065;

		public static final int round_corner = 0x7f020066;

		public static final int search = 0x7f020067;

		public static final int search_background = 0x7f020068;

		public static final int search_btn = 0x7f020069;

		public static final int searchicon = 0x7f02006a;

		public static final int security_patrol_status = 0x7f02006b;

		public static final int selection_bar_background = 0x7f02006c;

		public static final int selection_bar_selected = 0x7f02006d;

		public static final int selection_bar_to_anyplace = 0x7f02006e;

		public static final int selection_bar_to_home = 0x7f02006f;

		public static final int selection_bar_to_work = 0x7f020070;

		public static final int settings_car_picture = 0x7f020071;

		public static final int shape_gradient_black_four_corners = 0x7f020072;

		public static final int shape_gradient_blue_four_corners = 0x7f020073;

		public static final int shape_gradient_green_four_corners = 0x7f020074;

		public static final int shape_gradient_orange_four_corners = 0x7f020075;

		public static final int shape_gradient_red_four_corners = 0x7f020076;

		public static final int share_background = 0x7f020077;

		public static final int share_btn = 0x7f020078;

		public static final int share_comment_box = 0x7f020079;

		public static final int share_screen_title_text = 0x7f02007a;

		public static final int share_status_icon_circle = 0x7f02007b;

		public static final int skip_btn = 0x7f02007c;

		public static final int skip_btn_highlight = 0x7f02007d;

		public static final int skip_btn_normal = 0x7f02007e;

		public static final int small_home_icon = 0x7f02007f;

		public static final int small_home_wheel = 0x7f020080;

		public static final int small_meter = 0x7f020081;

		public static final int small_meter_medium = 0x7f020082;

		public static final int small_work_icon = 0x7f020083;

		public static final int small_work_wheel = 0x7f020084;

		public static final int smooth_operator_achievement = 0x7f020085;

		public static final int splash_background = 0x7f020086;

		public static final int start_commute_home = 0x7f020087;

		public static final int start_commute_home_highlight = 0x7f020088;

		public static final int start_commute_work = 0x7f020089;

		public static final int start_commute_work_highlight = 0x7f02008a;

		public static final int startcommute_home = 0x7f02008b;

		public static final int startcommute_work = 0x7f02008c;

		public static final int to_any_place_icon = 0x7f02008d;

		public static final int to_any_place_selected = 0x7f02008e;

		public static final int to_home = 0x7f02008f;

		public static final int to_home_icon = 0x7f020090;

		public static final int to_home_selected = 0x7f020091;

		public static final int to_work = 0x7f020092;

		public static final int to_work_icon = 0x7f020093;

		public static final int to_work_selected = 0x7f020094;

		public static final int top_background = 0x7f020095;

		public static final int top_background_btn = 0x7f020096;

		public static final int top_background_mm = 0x7f020097;

		public static final int top_background_mm_btn = 0x7f020098;

		public static final int top_bar_hover = 0x7f020099;

		public static final int top_bar_vertical_line = 0x7f02009a;

		public static final int top_menu_progress_bar = 0x7f02009b;

		public static final int tourist_status = 0x7f02009c;

		public static final int tow_truck_status = 0x7f02009d;

		public static final int traffic_circle = 0x7f02009e;

		public static final int traffic_cop_status = 0x7f02009f;

		public static final int traffic_cursor = 0x7f0200a0;

		public static final int transparent_button = 0x7f0200a1;

		public static final int tutorial1_picture = 0x7f0200a2;

		public static final int tutorial1_progress_bar = 0x7f0200a3;

		public static final int tutorial2_progress_bar = 0x7f0200a4;

		public static final int tutorial3_progress_bar = 0x7f0200a5;

		public static final int tutorial4_picture = 0x7f0200a6;

		public static final int tutorial4_progress_bar = 0x7f0200a7;

		public static final int tutorial5_picture = 0x7f0200a8;

		public static final int tutorial5_picture_nobluetooth = 0x7f0200a9;

		public static final int unhighlighted_route_button = 0x7f0200aa;

		public static final int unstoppable_achievement = 0x7f0200ab;

		public static final int up_arrow = 0x7f0200ac;

		public static final int vertical_line = 0x7f0200ad;

		public static final int work_icon = 0x7f0200ae;
	};

	/**
	 * The R class to access all the id resources in the application.
	 * 
	 */
	public static final class id {
		public static final int RelativeLayout02 = 0x7f080069;

		public static final int TextView01 = 0x7f080135;

		public static final int aboutLayout = 0x7f080004;

		public static final int aboutList = 0x7f080007;

		public static final int aboutimage = 0x7f08010f;

		public static final int aboutsettings = 0x7f08010d;

		public static final int aboutsettingtext = 0x7f08010e;

		public static final int acceptButton = 0x7f08012b;

		public static final int achievementIcons = 0x7f0800c6;

		public static final int achievementsLayout = 0x7f0800bb;

		public static final int achievementsScroller = 0x7f0800c5;

		public static final int achievements_badges_title = 0x7f0800c3;

		public static final int advancedLayout = 0x7f08000f;

		public static final int arrival_bonus = 0x7f0800e2;

		public static final int arrival_bonus_pts = 0x7f0800e3;

		public static final int attribute_description_text = 0x7f080046;

		public static final int attribute_title_text = 0x7f080045;

		public static final int badgesTitle = 0x7f0800c4;

		public static final int bottomBar = 0x7f08001b;

		public static final int bottomBar_action_button = 0x7f080020;

		public static final int bottomBar_action_text = 0x7f080074;

		public static final int bottomBar_settings = 0x7f080022;

		public static final int bottomBar_settings_button = 0x7f080023;

		public static final int bottomBar_traffic = 0x7f08001c;

		public static final int bottomBar_traffic_button = 0x7f08001d;

		public static final int bottomBar_traffic_num_incidents = 0x7f08001e;

		public static final int bottomPart = 0x7f080043;

		public static final int bottomPortion = 0x7f080041;

		public static final int bottomToTop = 0x7f080001;

		public static final int browserId = 0x7f080140;

		public static final int btSetupLayout = 0x7f080024;

		public static final int btSetupPicture = 0x7f080027;

		public static final int btendborder = 0x7f0800fc;

		public static final int btimage = 0x7f0800fb;

		public static final int btn_speak = 0x7f0800a8;

		public static final int btsettings = 0x7f0800f9;

		public static final int btsettingtext = 0x7f0800fa;

		public static final int button1 = 0x7f08004c;

		public static final int button2 = 0x7f08004d;

		public static final int button_buyheadunit = 0x7f080066;

		public static final int button_layout = 0x7f08004b;

		public static final int button_title_bar1 = 0x7f08008a;

		public static final int cbList = 0x7f0800ac;

		public static final int centerGallerypart = 0x7f08003a;

		public static final int chronometerReading = 0x7f080117;

		public static final int circleOverlay1 = 0x7f080145;

		public static final int circleOverlay2 = 0x7f080146;

		public static final int closeButton = 0x7f080091;

		public static final int commutePoints = 0x7f080115;

		public static final int commuteSummaryHelpRow = 0x7f080044;

		public static final int commuteSummaryLayout = 0x7f0800db;

		public static final int commuteSummaryTitle = 0x7f08012e;

		public static final int commute_completion = 0x7f0800e4;

		public static final int commute_completion_pts = 0x7f0800e5;

		public static final int commute_duration = 0x7f0800ee;

		public static final int commute_duration_pts = 0x7f0800ef;

		public static final int commuterNickName = 0x7f08009d;

		public static final int commuterRank = 0x7f08009c;

		public static final int commuterScore = 0x7f08009e;

		public static final int container = 0x7f08005b;

		public static final int crazy_taxi = 0x7f0800d3;

		public static final int crazy_taxi_bonus = 0x7f0800ea;

		public static final int crazy_taxi_bonus_pts = 0x7f0800eb;

		public static final int crazy_taxi_part = 0x7f0800d1;

		public static final int crazy_taxi_text = 0x7f0800d4;

		public static final int currentLocationButton = 0x7f080042;

		public static final int currentTrafficText = 0x7f08003e;

		public static final int dashBoard = 0x7f080114;

		public static final int dataList = 0x7f080078;

		public static final int declineButton = 0x7f08012c;

		public static final int descriptionText = 0x7f080026;

		public static final int destinationSelectionLayout = 0x7f080011;

		public static final int destinationTitle = 0x7f0800f2;

		public static final int detailedRouteLayout = 0x7f0800f1;

		public static final int detailsPart = 0x7f080038;

		public static final int deviceListLayout = 0x7f080062;

		public static final int distance = 0x7f080057;

		public static final int distanceLabel = 0x7f080056;

		public static final int dodge_ball = 0x7f0800cd;

		public static final int dodge_ball_bonus = 0x7f0800e8;

		public static final int dodge_ball_bonus_pts = 0x7f0800e9;

		public static final int dodge_ball_part = 0x7f0800cc;

		public static final int dodge_ball_text = 0x7f0800ce;

		public static final int doneText = 0x7f08001a;

		public static final int drawer = 0x7f080037;

		public static final int driveScreenLayout = 0x7f080111;

		public static final int editOnNextTV = 0x7f0800b5;

		public static final int emptyLayout = 0x7f080079;

		public static final int emptyMsgTV = 0x7f08007b;

		public static final int end = 0x7f080054;

		public static final int endLabel = 0x7f080053;

		public static final int endWrapper = 0x7f080052;

		public static final int errorTV = 0x7f0800aa;

		public static final int errorText = 0x7f0800b0;

		public static final int eventDetails = 0x7f080113;

		public static final int fbPostScreen = 0x7f08006c;

		public static final int fb_app_text = 0x7f08006f;

		public static final int fb_autofilledPart = 0x7f08006d;

		public static final int fb_commitpost = 0x7f080073;

		public static final int fb_manualEntryPart = 0x7f080071;

		public static final int fb_status_icon = 0x7f08006e;

		public static final int fb_userText = 0x7f080072;

		public static final int flow_improvement = 0x7f0800e0;

		public static final int flow_improvement_pts = 0x7f0800e1;

		public static final int gallery = 0x7f08003b;

		public static final int googleMapview = 0x7f080014;

		public static final int handle = 0x7f080039;

		public static final int header = 0x7f08004e;

		public static final int headerTitle = 0x7f080048;

		public static final int helpButton = 0x7f080040;

		public static final int homeLayout = 0x7f080029;

		public static final int homeaddresstext = 0x7f08002a;

		public static final int homeaddresstextborder = 0x7f08002b;

		public static final int homesv = 0x7f080125;

		public static final int homeworkView = 0x7f08007f;

		public static final int horizontalline = 0x7f0800cf;

		public static final int ibAdd = 0x7f08006b;

		public static final int icon = 0x7f0800d8;

		public static final int icon_vertical_line1 = 0x7f08001f;

		public static final int icon_vertical_line2 = 0x7f080021;

		public static final int image = 0x7f08013a;

		public static final int inc_avoided = 0x7f0800de;

		public static final int inc_avoided_pts = 0x7f0800df;

		public static final int incidentsOnMyWayTitle = 0x7f080092;

		public static final int incidentsView = 0x7f080139;

		public static final int incidents_layout = 0x7f08008f;

		public static final int incidents_layout_header = 0x7f080090;

		public static final int inputOptionsLayout = 0x7f080015;

		public static final int itinerary = 0x7f08005f;

		public static final int itineraryLayout = 0x7f08005e;

		public static final int iv_titlebar = 0x7f08008b;

		public static final int layout_root = 0x7f080047;

		public static final int leaderboardDesc = 0x7f080096;

		public static final int leaderboardInstruction = 0x7f08009b;

		public static final int leaderboardLastUpdatedTime = 0x7f080098;

		public static final int leaderboardLayout = 0x7f080094;

		public static final int leaderboardLocation = 0x7f080097;

		public static final int leaderboardNameSettingLayout = 0x7f080099;

		public static final int leaderboardTitle = 0x7f080095;

		public static final int leftToRight = 0x7f080002;

		public static final int leftarrowimage = 0x7f080083;

		public static final int levelArea = 0x7f08000a;

		public static final int levelBar = 0x7f080124;

		public static final int levelIcon = 0x7f080009;

		public static final int level_description_text = 0x7f08000d;

		public static final int level_number = 0x7f0800c0;

		public static final int level_number_text = 0x7f08000c;

		public static final int level_title_text = 0x7f08000b;

		public static final int liAddress = 0x7f0800a0;

		public static final int liArrowRight = 0x7f0800a1;

		public static final int liDeleteIcon = 0x7f0800b7;

		public static final int liDistance = 0x7f0800a3;

		public static final int liImageLeft = 0x7f08009f;

		public static final int liName = 0x7f0800a2;

		public static final int liTextValue = 0x7f0800b6;

		public static final int lineOverlay1 = 0x7f080147;

		public static final int lineOverlay2 = 0x7f080148;

		public static final int list = 0x7f0800ba;

		public static final int locationbutton = 0x7f08002c;

		public static final int locationbuttonborder = 0x7f08002d;

		public static final int logcontrol_stop = 0x7f0800a4;

		public static final int logoRL = 0x7f0800a6;

		public static final int mainEditBox = 0x7f0800b1;

		public static final int mainListView = 0x7f0800f3;

		public static final int mainScreen = 0x7f080031;

		public static final int mainScreenHelpOverlay = 0x7f0800a5;

		public static final int map = 0x7f08005d;

		public static final int mapLayout = 0x7f08005c;

		public static final int messageET = 0x7f0800ab;

		public static final int messagebar = 0x7f080077;

		public static final int msgbar_banner_imgtop = 0x7f080082;

		public static final int msgbar_rlTop = 0x7f080081;

		public static final int msgbar_topimage_rl = 0x7f080084;

		public static final int myAbout = 0x7f080005;

		public static final int myAchievements = 0x7f0800bc;

		public static final int myAdvanced = 0x7f080010;

		public static final int myPlaceText = 0x7f08013b;

		public static final int mySettings = 0x7f0800f5;

		public static final int myTitleText = 0x7f0800b9;

		public static final int myhomeSettings = 0x7f0800fd;

		public static final int myhomeendborder = 0x7f080100;

		public static final int myhomeimage = 0x7f0800ff;

		public static final int myhometext = 0x7f0800fe;

		public static final int mynicknameSettings = 0x7f080105;

		public static final int mynicknameborder = 0x7f080108;

		public static final int mynicknameimage = 0x7f080107;

		public static final int mynicknametext = 0x7f080106;

		public static final int myworkSettings = 0x7f080101;

		public static final int myworkendborder = 0x7f080104;

		public static final int myworkimage = 0x7f080103;

		public static final int myworktext = 0x7f080102;

		public static final int name = 0x7f0800d9;

		public static final int narrative = 0x7f08005a;

		public static final int narrativeText = 0x7f080061;

		public static final int nextbutton = 0x7f080028;

		public static final int nickNameText = 0x7f08009a;

		public static final int noIncidents = 0x7f080093;

		public static final int numRecipientsTV = 0x7f0800b4;

		public static final int option_distance = 0x7f08008e;

		public static final int option_icon = 0x7f08008c;

		public static final int option_text = 0x7f08008d;

		public static final int otherDestination = 0x7f080036;

		public static final int paired_devices = 0x7f080063;

		public static final int pbar = 0x7f08007a;

		public static final int placesList = 0x7f080019;

		public static final int points_earned = 0x7f0800dc;

		public static final int points_earned_pts = 0x7f0800dd;

		public static final int points_earned_register = 0x7f080116;

		public static final int progressBarPicture = 0x7f080006;

		public static final int quickRoute = 0x7f08013e;

		public static final int quickRouteDuration = 0x7f08013f;

		public static final int quickestRouteDuration = 0x7f08003d;

		public static final int quickestRouteText = 0x7f08003c;

		public static final int randomaddresstext = 0x7f080016;

		public static final int randomaddresstextborder = 0x7f080017;

		public static final int realtime_events = 0x7f080119;

		public static final int rightToLeft = 0x7f080000;

		public static final int rightarrowimage = 0x7f080087;

		public static final int rlTop = 0x7f080089;

		public static final int roadShieldContainer = 0x7f080060;

		public static final int routeBar = 0x7f08013d;

		public static final int routeButton = 0x7f080112;

		public static final int routeDetail = 0x7f08007e;

		public static final int routeImage = 0x7f08007d;

		public static final int routeItem = 0x7f08007c;

		public static final int routeListItem = 0x7f080080;

		public static final int row1 = 0x7f0800c7;

		public static final int row2 = 0x7f0800d0;

		public static final int rowText = 0x7f080068;

		public static final int rowTextView = 0x7f080110;

		public static final int rt_text = 0x7f0800f0;

		public static final int scoreSummary = 0x7f080131;

		public static final int scrollDownButton = 0x7f080133;

		public static final int scrollUpButton = 0x7f08012f;

		public static final int scrollViewHolder = 0x7f080130;

		public static final int sep = 0x7f08004a;

		public static final int seperatorline = 0x7f080065;

		public static final int setDefaultListCB = 0x7f0800ae;

		public static final int setDefaultMsgCB = 0x7f0800ad;

		public static final int setLocation = 0x7f080013;

		public static final int setUpTitle = 0x7f080025;

		public static final int settingsLayout = 0x7f0800f4;

		public static final int settingsScroller = 0x7f0800f7;

		public static final int settings_car = 0x7f0800f6;

		public static final int settings_item = 0x7f0800f8;

		public static final int settingspanel = 0x7f080144;

		public static final int shareCommuteTitle = 0x7f080070;

		public static final int sharingSettings = 0x7f080109;

		public static final int sharingendborder = 0x7f08010c;

		public static final int sharingimage = 0x7f08010b;

		public static final int sharingsettingtext = 0x7f08010a;

		public static final int skipbutton = 0x7f080067;

		public static final int smooth_operator = 0x7f0800ca;

		public static final int smooth_operator_bonus = 0x7f0800e6;

		public static final int smooth_operator_bonus_pts = 0x7f0800e7;

		public static final int smooth_operator_part = 0x7f0800c8;

		public static final int smooth_operator_text = 0x7f0800cb;

		public static final int speakbutton = 0x7f080018;

		public static final int specifyPlaceTV = 0x7f080088;

		public static final int splash = 0x7f08011a;

		public static final int start = 0x7f080051;

		public static final int startLabel = 0x7f080050;

		public static final int startWrapper = 0x7f08004f;

		public static final int statusAndLevel = 0x7f080032;

		public static final int statusLevelRow = 0x7f080008;

		public static final int statusPart = 0x7f0800bf;

		public static final int statusPortion = 0x7f0800bd;

		public static final int statusTitle = 0x7f080123;

		public static final int status_icon = 0x7f0800be;

		public static final int status_points = 0x7f0800c2;

		public static final int status_title = 0x7f0800c1;

		public static final int summaryLayout = 0x7f080132;

		public static final int text = 0x7f080049;

		public static final int time = 0x7f080059;

		public static final int timeDistanceWrapper = 0x7f080055;

		public static final int timeLabel = 0x7f080058;

		public static final int title = 0x7f0800af;

		public static final int title_new_devices = 0x7f080064;

		public static final int toHome = 0x7f080034;

		public static final int toWork = 0x7f080035;

		public static final int toastImage = 0x7f080127;

		public static final int toastText = 0x7f080128;

		public static final int toast_layout_root = 0x7f080126;

		public static final int topBar = 0x7f080012;

		public static final int topBar_level_icon_line = 0x7f08011e;

		public static final int topBar_progressToNextLevel = 0x7f080122;

		public static final int topBar_statusPart = 0x7f08011c;

		public static final int topBar_status_icon = 0x7f08011d;

		public static final int topBar_status_level = 0x7f08011f;

		public static final int topBar_status_progress = 0x7f08011b;

		public static final int topBar_status_title = 0x7f080120;

		public static final int topBar_total_score = 0x7f080121;

		public static final int topRLLayout = 0x7f080075;

		public static final int topToBottom = 0x7f080003;

		public static final int topimage = 0x7f080085;

		public static final int topimageDescTV = 0x7f080086;

		public static final int topnav = 0x7f080076;

		public static final int total_time_register = 0x7f080118;

		public static final int touLayout = 0x7f080129;

		public static final int touPrivacy = 0x7f08012a;

		public static final int tripCompletionLayout = 0x7f08012d;

		public static final int tvLabel = 0x7f08006a;

		public static final int tvTrackListDate = 0x7f080136;

		public static final int tvTrackListDescription = 0x7f080138;

		public static final int tvTrackListDistance = 0x7f080137;

		public static final int tvTrackListName = 0x7f080134;

		public static final int tv_addcontact = 0x7f0800b2;

		public static final int tv_button1 = 0x7f0800a7;

		public static final int tv_button2 = 0x7f0800a9;

		public static final int tv_done = 0x7f0800b3;

		public static final int underline = 0x7f08000e;

		public static final int unstoppable = 0x7f0800d6;

		public static final int unstoppable_bonus = 0x7f0800ec;

		public static final int unstoppable_bonus_pts = 0x7f0800ed;

		public static final int unstoppable_part = 0x7f0800d5;

		public static final int unstoppable_text = 0x7f0800d7;

		public static final int verticallLine1 = 0x7f0800c9;

		public static final int verticallLine2 = 0x7f0800d2;

		public static final int vicinity = 0x7f0800da;

		public static final int voiceRecognitionLayout = 0x7f0800b8;

		public static final int voiceTrafficLayout = 0x7f08013c;

		public static final int welcomePicture = 0x7f080143;

		public static final int welcomeScreen = 0x7f080141;

		public static final int welcomeText = 0x7f080142;

		public static final int whereToBg = 0x7f08003f;

		public static final int whereToPart = 0x7f080033;

		public static final int workLayout = 0x7f08002e;

		public static final int workaddresstext = 0x7f08002f;

		public static final int workaddresstextborder = 0x7f080030;
	};

	/**
	 * The R class to access all (int) the values used in the application.
	 * 
	 */
	public static final class integer {
		public static final int scommute_t_dur = 0x7f0c0000;
	};

	/**
	 * The R class to access all layouts used in the application.
	 * 
	 */
	public static final class layout {
		public static final int about_list = 0x7f030000;

		public static final int achievements_row = 0x7f030001;

		public static final int advanced = 0x7f030002;

		public static final int anyplace_select_destination = 0x7f030003;

		public static final int bottom_bar = 0x7f030004;

		public static final int btsetupscreen = 0x7f030005;

		public static final int changehome = 0x7f030006;

		public static final int changework = 0x7f030007;

		public static final int commutedecisionscreen = 0x7f030008;

		public static final int commutesummary_help_row = 0x7f030009;

		public static final int custom_dialog = 0x7f03000a;

		public static final int custom_route_itinerary = 0x7f03000b;

		public static final int custom_route_itinerary_demo = 0x7f03000c;

		public static final int custom_route_manuver = 0x7f03000d;

		public static final int device_list = 0x7f03000e;

		public static final int device_name = 0x7f03000f;

		public static final int drivemodemain = 0x7f030010;

		public static final int facebook_post = 0x7f030011;

		public static final int find_a_place_list = 0x7f030012;

		public static final int gallery_item = 0x7f030013;

		public static final int homeworknokiamap = 0x7f030014;

		public static final int horizontallistitem = 0x7f030015;

		public static final int inc_poi_messagebar = 0x7f030016;

		public static final int inc_poi_topnav = 0x7f030017;

		public static final int incident_row = 0x7f030018;

		public static final int incidents = 0x7f030019;

		public static final int leaderboard = 0x7f03001a;

		public static final int leaderboard_namesetting = 0x7f03001b;

		public static final int leaderboard_row = 0x7f03001c;

		public static final int list_item_icon_text = 0x7f03001d;

		public static final int listitem_poi_child = 0x7f03001e;

		public static final int listitem_poi_group = 0x7f03001f;

		public static final int logcontrol = 0x7f030020;

		public static final int main_help = 0x7f030021;

		public static final int message_confirm = 0x7f030022;

		public static final int messaging_contactpicker = 0x7f030023;

		public static final int messaging_contactpicker_listitem = 0x7f030024;

		public static final int messaging_list_contact_item = 0x7f030025;

		public static final int messaging_voice_recognition = 0x7f030026;

		public static final int my_achievements = 0x7f030027;

		public static final int places_list_item = 0x7f030028;

		public static final int points_layout = 0x7f030029;

		public static final int realtime_drivemode_update_row = 0x7f03002a;

		public static final int routelist = 0x7f03002b;

		public static final int settings = 0x7f03002c;

		public static final int simplegooglemap = 0x7f03002d;

		public static final int simplerow = 0x7f03002e;

		public static final int speedometer = 0x7f03002f;

		public static final int splashscreen = 0x7f030030;

		public static final int status_and_progress = 0x7f030031;

		public static final int status_level_list = 0x7f030032;

		public static final int status_level_row = 0x7f030033;

		public static final int test_activity = 0x7f030034;

		public static final int toast_layout = 0x7f030035;

		public static final int tou = 0x7f030036;

		public static final int track_details = 0x7f030037;

		public static final int tracklistitem = 0x7f030038;

		public static final int trafficconditions = 0x7f030039;

		public static final int viewitem = 0x7f03003a;

		public static final int voice_recognition = 0x7f03003b;

		public static final int voicetraffic = 0x7f03003c;

		public static final int webview = 0x7f03003d;

		public static final int welcome = 0x7f03003e;
	};

	/**
	 * The R class to access all menu used in the application.
	 * 
	 */
	public static final class menu {
		public static final int menuitems = 0x7f0e0000;

		public static final int simple_map = 0x7f0e0001;
	};

	/**
	 * The R class to access all the resources defined in res/raw folder.
	 * 
	 */
	public static final class raw {
		public static final int mykeystore = 0x7f060000;
	};

	/**
	 * The R class to access all the strings used in the application.
	 * 
	 */
	public static final class string {
		public static final int about = 0x7f0b0073;

		public static final int accuracy_settings = 0x7f0b0072;

		public static final int acquiringGPS = 0x7f0b004a;

		public static final int alertMessageTitle = 0x7f0b0035;

		public static final int api_appname = 0x7f0b0026;

		public static final int api_google_map_geocode = 0x7f0b003d;

		public static final int api_google_reversegeo = 0x7f0b003c;

		public static final int api_google_reversegeo_nosearch = 0x7f0b003b;

		public static final int api_google_reversegeo_query = 0x7f0b003a;

		public static final int api_google_reversegeo_query_nolatlong = 0x7f0b0039;

		public static final int api_key = 0x7f0b0069;

		public static final int app_name = 0x7f0b0061;

		public static final int app_version = 0x7f0b0063;

		public static final int areYouSureCommuteCancel = 0x7f0b00a5;

		public static final int areYouSureCommuteCancelTitle = 0x7f0b00a6;

		public static final int back = 0x7f0b002b;

		public static final int bluetoothprogressbar = 0x7f0b007e;

		public static final int bpm = 0x7f0b009a;

		public static final int btsAnnounce = 0x7f0b0081;

		public static final int btsNotEnabled = 0x7f0b0080;

		public static final int btsSetupBluetooth = 0x7f0b007f;

		public static final int cancel = 0x7f0b002c;

		public static final int changeHomeAddressMyHome = 0x7f0b003f;

		public static final int changeHomeAddressSpecify = 0x7f0b003e;

		public static final int changeHomeAddressTryAgain = 0x7f0b0040;

		public static final int checkingWeather = 0x7f0b0059;

		public static final int close = 0x7f0b0034;

		public static final int commuteDecFindingQuickestRoute = 0x7f0b00a8;

		public static final int commuteDecYouAreCloseBy = 0x7f0b00a7;

		public static final int commuteTimeWarning = 0x7f0b0038;

		public static final int confirmMessage = 0x7f0b00be;

		public static final int contactsAdd = 0x7f0b00b5;

		public static final int contactsSelect = 0x7f0b00b0;

		public static final int contactsSelectTitle = 0x7f0b00af;

		public static final int defVoiceRecAnnounce = 0x7f0b00c5;

		public static final int defaultMessage = 0x7f0b00a9;

		public static final int defaultPOITemperatureVal = 0x7f0b0060;

		public static final int deleteIcon = 0x7f0b00c3;

		public static final int detail_avgspdgain_count = 0x7f0b0088;

		public static final int detail_distance = 0x7f0b0087;

		public static final int detail_duration = 0x7f0b0086;

		public static final int detail_duration_points = 0x7f0b008c;

		public static final int detail_incident_count = 0x7f0b0089;

		public static final int detail_points = 0x7f0b008a;

		public static final int detail_title = 0x7f0b0085;

		public static final int detail_trip_completion = 0x7f0b008b;

		public static final int detail_tripname = 0x7f0b008d;

		public static final int determiningLocation = 0x7f0b0057;

		public static final int distanceToLabel = 0x7f0b005d;

		public static final int distance_label = 0x7f0b00a2;

		public static final int done = 0x7f0b00ba;

		public static final int downloadingPois = 0x7f0b005a;

		public static final int ec_invalid_data = 0x7f0b001f;

		public static final int ec_invalid_server_response = 0x7f0b0021;

		public static final int ec_missing_params = 0x7f0b001d;

		public static final int ec_missingmessage = 0x7f0b0010;

		public static final int ec_noDeviceLogsFound = 0x7f0b000e;

		public static final int ec_noNetwork = 0x7f0b0004;

		public static final int ec_noPlacesFound = 0x7f0b000c;

		public static final int ec_noTrackFound = 0x7f0b000a;

		public static final int ec_no_user_id_in_request = 0x7f0b001b;

		public static final int ec_pricedifference_ingas = 0x7f0b0019;

		public static final int ec_unableToConnectToServer = 0x7f0b0002;

		public static final int ec_unableToConnectToServer_SSL = 0x7f0b0006;

		public static final int ec_unknownDataError = 0x7f0b0000;

		public static final int ec_unknownGPSError = 0x7f0b0008;

		public static final int editOnNextScreen = 0x7f0b00b8;

		public static final int em_invalid_data = 0x7f0b0020;

		public static final int em_invalid_server_response = 0x7f0b0022;

		public static final int em_missing_params = 0x7f0b001e;

		public static final int em_missingmessage = 0x7f0b0011;

		public static final int em_noDeviceLogsFound = 0x7f0b000f;

		public static final int em_noNetwork = 0x7f0b0005;

		public static final int em_noPlacesFound = 0x7f0b000d;

		public static final int em_noTrackFound = 0x7f0b000b;

		public static final int em_no_user_id_in_request = 0x7f0b001c;

		public static final int em_pricedifference_ingas = 0x7f0b001a;

		public static final int em_unableToConnectToServe_SSL = 0x7f0b0007;

		public static final int em_unableToConnectToServer = 0x7f0b0003;

		public static final int em_unknownDataError = 0x7f0b0001;

		public static final int em_unknownGPSError = 0x7f0b0009;

		public static final int er_defprompt_message = 0x7f0b0016;

		public static final int er_gpsnotrack_message = 0x7f0b0014;

		public static final int er_gpsprompt_message = 0x7f0b0015;

		public static final int er_prompt_title = 0x7f0b0012;

		public static final int errUnknownFormValidation = 0x7f0b00bd;

		public static final int errorParsingName = 0x7f0b00aa;

		public static final int errorSelectFromContacts = 0x7f0b00ab;

		public static final int errorUnableToAcquireGPS = 0x7f0b004b;

		public static final int error_empty_list = 0x7f0b0017;

		public static final int error_empty_list_favorite = 0x7f0b0018;

		public static final int eventlogging_version = 0x7f0b0027;

		public static final int findAPlace = 0x7f0b0050;

		public static final int findingCurrentLocation = 0x7f0b004d;

		public static final int googleAnalyticsKey = 0x7f0b0028;

		public static final int googleAnalyticsPath = 0x7f0b0037;

		public static final int googlePlacesAPIKey = 0x7f0b0029;

		public static final int gpsPromptText = 0x7f0b002a;

		public static final int homeText2Title = 0x7f0b00ac;

		public static final int hour = 0x7f0b0099;

		public static final int incidents_way = 0x7f0b006d;

		public static final int instance_id = 0x7f0b0064;

		public static final int invalidContact = 0x7f0b00b2;

		public static final int label_date = 0x7f0b0070;

		public static final int label_name = 0x7f0b006f;

		public static final int label_sports = 0x7f0b0071;

		public static final int latitude_label = 0x7f0b009b;

		public static final int layer_satellite = 0x7f0b007a;

		public static final int layer_speed = 0x7f0b007c;

		public static final int layer_traffic = 0x7f0b007b;

		public static final int leftarrow_cdesc = 0x7f0b0052;

		public static final int line = 0x7f0b0033;

		public static final int loading_data = 0x7f0b006c;

		public static final int loading_title = 0x7f0b006b;

		public static final int longitude_label = 0x7f0b009c;

		public static final int map = 0x7f0b0074;

		public static final int maps_api_key = 0x7f0b0068;

		public static final int menu_settings = 0x7f0b0084;

		public static final int menu_statistics = 0x7f0b0082;

		public static final int menu_tracking = 0x7f0b0083;

		public static final int messageETHint = 0x7f0b00bb;

		public static final int messageRequired = 0x7f0b00bc;

		public static final int messageedit_review = 0x7f0b00ae;

		public static final int messageedit_title = 0x7f0b00ad;

		public static final int meter = 0x7f0b0097;

		public static final int mi = 0x7f0b0098;

		public static final int next = 0x7f0b0030;

		public static final int no = 0x7f0b0031;

		public static final int noAddressResolvedFromGeocode = 0x7f0b0041;

		public static final int noContactsSelected = 0x7f0b00b3;

		public static final int noIncidentsOnWay = 0x7f0b004f;

		public static final int noNetworkError = 0x7f0b0044;

		public static final int noNetworkErrorCode = 0x7f0b0042;

		public static final int noNetworkErrorTitle = 0x7f0b0043;

		public static final int noPoisFound = 0x7f0b005b;

		public static final int noRecipients = 0x7f0b00b9;

		public static final int notifyRecipients = 0x7f0b0036;

		public static final int numRecipients = 0x7f0b00b7;

		public static final int numRecipientsDefaultList = 0x7f0b00b6;

		public static final int ok = 0x7f0b0032;

		public static final int param_latitude = 0x7f0b0051;

		public static final int param_longitude = 0x7f0b0055;

		public static final int pause = 0x7f0b0075;

		public static final int placeholdericon = 0x7f0b002e;

		public static final int poitopgraphic_cdesc = 0x7f0b0054;

		public static final int pref_min_recording_distance = 0x7f0b008f;

		public static final int pref_min_recording_distance_summary = 0x7f0b0090;

		public static final int pref_min_recording_interval = 0x7f0b0091;

		public static final int pref_min_recording_interval_summary = 0x7f0b0092;

		public static final int pref_min_required_accuracy = 0x7f0b0093;

		public static final int pref_min_required_accuracy_summary = 0x7f0b0094;

		public static final int pref_speed_filter = 0x7f0b0095;

		public static final int pref_speed_filter_summary = 0x7f0b0096;

		public static final int pref_tracking = 0x7f0b008e;

		public static final int privacy = 0x7f0b0066;

		public static final int realTimeTrafficNotAvailable = 0x7f0b0025;

		public static final int recipient = 0x7f0b00b4;

		public static final int refreshPOIList = 0x7f0b005c;

		public static final int resume = 0x7f0b0076;

		public static final int returnToNorlaVio = 0x7f0b0048;

		public static final int rightarrow_cdesc = 0x7f0b0053;

		public static final int search = 0x7f0b002d;

		public static final int sendMessage = 0x7f0b00bf;

		public static final int setdefaultlist = 0x7f0b00c0;

		public static final int setdefaultmsg = 0x7f0b00c1;

		public static final int settings = 0x7f0b0067;

		public static final int showFPOIHelp = 0x7f0b005f;

		public static final int showFPOIHelpTitle = 0x7f0b005e;

		public static final int skippingTrafficYouAreCloseBy = 0x7f0b0024;

		public static final int speakButton = 0x7f0b00c6;

		public static final int speakMessage = 0x7f0b00c4;

		public static final int specifyAPlace = 0x7f0b0058;

		public static final int specifyWhereYouWork = 0x7f0b0049;

		public static final int speed = 0x7f0b009f;

		public static final int start = 0x7f0b0077;

		public static final int start_trip = 0x7f0b00a0;

		public static final int statistics = 0x7f0b0079;

		public static final int stop = 0x7f0b0078;

		public static final int terms_and_conditions = 0x7f0b0065;

		public static final int time_label = 0x7f0b009e;

		public static final int toastStartMsg = 0x7f0b00a4;

		public static final int total_distance_label = 0x7f0b00a1;

		public static final int total_time_label = 0x7f0b009d;

		public static final int trafficNotAvailable = 0x7f0b0023;

		public static final int trips = 0x7f0b006e;

		public static final int unableToConnectToServer = 0x7f0b0047;

		public static final int unableToSendText = 0x7f0b00c2;

		public static final int unknown = 0x7f0b007d;

		public static final int unknownDataError = 0x7f0b0046;

		public static final int unknownDataErrorCode = 0x7f0b0045;

		public static final int unknownPOIServerError = 0x7f0b0056;

		public static final int urlCommuteTime = 0x7f0b00cf;

		public static final int urlCommuteTimeAlpine = 0x7f0b00c7;

		public static final int urlCommuteTimeWithWaypoint = 0x7f0b00d0;

		public static final int urlDeviceLogEntries = 0x7f0b00c9;

		public static final int urlDrivingDirections = 0x7f0b00d1;

		public static final int urlGoogleMapsAPI = 0x7f0b00ca;

		public static final int urlGooglePlacesAPI = 0x7f0b00cb;

		public static final int urlLeaderBoardFeature = 0x7f0b00c8;

		public static final int urlLogAPI = 0x7f0b00cc;

		public static final int urlNokiaCityResponse = 0x7f0b00ce;

		public static final int urlNokiaIncidentsResponse = 0x7f0b00cd;

		public static final int version = 0x7f0b0062;

		public static final int waiting = 0x7f0b00a3;

		public static final int waiting_for_gps = 0x7f0b006a;

		public static final int warning_prompt_title = 0x7f0b0013;

		public static final int workActivityMyWork = 0x7f0b004c;

		public static final int yes = 0x7f0b002f;

		public static final int youAreCloseBy = 0x7f0b004e;
	};

	/**
	 * The R class to access all styles used in the application.
	 * 
	 */
	public static final class style {
		public static final int BlackButtonWhiteText = 0x7f0d000c;

		public static final int BlueButtonWhiteText = 0x7f0d000d;

		public static final int GreenButtonWhiteText = 0x7f0d000a;

		public static final int MediumBlackBoldText = 0x7f0d0002;

		public static final int MediumBlackText = 0x7f0d0007;

		public static final int MediumLargeBlackBoldText = 0x7f0d0001;

		public static final int MediumRedText = 0x7f0d0005;

		public static final int MediumSmallBlackBoldText = 0x7f0d0003;

		public static final int RedButtonWhiteText = 0x7f0d000b;

		public static final int SmallRedText = 0x7f0d0006;

		public static final int TextLargeBlackBold = 0x7f0d0004;

		public static final int TextMediumBlack = 0x7f0d0008;

		public static final int TextMediumBlackBold = 0x7f0d0009;

		public static final int Theme_NoTitleBar_Dialog = 0x7f0d000e;

		public static final int Theme_NoTitleBar_Translucent = 0x7f0d000f;

		public static final int defaultBackground = 0x7f0d0000;
	};

	/**
	 * The R class to access all stylable used in the application.
	 * 
	 */
	public static final class styleable {
		/**
		 * Attributes that can be used with a HelloGallery.
		 */
		public static final int[] HelloGallery = { 0x0101004c };

		/**
		 * Offset of the android:galleryItemBackground attribute in the
		 * {@link #HelloGallery} array.
		 */
		public static final int HelloGallery_android_galleryItemBackground = 0;

		/**
		 * Attributes that can be used with a MultiDirectionSlidingDrawer.
		 */
		public static final int[] MultiDirectionSlidingDrawer = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006 };

		/**
		 * Offset of the allowSingleTap attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;

		/**
		 * Offset of the animateOnClick attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;

		/**
		 * Offset of the bottomOffset attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;

		/**
		 * Offset of the content attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_content = 2;

		/**
		 * Offset of the direction attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_direction = 0;

		/**
		 * Offset of the handle attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_handle = 1;

		/**
		 * Offset of the topOffset attribute in the
		 * {@link #MultiDirectionSlidingDrawer} array.
		 */
		public static final int MultiDirectionSlidingDrawer_topOffset = 4;
	};

	public static final class xml {
		public static final int facebook = 0x7f050000;
	};
}
