/*
 * Builds PNG and GIF images in memory with javax.imageio and decodes them through the source
 * decoder of ImageVideoGifDrawableLoadProvider. That decoder is wired to stream and
 * file-descriptor bitmap providers and a GIF provider over a BitmapPoolAdapter. A PNG and a
 * one-frame GIF must decode to an 8×6 bitmap with a red centre and no GIF resource. A three-frame
 * GIF must stay a GIF with three frames and no bitmap.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDataLoadProvider;
import com.bumptech.glide.load.resource.bitmap.ImageVideoDataLoadProvider;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDataLoadProvider;
import com.bumptech.glide.load.resource.gif.GifDrawableLoadProvider;
import com.bumptech.glide.request.target.Target;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The project's GIF-or-bitmap decoder over the library's own bitmap and GIF providers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {
    /**
     * Opaque red, green and blue; frame i of gif() takes COLOURS[i], so gif() can write at most
     * three frames.
     */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    private static BufferedImage image(int colour) {
        // Every pixel gets one colour; the RGB type has no alpha, so the decoded pixel reads back
        // as the opaque value in COLOURS.
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 6; y++) for (int x = 0; x < 8; x++) img.setRGB(x, y, colour);
        return img;
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image(COLOURS[0]), "png", out);
        return out.toByteArray();
    }

    private static byte[] gif(int frames) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // prepareWriteSequence and writeToSequence put every frame into one GIF file.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        // The image stream is closed before toByteArray, so all written bytes reach the array.
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(ios);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < frames; i++) {
                writer.writeToSequence(new IIOImage(image(COLOURS[i]), null, null), null);
            }
            writer.endWriteSequence();
        }
        return out.toByteArray();
    }

    private static GifBitmapWrapper decode(byte[] bytes) throws Exception {
        // A BitmapPoolAdapter keeps no bitmaps, so each decode allocates its own.
        BitmapPool pool = new BitmapPoolAdapter();
        ImageVideoGifDrawableLoadProvider decoder = new ImageVideoGifDrawableLoadProvider(
                new ImageVideoDataLoadProvider(new StreamBitmapDataLoadProvider(pool, DecodeFormat.DEFAULT),
                        new FileDescriptorBitmapDataLoadProvider(pool, DecodeFormat.DEFAULT)),
                new GifDrawableLoadProvider(RuntimeEnvironment.getApplication(), pool), pool);
        // Only the stream half of the wrapper is given. SIZE_ORIGINAL asks for no scaling, so the
        // 8×6 size survives for the checks.
        return decoder.getSourceDecoder().decode(new ImageVideoWrapper(new ByteArrayInputStream(bytes), null),
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    private static void assertRedBitmap(Bitmap bitmap) {
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        // (4, 3) is the centre of the 8×6 image.
        assertEquals(COLOURS[0], bitmap.getPixel(4, 3));
    }

    @Test
    public void stillImagesGiveABitmap() throws Exception {
        // A one-frame GIF must be treated like a PNG and yield a bitmap.
        for (byte[] bytes : new byte[][] {png(), gif(1)}) {
            GifBitmapWrapper result = decode(bytes);
            assertNull(result.getGifResource());
            assertRedBitmap(result.getBitmapResource().get());
        }
    }

    @Test
    public void animatedGifStaysAGif() throws Exception {
        GifBitmapWrapper result = decode(gif(3));
        assertNull(result.getBitmapResource());
        assertEquals(3, result.getGifResource().get().getFrameCount());
    }
}
