/*
 * Starts the game activity under Robolectric and calls the static entry points the native game
 * uses: the movie request, the close-app request, the handler's exit message and the analytics
 * call. These post work to the main looper, so each step idles it before checking. Results are
 * read through Robolectric shadows and by counting log lines under the MobclickAgent and
 * cocos2dcpp tags.
 */
package com.ixleria.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The game screen and what the native game asks of it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * Kept so a test can move the activity on through its lifecycle, as the first test does with
	 * pause.
	 */
	private ActivityController<OrientationPerceive> controller;
	private OrientationPerceive game;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(OrientationPerceive.class).setup();
		game = controller.get();
	}

	private static void idle() {
		// Runs the messages waiting on the main looper; work that the tested code posts does not
		// run before this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameScreenShowsTheGlViewAndReportsItsLifecycle() {
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(OrientationPerceive.myhandler);
		assertEquals(1, TestSupport.logged("MobclickAgent", "onResume"));
		controller.pause();
		assertEquals(1, TestSupport.logged("MobclickAgent", "onPause"));
		// exit finishes only activities registered with SysApplication, so this shows the game
		// registered itself.
		SysApplication.getInstance().exit();
		assertTrue(game.isFinishing());
	}

	private static ShadowVideoView playMovie(VedioActivity movie) {
		// The movie activity must be full screen; the cast below fails if its first content child
		// is not the video view.
		assertTrue((movie.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		return shadowOf((CustomVideoView) ((ViewGroup) movie.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void introMoviePlaysUntilItEndsOrFailsAndItsEndReachesTheNativeGame() {
		OrientationPerceive.sendMSG_PlayVedio();
		idle();
		// Robolectric records the request instead of starting it, so the test builds the movie
		// activity from the recorded intent.
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(3, request.requestCode);
		VedioActivity movie = Robolectric.buildActivity(VedioActivity.class, request.intent).setup().get();
		ShadowVideoView video = playMovie(movie);
		assertEquals("android.resource://com.ixleria.tv/" + R.raw.loading, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(movie.isFinishing());

		// Robolectric does not hand the movie's result back by itself, so the test delivers it;
		// even a cancelled result gives one nativePlayMovieEnd line.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(1, TestSupport.logged("cocos2dcpp", "nativePlayMovieEnd"));

		VedioActivity failing = Robolectric.buildActivity(VedioActivity.class, request.intent).setup().get();
		// A second movie built from the same intent finishes on a player error too.
		playMovie(failing).getOnErrorListener().onError(null, 1, 0);
		assertTrue(failing.isFinishing());
	}

	private AlertDialog exitDialog() {
		OrientationPerceive.sendCloseAppMessage();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.DialogTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(R.string.closeAppMsg), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, String label) {
		// Both buttons are checked, so the test holds whichever side carries the label.
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			if (label.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void exitDialogExitsOnlyThroughItsExitButton() {
		AlertDialog dialog = exitDialog();
		click(dialog, game.getString(R.string.negativeBtn));
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		click(exitDialog(), game.getString(R.string.positiveBtn));
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitRequestExits() {
		OrientationPerceive.myhandler.sendEmptyMessage(OrientationPerceive.MYhander.EXIT_APP);
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void analyticsFromAnotherThreadReachMobclickAgentByType() throws Exception {
		Thread nativeGame = new Thread(() -> {
			// Types 0, 1 and 2 each map to a different agent call, and type 3 to none, as the
			// assertions below expect.
			for (int type = 0; type < 4; type++) {
				UmengAnalytics.sendAnalyticsMeg("level" + type, type);
			}
		});
		nativeGame.start();
		// join makes sure all four calls have been made before the looper is idled.
		nativeGame.join();
		idle();
		assertEquals(1, TestSupport.logged("MobclickAgent", "onEvent level0"));
		assertEquals(1, TestSupport.logged("MobclickAgent", "onEventBegin level1"));
		assertEquals(1, TestSupport.logged("MobclickAgent", "onEventEnd level2"));
		assertEquals(0, TestSupport.logged("MobclickAgent", "level3"));
	}
}
