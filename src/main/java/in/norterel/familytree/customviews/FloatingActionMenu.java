/*
 * Lays out its inflated children in a vertical column anchored bottom-end. Once inflation
 * finishes, it appends its own "+" button last, so that button sits beneath them. The open state
 * lives in opened: performClick flips it, showButtons applies it, and the listener is told the new
 * value. showButtons hides or shows every child except the main button and turns that button 45
 * degrees. The main button forwards its click to the menu's performClick, so tapping either one
 * toggles the same way.
 */
package in.norterel.familytree.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of buttons (its children from the layout) over a main "+" button. A click on the menu
 * or on the main button shows or hides the other buttons and tells the listener.
 */
public class FloatingActionMenu extends LinearLayout {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private FloatingActionButton menuButton;
    private boolean opened;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // Being clickable lets taps on the menu's own area reach performClick as well.
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built here rather than in the constructor so it is added after the inflated children and
        // ends up last in the column.
        menuButton = new FloatingActionButton(getContext());
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(menuButton, params);
        // opened starts false, so the inflated buttons start hidden.
        showButtons();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    /** Toggles the menu, then runs any click listener set on it. */
    @Override
    public boolean performClick() {
        // Any OnClickListener set on the menu runs here, before opened flips, so it sees the state
        // from before this click.
        super.performClick();
        opened = !opened;
        showButtons();
        if (toggleListener != null) {
            toggleListener.onMenuToggle(opened);
        }
        // Always reports the click as handled.
        return true;
    }

    private void showButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the main button is skipped, so any view added later is hidden or shown by the
            // next toggle too.
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
        // menuButton stays null when the menu is built in code, because onFinishInflate then never
        // runs; this check lets toggling still work.
        if (menuButton != null) {
            menuButton.setRotation(opened ? 45f : 0f);
        }
    }
}
