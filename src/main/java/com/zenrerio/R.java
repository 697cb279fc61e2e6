package com.zenrerio;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int node_modules_reactnavigation_drawer_lib_commonjs_views_assets_toggledrawericon = 0x7f07015f;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 0x7f070160;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 0x7f070161;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = 0x7f070162;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = 0x7f070163;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = 0x7f070164;
    public static int rn_edit_text_material = 0x7f070177;
    public static int src_assets_avatar = 0x7f070179;
    public static int src_assets_batman = 0x7f07017a;
    public static int src_assets_rating = 0x7f07017b;
    public static int src_assets_ratinggreen = 0x7f07017c;
    public static int src_assets_shit = 0x7f07017d;
    public static int src_assets_sidebarbg = 0x7f07017e;
    public static int src_assets_sidebarbglight = 0x7f07017f;
    public static int src_assets_spiderman = 0x7f070180;
    public static int src_assets_superman = 0x7f070181;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0a0051;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_adaptive_back = 0x7f0e0001;
    public static int ic_launcher_adaptive_fore = 0x7f0e0002;
    public static int ic_stat_menu_book = 0x7f0e0003;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f110023;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110053;
    public static int default_web_client_id = 0x7f11006a;
    public static int gcm_defaultSenderId = 0x7f110077;
    public static int google_api_key = 0x7f110078;
    public static int google_app_id = 0x7f110079;
    public static int google_crash_reporting_api_key = 0x7f11007a;
    public static int google_storage_bucket = 0x7f11007b;
    public static int project_id = 0x7f11011f;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f12000d;
  }
}
