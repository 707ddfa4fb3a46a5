/*
 * Shows a horizontally scrolling breadcrumb strip inside one LinearLayout. push appends an
 * inflated item carrying a name and an icon-font separator. pop removes the last item, and
 * gotoChild cuts the strip back to a leading count of items. After every change the strip scrolls
 * to its right end. itemCount must match the number of children in linear, since removals index by
 * it.
 */
package talsatro.mdpocket.android;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

//要用到layout : LinearLayout
public class CrumbView extends HorizontalScrollView {
    /**
     * Mirrors the child count of linear; changed only by push, pop and gotoChild.
     */
    int itemCount = 0;
    LinearLayout linear;
    Typeface font;

    public CrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setGravity(Gravity.CENTER);
        addView(linear);
        font = AppUtil.getIconFont(context);
    }

    /**
     * Posting defers the scroll until after layout, so the newly added or removed item is counted
     * in the width.
     */
    void updateList() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    public void push(String name) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.crumb_item, null);
        ((TextView) convertView.findViewById(R.id.crumb_item_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.crumb_item_split)).setTypeface(font);
        linear.addView(convertView);
        itemCount++;
        updateList();
    }

    /**
     * Returns false and does nothing when the strip is empty.
     */
    public boolean pop() {
        if (itemCount > 0) {
            linear.removeViewAt(itemCount - 1);
            itemCount--;
            updateList();
            return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return itemCount <= 0;
    }

    /**
     * Keeps the first child items. For example, with itemCount 5 and child 2, removeCount is 3,
     * views 2 to 4 are removed and 2 remain. When child is at least itemCount, nothing changes and
     * false is returned.
     */
    public boolean gotoChild(int child) {
        int removeCount = itemCount - child;
        if (removeCount > 0) {
            linear.removeViews(child, removeCount);
            itemCount = itemCount - removeCount;
            updateList();
            return true;
        }
        return false;
    }
}
