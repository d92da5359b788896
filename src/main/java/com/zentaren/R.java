package com.zentaren;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f060021;

    public static int ic_launcher_background=0x7f06003e;

    public static int purple_200=0x7f060056;

    public static int purple_500=0x7f060057;

    public static int purple_700=0x7f060058;

    public static int teal_200=0x7f060065;

    public static int teal_700=0x7f060066;

    public static int white=0x7f06006b;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background=0x7f0800af;

    public static int ic_launcher_foreground=0x7f0800b0;

    public static int ic_notification=0x7f0800b1;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_foreground=0x7f0e0001;

    public static int ic_launcher_round=0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f10001c;

    private string() {}
  }

  public static final class style {
    public static int Theme_ZentaRen=0x7f11013d;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=0x7f130000;

    public static int data_extraction_rules=0x7f130001;

    public static int file_paths=0x7f130002;

    private xml() {}
  }
}
