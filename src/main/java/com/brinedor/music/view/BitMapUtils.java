package com.brinedor.music.view;

import android.graphics.Bitmap;

public class BitMapUtils {

    /**
     * Cuts the centre square out of the bitmap and scales it to size x size.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int size) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
