package com.brinedor.music.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The lists' item animator: the support library's default animations.
 */
public class MyItemAnimator extends DefaultItemAnimator {
}
