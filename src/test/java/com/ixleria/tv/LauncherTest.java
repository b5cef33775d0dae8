/*
 * Launches BesTV_SDKActivity against the BesTV stubs, where nobody is signed in until a test calls
 * setUserID and no item is ever ordered. It checks that the launcher either refuses with a toast
 * and exits, or starts the game.
 */
package com.ixleria.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestv.ott.framework.BesTVServicesMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher's copyright check. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private final BesTVServicesMgr.UserService users =
			BesTVServicesMgr.getInstance(RuntimeEnvironment.getApplication()).getUserService();

	@After
	public void signOut() {
		// The stub's services are a singleton shared by all tests, so the user is signed out after
		// each one.
		users.setUserID(null);
	}

	private BesTV_SDKActivity launch() {
		BesTV_SDKActivity launcher = Robolectric.buildActivity(BesTV_SDKActivity.class).setup().get();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		ViewGroup content = launcher.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		return launcher;
	}

	@Test
	public void nobodySignedInIsRefusedAndTheAppExits() throws Exception {
		BesTV_SDKActivity launcher = launch();
		assertEquals("百视通版权验证失败，退出游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		// The authorisation result is logged later, so the test waits for it; three BesTV lines in
		// all contain ordered=false.
		TestSupport.waitFor(() -> TestSupport.logged("BesTV", "AuthResult is AuthResult{itemCode=1526522 ordered=false") == 1);
		assertEquals(3, TestSupport.logged("BesTV", "ordered=false"));
	}

	@Test
	public void aSignedInUserEntersTheGame() {
		// With an ID set, the stub reports the user as signed in and opened.
		users.setUserID("tester");
		BesTV_SDKActivity launcher = launch();
		assertEquals("百视通版权验证通过，欢迎进入游戏", ShadowToast.getTextOfLatestToast());
		assertFalse(launcher.isFinishing());
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(OrientationPerceive.class.getName(), started.getComponent().getClassName());
	}
}
