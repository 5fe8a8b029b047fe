package com.synetro;

public final class R {
  private R() {}
  
  public static final class drawable {
    private drawable() {}
    
        public static int rn_edit_text_material = 2131165303;
  }
  
  public static final class integer {
    private integer() {}
    
        public static int react_native_dev_server_port = 2131296260;
  }
  
  public static final class mipmap {
    private mipmap() {}
    
        public static int ic_launcher = 2131492875;
        public static int ic_launcher_round = 2131492876;
  }
  
  public static final class string {
    private string() {}
    
        public static int app_name = 2131558430;
  }
  
  public static final class style {
    private style() {}
    
        public static int AppTheme = 2131623944;
  }
}
