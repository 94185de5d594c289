/* Stand-in for the image-loading library's transition type passed to a target; the loader passes null. */
package com.bumptech.glide.f.a;

public interface d<R> {
}
