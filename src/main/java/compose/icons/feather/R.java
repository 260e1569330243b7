package compose.icons.feather;

public final class R {
  private R() { }

  public static final class color {
    private color() { }

    public static int vector_tint_color = 2131099859;

    public static int vector_tint_theme_color = 2131099860;
  }

  public static final class id {
    private id() { }

    public static int accessibility_custom_action_0 = 2131296263;

    public static int accessibility_custom_action_1 = 2131296264;

    public static int accessibility_custom_action_10 = 2131296265;

    public static int accessibility_custom_action_11 = 2131296266;

    public static int accessibility_custom_action_12 = 2131296267;

    public static int accessibility_custom_action_13 = 2131296268;

    public static int accessibility_custom_action_14 = 2131296269;

    public static int accessibility_custom_action_15 = 2131296270;

    public static int accessibility_custom_action_16 = 2131296271;

    public static int accessibility_custom_action_17 = 2131296272;

    public static int accessibility_custom_action_18 = 2131296273;

    public static int accessibility_custom_action_19 = 2131296274;

    public static int accessibility_custom_action_2 = 2131296275;

    public static int accessibility_custom_action_20 = 2131296276;

    public static int accessibility_custom_action_21 = 2131296277;

    public static int accessibility_custom_action_22 = 2131296278;

    public static int accessibility_custom_action_23 = 2131296279;

    public static int accessibility_custom_action_24 = 2131296280;

    public static int accessibility_custom_action_25 = 2131296281;

    public static int accessibility_custom_action_26 = 2131296282;

    public static int accessibility_custom_action_27 = 2131296283;

    public static int accessibility_custom_action_28 = 2131296284;

    public static int accessibility_custom_action_29 = 2131296285;

    public static int accessibility_custom_action_3 = 2131296286;

    public static int accessibility_custom_action_30 = 2131296287;

    public static int accessibility_custom_action_31 = 2131296288;

    public static int accessibility_custom_action_4 = 2131296289;

    public static int accessibility_custom_action_5 = 2131296290;

    public static int accessibility_custom_action_6 = 2131296291;

    public static int accessibility_custom_action_7 = 2131296292;

    public static int accessibility_custom_action_8 = 2131296293;

    public static int accessibility_custom_action_9 = 2131296294;

    public static int androidx_compose_ui_view_composition_context = 2131296322;

    public static int compose_view_saveable_id_tag = 2131296436;

    public static int consume_window_insets_tag = 2131296437;

    public static int hide_in_inspector_tag = 2131296464;

    public static int inspection_slot_table_set = 2131296474;

    public static int wrapped_composition_tag = 2131296596;
  }

  public static final class string {
    private string() { }

    public static int close_drawer = 2131689521;

    public static int close_sheet = 2131689522;

    public static int default_error_message = 2131689545;

    public static int default_popup_window_title = 2131689546;

    public static int dropdown_menu = 2131689553;

    public static int in_progress = 2131689561;

    public static int indeterminate = 2131689562;

    public static int navigation_menu = 2131689631;

    public static int not_selected = 2131689632;

    public static int range_end = 2131689646;

    public static int range_start = 2131689647;

    public static int selected = 2131689656;

    public static int switch_role = 2131689702;

    public static int tab = 2131689703;

    public static int template_percent = 2131689704;

    public static int tooltip_description = 2131689708;

    public static int tooltip_label = 2131689709;
  }

  public static final class style {
    private style() { }

    public static int DialogWindowTheme = 2131755170;

    public static int FloatingDialogTheme = 2131755173;

    public static int FloatingDialogWindowTheme = 2131755174;
  }
}
