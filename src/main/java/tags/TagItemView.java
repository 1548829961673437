/*
 * A padded, centred text tag whose click and long click report its position to the parent
 * TagGroupLayout's listener. The listener is looked up when the click happens, so one set after
 * the tags were made still receives the clicks.
 */
package tags;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** One tag of a TagGroupLayout. */
public class TagItemView extends AppCompatTextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position);

        void onTagSelected(int position, String text);
    }

    public TagItemView(Context context, int position, String text, TagGroupLayout group) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E8EAF6"));
        setTextColor(Color.parseColor("#1A237E"));
        setText(text);
        setOnClickListener(v -> {
            if (group.listener != null) group.listener.onTagClick(position, text);
        });
        setOnLongClickListener(v -> {
            if (group.listener != null) group.listener.onTagLongClick(position);
            // Consumes the long press only when a listener exists; without one the press is not
            // marked handled.
            return group.listener != null;
        });
    }
}
