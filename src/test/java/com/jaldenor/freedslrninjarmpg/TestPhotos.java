/*
 * Helpers for image tests. write draws a synthetic 640x480 picture and saves it with ImageIO in
 * the named format. analyse starts GeneratorActivity on a file path and pumps the main looper
 * until the results view exists or 30 seconds pass, then fails if that view is still absent.
 */
package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test photos written with javax.imageio, and a GeneratorActivity run through to its results. */
final class TestPhotos {

    private TestPhotos() {
    }

    /** A 640x480 gradient with a dark and a bright shape; gray when asked. */
    static File write(File file, String format, boolean gray) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int x = 0; x < 640; x++) {
            // Integer division keeps v between 40 at x=0 and 40+639*160/640 = 199 at x=639, so
            // every channel stays in range.
            int v = 40 + x * 160 / 640;
            g.setColor(gray ? new Color(v, v, v) : new Color(v, 255 - v, 120));
            g.drawLine(x, 0, x, 479);
        }
        g.setColor(Color.BLACK);
        // The rectangle spans x 60..209 and y 60..179, and the oval's box spans x 380..559 and y
        // 240..399, both inside the image.
        g.fillRect(60, 60, 150, 120);
        g.setColor(Color.WHITE);
        g.fillOval(380, 240, 180, 160);
        g.dispose();
        ImageIO.write(image, format, file);
        return file;
    }

    /** Starts GeneratorActivity with the path and waits for its results layout. */
    static ActivityController<GeneratorActivity> analyse(String path) throws Exception {
        Intent intent = new Intent().putExtra("image", path);
        ActivityController<GeneratorActivity> controller =
                Robolectric.buildActivity(GeneratorActivity.class, intent).setup();
        long deadline = System.currentTimeMillis() + 30000;
        // Each pass idles the main looper to run posted tasks, then sleeps 10 ms so background
        // work can progress.
        while (controller.get().findViewById(R.id.elistresults) == null
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("results layout", controller.get().findViewById(R.id.elistresults));
        return controller;
    }
}
