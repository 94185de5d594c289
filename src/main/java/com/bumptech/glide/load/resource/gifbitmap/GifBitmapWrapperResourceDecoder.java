package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an ImageVideoWrapper source into a GifBitmapWrapper that holds either a Bitmap resource
 * or a GifDrawable resource;
 * the other slot is always null.
 */
public class GifBitmapWrapperResourceDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
  private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
  private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
  private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
  private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
  private final BitmapPool bitmapPool;
  private final ImageTypeParser parser;
  private String id;
  private final BufferedStreamFactory streamFactory;

  public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool) {
    this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
  }

  /**
   * The header parser and stream factory can be injected here; the public constructor passes the
   * shared static instances.
   */
  GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool, ImageTypeParser parser, BufferedStreamFactory streamFactory) {
    this.bitmapDecoder = bitmapDecoder;
    this.gifDecoder = gifDecoder;
    this.bitmapPool = bitmapPool;
    this.parser = parser;
    this.streamFactory = streamFactory;
  }

  @Override
  public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
    // The temp buffer is returned to the pool in finally, so it goes back even when decoding
    // throws.
    ByteArrayPool pool = ByteArrayPool.get();
    byte[] tempBytes = pool.getBytes();

    GifBitmapWrapper wrapper;
    try {
      wrapper = this.decode(source, width, height, tempBytes);
    } finally {
      pool.releaseBytes(tempBytes);
    }

    // If every decode path returns null, the caller gets null rather than an empty wrapper.
    return wrapper != null?new GifBitmapWrapperResource(wrapper):null;
  }

  private GifBitmapWrapper decode(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
    // The byte-buffer path runs only when source.getStream() is non-null; otherwise the whole source goes
    // to the Bitmap decoder.
    return source.getStream() != null?this.decodeStream(source, width, height, bytes):this.decodeBitmapWrapper(source, width, height);
  }

  private GifBitmapWrapper decodeStream(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
    InputStream bis = this.streamFactory.build(source.getStream(), bytes);
    // Read the header to detect the image type, then rewind for decoding.
    bis.mark(2048);
    // The parser must read at most 2048 bytes; past that the mark can be invalidated and reset()
    // may throw.
    ImageHeaderParser.ImageType type = this.parser.parse(bis);
    bis.reset();
    GifBitmapWrapper result = null;
    if(type == ImageHeaderParser.ImageType.GIF) {
      result = this.decodeGifWrapper(bis, width, height);
    }

    // Both non-GIF headers and a null GIF decode fall back to the Bitmap decoder, using bis with
    // source.getFileDescriptor().
    if(result == null) {
      ImageVideoWrapper forBitmapDecoder = new ImageVideoWrapper(bis, source.getFileDescriptor());
      result = this.decodeBitmapWrapper(forBitmapDecoder, width, height);
    }

    return result;
  }

  private GifBitmapWrapper decodeGifWrapper(InputStream bis, int width, int height) throws IOException {
    GifBitmapWrapper result = null;
    Resource<GifDrawable> gifResource = this.gifDecoder.decode(bis, width, height);
    if(gifResource != null) {
      GifDrawable drawable = gifResource.get();
      // Animated GIFs stay GIFs; a single frame is handled as a bitmap.
      if(drawable.getFrameCount() > 1) {
        result = new GifBitmapWrapper(null, gifResource);
      } else {
        // A single-frame result is kept only as a Bitmap built from drawable.getFirstFrame() with
        // the bitmap pool.
        BitmapResource bitmapResource = new BitmapResource(drawable.getFirstFrame(), this.bitmapPool);
        result = new GifBitmapWrapper(bitmapResource, null);
      }
    }

    return result;
  }

  private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper source, int width, int height) throws IOException {
    Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height);
    return bitmapResource != null?new GifBitmapWrapper(bitmapResource, null):null;
  }

  @Override
  public String getId() {
    // The id is built on first call and then cached, always with the GIF decoder's id first.
    if(this.id == null) {
      this.id = this.gifDecoder.getId() + this.bitmapDecoder.getId();
    }

    return this.id;
  }
}
