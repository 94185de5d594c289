/*
 * A text view that forces centre gravity.
 */
package com.brinedor.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its text.
 */
public class CenterTextView extends TextView {

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has applied the attributes, so it overrides any gravity set in the
        // layout XML.
        setGravity(Gravity.CENTER);
    }
}
