/*
 * Acts as a small file browser that lists readable directories and image files by extension,
 * starting from "/". Tapping a directory row opens it. Tapping a file row remembers its absolute
 * path, and the button then passes that path as the "image" extra to GeneratorActivity. getDir
 * rebuilds the two parallel lists, item for the row labels and path for the targets, and the row
 * position indexes both. onStart resets the view to root on every start. getPath is a separate
 * static helper that resolves a content URI to a file path through the MediaStore DATA column.
 */
package com.jaldenor.freedslrninjarmpg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoadFromDisk extends Activity {

	private Button loadItemFromFileSystemButtonRef;
	private ListView fileSelectionListReference;
	private TextView myPath;
	/**
	 * Row labels shown by the adapter; entry i must match path entry i.
	 */
	private List<String> item = null;
	/**
	 * Full file paths for each row, in the same order as item, read by the click listener with the
	 * tapped position.
	 */
	private List<String> path = null;
	private String root = "/";
	/**
	 * Stays null until a file row is tapped; the load button does nothing before then.
	 */
	private String selectedImagePathFromFileManager;
	/**
	 * These are checked as suffixes of the lower-cased file name, so "IMG.JPG" matches "jpg".
	 */
	private String[] usableFileExtensions = { "jpg", "jpeg", "png", "bmp", "gif" };
	/**
	 * Lets the anonymous listeners build an Intent from the activity, since this inside them
	 * refers to the listener.
	 */
	private Activity thisActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectfromdisk);
		
		// Assign local variables
		thisActivity = this;
		
		// Prepare the ad banner
        AdView adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("556D6ABFABC4ECC8C0F8150A33DC5CFD")
                .addTestDevice("A871B2A3D29820507D3A22DD3CC318D9")
                .build();
        adView.loadAd(adRequest);
        
		// Set the references for all the used components
		loadItemFromFileSystemButtonRef = (Button)findViewById(R.id.fromdiskloadfrommemorycard);
		
		// Capture the users selection of the button
		loadItemFromFileSystemButtonRef.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (selectedImagePathFromFileManager != null && selectedImagePathFromFileManager != "") {
					// Send the image to the generator screen
					Intent viewerIntent = new Intent(thisActivity, GeneratorActivity.class);
					viewerIntent.putExtra("image", selectedImagePathFromFileManager);
					startActivity(viewerIntent);
				}
			}
		});
		
		// Prepare the directory browser
		fileSelectionListReference = (ListView)findViewById(R.id.fromdiskquickselectlist);
		
		fileSelectionListReference.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The position is the adapter row, which maps to the same index in path because
				// getDir fills both lists together.
				File file = new File(path.get(position));
				
				if (file.isDirectory()) {
					// Directories that can't be read are ignored, and the current listing stays on
					// screen.
					if (file.canRead()) {
						getDir(path.get(position));
					}
				}
				else {
					// Picking a file only records it and relabels the button; GeneratorActivity
					// starts only when the button is pressed.
					loadItemFromFileSystemButtonRef.setText("Load " + file.getName() );
					selectedImagePathFromFileManager = file.getAbsoluteFile().toString();
				}
			}
		});
	}
	
	@Override
    public void onStart() {
		super.onStart();
		
		// myPath must be set before getDir, which writes the location label into it; onStart runs
		// before any row can be tapped.
		myPath = (TextView)findViewById(R.id.fromdiskpath);
		// Every start begins at the root again, dropping any directory the user had opened.
		getDir(root);		
    }

	/** Resolves a content URI to the file path stored in its data column. **/
	public static String getPath(Activity activity, Uri uri) {
	    String[] projection = {MediaStore.Images.Media.DATA};
	    // The query can return null, in which case the method returns null.
	    Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
	    String filePath = null;
	    
	    if (cursor != null) {
		    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    // Only the first row's DATA column is read.
		    cursor.moveToFirst();
		    filePath = cursor.getString(column_index);
		    cursor.close();
		}
	    
	    return filePath;
	}	
	
	/** Handles assembling the full directory listing. **/
	private void getDir(String dirPath)
	{
		myPath.setText("Location: " + dirPath);
		item = new ArrayList<String>();
		path = new ArrayList<String>();

		File f = new File(dirPath);				
		
		File[] files = f.listFiles();
		
		// Outside root, two navigation rows come first. For example, for "/sdcard/DCIM" the list
		// starts with "/" (path "/") and "../" (path "/sdcard").
		if(!dirPath.equals(root) && !dirPath.equals("/"))
		{
			item.add(root);
			path.add(root);

			item.add("../");
			path.add(f.getParent());			
		}

		// listFiles returns null when the directory cannot be listed
		if (files != null) {
			// Entries keep the order listFiles returns; nothing is sorted.
			for(int i=0; i < files.length; i++)
			{
				File file = files[i];			
			
				// Visible directories are shown with a trailing "/" so they look different from
				// files.
				if(file.isDirectory() && !file.isHidden()) {
					item.add(file.getName() + "/");
					path.add(file.getPath());
				}
				else {
					// Check to see if we care about displaying this file or not
					if (file.isFile() && !file.isHidden()) {
						// loop through all the usableFileExtensions and add compatable files
						String currentFile = file.getName().toLowerCase(Locale.US);
											
						// Check to see if the file is a supported type
						for (int x = 0; x < usableFileExtensions.length; x++) {						
							// The break stops after the first matching extension, so each file is
							// added once.
							if (currentFile.endsWith( usableFileExtensions[x] ) ) {							
								item.add(file.getName() );
								path.add(file.getPath() );							
								break;
							}
						}
					}				
				}
			}
		}

		// The adapter shows only item, so any change to the lists must keep path aligned by index.
		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.filebrowserow, item);
		fileSelectionListReference.setAdapter(fileList);		
	}
}
