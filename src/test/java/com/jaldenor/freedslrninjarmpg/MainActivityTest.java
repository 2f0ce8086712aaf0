/*
 * Robolectric tests that start whichever activity the package manager names as the app's launcher,
 * then check the intents it starts through the shadow's queue of started activities. The device
 * button and the help menu item are checked by class name and extras. The gallery button must send
 * an ACTION_PICK for external images. A successful pick is answered through GalleryProvider, which
 * is registered under the MediaStore authority, so the path the activity resolves is the one fixed
 * row. A cancelled pick must start nothing.
 */
package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stands in for the device's gallery: every picture URI is answered with one file path. */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor ignores the URI, projection and selection: it always has only the DATA
            // column and one row, so any picked id resolves to the path on the next line.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {"/sdcard/DCIM/picked.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the activity that the package manager names as the app's launcher. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity; its class is read from the component this
        // intent resolves to.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through resume, so the layout is inflated and the buttons can
        // be looked up.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsBothButtonsAndOpensDeviceBrowserAndHelp() throws Exception {
        Activity activity = launch();
        Button gallery = activity.findViewById(R.id.mainselectfromgallery);
        Button device = activity.findViewById(R.id.mainselectfromdevice);
        assertEquals("Select a picture from the gallery", gallery.getText().toString());
        assertEquals("Select a picture from the device", device.getText().toString());

        // getNextStartedActivity removes the intent it returns, so each assertion reads the intent
        // started by the action just before it.
        device.performClick();
        assertEquals(LoadFromDisk.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The help screen must be told its caller through the "caller" extra, here "main".
        shadowOf(activity).clickMenuItem(R.id.menuitemhelpviewer);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("main", help.getStringExtra("caller"));
    }

    @Test
    public void galleryPickStartsGeneratorWithTheFilePath() throws Exception {
        // Registered before the result arrives, so the activity's resolver query on the picked URI
        // reaches GalleryProvider instead of a real gallery.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        Activity activity = launch();
        activity.findViewById(R.id.mainselectfromgallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The id "7" is arbitrary: GalleryProvider answers every URI with the same row.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // Delivers the result for the pick intent's request, with a data URI as a gallery app
        // would return.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneratorActivity.class.getName(), started.getComponent().getClassName());
        // The activity must pass the resolved file path, not the content URI, in the "image"
        // extra.
        assertEquals("/sdcard/DCIM/picked.jpg", started.getStringExtra("image"));
    }

    @Test
    public void cancelledPickStartsNothing() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.mainselectfromgallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A cancel carries no data, and the pick intent was already taken from the queue, so an
        // empty queue means nothing new was started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
