/*
 * Shows an exit screen as a title-less activity with an optional ad image taken from
 * StartAdInfo.image. Quit and Back both finish the screen and then call ExitAd.QuitApp, while
 * cancel only closes it. Tapping the image opens Constants.exit_ad_url.
 */
package com.garridex.exitads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.garridex.setup.Constants;
import com.garridex.startads.StartAdInfo;
import com.garridex.truckdrivertransporter.R;

public class ExitDialog extends Activity implements OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);

		ImageView adImage = findViewById(R.id.adImage);
		// The bitmap is set only when one has been loaded; otherwise the view is left as the
		// layout defines it.
		if (StartAdInfo.image != null) {
			adImage.setImageBitmap(StartAdInfo.image);
		}
	}

	/**
	 * Click handler of all the buttons
	 * 
	 */
	@Override
	public void onClick(View v) {
		Intent browserIntent;
		switch (v.getId()) {
		case R.id.quit:
			finish();
			ExitAd.QuitApp();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.adImage:
			// The URL is read at click time, so a value Server wrote into Constants after start-up
			// still takes effect.
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.exit_ad_url));
			startActivity(browserIntent);
			break;
		}
	}

	/**
	 * Back quits the app
	 */
	@Override
	public void onBackPressed() {

		finish();
		
		ExitAd.QuitApp();
	}
}
