package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a j source into an a_2 that holds either a Bitmap resource or a GIF-decoder resource;
 * the other slot is always null.
 */
public class c implements ResourceDecoder<j, a_2> {
  private static final e a = new e();
  private static final d b = new d();
  private final ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> d;
  private final ResourceDecoder<j, Bitmap> c;
  private final com.bumptech.glide.load.b.a.e e;
  private final e f;
  private String h;
  private final d g;

  public c(ResourceDecoder<j, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.b.a.e bitmapPool) {
    this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
  }

  /**
   * The header parser and stream factory can be injected here; the public constructor passes the
   * shared static instances.
   */
  c(ResourceDecoder<j, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.b.a.e bitmapPool, e parser, d streamFactory) {
    this.c = bitmapDecoder;
    this.d = gifDecoder;
    this.e = bitmapPool;
    this.f = parser;
    this.g = streamFactory;
  }

  @Override
  public y<a_2> decode(j source, int width, int height) throws IOException {
    // The temp buffer is returned to the pool in finally, so it goes back even when decoding
    // throws.
    com.bumptech.glide.h.a_2 pool = com.bumptech.glide.h.a_2.a();
    byte[] tempBytes = pool.b();

    a_2 wrapper;
    try {
      wrapper = this.a(source, width, height, tempBytes);
    } finally {
      pool.a(tempBytes);
    }

    // If every decode path returns null, the caller gets null rather than an empty wrapper.
    return wrapper != null?new b(wrapper):null;
  }

  private a_2 a(j source, int width, int height, byte[] bytes) throws IOException {
    // The byte-buffer path runs only when source.a() is non-null; otherwise the whole source goes
    // to the Bitmap decoder.
    return source.a() != null?this.b(source, width, height, bytes):this.b(source, width, height);
  }

  private a_2 b(j source, int width, int height, byte[] bytes) throws IOException {
    InputStream bis = this.g.a(source.a(), bytes);
    // Read the header to detect the image type, then rewind for decoding.
    bis.mark(2048);
    // The parser must read at most 2048 bytes; past that the mark can be invalidated and reset()
    // may throw.
    ImageHeaderParser.ImageType type = this.f.a(bis);
    bis.reset();
    a_2 result = null;
    if(type == ImageHeaderParser.ImageType.GIF) {
      result = this.a(bis, width, height);
    }

    // Both non-GIF headers and a null GIF decode fall back to the Bitmap decoder, using bis with
    // source.b().
    if(result == null) {
      j forBitmapDecoder = new j(bis, source.b());
      result = this.b(forBitmapDecoder, width, height);
    }

    return result;
  }

  private a_2 a(InputStream bis, int width, int height) throws IOException {
    a_2 result = null;
    y<com.bumptech.glide.load.resource.c.b> gifResource = this.d.decode(bis, width, height);
    if(gifResource != null) {
      com.bumptech.glide.load.resource.c.b drawable = gifResource.b();
      // Animated GIFs stay GIFs; a single frame is handled as a bitmap.
      if(drawable.d() > 1) {
        result = new a_2(null, gifResource);
      } else {
        // A single-frame result is kept only as a Bitmap built from drawable.a() with the bitmap
        // pool.
        com.bumptech.glide.load.resource.bitmap.c bitmapResource = new com.bumptech.glide.load.resource.bitmap.c(drawable.a(), this.e);
        result = new a_2(bitmapResource, null);
      }
    }

    return result;
  }

  private a_2 b(j source, int width, int height) throws IOException {
    y<Bitmap> bitmapResource = this.c.decode(source, width, height);
    return bitmapResource != null?new a_2(bitmapResource, null):null;
  }

  @Override
  public String getId() {
    // The id is built on first call and then cached, always with the GIF decoder's id first.
    if(this.h == null) {
      this.h = this.d.getId() + this.c.getId();
    }

    return this.h;
  }
}
