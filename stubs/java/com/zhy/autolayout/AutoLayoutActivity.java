// Stand-in for the auto-layout library's activity, which can't be had here: a plain
// AppCompatActivity. Layout sizes are used as written, not rescaled to the screen.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
