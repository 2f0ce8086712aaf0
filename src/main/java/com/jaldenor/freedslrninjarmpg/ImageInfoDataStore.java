package com.jaldenor.freedslrninjarmpg;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * ImageInfoDataStore implementation
 * 
 * DataStore for holding the values calculated from whatever the selected image is
 *
 */
public class ImageInfoDataStore {
	// Variables for basic information
	public int width = 0;
	public int height = 0;
	/**
	 * Nothing here derives these values; whoever fills the store assigns them.
	 */
	public int totalPixelCount = 0;
	public String filename = "";
	
	// Luminance palettes and information
	int luminanceMaximumValue = 0;
	/**
	 * The histogram arrays, bitmaps and face list start as null. Numeric fields left at 0 have not
	 * been filled.
	 */
	int[] luminanceHistogramData;
	float luminanceMeanValue = 0;
	int luminanceMedianValue = 0;
	int[] redHistogramData;
	int redMaximumValue = 0;
	int redMedianValue = 0;
	float redMeanValue = 0;
	int[] greenHistogramData;
	int greenMaximumValue = 0;
	int greenMedianValue = 0;
	float greenMeanValue = 0;
	int[] blueHistogramData;
	int blueMaximumValue = 0;
	int blueMedianValue = 0;
	float blueMeanValue = 0;
	
	// Add a smaller data size for the automatic on screen display
	Bitmap smallPreviewImage;
	
	// Original image data that has been pulled from the file
	OriginalBitmapInformation originalBitmapInfo;
	
	// Edge detect variables
	Bitmap edgeDetectedImage;
	/**
	 * Histogram results for the edge detected image, kept separate from the luminance fields
	 * above.
	 */
	SingleGrayscaleHistogram edgeHistogram;
	
	// Various sized image handling for algorithms that don't do well with large files
	public int processingWidth = 0;
	/**
	 * Size of the scaled working copy, separate from width and height.
	 */
	public int processingHeight = 0;
	
	// Face detection information
	FaceDetector.Face[] faceList;
}
