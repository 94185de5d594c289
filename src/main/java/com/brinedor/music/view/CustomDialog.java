/*
 * A one-button prompt that uses the shared prompt layout. Because the dialog is already visible,
 * callers set its message and listener after it appears.
 */
package com.brinedor.music.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import brinedor.music.R;

/**
 * A message with one button. It shows itself when built.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        // The layout has two buttons, and this one is hidden here. TestDialog makes it visible
        // again.
        findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        show();
    }

    public void setMessage(int resId) {
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(resId);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_positive).setOnClickListener(listener);
    }
}
