/*
 * Flows its child tags left to right and starts a new row when the next tag would pass the width.
 * onMeasure computes each child's top-left corner into positions, and onLayout places the children
 * there. Gaps between tags and between rows are 6 dp. The tags read this group's listener at click
 * time.
 */
package tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Lays its tags out in rows, starting a new row when one is full. */
public class TagGroupLayout extends ViewGroup {
    TagItemView.OnTagClickListener listener;
    private final int gap;
    private int[] positions = new int[0];

    public TagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(new TagItemView(getContext(), i, tags.get(i), this));
        }
    }

    public void setOnTagClickListener(TagItemView.OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Holds two ints per child, x then y, and is rebuilt on every measure.
        positions = new int[getChildCount() * 2];
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 check puts a tag wider than the row on a row of its own without an empty
            // row before it. Example at width 300: tags of 120 and 150 start at 0 and 126, and the
            // second ends at 276, so it fits. A third tag of 40 would start at 282 and end at 322,
            // so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            positions[i * 2] = x;
            positions[i * 2 + 1] = y;
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bound on positions guards a layout pass that runs after children change but before
        // they are measured again.
        for (int i = 0; i < getChildCount() && i * 2 < positions.length; i++) {
            View child = getChildAt(i);
            child.layout(positions[i * 2], positions[i * 2 + 1],
                    positions[i * 2] + child.getMeasuredWidth(), positions[i * 2 + 1] + child.getMeasuredHeight());
        }
    }
}
