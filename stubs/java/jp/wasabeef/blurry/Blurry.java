// Stand-in for the view-blur library Blurry (jp.wasabeef:blurry), under the names the player calls.
// The served 4.0.1 keeps the view's drawing-cache bitmap from capture until its blur runs, so the
// player's second blur request recycles the first one's bitmap and the library throws on the main
// thread. Here the blur is done in plain Java:
// Blurry.with(context).radius(r).sampling(s).color(overlay).async().capture(view).into(imageView)
// draws the captured view scaled down by sampling into a bitmap, box-blurs its pixels with
// the radius, paints the overlay colour on top and sets the result on the ImageView. The
// capture and setImageBitmap run on the main looper, so the chain may be called from any thread.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class Blurry {

    public static Composer with(Context context) {
        return new Composer();
    }

    /** The settings. */
    public static class Composer {

        int radius = 25;
        int sampling = 1;
        int color = Color.TRANSPARENT;
        boolean async;

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer color(int color) {
            this.color = color;
            return this;
        }

        /** Async: the work is always queued on the main looper, even when called there. */
        public Composer async() {
            async = true;
            return this;
        }

        public ImageComposer capture(View view) {
            return new ImageComposer(this, view);
        }
    }

    /** A captured view waiting for its target. */
    public static class ImageComposer {

        private final Composer settings;
        private final View view;

        ImageComposer(Composer settings, View view) {
            this.settings = settings;
            this.view = view;
        }

        public void into(final ImageView target) {
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    Bitmap blurred = blurView(view, settings);
                    if (blurred != null) target.setImageBitmap(blurred);
                }
            };
            if (settings.async || Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(work);
            } else {
                work.run();
            }
        }
    }

    /** Draws the view shrunk by sampling, blurs it and paints the overlay; null if unsized. */
    static Bitmap blurView(View view, Composer s) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        int w = Math.max(1, view.getWidth() / s.sampling);
        int h = Math.max(1, view.getHeight() / s.sampling);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / s.sampling, 1f / s.sampling);
        view.draw(canvas);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, s.radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        new Canvas(bitmap).drawColor(s.color);
        return bitmap;
    }

    /** Box blur of ARGB pixels (w x h, row by row): a row pass, then a column pass. */
    static void blur(int[] pixels, int w, int h, int radius) {
        if (radius < 1) return;
        int[] rows = new int[pixels.length];
        pass(pixels, rows, w, h, radius, 1, w);
        pass(rows, pixels, h, w, radius, w, 1);
    }

    /**
     * Averages each pixel over the 2r+1 pixels around it along its line, edges repeated. Pixel i
     * of line k is at k * lineStep + i * step; there are `lines` lines of `len` pixels.
     */
    private static void pass(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int k = 0; k < lines; k++) {
            int base = k * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[base + clamp(i, len) * step];
                sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((sa + r) / div) << 24 | ((sr + r) / div) << 16
                        | ((sg + r) / div) << 8 | ((sb + r) / div);
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
