package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EdgeDetectionTest {

    @Test
    public void hardVerticalEdgeIsBrightGrayAndFlatAreasAreBlack() {
        int width = 8;
        int height = 5;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % width < 4 ? 0xFF000000 : 0xFFFFFFFF;
        }
        int[] edges = new EdgeDetection().filterPixels(width, height, pixels);
        assertEquals(pixels.length, edges.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = edges[y * width + x];
                int value = pixel & 0xFF;
                assertEquals(0xFF000000 | value << 16 | value << 8 | value, pixel);
                if (x == 3 || x == 4) {
                    assertTrue("edge at " + x + "," + y, value >= 200);
                } else {
                    assertEquals("flat at " + x + "," + y, 0, value);
                }
            }
        }
    }
}
