package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int coordinatorLayoutStyle = 0x7f03013e;
    public static int keylines = 0x7f030264;
    public static int layout_anchor = 0x7f030270;
    public static int layout_anchorGravity = 0x7f030271;
    public static int layout_behavior = 0x7f030272;
    public static int layout_dodgeInsetEdges = 0x7f03029f;
    public static int layout_insetEdge = 0x7f0302a8;
    public static int layout_keyline = 0x7f0302a9;
    public static int statusBarBackground = 0x7f0303fa;
  }

  public static final class id {
    private id() {}

    public static int bottom = 0x7f090072;
    public static int end = 0x7f0900ce;
    public static int left = 0x7f090126;
    public static int none = 0x7f09017c;
    public static int right = 0x7f0901b5;
    public static int start = 0x7f0901f8;
    public static int top = 0x7f09022c;
  }

  public static final class style {
    private style() {}

    public static int Widget_Support_CoordinatorLayout = 0x7f1204a0;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CoordinatorLayout = { 0x7f030264, 0x7f0303fa };
    public static int CoordinatorLayout_keylines = 0;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int[] CoordinatorLayout_Layout = { 0x010100b3, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f03029f, 0x7f0302a8, 0x7f0302a9 };
    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
  }
}
