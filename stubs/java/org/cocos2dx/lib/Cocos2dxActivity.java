/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (Java side), so that the game's activity
 * runs without the engine: it shows the view that onCreateView() returns, and has no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	/** Runs the runnable at once, on the calling thread: the stand-in has no GL thread. */
	public void runOnGLThread(Runnable runnable) {
		// The real cocos2d-x activity instead queues the runnable for its GL thread.
		runnable.run();
	}
}
