package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.c.j;

import java.io.File;
import java.io.InputStream;

/**
 * Bundles the a_2 decoders. j sources use the c decoder directly, and File sources use that same c
 * instance wrapped in g and load.resource.b.c.
 */
public class i implements com.bumptech.glide.e.b<j, a_2> {
  private final ResourceDecoder<File, a_2> a;
  private final ResourceDecoder<j, a_2> b;
  private final com.bumptech.glide.load.f<a_2> c;
  private final b_2<j> d;

  public i(com.bumptech.glide.e.b<j, Bitmap> bitmapProvider, com.bumptech.glide.e.b<InputStream, com.bumptech.glide.load.resource.c.b> gifProvider, com.bumptech.glide.load.b.a.e bitmapPool) {
    c gifBitmapDecoder = new c(bitmapProvider.b(), gifProvider.b(), bitmapPool);
    this.a = new com.bumptech.glide.load.resource.b.c<>(new g(gifBitmapDecoder));
    this.b = gifBitmapDecoder;
    // The encoder combines both providers' d() results, but the source encoder comes only from the
    // bitmap provider.
    this.c = new f(bitmapProvider.d(), gifProvider.d());
    this.d = bitmapProvider.c();
  }

  @Override
  public ResourceDecoder<File, a_2> a() {
    return this.a;
  }

  @Override
  public ResourceDecoder<j, a_2> b() {
    return this.b;
  }

  @Override
  public b_2<j> c() {
    return this.d;
  }

  @Override
  public com.bumptech.glide.load.f<a_2> d() {
    return this.c;
  }
}
