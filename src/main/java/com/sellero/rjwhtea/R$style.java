package com.sellero.rjwhtea;

/**
 * Style ids use type byte 0x08. Their entry order differs from the field listing (loading_dialog
 * is 0x03, defaultDialog is 0x0b), so do not rely on position.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f080000;
    public static final int AppTheme = 0x7f080001;
    public static final int ContentOverlay = 0x7f080002;
    public static final int GuideTheme = 0x7f080005;
    public static final int ProgressBar_32 = 0x7f080008;
    public static final int Theme_dialog = 0x7f080009;
    public static final int defaultDialog = 0x7f08000b;
    public static final int loaddialog2 = 0x7f08000a;
    public static final int loading_dialog = 0x7f080003;
    public static final int myProgressBarStyleLarge = 0x7f080004;
    public static final int roomRatingBar = 0x7f080007;
    public static final int transparencyDialog = 0x7f080006;
}
