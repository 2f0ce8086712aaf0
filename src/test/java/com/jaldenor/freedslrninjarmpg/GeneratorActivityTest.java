package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneratorActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final List<String> GROUPS = Arrays.asList("Picture Format", "Exposure", "Clipping",
            "Overall Sharpness", "Rule of 3rds Sharpness", "Dynamic Range", "Red Exposure", "Red Clipping",
            "Green Exposure", "Green Clipping", "Blue Exposure", "Blue Clipping", "4x6 Printing",
            "Compression Level", "Color and Averages", "People (faces)");

    private static ExpandableListAdapter results(GeneratorActivity activity) {
        return (ExpandableListAdapter) ((ExpandableListView) activity.findViewById(R.id.elistresults))
                .getExpandableListAdapter();
    }

    private static ResultListItem item(ExpandableListAdapter adapter, String group) {
        return (ResultListItem) adapter.getChild(GROUPS.indexOf(group), 0);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void photoIsRatedInSixteenGroupsWithIconsHistogramAndEdgeImage() throws Exception {
        File photo = TestPhotos.write(folder.newFile("photo.jpg"), "jpg", false);
        ActivityController<GeneratorActivity> controller = TestPhotos.analyse(photo.getPath());
        GeneratorActivity activity = controller.get();

        //the 200x150 preview is scaled to half the 1080-pixel display, (int)(1080/2.1f) = 514
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivselectionpreview)).getDrawable();
        assertEquals(514, preview.getBitmap().getWidth(), 1);
        ExpandableListAdapter adapter = results(activity);
        ExpandableListView list = activity.findViewById(R.id.elistresults);
        assertEquals(16, adapter.getGroupCount());
        for (int i = 0; i < GROUPS.size(); i++) {
            assertEquals(GROUPS.get(i), adapter.getGroup(i));
            View row = adapter.getGroupView(i, false, null, list);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.ivgroupimage)).getDrawable())
                    .getCreatedFromResId();
            assertTrue(GROUPS.get(i), Arrays.asList(R.drawable.rating_good, R.drawable.rating_average,
                    R.drawable.rating_bad).contains(icon));
        }
        assertTrue(item(adapter, "Picture Format").getName().contains("JPEG"));
        ResultListItem exposure = item(adapter, "Exposure");
        assertNotNull(exposure.resultImage);
        View child = adapter.getChildView(GROUPS.indexOf("Exposure"), 0, true, null, list);
        assertEquals(exposure.getName(), ((TextView) child.findViewById(R.id.tvchildname)).getText().toString());
        assertNotNull(((ImageView) child.findViewById(R.id.ivchildimage)).getDrawable());
        assertTrue(item(adapter, "Overall Sharpness").getName().startsWith("Percentage of average sharpness"));
        ResultListItem thirds = item(adapter, "Rule of 3rds Sharpness");
        assertNotNull(thirds.resultImage);
        assertTrue(thirds.getName().contains("3rds point"));
        assertTrue(item(adapter, "Color and Averages").getName().contains("full-color"));

        //coming back to the screen keeps the results of the one analysis
        GeneratorActivity.ProcessRequestedBitmapTask task = activity.processTask;
        controller.pause().stop().restart().start().resume();
        assertSame(task, activity.processTask);
    }

    @Test
    public void fileThatIsNoPictureGivesAnEmptyList() throws Exception {
        File text = folder.newFile("notes.jpg");
        java.nio.file.Files.writeString(text.toPath(), "not a picture");
        GeneratorActivity activity = TestPhotos.analyse(text.getPath()).get();
        assertEquals(0, results(activity).getGroupCount());
        //there is no image information to show
        shadowOf(activity).clickMenuItem(R.id.menuitemhelpviewer2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelButtonEndsTheScreen() {
        //the analysis is held back, so the first layout is still up when cancel is pressed
        ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
        GeneratorActivity activity = Robolectric.buildActivity(GeneratorActivity.class,
                new Intent().putExtra("image", "/no/such/file.jpg")).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancelprocessingbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreButtonOpensFinalScoreWithTheTally() throws Exception {
        File photo = TestPhotos.write(folder.newFile("photo.png"), "png", false);
        GeneratorActivity activity = TestPhotos.analyse(photo.getPath()).get();
        activity.findViewById(R.id.btnshowfinalratingview).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalScoreView.class.getName(), started.getComponent().getClassName());
        int good = started.getIntExtra("scoregood", -1);
        int average = started.getIntExtra("scoreaverage", -1);
        int bad = started.getIntExtra("scorebad", -1);
        assertEquals(16, good + average + bad);

        FinalScoreView view = Robolectric.buildActivity(FinalScoreView.class, started).setup().get();
        assertEquals("Good: " + good, ((TextView) view.findViewById(R.id.tvscoregood)).getText().toString());
        assertEquals("Photo score: " + Math.round(100 * (good + average / 2.0) / 16) + " out of 100",
                ((TextView) view.findViewById(R.id.tvfinalscore)).getText().toString());
    }

    @Test
    public void finalScoreCountsAverageAsHalf() {
        Intent intent = new Intent().putExtra("scoregood", 10).putExtra("scoreaverage", 4).putExtra("scorebad", 2);
        FinalScoreView view = Robolectric.buildActivity(FinalScoreView.class, intent).setup().get();
        assertEquals("Average: 4", ((TextView) view.findViewById(R.id.tvscoreaverage)).getText().toString());
        assertEquals("Bad: 2", ((TextView) view.findViewById(R.id.tvscorebad)).getText().toString());
        assertEquals("Photo score: 75 out of 100", ((TextView) view.findViewById(R.id.tvfinalscore)).getText().toString());
    }

    @Test
    public void imageInformationShowsThePhotosFacts() throws Exception {
        File photo = TestPhotos.write(folder.newFile("photo.png"), "png", false);
        GeneratorActivity activity = TestPhotos.analyse(photo.getPath()).get();
        shadowOf(activity).clickMenuItem(R.id.menuitemhelpviewer2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageInfo.class.getName(), started.getComponent().getClassName());

        ImageInfo info = Robolectric.buildActivity(ImageInfo.class, started).setup().get();
        String page = shadowOf((WebView) info.findViewById(R.id.imageinfowebview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Width: 640<br />") && page.contains("Height: 480<br />"));
        assertTrue(page, page.contains("Pixel Count: 307200<br />") && page.contains("Mime Type: image/png"));
        assertTrue(page, page.contains("Image is grayscale?: false") && page.contains("Filename: " + photo.getPath()));
        assertEquals("Image Information", ((TextView) info.findViewById(R.id.imageinfotitletextbox)).getText().toString());
    }

    @Test
    public void grayPhotoIsReportedAsGrayscale() throws Exception {
        File photo = TestPhotos.write(folder.newFile("gray.png"), "png", true);
        GeneratorActivity activity = TestPhotos.analyse(photo.getPath()).get();
        assertTrue(item(results(activity), "Color and Averages").getName().contains("Black & White grayscale"));
        assertTrue(item(results(activity), "Clipping").getName().contains("a good deal of highlight"));
        shadowOf(activity).clickMenuItem(R.id.menuitemhelpviewer2);
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("color"));
    }

    @Test
    public void medianIsWhereTheLowAndHighSumsMeet() {
        GeneratorActivity.ProcessRequestedBitmapTask task =
                Robolectric.buildActivity(GeneratorActivity.class).get().new ProcessRequestedBitmapTask();
        int[] histogram = new int[256];
        histogram[10] = 3;
        histogram[250] = 1;
        assertEquals(10, task.median(histogram));
        histogram[200] = 5;
        assertEquals(200, task.median(histogram));
        assertEquals(0, task.median(new int[256]));
    }

    @Test
    public void helpMenuOpensTheResultsHelp() throws Exception {
        GeneratorActivity activity = Robolectric.buildActivity(GeneratorActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuitemhelpviewer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("generatoractivity", started.getStringExtra("caller"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
