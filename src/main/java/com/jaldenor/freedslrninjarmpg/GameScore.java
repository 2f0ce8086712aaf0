package com.jaldenor.freedslrninjarmpg;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Every public check returns a two-element array: [0] is "good", "average" or "bad", and [1] is
 * the message text. The only state kept between calls is the two section arrays, which
 * calculateFivePercentages overwrites.
 */
public class GameScore {

    int[] fiveSections;
    /**
     * These are filled by calculateFivePercentages and read by histogramExposureMessage right
     * after it runs.
     */
    int[] fiveSectionsPercentages;

    public GameScore() {

    }

    /**
     * Translates a string rating to a placard ID **/
    public int translateRating (String rating, GeneratorActivity.GameRatingTally tally) {
        // The rating is matched ignoring case, and any unknown string is counted and shown as
        // average. The tally is changed as a side effect, so each rating should be passed here
        // only once.
        int selectedIconReference = 0;
        if (rating.equalsIgnoreCase("good")) {
            tally.good++;
            selectedIconReference = R.drawable.rating_good;
        } else if (rating.equalsIgnoreCase("average")) {
            tally.average++;
            selectedIconReference = R.drawable.rating_average;
        } else if (rating.equalsIgnoreCase("bad")) {
            tally.bad++;
            selectedIconReference = R.drawable.rating_bad;
        } else {
            tally.average++;
            selectedIconReference = R.drawable.rating_average;
        }
        return selectedIconReference;
    }

    /**
     * Look to see how big the picture is in pixels
     * Then determine if it is in good or bad. 300dpi 4x6 inch, portrait is 1200x1800, 4x6 landscape would be 1800 x 1200 ***/
    public String[] isGoodFor4x6Print(OriginalBitmapInformation originalBitmapInfo) {
        String finalRating = "";
        String fullStatement = "";
        boolean isGood = false;
        // see if it is landscope or portrait and then pick the respective values
        if (originalBitmapInfo.width >= 1800) {
            // its landscape
            if (originalBitmapInfo.height >= 1200) {
                // you have lots of pixels
                isGood = true;
            }
        } else {
            // its portrait
            if (originalBitmapInfo.width >= 1200) {
                // and the height is sufficient
                if (originalBitmapInfo.height >= 1800) {
                    // you have lots of pixels
                    isGood = true;
                }
            }
        }
        // check the results
        if (isGood) {
            // you have lots of pixels
            fullStatement = "Your photo is large enough for an optimal 4x6 print at 300 dpi.";
            finalRating = "good";
        } else {
            // you need more pixels
            fullStatement = "Your photo isn't large enough for an optimal 4x6 print at 300 dpi.";
            finalRating = "bad";
        }
        // The rating strings match the ones translateRating recognises.
        return new String[] {finalRating, fullStatement};
    }

    /**
     * Rates the ratio of file size to pixel count.
     * 0.2 is used as the turning point for grayscale and 0.05 for color. **/
    public String[] statementCompression(OriginalBitmapInformation originalBitmapInfo) {
        String finalRating = "";
        StringBuilder fullStatement = new StringBuilder();
        // This is bytes per pixel. For example, 3,000,000 bytes over 12,000,000 pixels gives 0.25,
        // which rates color as average and grayscale as average. A zero pixel count makes the
        // float division give Infinity, which rates good, or NaN for an empty file, which rates
        // bad.
        float compressionRatio = (float)originalBitmapInfo.fileSizeInBytes/originalBitmapInfo.totalPixelCount;
        NumberFormat formatter = new DecimalFormat("#0.00");
        fullStatement.append("Your total pixel count is " + originalBitmapInfo.totalPixelCount + " and your file " +
                "size is " + originalBitmapInfo.fileSizeInBytes + ", giving you a ratio of " + formatter.format(compressionRatio) +
                ".  20:1 (0.05) is the low quality turning point for color JPEG files and 5:1 (0.2) with " +
                "grayscale.  Other formats will have different ratios that are okay.  ");
        // The 0.5 check comes first and applies to both color and grayscale. The per-type turning
        // points below only decide between average and bad.
        if (compressionRatio >= 0.5) {
            // you have a low compression amount, so we don't need to worry at all
            fullStatement.append("Your photo has a low compression ratio, so it is probably pretty good in that respect.");
            finalRating = "good";
        } else {
            // the compression is higher, so it might not look as good
            // the two individualized responses for grayscale and color
            if (originalBitmapInfo.imageIsGrayscale) {
                if (compressionRatio >= 0.2) {
                    // the compression level is slightly higher
                    fullStatement.append("Your grayscale photo has a decent compression ratio for grayscale, " +
                            "so it probably looks alright.");
                    finalRating = "average";
                } else {
                    // the compression level is much higher
                    fullStatement.append("Your grayscale photo has a high compression ratio for grayscale, " +
                            "so it might not look as good as it could.");
                    finalRating = "bad";
                }
            } else {
                if (compressionRatio >= 0.05) {
                    // the compression is slightly higher
                    fullStatement.append("Your color photo has a decent compression ratio, " +
                            "so it probably looks alright.");
                    finalRating = "average";
                } else {
                    // the compression is much higher
                    fullStatement.append("Your color photo has a high compression ratio, so it might not look " +
                            "as good as it could.");
                    finalRating = "bad";
                }

            }
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Looks at the file type for the bitmap and gives a message of doom for GIFs *sobs* **/
    public String[] fileTypeAnalysis(OriginalBitmapInformation originalBitmapInfo) {
        String finalRating = "";
        StringBuilder fullStatement = new StringBuilder();
        // get the mime type
        if (originalBitmapInfo.mimeType.equalsIgnoreCase("image/jpeg")) {
            // you are working with a JPEG
            fullStatement.append("Your photo looks like a JPEG, this is the standard for photos and can be good with low compression.");
            finalRating = "good";
        } else if (originalBitmapInfo.mimeType.equalsIgnoreCase("image/png")) {
            fullStatement.append("Your photo looks like a PNG, it could be bad or good depending" +
                    " on if it is 8 or 24 bit color.  More bits are better!");
            finalRating = "average";
        } else if (originalBitmapInfo.mimeType.equalsIgnoreCase("image/gif")) {
            fullStatement.append("Your photo looks like a GIF, this is probably the worst format to use for pictures!");
            finalRating = "bad";
        } else if (originalBitmapInfo.mimeType.equalsIgnoreCase("image/bmp")) {
            fullStatement.append("Your color looks like a BMP, this is good quality wise, but your photos can be really " +
                    "big...");
            finalRating = "good";
        } else {
            // what else out there is a problem
            fullStatement.append("I can't tell what type of picture format you are using...");
            finalRating = "average";
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /**
     * This method actually calculates where the majority of the values lie in the data.
     * [0] is the greatest percent and [1] is the value for which section it appears in
     * **/
    private int[] calculateFivePercentages(int[] histogramData) {
        // the highest value will be a marker of what kind of information to return
        int[] returnData = new int[2];
        // declare the empty arrays
        fiveSections = new int[5];
        fiveSectionsPercentages = new int[5];
        // declare some variables
        int sectionSize = (histogramData.length/5);
        // The counter is 1-based and fiveSections is indexed with counter-1.
        int sectionCounter = 1;
        // fill the sections
        for (int i = 0; i < histogramData.length; i++) {
            fiveSections[sectionCounter-1]+=histogramData[i];
            // A bin is added before the counter moves, so the bin at each boundary stays in the
            // lower section. With 256 bins the size is 51, so section 0 holds bins 0 to 51 (52
            // bins) and the other four hold 51 bins each.
            if (i == sectionSize*sectionCounter) {
                sectionCounter++;
                if (sectionCounter > sectionCounter) {
                    sectionCounter = sectionSize;
                }
            }
        }
        // get the values
        int totalNumber = 0;
        for (int i = 0; i < fiveSections.length; i++) {
            totalNumber+=fiveSections[i];
        }
        for (int i = 0; i < fiveSections.length; i++) {
            // The int cast truncates, so the five values can add up to less than 100. If every bin
            // is zero, 0/0 gives NaN, which casts to 0, so all five percentages are 0.
            fiveSectionsPercentages[i] = (int)(((float)fiveSections[i]/totalNumber)*100);
        }
        // find the greatest value
        int largestPercentage = 0;
        int largestPercentageIndexValue = 0;
        for (int i = 0; i < fiveSectionsPercentages.length; i++) {
            // The strict greater-than keeps the lower section on a tie. When every percentage is
            // 0, index 0 is returned, and an empty or all-zero histogram is then reported as
            // under-exposed.
            if (fiveSectionsPercentages[i] > largestPercentage) {
                largestPercentage = fiveSectionsPercentages[i];
                largestPercentageIndexValue = i;
            }
        }
        // return the highest percentage and its value number
        returnData[0] = largestPercentage;
        returnData[1] = largestPercentageIndexValue;
        return returnData;
    }

    /**
     * Looks at the histogram values to come up with exposure time statements.  This algorithm
     * is very simple and based on the concept where as any histogram data can mean so much
     * more, but that is what we can deal with right now **/
    public String[] histogramExposureMessage(int[] histogramData) {
        String finalRating = "";
        StringBuilder fullStatement = new StringBuilder();
        NumberFormat formatter = new DecimalFormat("#0.00");
        // calculate the values for each of the 5 different sections
        int[] largestPercentage = calculateFivePercentages(histogramData);
        // The formatter is given ints, so each value prints with two zero decimals, for example 20
        // as "20.00".
        fullStatement.append("Here are the tonal weights of your picture: " + formatter.format(fiveSectionsPercentages[0]) + "%, " +
                formatter.format(fiveSectionsPercentages[1]) + "%, " +
                formatter.format(fiveSectionsPercentages[2]) + "%, " +
                formatter.format(fiveSectionsPercentages[3]) + "%, " +
                formatter.format(fiveSectionsPercentages[4]) + "%.  ");
        // check the different values
        switch (largestPercentage[1]) {
            case 0: {
                // weight is in under exposed section
                fullStatement.append("Your photo looks under-exposed.");
                finalRating = "bad";
                break;
            }
            case 1: {
                // weight is in slightly under exposed section
                if (fiveSectionsPercentages[0] > fiveSectionsPercentages[2]) {
                    fullStatement.append("Your photo looks under-exposed, but not as bad as it could be.");
                } else {
                    fullStatement.append("Your photo looks a little under-exposed.");
                }
                finalRating = "average";
                break;
            }
            case 2: {
                // weight is in perfect exposure section
                if (fiveSectionsPercentages[1] > fiveSectionsPercentages[3]) {
                    fullStatement.append("Your photo looks nicely exposed, with a tendency towards under-exposure.");
                } else {
                    fullStatement.append("Your photo looks nicely exposed, with a tendency towards over-exposure");
                }
                finalRating = "good";
                break;
            }
            case 3: {
                // weight is in slightly over exposed section
                if (fiveSectionsPercentages[4] > fiveSectionsPercentages[2]) {
                    fullStatement.append("Your photo looks a bit over-exposed, but not as bad as it could be.");
                } else {
                    fullStatement.append("Your photo looks a little over-exposed.");
                }
                finalRating = "average";
                break;
            }
            case 4: {
                // weight is in totally over exposed section
                fullStatement.append("Your photo looks over-exposed.");
                finalRating = "bad";
                break;
            }
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** This uses the histogram data to get a percentage value of how sharp the photo is **/
    public String[] sharpnessMessage(int[] histogramData) {
        String finalRating = "";
        StringBuilder fullStatement = new StringBuilder();
        NumberFormat formatter = new DecimalFormat("#0.00");
        // calculate the total values and the values in the highest section
        int totalValues = 0;
        int countOverMidpoint = 0;
        int countOverThirdLeft = 0;
        int countOverForthLeft = 0;
        for (int i = 0; i < histogramData.length; i++) {
            totalValues+=histogramData[i];
            // The first cut uses integer division and the other two use double division. With 256
            // bins this counts bins 129 and up, 171 and up (256/1.5 = 170.67), and 205 and up
            // (256/1.25 = 204.8).
            if (i > histogramData.length/2) {
                // its over the midpoint of all the values
                countOverMidpoint+=histogramData[i];
            }
            if (i > histogramData.length/1.5) {
                // its over the third left in all the values
                countOverThirdLeft+=histogramData[i];
            }
            if (i > histogramData.length/1.25) {
                // its over 80% of the values
                countOverForthLeft+=histogramData[i];
            }
        }
        // get the percentage values for each one
        float countOverMidpointPercentage = (float)countOverMidpoint/totalValues*100;
        fullStatement.append("Percentage of average sharpness: " + formatter.format(countOverMidpointPercentage) + "%.  ");
        float countOverThirdLeftPercentage = (float)countOverThirdLeft/totalValues*100;
        fullStatement.append("Percentage of good sharpness: " + formatter.format(countOverThirdLeftPercentage) + "%.  ");
        float countOverForthLeftPercentage = (float)countOverForthLeft/totalValues*100;
        fullStatement.append("Percentage of high sharpness: " + formatter.format(countOverForthLeftPercentage) + "%.  ");
        // rate it
        if (countOverForthLeftPercentage >= 25) {
            fullStatement.append("Your photo actually seems too sharp.");
            finalRating = "bad";
        } else if (countOverForthLeftPercentage >= 1.5) {
            fullStatement.append("Your photo has some very sharp features, good job!");
            finalRating = "good";
        } else if (countOverThirdLeftPercentage >= 3) {
            fullStatement.append("Your photo has some nice sharpness.");
            finalRating = "good";
        } else if (countOverMidpointPercentage >= 4) {
            fullStatement.append("Your photo has average sharpness.");
            finalRating = "good";
        } else {
            fullStatement.append("Your photo seems to have low sharpness.");
            finalRating = "bad";
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Looks at the stuff around the rule of thirds lines to check for heightened sharpness **/
    public String[] ruleOfThirdsMessage(Bitmap edgeLineBitmap) {
        String finalRating = "";
        boolean rotSharpnessFound = false;
        StringBuilder fullStatement = new StringBuilder();
        // get the info about the bitmap
        int bmpWidth = edgeLineBitmap.getWidth();
        int bmpHeight = edgeLineBitmap.getHeight();
        // the image might not be a square, so each axis gets its own thirds position
        int leftLineX = (int) (bmpWidth/3f);
        int topLineY = (int) (bmpHeight/3f);
        // find the color of each pixel in the upper rule of thirds line
        // it covers the row above, on and below the line
        int[] topRows = new int[bmpWidth*3];
        // This reads three full-width rows into topRows with a stride of bmpWidth, so pixel (x,
        // row y) sits at y*bmpWidth+x.
        edgeLineBitmap.getPixels(topRows, 0, bmpWidth, 0, topLineY-1, bmpWidth, 3);
        int rotCount = 0;
        int rotCountSize = 0;
        int everythingElse = 0;
        int everythingElseSize = 0;
        for (int x = 0; x < bmpWidth; x++) {
            for (int y = 0; y < 3; y++) {
                // Masking with 0xFF keeps the lowest byte of the ARGB int, which is the blue
                // channel. This equals the brightness only when the edge bitmap is gray.
                int brightness = topRows[y*bmpWidth+x] & 0xFF;
                // check to see if it is within the points around either vertical rule of thirds line
                if ((x >= leftLineX-5 && x <= leftLineX+5) || (x >= leftLineX*2-5 && x <= leftLineX*2+5)) {
                    // its can be considered part of the rule of thirds lines
                    rotCount += brightness;
                    rotCountSize++;
                    // check for high brightness being a fairly good indicator of high sharpness
                    if (brightness >= 200) {
                        rotSharpnessFound = true;
                    }
                } else {
                    // its not in the rule of thirds area
                    everythingElse += brightness;
                    everythingElseSize++;
                }
            }
        }
        // continue if we did not find anything
        if (!rotSharpnessFound) {
            // do it here for the bottom points
            // find the color of each pixel in the lower rule of thirds line
            // it covers the row above, on and below the line
            int[] bottomRows = new int[bmpWidth*3];
            edgeLineBitmap.getPixels(bottomRows, 0, bmpWidth, 0, topLineY*2-1, bmpWidth, 3);
            for (int x = 0; x < bmpWidth; x++) {
                for (int y = 0; y < 3; y++) {
                    int brightness = bottomRows[y*bmpWidth+x] & 0xFF;
                    // check to see if it is within the points around either vertical rule of thirds line
                    if ((x >= leftLineX-5 && x <= leftLineX+5) || (x >= leftLineX*2-5 && x <= leftLineX*2+5)) {
                        // its can be considered part of the rule of thirds lines
                        rotCount += brightness;
                        rotCountSize++;
                        // check for high brightness being a fairly good indicator of high sharpness
                        if (brightness >= 200) {
                            rotSharpnessFound = true;
                        }
                    } else {
                        // its not in the rule of thirds area
                        everythingElse += brightness;
                        everythingElseSize++;
                    }
                }
            }
        }
        // use the averages of the values to try to understand where most of your contrast is
        float rotPercent = (float)rotCount/rotCountSize*100;
        float eePercent = (float)everythingElse/everythingElseSize*100;
        // create a message
        if (rotSharpnessFound) {
            // high sharpness was found at the rule of thirds points
            fullStatement.append("Your photo has high sharpness in at least one of the 3rds points.  ");
            if (rotPercent > eePercent) {
                // more information was found at the rule of 3rds points, this is good
                fullStatement.append("Your photo also has a higher percentage of sharpness in the 3rds points, " +
                        "nice job!  ");
            } else {
                // more information was found at the other areas and the photo might not follow the rule of 3rds
                // this might not be a bad thing though
                fullStatement.append("However, your photo has a lower percentage of sharpness in the 3rds points, " +
                        "so maybe this photo isn't following the rule of 3rds very closely.  ");
            }
            // Both outcomes rate good, so this check only changes the message and never lowers the
            // rating.
            finalRating = "good";
        } else {
            fullStatement.append("I can't find any sharpness at the rule of 3rds point, but that's alright.  " +
                    "Remember that it's just a guideline and I'm only looking at a small point.  ");
            if (rotPercent > eePercent) {
                // more information was found at the rule of 3rds points, this is good
                fullStatement.append("However, your photo also has a higher percentage of sharpness in the 3rds points, " +
                        "so it might be following the rule of 3rds.");
            } else {
                fullStatement.append("Also, the percentage of sharpness is higher in the other areas of the photo.");
            }
            finalRating = "good";
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Takes what we know and then tries to figure out if you are blowing out or not **/
    public String[] clippingCheckMessage(int[] histogramData, float meanValue) {
        String finalRating = "good";
        StringBuilder fullStatement = new StringBuilder();
        // check the shadows first
        if (histogramData[0] > 0) {
            // you have some low-light clipping somewhere
            if (meanValue > histogramData[0]) {
                // there's not much weight over here
                fullStatement.append("Your photo has a little shadow (low-light) clipping.  ");
                finalRating = "average";
            } else {
                // there's a decent amount of weight here so you might have lost a lot of shadow details
                fullStatement.append("Your photo has a good deal of shadow (low-light) clipping.  ");
                finalRating = "bad";
            }
        } else {
            // you don't have any shadow clipping
            fullStatement.append("Your photo doesn't have any shadow (low-light) clipping.  ");
            finalRating = "good";
        }
        // check the highlights second since the rating is so hard, allows for multiple mistakes
        if (histogramData[histogramData.length-1] > 0) {
            // you have some highlight clipping
            if (meanValue > histogramData[histogramData.length-1]) {
                // there's not much weight over here
                fullStatement.append("Your photo has a little highlight (bright area) clipping.");
                if (finalRating.equalsIgnoreCase("good")) {
                    // your shadows were okay, now your highlights
                    finalRating = "average";
                } else if (finalRating.equalsIgnoreCase("bad")) {
                    // your shadows were bad, but your highlights are only slightly worse
                    finalRating = "average";
                }
            } else {
                // there's a decent amount of weight here so you might have lost a lot of highlight details
                fullStatement.append("Your photo has a good deal of highlight (bright area) clipping.");
                if (finalRating.equalsIgnoreCase("average")) {
                    // your shadows are ok, but now you have considerable highlight clipping that outweighs that good
                    finalRating = "bad";
                } else if (finalRating.equalsIgnoreCase("good")) {
                    // your shadows and highlights are moderately bad
                    finalRating = "average";
                }
            }
        } else {
            // you don't have any highlight clipping
            fullStatement.append("Your photo doesn't have any highlight (bright area) clipping.");
            if (finalRating.equalsIgnoreCase("bad")) {
                // your bad shadow clipping is offset by good highlight values
                finalRating = "average";
            }
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /**
     * Determine if there are a good amount of different values that we can use to make the picture nicer **/
    public String[] histogramFillRatio(ImageInfoDataStore imageData) {
        String finalRating = "";
        StringBuilder fullStatement = new StringBuilder();
        // calculate the threshhold value
        int threshholdValue = (int) (imageData.luminanceMeanValue*0.015f);
        if (threshholdValue < 0) {
            // just in case the average value is pretty low domo
            threshholdValue = 0;
        }
        // get the count
        int columnsWithData = 0;
        for (int i = 0; i < imageData.luminanceHistogramData.length; i++) {
            if (imageData.luminanceHistogramData[i] > threshholdValue) {
                // this one counts
                columnsWithData++;
            }
        }
        // determine the dynamic range
        int cutoffPoint = (int) (imageData.luminanceHistogramData.length*0.6f);
        if (columnsWithData >= cutoffPoint) {
            // its a good dynamic range
            fullStatement.append("Your photo looks like it has high dynamic range.");
            finalRating = "good";
        } else if (columnsWithData < cutoffPoint) {
            // its a bad dynamic range
            fullStatement.append("Your photo looks like it has low dynamic range.");
            finalRating = "average";
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Prints out some information about the color values of the bitmap **/
    public String[] colorGrayscaleInfo(ImageInfoDataStore imageData) {
        StringBuilder fullStatement = new StringBuilder();
        if (!imageData.originalBitmapInfo.imageIsGrayscale) {
            // build the info based on color
            fullStatement.append("Your photo looks like a full-color picture.  ");
        } else {
            // build the info based on grayscale
            fullStatement.append("Your color photo looks like a Black & White grayscale picture.  ");
        }
        // put info about the average lightness and darkness
        NumberFormat formatter = new DecimalFormat("#0.0");
        // The +1 shifts 0-255 means onto the 1 to 256 scale used in the message, so a mean of 127
        // is shown as 128.0.
        if (!imageData.originalBitmapInfo.imageIsGrayscale) {
            // its in color
            fullStatement.append("The average level for each color is " +
                    formatter.format(imageData.redMeanValue+1) + " for red, " +
                    formatter.format(imageData.greenMeanValue+1) + " for green, and " +
                    formatter.format(imageData.blueMeanValue+1) + " for blue all out of 1 to 256 different tones.  ");
            fullStatement.append("The average brightness for your color image is " +
                    formatter.format(imageData.luminanceMeanValue+1) + " with 1 to 256 levels.  128 being middle gray.  ");
        } else {
            // its in grayscale
            fullStatement.append("The average brightness for your grayscale image is " +
                    formatter.format(imageData.luminanceMeanValue+1) + " with 1 to 256 levels.  128 being middle gray.  ");
        }
        // This check only reports information and always rates good.
        String finalRating = "good";
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Gives some information about the faces in the photo that were found **/
    public String[] faceDetectionMessage(ImageInfoDataStore imageData) {
        String finalRating = "good";
        StringBuilder fullStatement = new StringBuilder();
        // determine number of faces found
        if (imageData.faceList != null) {
            // A face counts only at a confidence of 0.4 or more. A weak or null first slot is
            // reported as no faces, even if later slots hold strong faces.
            if (imageData.faceList[0] != null && imageData.faceList[0].confidence() >= 0.4) {
                if (imageData.faceList[1] != null && imageData.faceList[1].confidence() >= 0.4) {
                    // Only the first three slots are examined, so more faces give the same message
                    // as three.
                    if (imageData.faceList[2] != null && imageData.faceList[2].confidence() >= 0.4) {
                        // you have 3 or more faces what a pain, keep it casual and good luck
                        fullStatement.append("3 or more faces were found.  Maybe this is a group photo?  That's " +
                                "probably one of the most difficult types of photos to make interesting because of " +
                                "limited room.  ");
                        // is one face in the center?
                        PointF eyePoint = new PointF(); // the center point in the eyes
                        imageData.faceList[0].getMidPoint(eyePoint);
                        float eyeDistance = imageData.faceList[0].eyesDistance();
                        // The face position is in the coordinates of the bitmap used for
                        // detection, so the processing size is passed rather than the original
                        // size.
                        boolean faceOneInCenter = isFaceInTheCenter(eyePoint, eyeDistance, imageData.processingWidth, imageData.processingHeight);
                        // is the other in the center?
                        PointF eyePoint2 = new PointF(); // the center point in the eyes
                        imageData.faceList[1].getMidPoint(eyePoint2);
                        eyeDistance = imageData.faceList[1].eyesDistance();
                        boolean faceTwoInCenter = isFaceInTheCenter(eyePoint2, eyeDistance, imageData.processingWidth, imageData.processingHeight);
                        // is this third in the center
                        PointF eyePoint3 = new PointF(); // the center point in the eyes
                        imageData.faceList[2].getMidPoint(eyePoint3);
                        eyeDistance = imageData.faceList[2].eyesDistance();
                        boolean faceThreeInCenter = isFaceInTheCenter(eyePoint3, eyeDistance, imageData.processingWidth, imageData.processingHeight);
                        // check the results and create a nice message
                        if (!faceOneInCenter && !faceTwoInCenter && !faceThreeInCenter) {
                            // no faces found in the center of the photo
                            fullStatement.append("Neither face is in the center of the photo.  That sounds like " +
                                    "good technique because you can provide more overall interest in your photo by " +
                                    "giving some of the frame for the background.");
                            finalRating = "good";
                        } else {
                            // one of the faces is in the center of the photo
                            fullStatement.append("One of the faces was in the center of the photo.  With large " +
                                    "groups, that might be unavoidable.  However, it's a good idea to try other " +
                                    "poses to provide more interest to the photo.");
                            finalRating = "average";
                        }
                    } else {
                        // you have exactly 2 faces which is easier and harder at the same time
                        fullStatement.append("Two faces were found.  ");
                        // is one face in the center?
                        PointF eyePoint = new PointF(); // the center point in the eyes
                        imageData.faceList[0].getMidPoint(eyePoint);
                        float eyeDistance = imageData.faceList[0].eyesDistance();
                        boolean faceOneInCenter = isFaceInTheCenter(eyePoint, eyeDistance, imageData.processingWidth, imageData.processingHeight);
                        // is the other in the center?
                        PointF eyePoint2 = new PointF(); // the center point in the eyes
                        imageData.faceList[1].getMidPoint(eyePoint2);
                        eyeDistance = imageData.faceList[1].eyesDistance();
                        boolean faceTwoInCenter = isFaceInTheCenter(eyePoint2, eyeDistance, imageData.processingWidth, imageData.processingHeight);
                        // check the results and create a nice message
                        if (!faceOneInCenter && !faceTwoInCenter) {
                            // no faces found in the center of the photo
                            fullStatement.append("Neither face is in the center of the photo.  That sounds like " +
                                    "good technique because you can provide more overall interest in your photo by " +
                                    "giving some of the frame for the background.");
                            finalRating = "good";
                        } else {
                            // one of the faces is in the center of the photo
                            fullStatement.append("One of the faces was in the center of the photo.  It might be a " +
                                    "good idea to position your subjects in different ways in the future to provide " +
                                    "more interest to the photo.");
                            finalRating = "average";
                        }

                    }
                } else {
                    // you have a single face, and that allows you to try more stuff and make your photo really nice
                    fullStatement.append("One face was found.  ");
                    // you might be off center towards the side or you might be too centered
                    PointF eyePoint = new PointF(); // the center point in the eyes
                    imageData.faceList[0].getMidPoint(eyePoint);
                    float eyeDistance = imageData.faceList[0].eyesDistance();
                    if (isFaceInTheCenter(eyePoint, eyeDistance, imageData.processingWidth, imageData.processingHeight)) {
                        // face in the center
                        fullStatement.append("This face appears to be near the middle of the photo.  In the " +
                                "future it might be a good idea to try different ways of framing your subject to " +
                                "provide more interest to the photo.  ");
                        finalRating = "average";
                    } else {
                        // face not in the center
                        fullStatement.append("The face doesn't appear to be in the center of the photo.  That " +
                                "sounds like good technique because you can provide more overall interest in your " +
                                "photo by giving some of the frame for the background.");
                        finalRating = "good";
                    }
                }
            } else {
                // no faces found but keep in mind it might be at an angle or really small or really big
                fullStatement.append("No faces were found, but keep in mind this face detector isn't perfect.  ");
                finalRating = "good";
            }
        }
        return new String[] {finalRating, fullStatement.toString()};
    }

    /** Sees if the face is in the center of the bitmap **/
    private boolean isFaceInTheCenter(PointF eyePoint, float eyeDistance, int bitmapWidth, int bitmapHeight) {
        boolean resultValue = false;
        // This is a square with sides of twice the eye distance, centred on the eye midpoint. For
        // example, eyes at (500,400) 60 apart give 440..560 by 340..460, which contains the centre
        // (500,400) of a 1000x800 bitmap.
        Rect faceRect = new Rect((int)(eyePoint.x-eyeDistance), (int)(eyePoint.y-eyeDistance),
                (int)(eyePoint.x+eyeDistance), (int)(eyePoint.y+eyeDistance));
        // Rect.contains includes the left and top edges but not the right and bottom edges, and it
        // is false for an empty rect. A zero eye distance therefore never counts as centred.
        if (faceRect.contains((int)(bitmapWidth/2f), (int)(bitmapHeight/2f))) {
            // its in the center
            resultValue = true;
        }
        return resultValue;
    }

}
