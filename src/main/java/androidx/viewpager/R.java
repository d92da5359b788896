package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha=0x7f04002c;

    public static int font=0x7f040097;

    public static int fontProviderAuthority=0x7f040099;

    public static int fontProviderCerts=0x7f04009a;

    public static int fontProviderFetchStrategy=0x7f04009c;

    public static int fontProviderFetchTimeout=0x7f04009d;

    public static int fontProviderPackage=0x7f04009e;

    public static int fontProviderQuery=0x7f04009f;

    public static int fontStyle=0x7f0400a1;

    public static int fontVariationSettings=0x7f0400a2;

    public static int fontWeight=0x7f0400a3;

    public static int ttcIndex=0x7f04015a;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter=0x7f06004b;

    public static int notification_icon_bg_color=0x7f06004c;

    public static int ripple_material_light=0x7f06005a;

    public static int secondary_text_default_material_light=0x7f06005c;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material=0x7f070051;

    public static int compat_button_inset_vertical_material=0x7f070052;

    public static int compat_button_padding_horizontal_material=0x7f070053;

    public static int compat_button_padding_vertical_material=0x7f070054;

    public static int compat_control_corner_material=0x7f070055;

    public static int compat_notification_large_icon_max_height=0x7f070056;

    public static int compat_notification_large_icon_max_width=0x7f070057;

    public static int notification_action_icon_size=0x7f07008a;

    public static int notification_action_text_size=0x7f07008b;

    public static int notification_big_circle_margin=0x7f07008c;

    public static int notification_content_margin_start=0x7f07008d;

    public static int notification_large_icon_height=0x7f07008e;

    public static int notification_large_icon_width=0x7f07008f;

    public static int notification_main_column_padding_top=0x7f070090;

    public static int notification_media_narrow_margin=0x7f070091;

    public static int notification_right_icon_size=0x7f070092;

    public static int notification_right_side_padding_top=0x7f070093;

    public static int notification_small_icon_background_padding=0x7f070094;

    public static int notification_small_icon_size_as_large=0x7f070095;

    public static int notification_subtext_size=0x7f070096;

    public static int notification_top_pad=0x7f070097;

    public static int notification_top_pad_large_text=0x7f070098;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background=0x7f0800b3;

    public static int notification_bg=0x7f0800b4;

    public static int notification_bg_low=0x7f0800b5;

    public static int notification_bg_low_normal=0x7f0800b6;

    public static int notification_bg_low_pressed=0x7f0800b7;

    public static int notification_bg_normal=0x7f0800b8;

    public static int notification_bg_normal_pressed=0x7f0800b9;

    public static int notification_icon_background=0x7f0800ba;

    public static int notification_template_icon_bg=0x7f0800bc;

    public static int notification_template_icon_low_bg=0x7f0800bd;

    public static int notification_tile_bg=0x7f0800be;

    public static int notify_panel_notification_icon_bg=0x7f0800bf;

    private drawable() {}
  }

  public static final class id {
    public static int action_container=0x7f0a002f;

    public static int action_divider=0x7f0a0031;

    public static int action_image=0x7f0a0032;

    public static int action_text=0x7f0a0038;

    public static int actions=0x7f0a0039;

    public static int async=0x7f0a0040;

    public static int blocking=0x7f0a0042;

    public static int chronometer=0x7f0a004a;

    public static int forever=0x7f0a0093;

    public static int icon=0x7f0a009b;

    public static int icon_group=0x7f0a009c;

    public static int info=0x7f0a009f;

    public static int italic=0x7f0a00a2;

    public static int line1=0x7f0a00a4;

    public static int line3=0x7f0a00a5;

    public static int normal=0x7f0a00b0;

    public static int notification_background=0x7f0a00b1;

    public static int notification_main_column=0x7f0a00b2;

    public static int notification_main_column_container=0x7f0a00b3;

    public static int right_icon=0x7f0a00bd;

    public static int right_side=0x7f0a00be;

    public static int tag_transition_group=0x7f0a00ea;

    public static int tag_unhandled_key_event_manager=0x7f0a00eb;

    public static int tag_unhandled_key_listeners=0x7f0a00ec;

    public static int text=0x7f0a00ee;

    public static int text2=0x7f0a00ef;

    public static int time=0x7f0a00f3;

    public static int title=0x7f0a00f4;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum=0x7f0b0008;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action=0x7f0d0029;

    public static int notification_action_tombstone=0x7f0d002a;

    public static int notification_template_custom_big=0x7f0d0031;

    public static int notification_template_icon_group=0x7f0d0032;

    public static int notification_template_part_chronometer=0x7f0d0036;

    public static int notification_template_part_time=0x7f0d0037;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow=0x7f1000ac;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification=0x7f110117;

    public static int TextAppearance_Compat_Notification_Info=0x7f110118;

    public static int TextAppearance_Compat_Notification_Line2=0x7f11011a;

    public static int TextAppearance_Compat_Notification_Time=0x7f11011d;

    public static int TextAppearance_Compat_Notification_Title=0x7f11011f;

    public static int Widget_Compat_NotificationActionContainer=0x7f110190;

    public static int Widget_Compat_NotificationActionText=0x7f110191;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha=0x00000003;

    public static int ColorStateListItem_android_alpha=0x00000001;

    public static int ColorStateListItem_android_color=0x00000000;

    public static int ColorStateListItem_android_lStar=0x00000002;

    public static int ColorStateListItem_lStar=0x00000004;

    public static int FontFamilyFont_android_font=0x00000000;

    public static int FontFamilyFont_android_fontStyle=0x00000002;

    public static int FontFamilyFont_android_fontVariationSettings=0x00000004;

    public static int FontFamilyFont_android_fontWeight=0x00000001;

    public static int FontFamilyFont_android_ttcIndex=0x00000003;

    public static int FontFamilyFont_font=0x00000005;

    public static int FontFamilyFont_fontStyle=0x00000006;

    public static int FontFamilyFont_fontVariationSettings=0x00000007;

    public static int FontFamilyFont_fontWeight=0x00000008;

    public static int FontFamilyFont_ttcIndex=0x00000009;

    public static int FontFamily_fontProviderAuthority=0x00000000;

    public static int FontFamily_fontProviderCerts=0x00000001;

    public static int FontFamily_fontProviderFallbackQuery=0x00000002;

    public static int FontFamily_fontProviderFetchStrategy=0x00000003;

    public static int FontFamily_fontProviderFetchTimeout=0x00000004;

    public static int FontFamily_fontProviderPackage=0x00000005;

    public static int FontFamily_fontProviderQuery=0x00000006;

    public static int FontFamily_fontProviderSystemFontFamily=0x00000007;

    public static int GradientColorItem_android_color=0x00000000;

    public static int GradientColorItem_android_offset=0x00000001;

    public static int GradientColor_android_centerColor=0x00000007;

    public static int GradientColor_android_centerX=0x00000003;

    public static int GradientColor_android_centerY=0x00000004;

    public static int GradientColor_android_endColor=0x00000001;

    public static int GradientColor_android_endX=0x0000000a;

    public static int GradientColor_android_endY=0x0000000b;

    public static int GradientColor_android_gradientRadius=0x00000005;

    public static int GradientColor_android_startColor=0x00000000;

    public static int GradientColor_android_startX=0x00000008;

    public static int GradientColor_android_startY=0x00000009;

    public static int GradientColor_android_tileMode=0x00000006;

    public static int GradientColor_android_type=0x00000002;

    public static int[] ColorStateListItem=new int[] {
    	0x010101a5,
    	0x0101031f,
    	0x01010647,
    	0x7f04002c,
    	0x7f0400b7
    };

    public static int[] FontFamily=new int[] {
    	0x7f040099,
    	0x7f04009a,
    	0x7f04009b,
    	0x7f04009c,
    	0x7f04009d,
    	0x7f04009e,
    	0x7f04009f,
    	0x7f0400a0
    };

    public static int[] FontFamilyFont=new int[] {
    	0x01010532,
    	0x01010533,
    	0x0101053f,
    	0x0101056f,
    	0x01010570,
    	0x7f040097,
    	0x7f0400a1,
    	0x7f0400a2,
    	0x7f0400a3,
    	0x7f04015a
    };

    public static int[] GradientColor=new int[] {
    	0x0101019d,
    	0x0101019e,
    	0x010101a1,
    	0x010101a2,
    	0x010101a3,
    	0x010101a4,
    	0x01010201,
    	0x0101020b,
    	0x01010510,
    	0x01010511,
    	0x01010512,
    	0x01010513
    };

    public static int[] GradientColorItem=new int[] {
    	0x010101a5,
    	0x01010514
    };

    private styleable() {}
  }
}
