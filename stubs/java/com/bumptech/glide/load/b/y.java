/* Stand-in for the image-loading library's resource type: holds a decoded object. */
package com.bumptech.glide.load.b;

public interface y<Z> {
    Z b();
}
