package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private static String page(String caller) {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                new Intent().putExtra("caller", caller)).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.helpwebview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachCallerGetsItsPageAndAnUnknownOneABlankPage() {
        assertTrue(page("main").contains("'Select a picture from the gallery' button:"));
        String results = page("generatoractivity");
        assertTrue(results.contains("Picture Format:") && results.contains("People (Faces):"));
        assertEquals("", page("settings"));
    }
}
