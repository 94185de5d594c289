package com.brinedor.music.view;

import android.content.Context;
import android.view.View;

import brinedor.music.R;

/**
 * A message with two buttons. It shows itself when built.
 */
public class TestDialog extends CustomDialog {

    public TestDialog(Context context) {
        super(context);
        findViewById(R.id.btn_dialog_negative).setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_negative).setOnClickListener(listener);
    }
}
