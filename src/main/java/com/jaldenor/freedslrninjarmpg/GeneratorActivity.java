package com.jaldenor.freedslrninjarmpg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

@TargetApi(13)
public class GeneratorActivity extends Activity {
	
	ImageView ivEdgeView;
	Activity thisActivity;
	
	//allows keeping track of the progress of processing
	ProgressBar loadingProgressControl;
	Button cancelProcessingButton;
	
	//used to link to/control the asynctask
	ProcessRequestedBitmapTask processTask;
	
	//final summary results
	TextView finalResultText;
	
	protected AsyncPackage packageData;
	
	//simple class used to tally the final rating color information
	public class GameRatingTally {
		public int good = 0;
		public int average = 0;
		public int bad = 0;
	}
	
	public Bitmap drawHistogram(int width, int height,int [] histogramData,int MaximumValue,int medianValue,int color) {
		
		
		Bitmap finalGraph=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(finalGraph);
	
		// With a width of 514: round(257*0.04) = 10 and round(257*0.06) = 15. That leaves
		// (514-20)/256 = 1.93 pixels per bin, and a plot height of height-25.
		int fourItemPaddingMedium=Math.round((width/2)*.04f);
		int fourItemPaddingLarge=Math.round((width/2)*.06f);
		
		Rect rect = new Rect();
		rect.left = fourItemPaddingMedium;
		rect.top = fourItemPaddingMedium;
		rect.right = width - fourItemPaddingMedium;
		rect.bottom = height - fourItemPaddingLarge;

		Paint paintInfo = new Paint();

		//antialiasing not really needed for the histogram
		paintInfo.setAntiAlias(false);
		
		//subtracting rect top and bottom from each other gives the height
		//available for all values
		final int screenRange = rect.bottom - rect.top;
		
		//set fill to repaint background to white
		paintInfo.setStyle(Paint.Style.FILL);
		paintInfo.setColor(Color.WHITE);

		canvas.drawRect(rect.left , rect.top , rect.right , rect.bottom, paintInfo);
		paintInfo.setColor(color);
		
		//Calculate the width of each category, in pixels, for the 256 entries
		final float pixelWidth = (rect.right - rect.left) / 256.0f;
		
		// The outline stroke is one bar wide. It is drawn 2 pixels outside the white area, so it
		// frames the bars without covering them.
		paintInfo.setStyle(Paint.Style.STROKE);
		paintInfo.setStrokeWidth(pixelWidth);
		
		canvas.drawRect(rect.left -2 , rect.top -2, rect.right +2, rect.bottom +2, paintInfo);
		
		//anti-aliased paint for the line that follows the data points
		Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(pixelWidth);
		pathPaint.setColor(color);
		
		Path followDataPointsLine = new Path();
		// The path starts at the bottom-left corner and then follows the top-right corner of every
		// bar.
		followDataPointsLine.moveTo(rect.left, rect.bottom);
		
		//switch paint to fill
		paintInfo.setStyle(Paint.Style.FILL);

		// Any other length, a null array or a zero maximum gives one solid box in the given color
		// instead of bars.
		if (histogramData != null && histogramData.length == 256 && 
			MaximumValue > 0) {

			float pixelCounter = 0;
			for (int n = 0; n < 256; n++) {
				//build rectangles for each mini data point...
				double dataPoint = histogramData[n] * screenRange / MaximumValue;

				// Height scaled so that a bin equal to MaximumValue fills screenRange. The product
				// and the quotient are int, so the value is already whole before the floor.
				dataPoint = Math.floor(dataPoint);

				Rect r = new Rect();
				r.left = Math.round(rect.left + pixelCounter);
				// Bars grow upward from rect.bottom. A zero count puts top equal to bottom, which
				// draws nothing.
				r.top = rect.top + screenRange - (int)dataPoint;
				r.right = Math.round(r.left + pixelWidth );
				r.bottom = rect.bottom;

				canvas.drawRect(r, paintInfo);
				
				followDataPointsLine.lineTo(r.right, r.top);
				
				pixelCounter = pixelCounter + pixelWidth;
			}
			
			canvas.drawPath(followDataPointsLine, pathPaint);
			
		} else {
			//just draw grid box with the rest NaN'd
			canvas.drawRect(rect.left, rect.top , rect.right , rect.bottom, paintInfo);
		}

		return(finalGraph);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//hold all objects used in the async thread
		packageData=new AsyncPackage();
		thisActivity=this;
		
		//open up the initial layout and monitor the progress/cancel button
		setContentView(R.layout.generatorinitialdisplay);
		
		//reference to the progress bar
		loadingProgressControl=(ProgressBar)findViewById(R.id.pbbitmaploading);
		
		//reference to the cancel processing button
		cancelProcessingButton=(Button)findViewById(R.id.cancelprocessingbutton);
		cancelProcessingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				//stop the asynctask that is running
				if (processTask!=null) {
					// cancel(true) makes onCancelled run instead of onPostExecute, which finishes
					// the activity. doInBackground never checks isCancelled, so its work still
					// runs to the end.
					processTask.cancel(true);
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		// This runs on every start, but only the first one launches the task. A return to the
		// activity keeps the results of that analysis.
		super.onStart();
		
		//get extras from the intent that launched this activity
		Bundle extras=getIntent().getExtras();
		
		if (extras!=null) {
			
			String bitmapData=extras.getString("image");
			
			// An empty path starts no task, so the progress layout stays up.
			if (processTask==null && !bitmapData.equals("")) {
				
				//start off processing in an async task
				processTask=new ProcessRequestedBitmapTask();
				
				//object that all results are stored to (output)
				packageData.fileNameAndPath=bitmapData;
					
				//pass in the input object
				processTask.execute(packageData);
			}
		}
	}
	
	//uses the older display width call when the sdk number is below the release number
	private int getDisplayWidth(Display display) {
		
		int sdk = Build.VERSION.SDK_INT;
		
		int releaseVersion=0;
	
		try {
			releaseVersion = Integer.parseInt(Build.VERSION.RELEASE);
		} catch (NumberFormatException ne) {
			//don't do anything, the old call for the display width should be used
		}
		
		// Build.VERSION.RELEASE is often not a plain integer, such as 4.0.3. The parse then fails,
		// releaseVersion stays 0, and getSize is used. A release that does parse is compared
		// against the SDK number.
		if (sdk >= releaseVersion)  { 
			Point size = new Point();
			display.getSize(size);
			return size.x;
		}
		else { 
			return getWindowManager().getDefaultDisplay().getWidth();
		} 
	}
	
	//called when the process is done and all UI elements should be created...
	public void CompleteUIAfterProcessing() {
		
		final ExpandableListView eListResults;
		final ExpandableListAdapter adapter;
		
		//prepare UI elements
		setContentView(R.layout.generatorseconddisplay);
		
		//used by the list to show selected info
		final ImageView previewBlock=(ImageView)findViewById(R.id.ivselectionpreview);
		
		eListResults=(ExpandableListView)findViewById(R.id.elistresults);

		//Expandable list of results
		adapter=new ExpandableListAdapter(
				GeneratorActivity.this,new ArrayList<>(),new ArrayList<>());
		eListResults.setAdapter(adapter);

		//exit if the result is really null
		if (packageData.gsi==null || packageData.gsi.originalBitmapInfo==null) {
			return;
		}
		
		//show the smaller preview of the image

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    // With a 1080-pixel display, vswHalf = 514 and vsw65percent = (int)(514*0.65) = 334. These
	    // are the histogram bitmap sizes.
	    int vswHalf=(int)(getDisplayWidth(display)/2.1f);
	    int vsw65percent=(int)(vswHalf*.65f);

		int previewBaseImageWidth=packageData.gsi.smallPreviewImage.getWidth();
		int previewBaseImageHeight=packageData.gsi.smallPreviewImage.getHeight();
		float originalPreviewRatio=0.0f;
		int newSizeW=0;
		int newSizeH=0;

		if (previewBaseImageWidth>=previewBaseImageHeight) {
			originalPreviewRatio=previewBaseImageHeight / (float) previewBaseImageWidth;
			// A preview wider or narrower than vswHalf is scaled so its width is exactly vswHalf.
			// The height then follows the preview's own ratio. The else branch below does the same
			// for tall previews.
			if (vswHalf < previewBaseImageWidth) {
				float scalingFactor = vswHalf / (float)previewBaseImageWidth;
				newSizeW=(int)(previewBaseImageWidth * scalingFactor);
				} else {
				float scalingFactor = vswHalf / (float)previewBaseImageWidth;
				newSizeW=(int)(previewBaseImageWidth * scalingFactor);
				}
			newSizeH=(int)(newSizeW*originalPreviewRatio);
		} else {
			originalPreviewRatio=previewBaseImageWidth / (float) previewBaseImageHeight;
			if (vswHalf < previewBaseImageHeight) {
				float scalingFactor = vswHalf / (float)previewBaseImageHeight;
				newSizeH=(int)(previewBaseImageHeight * scalingFactor);
				} else {
				float scalingFactor = vswHalf / (float)previewBaseImageHeight;
				newSizeH=(int)(previewBaseImageHeight * scalingFactor);
				}
			newSizeW=(int)(newSizeH*originalPreviewRatio);
		}

		Bitmap scaledPreview=Bitmap.createScaledBitmap(packageData.gsi.smallPreviewImage,
				newSizeW, newSizeH, false);
		previewBlock.setImageBitmap(scaledPreview);

		//create the object that will hold all scoring components
		final GameScore gameScore=new GameScore();
		// The same tally is passed to every translateRating call below. The final score button
		// reads it when clicked, after all items have been added.
		final GameRatingTally tally=new GameRatingTally();//used in the particular findings (and histogram scores) for completely good+average+bad results
		ResultListItem newItem;
		
		//bind the final rating tally by clicking the total rating button
		Button btnshowfinalratingview = (Button) findViewById(R.id.btnshowfinalratingview);
		btnshowfinalratingview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				//use the rating tally object to push the rating info into the 
				//final results viewer
				if (tally!=null) {
					Intent viewerIntent = new Intent(thisActivity, FinalScoreView.class);
					viewerIntent.putExtra("scoregood", tally.good);
					viewerIntent.putExtra("scoreaverage", tally.average);
					viewerIntent.putExtra("scorebad", tally.bad);
					startActivity(viewerIntent);
					}
				}
			});
		
		//start the creation of the expandable list items
		
		String [] returnStringArray;
		
		//picture format
		newItem=new ResultListItem();
		returnStringArray=gameScore.fileTypeAnalysis(packageData.gsi.originalBitmapInfo);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Picture Format";
		adapter.addItem(newItem);

		//luminance exposure
		newItem=new ResultListItem();
		returnStringArray=gameScore.histogramExposureMessage(packageData.gsi.luminanceHistogramData);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Exposure";
		newItem.resultImage=drawHistogram(
				vswHalf, vsw65percent, packageData.gsi.luminanceHistogramData,packageData.gsi.luminanceMaximumValue,
				 packageData.gsi.luminanceMedianValue,Color.DKGRAY);
		newItem.resultText="This histogram shows tonal luminance values where the right side is dark and the left is light.";
		adapter.addItem(newItem);

		//luminance clipping
		newItem=new ResultListItem();
		returnStringArray=gameScore.clippingCheckMessage(
				packageData.gsi.luminanceHistogramData,packageData.gsi.luminanceMeanValue);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Clipping";
		adapter.addItem(newItem);
		
		//overall sharpness
		newItem=new ResultListItem();
		returnStringArray=gameScore.sharpnessMessage(packageData.gsi.edgeHistogram.luminanceHistogramData);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Overall Sharpness";
		newItem.resultImage=drawHistogram(
				vswHalf, vsw65percent,
				packageData.gsi.edgeHistogram.luminanceHistogramData, packageData.gsi.edgeHistogram.luminanceMaximumValue,packageData.gsi.edgeHistogram.luminanceMedianValue,Color.DKGRAY);
		newItem.resultText="This histogram shows the strength of sharpness where the right side is no sharpness and the left is high sharpness.";
		adapter.addItem(newItem);
		
		//rule of thirds sharpness
		newItem=new ResultListItem();
		returnStringArray=gameScore.ruleOfThirdsMessage(packageData.gsi.edgeDetectedImage);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Rule of 3rds Sharpness";
		// createScaledBitmap needs positive sizes. If either side is 0, resultImage stays unset for this
		// item.
		if (newSizeW>0 && newSizeH>0) {
			newItem.resultImage=Bitmap.createScaledBitmap(
					packageData.gsi.edgeDetectedImage,newSizeW, newSizeH, false);
		}
		newItem.resultText="This picture shows the edges of sharpness in your photo, brighter white means higher sharpness.  If the background is brighter white, your focus was off.";
		adapter.addItem(newItem);
		
		//dynamic range
		newItem=new ResultListItem();
		returnStringArray=gameScore.histogramFillRatio(packageData.gsi);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Dynamic Range";
		adapter.addItem(newItem);
		
		//red exposure
		newItem=new ResultListItem();
		returnStringArray=gameScore.histogramExposureMessage(packageData.gsi.redHistogramData);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Red Exposure";
		newItem.resultImage=drawHistogram(
				vswHalf, vsw65percent, 
				packageData.gsi.redHistogramData, packageData.gsi.redMaximumValue,
				 packageData.gsi.redMedianValue,Color.RED);
		newItem.resultText="This histogram shows red values where the right side is dark and the left is light.";
		adapter.addItem(newItem);

		//red clipping
		newItem=new ResultListItem();
		returnStringArray=gameScore.clippingCheckMessage(
				packageData.gsi.redHistogramData,packageData.gsi.redMeanValue);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Red Clipping";
		adapter.addItem(newItem);
		
		//green exposure
		newItem=new ResultListItem();
		returnStringArray=gameScore.histogramExposureMessage(packageData.gsi.greenHistogramData);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Green Exposure";
		newItem.resultImage=drawHistogram(
				vswHalf, vsw65percent,
				packageData.gsi.greenHistogramData, packageData.gsi.greenMaximumValue,
				 packageData.gsi.greenMedianValue,Color.GREEN);
		newItem.resultText="This histogram shows green values where the right side is dark and the left is light.";
		adapter.addItem(newItem);
				
		//green clipping
		newItem=new ResultListItem();
		returnStringArray=gameScore.clippingCheckMessage(
				packageData.gsi.greenHistogramData, packageData.gsi.greenMeanValue);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Green Clipping";
		adapter.addItem(newItem);
		
		//blue exposure
		newItem=new ResultListItem();
		returnStringArray=gameScore.histogramExposureMessage(packageData.gsi.blueHistogramData);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Blue Exposure";
		newItem.resultImage=drawHistogram(
				vswHalf, vsw65percent,
				packageData.gsi.blueHistogramData, packageData.gsi.blueMaximumValue,
				 packageData.gsi.blueMedianValue,Color.BLUE);
		newItem.resultText="This histogram shows blue values where the right side is dark and the left is light.";
		adapter.addItem(newItem);

		//blue clipping
		newItem=new ResultListItem();
		returnStringArray=gameScore.clippingCheckMessage(
				packageData.gsi.blueHistogramData, packageData.gsi.blueMeanValue);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Blue Clipping";
		adapter.addItem(newItem);

		//4x6 printing
		newItem=new ResultListItem();
		returnStringArray=gameScore.isGoodFor4x6Print(packageData.gsi.originalBitmapInfo);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="4x6 Printing";
		adapter.addItem(newItem);
		
		//compression level
		newItem=new ResultListItem();
		returnStringArray=gameScore.statementCompression(packageData.gsi.originalBitmapInfo);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Compression Level";
		adapter.addItem(newItem);
		
		//color/grayscale and averages
		newItem=new ResultListItem();
		returnStringArray=gameScore.colorGrayscaleInfo(packageData.gsi);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="Color and Averages";
		adapter.addItem(newItem);
		
		//people and faces in the photo?
		newItem=new ResultListItem();
		returnStringArray=gameScore.faceDetectionMessage(packageData.gsi);
		newItem.groupImage=gameScore.translateRating(returnStringArray[0],tally);
		newItem.resultTitle=returnStringArray[1];
		newItem.group="People (faces)";
		adapter.addItem(newItem);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuitemhelpviewer:
			//open the help viewer
			Intent helpIntent=new Intent(this, HelpActivity.class);
			helpIntent.putExtra("caller", "generatoractivity");
			startActivity(helpIntent);
			return true;
		case R.id.menuitemhelpviewer2:
			//show the information about the original image
			Intent infoIntent=new Intent(this, ImageInfo.class);
			// This reads gsi.originalBitmapInfo, which is set only after a successful background
			// decode. Until then there is no information to show.
			if (packageData.gsi==null || packageData.gsi.originalBitmapInfo==null) {
				return true;
			}
			infoIntent.putExtra("height", String.valueOf(packageData.gsi.originalBitmapInfo.height));
			infoIntent.putExtra("width", String.valueOf(packageData.gsi.originalBitmapInfo.width));
			infoIntent.putExtra("color", String.valueOf(packageData.gsi.originalBitmapInfo.imageIsGrayscale));
			infoIntent.putExtra("mime", packageData.gsi.originalBitmapInfo.mimeType);
			infoIntent.putExtra("totalpixelcount", String.valueOf(packageData.gsi.originalBitmapInfo.totalPixelCount));
			infoIntent.putExtra("filename", packageData.fileNameAndPath);
			startActivity(infoIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * gsi is written on the background thread and read on the UI thread only after onPostExecute.
	 */
	public class AsyncPackage {
		public ImageInfoDataStore gsi;
		String fileNameAndPath="";
	}
	
	protected class ProcessRequestedBitmapTask extends AsyncTask<AsyncPackage, Integer, String> {
		
		@Override
		protected String doInBackground(AsyncPackage... params) {
			
			ImageInfoDataStore imageData=null;
			int i;
			
			if (params.length>0) {
				
				AsyncPackage pkg=params[0];
				
				OriginalBitmapInformation obi=new OriginalBitmapInformation();
				
				//simple way to track progress
				publishProgress(10);//10% progress
				// Decodes at no more than 500 pixels on the longest side, give or take the
				// rounding of the power-of-two sample. The file's full size goes into obi.
				Bitmap bitmap=decodeImageFile(pkg.fileNameAndPath,obi);
				
				publishProgress(25);//25% progress
				Bitmap fdBitmap=null;
				
				if (bitmap != null) {
					
					//if the width is odd, subtract 1 to make it even (for the facedetector class)
					if (isOddNumber(bitmap.getWidth())) {
						
						// Both sides shrink by one pixel, so the face bitmap covers the top-left
						// (width-1) x (height-1) area. The row stride equals that new width, so
						// the pixel array is packed with no gaps.
						int newWidth=bitmap.getWidth()-1;
						int newHeight=bitmap.getHeight()-1;
						int [] px=new int[newWidth*newHeight];
						bitmap.getPixels(px,0, newWidth, 0, 0, newWidth, newHeight);
						fdBitmap=Bitmap.createBitmap(px, 0, newWidth, newWidth, newHeight, 
								Bitmap.Config.RGB_565);		
						
					} else {
						int bWidth=bitmap.getWidth();
						int bHeight=bitmap.getHeight();
						int [] px=new int[bWidth*bHeight];
						bitmap.getPixels(px,0, bitmap.getWidth(), 0, 0, bWidth, bHeight);
						fdBitmap=Bitmap.createBitmap(px, 0, bitmap.getWidth(), bWidth, bHeight, 
								Bitmap.Config.RGB_565);
					}
					
					
					//decode the image and build the data store
					imageData=processBitmapDataForHistogram(bitmap,obi);
					// pkg.gsi is set before the rest of the store is filled. The UI thread reads
					// it only in onPostExecute, after this method returns.
					pkg.gsi=imageData;
					
					imageData.processingWidth=bitmap.getWidth();
					imageData.processingHeight=bitmap.getHeight();
					
					publishProgress(35);//35% progress
					
					//pass in the face detection bitmap
					if (fdBitmap!=null) {
						// FaceDetector needs an RGB_565 bitmap of even width, so fdBitmap is used
						// here instead of the decoded one. At most 3 faces are found, and unused
						// slots in faceList stay null.
						FaceDetector fd = new FaceDetector(fdBitmap.getWidth(),fdBitmap.getHeight(),3);
						imageData.faceList=new FaceDetector.Face[3];
						fd.findFaces(fdBitmap, imageData.faceList);
					}
					
					publishProgress(40);//40% progress
					
					if (imageData!=null && obi!=null) {
						imageData.originalBitmapInfo=new OriginalBitmapInformation();
						imageData.originalBitmapInfo.set(obi);
					}
					
					imageData.filename=pkg.fileNameAndPath;
					
					publishProgress(50);//50% progress
					
					//scale a preview so that the longer side is 200 pixels
					int [] pixelData;
					int newWidth=0;
					int newHeight=0;
					float percentDifference=0.0f;
					int previewBaseWidth=200;
					int previewBaseHeight=200;
					
					// The longer side becomes 200 and the other keeps the ratio. A 500x375 decode
					// gives 375/500 = 0.75, so the preview is 200x150. A square image takes the
					// else branch and gives 200x200.
					if (imageData.width>imageData.height) {
						newWidth=previewBaseWidth;
						percentDifference=(float)imageData.width/imageData.height;
						percentDifference=1.0f/percentDifference;
						newHeight=(int)(previewBaseWidth * percentDifference);
					} else {
						newHeight=previewBaseHeight;
						percentDifference=(float)imageData.height/imageData.width;
						percentDifference=1.0f/percentDifference;
						newWidth=(int)(previewBaseHeight * percentDifference);
					}
					
					// Must match the preview size exactly, because getPixels below fills it with
					// the stride set to newWidth.
					pixelData=new int[newWidth * newHeight];
					
					//create smaller version of the big bitmap for a small preview of the processed/imported photo
					imageData.smallPreviewImage=Bitmap.createScaledBitmap(bitmap, 
							newWidth, newHeight, false);
					
					imageData.smallPreviewImage.getPixels(pixelData,0, newWidth, 0, 0, newWidth, newHeight);
					EdgeDetection ed=new EdgeDetection();
					int [] newBitmapResult=ed.filterPixels(newWidth, newHeight, pixelData);
					Bitmap edgedOutBitmap=Bitmap.createBitmap(newBitmapResult,newWidth,newHeight,Bitmap.Config.ARGB_8888);
					publishProgress(65);//65% progress
					
					imageData.edgeDetectedImage=edgedOutBitmap;
					imageData.edgeHistogram=histogramFromGrayscaleImage(imageData.edgeDetectedImage);
					
					publishProgress(80);//80% progress
					
					// All four histograms have 256 bins, so the luminance length also bounds the
					// color arrays.
					for (i=0;i<imageData.luminanceHistogramData.length;i++) {
						if (imageData.luminanceHistogramData[i]>imageData.luminanceMaximumValue) {
							imageData.luminanceMaximumValue=imageData.luminanceHistogramData[i];
							}
						if (imageData.redHistogramData[i]>imageData.redMaximumValue) {
							imageData.redMaximumValue=imageData.redHistogramData[i]; 
							}
						if (imageData.greenHistogramData[i]>imageData.greenMaximumValue) {
							imageData.greenMaximumValue=imageData.greenHistogramData[i]; 
							}
						if (imageData.blueHistogramData[i]>imageData.blueMaximumValue) {
							imageData.blueMaximumValue=imageData.blueHistogramData[i]; 
							}
		
					}
					
					publishProgress(90);//90% progress
					
					imageData.luminanceMedianValue=median(imageData.luminanceHistogramData);
					imageData.redMedianValue=median(imageData.redHistogramData);
					imageData.greenMedianValue=median(imageData.greenHistogramData);
					imageData.blueMedianValue=median(imageData.blueHistogramData);
			        
					publishProgress(100);//100% progress
			        
			        }
				
				}
			
			// The same string is returned on every path, so onPostExecute always builds the second
			// layout. CompleteUIAfterProcessing checks gsi itself.
			return "Finished!";
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
			//update the progress bar if one is created
			if (loadingProgressControl!=null) {
				loadingProgressControl.setProgress(values[0]); 
				}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			//end the activity!
			thisActivity.finish();
			}
		
		@Override
		protected void onPostExecute(String result)
		{  
		
			//complete the UI and get rid of the progress dialog and such
			CompleteUIAfterProcessing();
			
			super.onPostExecute(result);
		}
		
		ImageInfoDataStore processBitmapDataForHistogram(Bitmap image,OriginalBitmapInformation obi) {
			
			int iIndex=0;
			
			boolean isGrayscale = true;
			
			ImageInfoDataStore returnData=new ImageInfoDataStore();
			returnData.width=image.getWidth();
			returnData.height=image.getHeight();
			
			//get the pixels and load into array
			returnData.totalPixelCount=returnData.width*returnData.height;
			int [] pixels=new int[returnData.totalPixelCount];
			
			//track the data for the overall luminance data
			returnData.luminanceHistogramData=new int[256];
			
			//track the data for the red, green, blue data too
			returnData.redHistogramData=new int[256];
			returnData.greenHistogramData=new int[256];
			returnData.blueHistogramData=new int[256];
			
			image.getPixels(pixels,0,returnData.width,0,0,returnData.width,returnData.height);
			int redValue;
			int greenValue;
			int blueValue;
			int color;
			
			// Only the low 24 bits are read, so alpha has no effect on any histogram.
			for (iIndex=0;iIndex<returnData.totalPixelCount;iIndex++) {
				
				color = pixels[iIndex];
				
				redValue = (color >> 16) & 0xFF;
				greenValue = (color >> 8) & 0xFF;
				blueValue = color & 0xFF;
				
				// Once any pixel has unequal channels the flag stays false, and later pixels skip
				// the comparison.
				if (isGrayscale) {
					if (redValue != greenValue || blueValue != redValue || greenValue != blueValue) {
						isGrayscale = false;
						}
				}
				
				//relative luminance ration R = .2126 G = .7152 B = .0722
				int pixelLuminance = (2126 * redValue + 7152 * greenValue + 722 * blueValue) / 10000;
				
				//as each pixel is parsed, add to the histogram for the next
				
				returnData.redHistogramData[redValue]++;
				returnData.greenHistogramData[greenValue]++;
				returnData.blueHistogramData[blueValue]++;
				
				// The weights add up to 1.0, so 255,255,255 gives 255 and the truncated index
				// stays in 0..255.
				returnData.luminanceHistogramData[pixelLuminance]++;
				
				//add to the average all summation values for average luminance value and color values
				returnData.luminanceMeanValue+=pixelLuminance;
				returnData.redMeanValue+=redValue;
				returnData.greenMeanValue+=greenValue;
				returnData.blueMeanValue+=blueValue;
				
			} //end of loop through pixels
			
			// Integer sums divided by the pixel count. The bitmap is non-null here, so the count
			// is at least 1.
			returnData.luminanceMeanValue/=returnData.totalPixelCount;
			returnData.redMeanValue/=returnData.totalPixelCount;
			returnData.greenMeanValue/=returnData.totalPixelCount;
			returnData.blueMeanValue/=returnData.totalPixelCount;
			
			//doInBackground copies obi into the store afterwards
			obi.imageIsGrayscale=isGrayscale;
			
			return(returnData);
		}
		
		
		SingleGrayscaleHistogram histogramFromGrayscaleImage(Bitmap image) {
			
			int iIndex=0;
			
			SingleGrayscaleHistogram returnData=new SingleGrayscaleHistogram();
			returnData.width=image.getWidth();
			returnData.height=image.getHeight();
			
			//get the pixels and load into array
			returnData.totalPixelCount=returnData.width*returnData.height;
			int [] pixels=new int[returnData.totalPixelCount];
			
			//track the data for the overall luminance data
			returnData.luminanceHistogramData=new int[256];
			
			image.getPixels(pixels,0,returnData.width,0,0,returnData.width,returnData.height);
			int blueValue;
			int color;
			
			for (iIndex=0;iIndex<returnData.totalPixelCount;iIndex++) {
				
				color = pixels[iIndex];
				
				//already know it is gray, so the blue channel is the luminance
				blueValue = color & 0xFF;
				
				// The value comes from the blue channel alone, so this relies on the edge image
				// having equal channels.
				returnData.luminanceHistogramData[blueValue]++;
				
				//add to the summation for the average luminance value
				returnData.luminanceMeanValue+=blueValue;
				
			} //end of loop through pixels
			
			returnData.luminanceMeanValue/=returnData.totalPixelCount;
			
			for (int i=0;i<returnData.luminanceHistogramData.length;i++) {
				if (returnData.luminanceHistogramData[i]>returnData.luminanceMaximumValue) {
					returnData.luminanceMaximumValue=returnData.luminanceHistogramData[i];
					}
				}
			returnData.luminanceMedianValue=median(returnData.luminanceHistogramData);
			
			return(returnData);
		}

		
		boolean isOddNumber(int val) {
			//anything but number ending in binary 1
			if ((val & 1) != 0) {
				//is odd
				return(true);
				}
			return(false);
			}
		
		
		/**
		 * Returns a bitmap shrunk by a power-of-two sample size, or null on any error. The file's
		 * own size, dimensions and MIME type are written into oi even when the pixel decode fails.
		 */
		private Bitmap decodeImageFile(String imageFileName,OriginalBitmapInformation oi) {
			Bitmap resultBitmap=null;
			final int IMAGE_MAX_SIZE=500;
			try {
		        File f = new File(imageFileName);		
		        // File.length gives 0 for a missing file, and this is recorded before the decode
		        // is tried.
		        oi.fileSizeInBytes=f.length();
			} catch (Exception ex) { 
			}
			try {
		        
		        //decode image size
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        // This pass reads only the header: outWidth, outHeight and outMimeType are filled
		        // and no pixels are decoded. The stream is then reopened for the real decode.
		        o.inJustDecodeBounds = true;
		        
		        FileInputStream fis=new FileInputStream(imageFileName);
		        try {
		            BitmapFactory.decodeStream(fis, null, o);
		        
		            // oi keeps the file's full dimensions, not the sampled size that the
		            // histograms are built from.
		            oi.height=o.outHeight;
		            oi.width=o.outWidth;
		            oi.mimeType=o.outMimeType;
		            oi.totalPixelCount=oi.height*oi.width;
		        } finally {
		            fis.close();
		        }
		        
		        //Find the correct scale value. It should be the power of 2.
		        int scale=1;
		        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) { 
		            // Picks the power of two nearest to the needed shrink, not one that fits under
		            // the cap. A 2000-pixel side gives 500/2000 = 0.25, log(0.25)/log(0.5) = 2,
		            // scale 4, decoded 500. A 1200-pixel side gives 0.417, log ratio 1.26, rounds
		            // to 1, scale 2, so it decodes at 600.
		            scale=(int)Math.pow(2, Math.round(Math.log(IMAGE_MAX_SIZE / 
		               (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
		        }
		        
		        //Decode with inSampleSize
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize = scale;
		        
		        FileInputStream fis2=new FileInputStream(imageFileName);
		        try {
		            resultBitmap = BitmapFactory.decodeStream(fis2, null, o2);
		        } finally {
		            fis2.close();
		        }
		        
			} catch (Exception e) {
			}
			// Any failure to open or decode returns null, so doInBackground skips all processing
			// and gsi stays null.
			return resultBitmap;
		}
		
		/* Finds the median index of a 256 entry histogram by growing the
		 * sums from the low and high ends toward each other until they meet.
		 * The indexes match the value of brightness.
		 */
		public int median(int [] histogramData) { 
		    
		    // Bins 0 and 255 never enter either sum: down starts at 0 without adding it, and up
		    // adds its bin only after stepping to 254. Each pass moves the side with the smaller
		    // sum, so the loop always ends with up equal to down, in 0..254.
		    int up=255; int overAll=0; 
		    int down=0; int underAll=0; 
		    while(up!=down) { 
		        // On a tie the high side moves, so an all-zero histogram walks up down to 0 and
		        // returns 0.
		        if(underAll<overAll) {  
		            down++; 
		            underAll+=histogramData[down]; 
		            continue; 
		        } 
		        up--; overAll+=histogramData[up];  
		    } 
		    return(down);
			} 
		}
	}
