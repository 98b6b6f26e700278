/*
 * Holds index constants for a three-entry styleable attribute array, where each constant selects
 * one entry.
 */
package de.hdodenhof.circleimageview;

public final class b {
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_width = 0;
    /**
     * For example, CircleImageView_border_color is 1 and so picks the second id here, while
     * CircleImageView_border_width picks the first.
     */
    public static final int[] CircleImageView = {
            0x7f01003f, 0x7f010040, 0x7f010041
    };
}
