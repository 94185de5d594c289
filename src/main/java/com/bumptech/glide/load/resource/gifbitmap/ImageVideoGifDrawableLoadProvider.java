/*
 * Makes one GifBitmapWrapperResourceDecoder from the source decoders of a bitmap provider and a
 * GIF provider. That one decoder is shared by the source path and the cache path. Encoders are
 * taken from the two providers once, in the constructor, and each getter returns the object made
 * there.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Bundles the GifBitmapWrapper decoders. ImageVideoWrapper sources use the
 * GifBitmapWrapperResourceDecoder directly, and File sources use that same instance wrapped in
 * GifBitmapWrapperStreamResourceDecoder and FileToStreamDecoder.
 */
public class ImageVideoGifDrawableLoadProvider implements DataLoadProvider<ImageVideoWrapper, GifBitmapWrapper> {
  /**
   * Because this wraps the same gifBitmapDecoder that serves as the source decoder, any change to
   * how that decoder chooses GIF or bitmap also changes how cached files are read.
   */
  private final ResourceDecoder<File, GifBitmapWrapper> cacheDecoder;
  private final ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder;
  private final ResourceEncoder<GifBitmapWrapper> encoder;
  private final Encoder<ImageVideoWrapper> sourceEncoder;

  public ImageVideoGifDrawableLoadProvider(DataLoadProvider<ImageVideoWrapper, Bitmap> bitmapProvider, DataLoadProvider<InputStream, GifDrawable> gifProvider, BitmapPool bitmapPool) {
    // The bitmap decoder is passed first and the GIF decoder second. The decoder's id puts the GIF
    // decoder's id first, so replacing either provider changes the combined id.
    GifBitmapWrapperResourceDecoder gifBitmapDecoder = new GifBitmapWrapperResourceDecoder(bitmapProvider.getSourceDecoder(), gifProvider.getSourceDecoder(), bitmapPool);
    this.cacheDecoder = new FileToStreamDecoder<>(new GifBitmapWrapperStreamResourceDecoder(gifBitmapDecoder));
    this.sourceDecoder = gifBitmapDecoder;
    // The encoder combines both providers' getEncoder() results, but the source encoder comes only
    // from the bitmap provider.
    this.encoder = new GifBitmapWrapperResourceEncoder(bitmapProvider.getEncoder(), gifProvider.getEncoder());
    this.sourceEncoder = bitmapProvider.getSourceEncoder();
  }

  /**
   * No getter builds anything; repeated calls return the same instances.
   */
  @Override
  public ResourceDecoder<File, GifBitmapWrapper> getCacheDecoder() {
    return this.cacheDecoder;
  }

  @Override
  public ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> getSourceDecoder() {
    return this.sourceDecoder;
  }

  @Override
  public Encoder<ImageVideoWrapper> getSourceEncoder() {
    return this.sourceEncoder;
  }

  @Override
  public ResourceEncoder<GifBitmapWrapper> getEncoder() {
    return this.encoder;
  }
}
