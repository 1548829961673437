/*
 * A custom view that draws one string, centred in its padded area, with an optional drawable
 * stretched over the same area. XML attributes set the string, colour, text size and drawable.
 * updatePaint caches the text width and font bottom that onDraw uses for centring, so every setter
 * that changes text, size or colour reruns it.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fast.download.R;

public class ExampleView extends View {
    private String text;
    private int color = Color.RED;
    /**
     * Zero unless the exampleDimension attribute or setExampleDimension supplies a size.
     */
    private float textSize = 0;
    private Drawable drawable;

    private TextPaint textPaint;

    private float textWidth;
    private float textBottom;

    public ExampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    /**
     * Reapplies size and colour before measuring, because width and font metrics depend on both; a
     * null text measures as width 0.
     */
    private void updatePaint() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textWidth = text == null ? 0 : textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textBottom = fm.bottom;
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ExampleView, defStyle, 0);

        // getString gives null when the attribute is absent; onDraw then skips the text.
        text = typedArray.getString(R.styleable.ExampleView_exampleString);
        color = typedArray.getColor(R.styleable.ExampleView_exampleColor, color);

        textSize = typedArray.getDimension(R.styleable.ExampleView_exampleDimension, textSize);

        if (typedArray.hasValue(R.styleable.ExampleView_exampleDrawable)) {
            drawable = typedArray.getDrawable(R.styleable.ExampleView_exampleDrawable);
            // Setting the view as callback lets the drawable request redraws of this view, for
            // example when it animates.
            drawable.setCallback(this);
        }

        // The TypedArray is recycled once every attribute has been read; it must not be used after
        // this.
        typedArray.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // The paint exists only after the attributes are read, so the cached measurements are
        // computed here, last.
        updatePaint();
    }

    public int getExampleColor() {
        return color;
    }

    public float getExampleDimension() {
        return textSize;
    }

    public Drawable getExampleDrawable() {
        return drawable;
    }

    public String getExampleString() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;

        // Horizontal centring: with width 200, textWidth 80 and left padding 10, textX = 10 + (200
        // − 80) / 2 = 70.
        float textX = paddingLeft + (width - textWidth) / 2;
        // The baseline sits at the vertical midpoint shifted down by half the font's bottom
        // extent; for example, height 100 and bottom 6 give paddingTop + 53.
        float textY = paddingTop + (height + textBottom) / 2;
        if (text != null) canvas.drawText(text, textX, textY, textPaint);

        if (drawable != null) {
            // The drawable fills the whole padded content box and is drawn after the text, so it
            // covers it.
            drawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + width, paddingTop + height);
            drawable.draw(canvas);
        }
    }

    public void setExampleColor(int exampleColor) {
        this.color = exampleColor;
        updatePaint();
    }

    public void setExampleDimension(float exampleDimension) {
        this.textSize = exampleDimension;
        updatePaint();
    }

    public void setExampleDrawable(Drawable exampleDrawable) {
        this.drawable = exampleDrawable;
    }

    public void setExampleString(String exampleString) {
        this.text = exampleString;
        updatePaint();
    }
}
