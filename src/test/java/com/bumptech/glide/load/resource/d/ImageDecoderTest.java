package com.bumptech.glide.load.resource.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.resource.bitmap.BitmapDecoderProvider;
import com.bumptech.glide.load.resource.c.GifDecoderProvider;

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
import org.robolectric.annotation.GraphicsMode;

/** The project's GIF-or-bitmap decoder (i / c) over the stand-in providers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    private static BufferedImage image(int colour) {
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
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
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

    private static a_2 decode(byte[] bytes) throws Exception {
        i decoder = new i(new BitmapDecoderProvider(), new GifDecoderProvider(), new e());
        return decoder.b().decode(new j(new ByteArrayInputStream(bytes), null), 0, 0).b();
    }

    private static void assertRedBitmap(Bitmap bitmap) {
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        assertEquals(COLOURS[0], bitmap.getPixel(4, 3));
    }

    @Test
    public void stillImagesGiveABitmap() throws Exception {
        for (byte[] bytes : new byte[][] {png(), gif(1)}) {
            a_2 result = decode(bytes);
            assertNull(result.b());
            assertRedBitmap(result.a().b());
        }
    }

    @Test
    public void animatedGifStaysAGif() throws Exception {
        a_2 result = decode(gif(3));
        assertNull(result.a());
        assertEquals(3, result.b().b().d());
        assertRedBitmap(result.b().b().a());
    }
}
