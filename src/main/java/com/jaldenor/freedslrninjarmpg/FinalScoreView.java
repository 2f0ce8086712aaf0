package com.jaldenor.freedslrninjarmpg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the good, average and bad rating counts of an analysis and the photo score made from
 * them: good counts whole, average half and bad nothing, out of 100.
 */
public class FinalScoreView extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalscoreview);
		
		//the counts that the results screen tallied
		Bundle extras=getIntent().getExtras();
		
		if (extras!=null) {
			int good=extras.getInt("scoregood");
			int average=extras.getInt("scoreaverage");
			int bad=extras.getInt("scorebad");
			int score=(int)Math.round(100 * (good + average / 2.0) / (good + average + bad));
			
			((TextView)findViewById(R.id.tvscoregood)).setText("Good: " + good);
			((TextView)findViewById(R.id.tvscoreaverage)).setText("Average: " + average);
			((TextView)findViewById(R.id.tvscorebad)).setText("Bad: " + bad);
			((TextView)findViewById(R.id.tvfinalscore)).setText("Photo score: " + score + " out of 100");
		}
	}
}
