/* Stand-in for the image-loading library's provider of a decoder set for one source and result type. */
package com.bumptech.glide.e;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.f;

import java.io.File;

public interface b<T, Z> {
    ResourceDecoder<File, Z> a();

    ResourceDecoder<T, Z> b();

    b_2<T> c();

    f<Z> d();
}
