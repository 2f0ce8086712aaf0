package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadFromDiskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static void click(ListView list, String row) {
        int position = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), position >= 0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void browsesFromTheRootToAFolderAndLoadsAPickedPicture() throws Exception {
        File photos = folder.newFolder("photos");
        new File(photos, "holiday").mkdir();
        new File(photos, ".cache").mkdir();
        for (String name : new String[] {"beach.jpg", "SUNSET.PNG", "notes.txt", ".hidden.jpg"}) {
            new File(photos, name).createNewFile();
        }
        LoadFromDisk activity = Robolectric.buildActivity(LoadFromDisk.class).setup().get();
        ListView list = activity.findViewById(R.id.fromdiskquickselectlist);
        Button load = activity.findViewById(R.id.fromdiskloadfrommemorycard);
        assertFalse(rows(list).contains("../"));

        //with no file picked the button does nothing
        load.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (String name : photos.getCanonicalPath().substring(1).split("/")) {
            click(list, name + "/");
        }
        List<String> rows = rows(list);
        assertEquals(List.of("/", "../"), rows.subList(0, 2));
        assertTrue(rows.toString(), rows.containsAll(List.of("holiday/", "beach.jpg", "SUNSET.PNG")));
        assertEquals(rows.toString(), 5, rows.size());

        click(list, "beach.jpg");
        assertEquals("Load beach.jpg", load.getText().toString());
        load.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneratorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(photos.getCanonicalFile(), "beach.jpg").getPath(), started.getStringExtra("image"));
    }
}
