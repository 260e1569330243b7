package org.jalrovia.eventcounter;

public final class R {
  private R() { }

  public static final class array {
    private array() { }

    public static int initial_labels = 2130903040;
  }

  public static final class color {
    private color() { }

    public static int ExpandChildBackground = 2131099648;

    public static int ExpandGroupBackground = 2131099649;

    public static int accent = 2131099675;

    public static int accentLight = 2131099676;

    public static int blue = 2131099685;

    public static int blueColorAccent = 2131099686;

    public static int blueColorControlActivated = 2131099687;

    public static int blueColorControlNormal = 2131099688;

    public static int blueColorPrimary = 2131099689;

    public static int blueColorPrimaryDark = 2131099690;

    public static int blueColorSwitchThumbNormal = 2131099691;

    public static int branding_color_primary = 2131099692;

    public static int branding_color_primary_dark = 2131099693;

    public static int button_text_default = 2131099706;

    public static int colorAccent = 2131099709;

    public static int colorAccentHalf = 2131099710;

    public static int colorAccentQuarter = 2131099711;

    public static int colorControlActivated = 2131099712;

    public static int colorControlActivatedHalf = 2131099713;

    public static int colorControlNormal = 2131099714;

    public static int colorControlNormalHalf = 2131099715;

    public static int colorPrimary = 2131099716;

    public static int colorPrimaryDark = 2131099717;

    public static int colorPrimaryHalf = 2131099718;

    public static int colorPrimaryQuarter = 2131099719;

    public static int colorSwitchThumbNormal = 2131099720;

    public static int comment_light_background = 2131099721;

    public static int create_primary = 2131099733;

    public static int create_primary_pressed = 2131099734;

    public static int create_ripple = 2131099735;

    public static int dark_grey = 2131099736;

    public static int default_background = 2131099737;

    public static int divider = 2131099742;

    public static int eventcounter_blue = 2131099745;

    public static int gray = 2131099788;

    public static int gray_600 = 2131099789;

    public static int greenColorAccent = 2131099790;

    public static int greenColorControlActivated = 2131099791;

    public static int greenColorControlNormal = 2131099792;

    public static int greenColorPrimary = 2131099793;

    public static int greenColorPrimaryDark = 2131099794;

    public static int greenColorPrimaryQuarter = 2131099795;

    public static int greenColorSwitchThumbNormal = 2131099796;

    public static int grey_transparent = 2131099797;

    public static int light_blue = 2131099800;

    public static int light_blue_200 = 2131099801;

    public static int light_blue_50 = 2131099802;

    public static int light_blue_600 = 2131099803;

    public static int light_blue_900 = 2131099804;

    public static int light_green = 2131099805;

    public static int material_green_100 = 2131099811;

    public static int material_green_200 = 2131099812;

    public static int material_green_300 = 2131099813;

    public static int material_green_400 = 2131099814;

    public static int material_green_50 = 2131099815;

    public static int material_green_500 = 2131099816;

    public static int material_green_600 = 2131099817;

    public static int material_green_700 = 2131099818;

    public static int material_green_800 = 2131099819;

    public static int material_green_900 = 2131099820;

    public static int medium_gray = 2131099828;

    public static int primary = 2131099831;

    public static int primaryDark = 2131099832;

    public static int soft_grey = 2131099847;

    public static int tpi_checked = 2131099856;

    public static int tpi_unchecked = 2131099857;

    public static int transparent = 2131099858;

    public static int white = 2131099861;

    public static int white_transparent = 2131099862;

    public static int window_background = 2131099863;
  }

  public static final class drawable {
    private drawable() { }

    public static int butterfly = 2131230813;

    public static int completedTaskBackground = 2131230833;

    public static int ic_launcher_background = 2131230871;

    public static int ic_launcher_foreground = 2131230872;

    public static int palette_20px = 2131230888;

    public static int robot = 2131230889;

    public static int robot_countdown = 2131230890;

    public static int sync_20px = 2131230891;

    public static int touchFeedback = 2131230895;

    public static int widget_one_preview = 2131230896;

    public static int widget_two_preview = 2131230897;
  }

  public static final class id {
    private id() { }

    public static int appwidget_text = 2131296324;

    public static int day = 2131296443;

    public static int error_icon = 2131296452;

    public static int error_text_view = 2131296453;

    public static int error_title_view = 2131296454;

    public static int hour = 2131296467;

    public static int minute = 2131296487;

    public static int month = 2131296488;

    public static int widget_day = 2131296585;

    public static int widget_hour = 2131296586;

    public static int widget_minute = 2131296587;

    public static int widget_month = 2131296588;

    public static int widget_status_after = 2131296589;

    public static int widget_status_left = 2131296590;

    public static int widget_title = 2131296591;

    public static int widget_view_container = 2131296592;

    public static int widget_year = 2131296593;

    public static int year = 2131296597;
  }

  public static final class layout {
    private layout() { }

    public static int counter_widget = 2131493185;

    public static int counter_widget_preview = 2131493186;

    public static int counter_widget_two = 2131493187;

    public static int error_layout = 2131493189;
  }

  public static final class mipmap {
    private mipmap() { }

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_background = 2131558401;

    public static int ic_launcher_foreground = 2131558402;

    public static int ic_launcher_monochrome = 2131558403;

    public static int ic_launcher_round = 2131558404;
  }

  public static final class string {
    private string() { }

    public static int add_widget = 2131689499;

    public static int alert_dialog_add = 2131689500;

    public static int alert_dialog_cancel = 2131689501;

    public static int alert_dialog_discard = 2131689502;

    public static int alert_dialog_has_been_added = 2131689503;

    public static int alert_dialog_has_been_deteled = 2131689504;

    public static int alert_dialog_keep_editing = 2131689505;

    public static int alert_dialog_ok = 2131689506;

    public static int alert_diglog_delete = 2131689507;

    public static int all_events = 2131689508;

    public static int app_name = 2131689510;

    public static int app_widget_description = 2131689511;

    public static int background_color_picker = 2131689513;

    public static int colon = 2131689523;

    public static int day_color_picker = 2131689543;

    public static int daylight_time = 2131689544;

    public static int dialog_color_picker = 2131689547;

    public static int dialog_discard_event_edit = 2131689548;

    public static int dialog_edit_label = 2131689549;

    public static int dialog_image_picker = 2131689550;

    public static int dialog_label_picker = 2131689551;

    public static int dialog_new_label = 2131689552;

    public static int hour_color_picker = 2131689560;

    public static int minute_color_picker = 2131689626;

    public static int month_color_picker = 2131689627;

    public static int one_zero = 2131689644;

    public static int pick_up_widget = 2131689645;

    public static int sample_button_content_text = 2131689715;

    public static int string_counter_count_up = 2131689662;

    public static int string_counter_countdown = 2131689663;

    public static int string_date_time = 2131689664;

    public static int string_day = 2131689665;

    public static int string_days = 2131689666;

    public static int string_digital = 2131689667;

    public static int string_event_not_exist = 2131689668;

    public static int string_font_size = 2131689669;

    public static int string_has_saved = 2131689670;

    public static int string_hour = 2131689671;

    public static int string_hours = 2131689672;

    public static int string_large_widget = 2131689673;

    public static int string_left = 2131689674;

    public static int string_minute = 2131689675;

    public static int string_minutes = 2131689676;

    public static int string_moment_content = 2131689677;

    public static int string_month = 2131689678;

    public static int string_months = 2131689679;

    public static int string_passed = 2131689680;

    public static int string_second = 2131689681;

    public static int string_seconds = 2131689682;

    public static int string_short_day = 2131689683;

    public static int string_short_days = 2131689684;

    public static int string_short_hour = 2131689685;

    public static int string_short_hours = 2131689686;

    public static int string_short_minute = 2131689687;

    public static int string_short_minutes = 2131689688;

    public static int string_short_month = 2131689689;

    public static int string_short_months = 2131689690;

    public static int string_short_second = 2131689691;

    public static int string_short_seconds = 2131689692;

    public static int string_short_week = 2131689693;

    public static int string_short_weeks = 2131689694;

    public static int string_short_year = 2131689695;

    public static int string_short_years = 2131689696;

    public static int string_small_widget = 2131689697;

    public static int string_week = 2131689698;

    public static int string_weeks = 2131689699;

    public static int string_year = 2131689700;

    public static int string_years = 2131689701;

    public static int three_zero = 2131689705;

    public static int title_activity_widget_style = 2131689706;

    public static int title_color_picker = 2131689707;

    public static int two_zero = 2131689710;

    public static int widget_large_name = 2131689712;

    public static int widget_small_name = 2131689713;

    public static int year_color_picker = 2131689714;
  }

  public static final class xml {
    private xml() { }

    public static int counter_app_widget_one_info = 2131886080;

    public static int counter_app_widget_two_info = 2131886081;
  }
}
