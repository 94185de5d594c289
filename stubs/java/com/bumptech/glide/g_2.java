/*
 * Stand-in for the image-loading library's request builder (not served under these names): a small
 * working loader. It fetches the URL with HttpURLConnection on a small executor (so the JVM proxy
 * properties decide where it goes), decodes it through the project's own GIF-or-bitmap decoder
 * (load.resource.d.i / c), takes the Bitmap (a GIF's first frame), crops the centre square when
 * asked, and hands it to the target on the main thread. Decoded images stay in a small memory
 * cache, from which a request made on the main thread is answered at once. A failed load is only
 * logged.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import com.bumptech.glide.f.b.c;
import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.resource.bitmap.BitmapDecoderProvider;
import com.bumptech.glide.load.resource.c.GifDecoderProvider;
import com.bumptech.glide.load.resource.d.a_2;
import com.bumptech.glide.load.resource.d.i;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class g_2 {
    private static final String TAG = "ImageLoader";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);
    private static final i DECODER =
            new i(new BitmapDecoderProvider(), new GifDecoderProvider(), new e());

    private String url;
    private boolean centerCrop;

    public static g_2 b(Context context) {
        return new g_2();
    }

    public g_2 load(String url) {
        return a(url);
    }

    public g_2 a(String url) {
        this.url = url;
        return this;
    }

    /** As a Bitmap: this loader always gives Bitmaps. */
    public g_2 f() {
        return this;
    }

    /** Centre crop. */
    public g_2 a() {
        centerCrop = true;
        return this;
    }

    /** Placeholder resource: a bare target shows nothing before the image arrives. */
    public g_2 a(int placeholder) {
        return this;
    }

    public void into(c<Bitmap> target) {
        a(target);
    }

    public void a(final c<Bitmap> target) {
        Bitmap cached = CACHE.get(url);
        if (cached != null && Looper.myLooper() == Looper.getMainLooper()) {
            target.onResourceReady(centerCrop ? cropCenter(cached) : cached, null);
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                Bitmap bitmap = fetch(url);
                CACHE.put(url, bitmap);
                final Bitmap result = centerCrop ? cropCenter(bitmap) : bitmap;
                new Handler(Looper.getMainLooper()).post(() -> target.onResourceReady(result, null));
            } catch (IOException e) {
                Log.w(TAG, "could not load " + url, e);
            }
        });
    }

    private static Bitmap fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            // The decoders here keep the image's own size, so no target size is asked for.
            y<a_2> decoded = DECODER.b().decode(new j(in, null), 0, 0);
            if (decoded == null) {
                throw new IOException("not an image");
            }
            a_2 wrapper = decoded.b();
            return wrapper.a() != null ? wrapper.a().b() : wrapper.b().b().a();
        } finally {
            conn.disconnect();
        }
    }

    private static Bitmap cropCenter(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
    }
}
