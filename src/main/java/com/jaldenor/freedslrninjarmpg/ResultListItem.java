package com.jaldenor.freedslrninjarmpg;

import android.graphics.Bitmap;

/**
 * Simple class called by the ListView to build the results screen
 * 
 */
public class ResultListItem {
	public String resultTitle = "";
	public String resultText = "";
	public Boolean usingImage = false;
	public String group = "basic";
	public Bitmap resultImage = null;
	public int groupImage = 0;
	  
	/**
	 * These getters return the raw fields. Defaults are the "basic" group and an empty title.
	 */
	public String getGroup() {
		return this.group;
	}
	  
	public String getName() {
		return this.resultTitle;
	}
}
