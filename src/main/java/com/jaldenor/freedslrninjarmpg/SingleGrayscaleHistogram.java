package com.jaldenor.freedslrninjarmpg;

/**
 * This class is used for storage of luminance histogram data
 * 
 */
public class SingleGrayscaleHistogram {
	// Variables for basic information
	public int width = 0;
	public int height = 0;
	public int totalPixelCount = 0;
	
	// Luminance palettes and information
	int luminanceMaximumValue = 0;
	/**
	 * Stays null until a caller fills it. Fields left at 0 have not been computed.
	 */
	int[] luminanceHistogramData;
	float luminanceMeanValue = 0;
	int luminanceMedianValue = 0;
}
