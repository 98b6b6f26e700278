/*
 * Collects static helpers used by the screens: e-mail checking, a count badge drawn onto a menu
 * icon, date display, Marathi relation names and opening the dialer. The badge is a private
 * Drawable placed as the icon's second layer, so setting a new count replaces the old badge
 * instead of stacking another.
 */
package in.norterel.familytree.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Patterns;

public class AppUtils {

    public static boolean isValidEmail(String email) {
        // Uses Android's built-in address pattern; matches() requires the whole string to fit, so
        // surrounding spaces fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Draws count in a red circle at the top right of the icon, as the icon's second layer; an
     * empty count or "0" draws nothing.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        Badge badge = new Badge(count);
        // Sized to the icon's whole bounds; draw then places the circle in the top-right corner of
        // them.
        badge.setBounds(icon.getBounds());
        // Any existing second layer is replaced, so repeated calls keep a single badge.
        if (icon.getNumberOfLayers() > 1) {
            icon.setDrawable(1, badge);
        } else {
            icon.addLayer(badge);
        }
        // Makes the icon redraw with the new count.
        icon.invalidateSelf();
    }

    /** The server's dob ("yyyy-MM-dd") as shown in the dob field ("dd MMM yyyy"). */
    public static String formatDate(String date) {
        return DateUtils.toDisplayDate(date);
    }

    /** The Marathi label of a relation key (child, sibling, parent, spouse). */
    public static String getRelationName(String relation) {
        // The two arrays are matched by index, so a new relation needs an entry at the same
        // position in both.
        String[] keys = {"child", "sibling", "parent", "spouse"};
        String[] names = {"मुलगा / मुलगी", "भावंडे", "पालक", "पती, पत्नी"};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equalsIgnoreCase(relation)) {
                return names[i];
            }
        }
        // Unknown keys come back unchanged, and null returns null because equalsIgnoreCase never
        // matches it.
        return relation;
    }

    /** Opens the dialer with the number. */
    public static void makeCall(String number, Context context) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private static class Badge extends Drawable {
        private final String count;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Badge(String count) {
            this.count = count;
        }

        @Override
        public void draw(Canvas canvas) {
            if (count.isEmpty() || count.equals("0")) {
                return;
            }
            Rect bounds = getBounds();
            // Example: 48x48 bounds give radius 16 and a centre at right-16, top+16, so the circle
            // touches the top and right edges and the text size is 19.2.
            float radius = Math.min(bounds.width(), bounds.height()) / 3f;
            float x = bounds.right - radius;
            float y = bounds.top + radius;
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Lowering the baseline by 0.4 times the radius sits the text roughly in the middle of
            // the circle.
            canvas.drawText(count, x, y + radius * 0.4f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the circle is painted and the rest of the
            // bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
