package com.jaldenor.freedslrninjarmpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.FaceDetector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScoreTest {

    private final GameScore score = new GameScore();

    /** A 256-bin histogram from (bin, count) pairs. */
    private static int[] histogram(int... binsAndCounts) {
        int[] data = new int[256];
        for (int i = 0; i < binsAndCounts.length; i += 2) {
            data[binsAndCounts[i]] += binsAndCounts[i + 1];
        }
        return data;
    }

    private static void assertRated(String rating, String text, String[] result) {
        assertEquals(result[1], rating, result[0]);
        assertTrue(result[1], result[1].contains(text));
    }

    @Test
    public void exposureFollowsTheHeaviestOfFiveSections() {
        assertRated("bad", "looks under-exposed.", score.histogramExposureMessage(histogram(20, 10)));
        assertRated("average", "a little under-exposed.", score.histogramExposureMessage(histogram(70, 10)));
        assertRated("average", "not as bad as it could be", score.histogramExposureMessage(histogram(70, 10, 0, 4)));
        assertRated("good", "tendency towards under-exposure", score.histogramExposureMessage(histogram(128, 10, 60, 4)));
        assertRated("good", "tendency towards over-exposure", score.histogramExposureMessage(histogram(128, 10, 180, 4)));
        assertRated("average", "a little over-exposed.", score.histogramExposureMessage(histogram(180, 10)));
        assertRated("average", "a bit over-exposed", score.histogramExposureMessage(histogram(180, 10, 230, 4)));
        assertRated("bad", "looks over-exposed.", score.histogramExposureMessage(histogram(230, 10)));
        assertTrue(score.histogramExposureMessage(histogram(20, 1, 128, 3))[1].contains("25.00%, 0.00%, 75.00%"));
    }

    @Test
    public void clippingRatesEachEndAndCombinesThem() {
        String[] none = score.clippingCheckMessage(histogram(128, 100), 128);
        assertRated("good", "doesn't have any shadow", none);
        assertTrue(none[1].contains("doesn't have any highlight"));
        //a clipped bin smaller than the mean is a little clipping, otherwise a good deal
        assertRated("average", "a little shadow", score.clippingCheckMessage(histogram(0, 5, 128, 95), 120));
        assertRated("average", "a good deal of shadow", score.clippingCheckMessage(histogram(0, 500), 0));
        assertRated("average", "a little highlight", score.clippingCheckMessage(histogram(255, 5, 128, 95), 130));
        assertRated("average", "a good deal of highlight", score.clippingCheckMessage(histogram(255, 500), 255));
        //the two ends together
        assertRated("average", "a little highlight", score.clippingCheckMessage(histogram(0, 5, 255, 5, 128, 90), 128));
        assertRated("average", "a little highlight", score.clippingCheckMessage(histogram(0, 300, 255, 5), 100));
        assertRated("bad", "a good deal of highlight", score.clippingCheckMessage(histogram(0, 5, 255, 300), 200));
        assertRated("bad", "a good deal of highlight", score.clippingCheckMessage(histogram(0, 300, 255, 300), 128));
    }

    @Test
    public void sharpnessThresholds() {
        assertRated("bad", "too sharp", score.sharpnessMessage(histogram(0, 75, 210, 25)));
        assertRated("good", "very sharp features", score.sharpnessMessage(histogram(0, 98, 210, 2)));
        assertRated("good", "nice sharpness", score.sharpnessMessage(histogram(0, 97, 180, 3)));
        assertRated("good", "average sharpness.", score.sharpnessMessage(histogram(0, 96, 140, 4)));
        assertRated("bad", "low sharpness", score.sharpnessMessage(histogram(0, 97, 140, 3)));
    }

    @Test
    public void dynamicRangeCountsFilledBins() {
        ImageInfoDataStore store = new ImageInfoDataStore();
        store.luminanceMeanValue = 100;
        store.luminanceHistogramData = new int[256];
        for (int i = 0; i < 152; i++) {
            store.luminanceHistogramData[i] = 2;
        }
        assertRated("average", "low dynamic range", score.histogramFillRatio(store));
        store.luminanceHistogramData[200] = 2;
        assertRated("good", "high dynamic range", score.histogramFillRatio(store));
    }

    private static OriginalBitmapInformation info(int width, int height, long bytes, boolean gray, String mime) {
        OriginalBitmapInformation info = new OriginalBitmapInformation();
        info.width = width;
        info.height = height;
        info.totalPixelCount = width * height;
        info.fileSizeInBytes = bytes;
        info.imageIsGrayscale = gray;
        info.mimeType = mime;
        return info;
    }

    @Test
    public void printSizeNeeds1800By1200EitherWay() {
        assertRated("good", "is large enough", score.isGoodFor4x6Print(info(1800, 1200, 0, false, null)));
        assertRated("good", "is large enough", score.isGoodFor4x6Print(info(1200, 1800, 0, false, null)));
        assertRated("bad", "isn't large enough", score.isGoodFor4x6Print(info(1800, 1199, 0, false, null)));
        assertRated("bad", "isn't large enough", score.isGoodFor4x6Print(info(1799, 1200, 0, false, null)));
    }

    @Test
    public void compressionTurningPointsForColourAndGrayscale() {
        assertRated("good", "low compression ratio", score.statementCompression(info(100, 100, 5000, true, null)));
        assertRated("average", "color photo has a decent", score.statementCompression(info(100, 100, 1000, false, null)));
        assertRated("bad", "color photo has a high", score.statementCompression(info(100, 100, 400, false, null)));
        assertRated("average", "grayscale photo has a decent", score.statementCompression(info(100, 100, 2000, true, null)));
        assertRated("bad", "grayscale photo has a high", score.statementCompression(info(100, 100, 1000, true, null)));
    }

    @Test
    public void fileTypeByMimeType() {
        assertRated("good", "JPEG", score.fileTypeAnalysis(info(1, 1, 0, false, "IMAGE/JPEG")));
        assertRated("average", "PNG", score.fileTypeAnalysis(info(1, 1, 0, false, "image/png")));
        assertRated("bad", "GIF", score.fileTypeAnalysis(info(1, 1, 0, false, "image/gif")));
        assertRated("good", "BMP", score.fileTypeAnalysis(info(1, 1, 0, false, "image/bmp")));
        assertRated("average", "can't tell", score.fileTypeAnalysis(info(1, 1, 0, false, "image/webp")));
    }

    @Test
    public void translateRatingTalliesAndPicksTheIcon() {
        GeneratorActivity.GameRatingTally tally = new GeneratorActivity().new GameRatingTally();
        assertEquals(R.drawable.rating_good, score.translateRating("Good", tally));
        assertEquals(R.drawable.rating_average, score.translateRating("average", tally));
        assertEquals(R.drawable.rating_bad, score.translateRating("bad", tally));
        assertEquals(R.drawable.rating_average, score.translateRating("", tally));
        assertArrayEquals(new int[] {1, 2, 1}, new int[] {tally.good, tally.average, tally.bad});
    }

    /** A detected face, its private fields set as the native detector would. */
    private static FaceDetector.Face face(float x, float y, float eyes, float confidence) throws Exception {
        Constructor<FaceDetector.Face> constructor =
                FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
        constructor.setAccessible(true);
        FaceDetector.Face face = constructor.newInstance(new FaceDetector(200, 100, 3));
        String[] names = {"mMidPointX", "mMidPointY", "mEyesDist", "mConfidence"};
        float[] values = {x, y, eyes, confidence};
        for (int i = 0; i < names.length; i++) {
            Field field = FaceDetector.Face.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            field.setFloat(face, values[i]);
        }
        return face;
    }

    private String[] faces(FaceDetector.Face... found) {
        ImageInfoDataStore store = new ImageInfoDataStore();
        store.processingWidth = 200;
        store.processingHeight = 100;
        store.faceList = new FaceDetector.Face[3];
        System.arraycopy(found, 0, store.faceList, 0, found.length);
        return score.faceDetectionMessage(store);
    }

    @Test
    public void faceMessagesByCountAndCentre() throws Exception {
        FaceDetector.Face centred = face(100, 50, 10, 0.5f);
        FaceDetector.Face aside = face(30, 30, 10, 0.5f);
        assertRated("good", "No faces were found", faces());
        assertRated("good", "No faces were found", faces(face(100, 50, 10, 0.3f)));
        assertRated("average", "near the middle", faces(centred));
        assertRated("good", "doesn't appear to be in the center", faces(aside));
        assertRated("good", "Two faces were found.  Neither face", faces(aside, face(170, 70, 10, 0.5f)));
        assertRated("average", "Two faces were found.  One of the faces", faces(aside, centred));
        assertRated("average", "3 or more faces were found", faces(aside, aside, centred));
        assertRated("good", "Neither face", faces(aside, aside, aside));
    }
}
