/* Stand-in for the image-loading library's simple target: told when the loaded resource is ready. */
package com.bumptech.glide.f.b;

import com.bumptech.glide.f.a.d;

public abstract class c<Z> {
    public abstract void onResourceReady(Z resource, d<? super Z> glideAnimation);
}
