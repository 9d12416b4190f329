package com.sellero.rjwhtea;

/**
 * Each int[] lists attribute ids in ascending order, and each Name_attr constant is that
 * attribute's position in its array. A TypedArray from obtainStyledAttributes(set,
 * NumberProgressBar) returns values in the same order. So NumberProgressBar_progress_max = 1 reads
 * the value for 0x7f01000f. If an array changes without its index constants changing too, reads
 * return the wrong attribute.
 */
public final class R$styleable {
    public static final int NumberProgressBar_progress_current = 0;
    public static final int NumberProgressBar_progress_max = 1;
    public static final int NumberProgressBar_progress_reached_bar_height = 4;
    public static final int NumberProgressBar_progress_reached_color = 3;
    public static final int NumberProgressBar_progress_text_color = 7;
    public static final int NumberProgressBar_progress_text_offset = 8;
    public static final int NumberProgressBar_progress_text_size = 6;
    public static final int NumberProgressBar_progress_text_visibility = 9;
    public static final int NumberProgressBar_progress_unreached_bar_height = 5;
    public static final int NumberProgressBar_progress_unreached_color = 2;
    public static final int[] NumberProgressBar = {
        0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
    };
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    public static final int[] PagerSlidingTabStrip = {
        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
    };
    /**
     * Index 0 is a framework attribute with package byte 0x01, which sorts ahead of this app's
     * 0x7f ids.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_cornersRadius = 1;
    public static final int RoundedImageView_riv_border_color = 3;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_mutate_background = 4;
    public static final int RoundedImageView_riv_oval = 5;
    public static final int RoundedImageView_riv_tile_mode = 6;
    public static final int RoundedImageView_riv_tile_mode_x = 7;
    public static final int RoundedImageView_riv_tile_mode_y = 8;
    public static final int[] RoundedImageView = {
        0x0101011d, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
    };
    public static final int SwipyRefreshLayout_direction = 0;
    /**
     * A single attribute still uses the array form for obtainStyledAttributes, and 0 is its only
     * valid index.
     */
    public static final int[] SwipyRefreshLayout = {
        0x7f010021
    };
    public static final int Themes_numberProgressBarStyle = 0;
    public static final int[] Themes = {
        0x7f010018
    };
    /**
     * The lowercase roundedimageview is a separate array from RoundedImageView above, with its own
     * ids and its own index constants. The two are not interchangeable.
     */
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
    public static final int[] roundedimageview = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
}
