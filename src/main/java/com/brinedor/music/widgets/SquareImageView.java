/*
 * ImageView that stays square: after ImageView measures normally, its height is replaced by the
 * measured width, so a 300-pixel-wide slot gives a 300 by 300 view.
 */
package com.brinedor.music.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 以测量宽度作为边长，保持正方形
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());

    }
}
