/*
 * Shows basic facts about a chosen image: width, height, pixel count, grayscale flag, MIME type
 * and filename. These arrive as string extras and are rendered as HTML in a WebView below a fixed
 * title, next to an ad banner. onCreate finds the views and turns off JavaScript. onStart, which
 * Android runs after onCreate, loads the ad and fills in the page. The page is therefore rebuilt
 * each time the screen becomes visible again.
 */
package com.jaldenor.freedslrninjarmpg;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImageInfo extends Activity {
    private TextView titleTextBox = null;
    private WebView imageInfoWebView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {   	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageinfo);
		
		// Get the initial component references
		titleTextBox = (TextView) findViewById(R.id.imageinfotitletextbox);
		imageInfoWebView = (WebView) findViewById(R.id.imageinfowebview);
		
		// Disable the JavaScript availability for the information screen
		imageInfoWebView.getSettings().setJavaScriptEnabled(false);
	}
	
	@Override
    public void onStart() {
		super.onStart();
		
		// Prepare the ad banner
        AdView adView = (AdView) findViewById(R.id.adView1);
        // The request marks the emulator and the two listed device IDs as test devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("556D6ABFABC4ECC8C0F8150A33DC5CFD")
                .addTestDevice("A871B2A3D29820507D3A22DD3CC318D9")
                .build();
        adView.loadAd(adRequest);        
        
		// Get the intent parameters
		Bundle extras = getIntent().getExtras();
		
		// Build the HTML text we want to display
		if (extras != null) {
			// Each value is read with getString, so a missing key is concatenated as the text
			// "null". The grayscale line shows the "color" extra.
			String completedText = "<html>" +
					"<body style='color: #ffffff; background-color: #000000;'>" +
					"Width: " + extras.getString("width") + "<br /><br />" +
					"Height: " + extras.getString("height") + "<br /><br />" +
					"Pixel Count: " + extras.getString("totalpixelcount") + "<br /><br />" +
					"Image is grayscale?: " + extras.getString("color") + "<br /><br />" +
					"Mime Type: " + extras.getString("mime") + "<br /><br />" +
					"Filename: " + extras.getString("filename") + "<br /><br />" +
					"</body>" +
					"</html>";
			
			// Add the text to the screen
			titleTextBox.setText("Image Information");
			imageInfoWebView.loadDataWithBaseURL(null, completedText, "text/html", "UTF-8", null);
		}		
    }
}
