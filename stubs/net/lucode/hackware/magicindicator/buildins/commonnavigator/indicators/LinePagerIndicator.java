/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
 * here serves: only the members this app calls, written for this project. It works: a strip of
 * titles over a line that follows the selected page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A line at the bottom under the selected title, in the colour given for that position. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer[] mColors = {0xFF000000};
    private int mPosition;
    private int mTotal;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    public void onPageSelected(int position, int totalCount) {
        mPosition = position;
        mTotal = totalCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTotal <= 0) {
            return;
        }
        float width = getWidth() / (float) mTotal;
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        mPaint.setColor(mColors[mPosition % mColors.length]);
        canvas.drawRect(width * mPosition, getHeight() - lineHeight, width * (mPosition + 1), getHeight(), mPaint);
    }
}
