/*
 * Builds its look in code rather than from a style: an oval GradientDrawable in the theme's
 * colorAccent, a centred icon, a minimum 56dp square and, on Lollipop and later, 6dp of elevation.
 * All three constructors lead to the three-argument one, so every path gets the same setup.
 * FloatingActionMenu creates one from a Context alone for its main button.
 */
package in.norterel.familytree.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cloudfrux.marathafamilytree.R;

/**
 * A round image button filled with the theme's accent colour; it belongs in a FloatingActionMenu.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        // The second argument is the colour used when the theme defines no colorAccent.
        int color = a.getColor(0, 0xFFFF4081);
        // The colour is read before recycle returns the TypedArray for reuse.
        a.recycle();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        // Converts 56dp to pixels; at density 2.0 this is 112 px, a minimum that the layout can
        // still exceed.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        // setElevation exists only from API 21, so older devices get a flat button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(6 * getResources().getDisplayMetrics().density);
        }
    }
}
