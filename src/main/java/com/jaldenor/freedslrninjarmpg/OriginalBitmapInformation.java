/*
 * Holds an image's size, pixel count, MIME type, byte size and grayscale flag. set copies each
 * field from another instance; mimeType shares the same String reference.
 */
package com.jaldenor.freedslrninjarmpg;

public class OriginalBitmapInformation {
	public int width;
	public int height;
	public int totalPixelCount;
	public String mimeType;
	public long fileSizeInBytes;
	public boolean imageIsGrayscale;
	
	public void set(OriginalBitmapInformation info) {
		this.width = info.width;
		this.height = info.height;
		this.totalPixelCount = info.totalPixelCount;
		this.mimeType = info.mimeType;
		this.fileSizeInBytes = info.fileSizeInBytes;
		this.imageIsGrayscale = info.imageIsGrayscale;
	}
}
