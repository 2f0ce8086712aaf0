package com.jaldenor.freedslrninjarmpg;

/**
 * Sobel edge filter. Each output pixel is opaque gray, with the strength of the brightness change
 * around it as its value (0 for a flat area, up to 255 for a hard edge).
 */
public class EdgeDetection {
	
	public int[] filterPixels(int width, int height, int[] pixels) {
		
		//luminance of every pixel, with the same weights as the histograms
		int[] luminance=new int[width*height];
		for (int i=0;i<luminance.length;i++) {
			int color=pixels[i];
			luminance[i]=(int)(.2126*((color >> 16) & 0xFF) + .7152*((color >> 8) & 0xFF) + .0722*(color & 0xFF));
		}
		
		int[] result=new int[width*height];
		for (int y=0;y<height;y++) {
			for (int x=0;x<width;x++) {
				//neighbours outside the image repeat the border pixel
				int left=Math.max(x-1, 0);
				int right=Math.min(x+1, width-1);
				int up=Math.max(y-1, 0)*width;
				int row=y*width;
				int down=Math.min(y+1, height-1)*width;
				
				int gx=(luminance[up+right] + 2*luminance[row+right] + luminance[down+right])
						- (luminance[up+left] + 2*luminance[row+left] + luminance[down+left]);
				int gy=(luminance[down+left] + 2*luminance[down+x] + luminance[down+right])
						- (luminance[up+left] + 2*luminance[up+x] + luminance[up+right]);
				
				int value=Math.min((int)Math.sqrt(gx*gx + gy*gy), 255);
				result[row+x]=0xFF000000 | (value << 16) | (value << 8) | value;
			}
		}
		return result;
	}
}
