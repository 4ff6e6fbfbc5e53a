/*
 * Robolectric tests that drive the XiBao activity and read what it reports to the game from the
 * log messages under the tag cocos2dcpp. Purchases go through XiBao.pay, and the main looper is
 * then idled so that anything posted to the main thread has run before the assertions. Two tests
 * replace EgamePay with a static mock to script success, cancel and moreGame, while the others use
 * the stub's answer.
 */
package com.pelvavik.xibao.egame;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiBaoTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity that setup()
	 * has already taken through create, start and resume.
	 */
	private final ActivityController<XiBao> controller = Robolectric.buildActivity(XiBao.class).setup();
	private final XiBao activity = controller.get();

	/**
	 * Messages come back in the order they were logged, e.g. "pay7result" then "nopayresult", so
	 * the assertions also check the order of results.
	 */
	private static List<String> gameResults() {
		List<String> names = new ArrayList<>();
		ShadowLog.getLogsForTag("cocos2dcpp").forEach(item -> names.add(item.msg));
		return names;
	}

	/**
	 * Without idling the looper, a toast or result posted to the main thread would not exist yet
	 * when the caller asserts.
	 */
	private static void buy(int item) {
		XiBao.pay(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGlViewAndKeepsTheActivity() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, XiBao.getActivity());
		// Music is expected to be on (1) right after launch.
		assertEquals(1, XiBao.is_open_music());
	}

	@Test
	public void afterPauseAndResumeVolumeKeysControlTheGameSound() {
		controller.pause().resume();
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void unpaidItemsGiveNoPayResult() {
		// Both items go through the stub, which fails with error -1; that failure shows as a toast
		// ending in -1 and one "nopayresult" each, and XiBao.pay must be back to 0 after each
		// purchase.
		for (int item : new int[] {1, 11}) {
			buy(item);
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith("-1"));
			assertEquals(0, XiBao.pay);
		}
		assertEquals(List.of("nopayresult", "nopayresult"), gameResults());
	}

	@Test
	public void paidGivesThatItemAndCancelGivesNoPayResult() {
		List<String> aliases = new ArrayList<>();
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class)) {
			// The first call succeeds and the second cancels, so item 7 must be sent as TOOL7 and
			// give pay7result, and item 2 as TOOL2 with nopayresult.
			sdk.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> {
				Map<String, String> payInfo = call.getArgument(1);
				EgamePayListener listener = call.getArgument(2);
				aliases.add(payInfo.get("toolsAlias"));
				if (aliases.size() == 1) listener.paySuccess(payInfo); else listener.payCancel(payInfo);
				return null;
			});
			buy(7);
			assertEquals(0, XiBao.pay);
			buy(2);
		}
		assertEquals(List.of("TOOL7", "TOOL2"), aliases);
		assertEquals(List.of("pay7result", "nopayresult"), gameResults());
		assertEquals(0, XiBao.pay);
	}

	@Test
	public void payCodeCallbackGivesTheItemOfAKnownCode() {
		// Only the first two codes are expected to give an item (2 and 10), and "0" must add no
		// log message at all.
		XiBao.payCodeCallback("50795242");
		XiBao.payCodeCallback("507952410");
		XiBao.payCodeCallback("0");
		assertEquals(List.of("pay2result", "pay10result"), gameResults());
	}

	private void backThen(int button) {
		// The back key must be consumed, which means onKeyUp returns true, and it must leave an
		// alert dialog to click.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backThenExitFinishes() {
		backThen(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backThenCancelKeepsRunning() {
		backThen(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void otherKeysDoNotAskToExit() {
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// The test is valid only because this activity has shown no dialog before, so any dialog
		// would have to come from the menu key.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreGameAsksTheSdk() {
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class)) {
			XiBao.moreGame();
			// The SDK must receive the very activity instance under test.
			sdk.verify(() -> EgamePay.moreGame(activity));
		}
	}
}
