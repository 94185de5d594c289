package com.brinedor.music.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.music.widgets.SquareImageView;

/**
 * The list item's cover: a square image.
 */
public class MyImageView extends SquareImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
