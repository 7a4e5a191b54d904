/*
 * Draws the categories' sizes as adjacent colored rectangles from left to right, each as wide as
 * its fraction of a total passed in with the sizes.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmelix.fileexplorer.R;

/**
 * A horizontal bar with one segment for each category, as wide as its share of the storage.
 */
public class CategoryBar extends View {
    /**
     * Indexed by category in the order of R.array.category_colors, so mSizes must not be longer
     * than this array.
     */
    private int[] mColors;
    private long[] mSizes = new long[0];
    private long mTotal;
    private Paint mPaint = new Paint();

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray colors = getResources().obtainTypedArray(R.array.category_colors);
        mColors = new int[colors.length()];
        for (int i = 0; i < mColors.length; i++) {
            mColors[i] = colors.getColor(i, 0);
        }
        colors.recycle();
    }

    public void setSizes(long[] sizes, long total) {
        mSizes = sizes;
        mTotal = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no total, as before setSizes is called, nothing is drawn and no division by zero
        // happens.
        if (mTotal <= 0) {
            return;
        }
        float left = 0;
        for (int i = 0; i < mSizes.length; i++) {
            // A 1000-pixel view with a size of 250 out of a total of 1000 gets 250 pixels; when
            // the sizes sum to less than the total, the rest of the width stays unpainted.
            float width = getWidth() * (float) mSizes[i] / mTotal;
            mPaint.setColor(mColors[i]);
            canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
            left += width;
        }
    }
}
