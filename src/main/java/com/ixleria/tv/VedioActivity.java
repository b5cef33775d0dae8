/*
 * Plays the packaged raw video "loading" full screen and finishes on completion or on error.
 * Either way, control returns to OrientationPerceive.onActivityResult with request code 3, which
 * then signals PLAY_END.
 */
package com.ixleria.tv;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

public class VedioActivity extends Activity implements
		MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		CustomVideoView vv = new CustomVideoView(this);
		setContentView(vv);
		vv.setOnCompletionListener(this);
		vv.setOnErrorListener(this);
		// The android.resource URI addresses the raw resource by its numeric id within this
		// package.
		Uri uri=Uri.parse("android.resource://" + getPackageName()+"/"+R.raw.loading);
	    vv.setVideoURI(uri);
	    
	    vv.start();
	    
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Finishing on error still reports back to the caller, so the game continues even if the
		// video cannot play.
		finish();
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
	

	

}
