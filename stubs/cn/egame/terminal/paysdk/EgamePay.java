// Stand-in for the billing SDK (billing services are not rebuilt): every purchase answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
		Log.i("EgamePay", "init");
	}

	/**
	 * This stub calls payFailed with error -1 at once, inside pay, whereas the real SDK runs its
	 * payment flow before any callback.
	 */
	public static void pay(Activity activity, Map<String, String> payInfo, EgamePayListener listener) {
		listener.payFailed(payInfo, -1);
	}

	/**
	 * This stub builds its own Exit/Cancel dialog, which the back-key tests click.
	 */
	public static void exit(Activity activity, EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("Exit", (dialog, which) -> listener.exit())
				.setNegativeButton("Cancel", (dialog, which) -> listener.cancel()).show();
	}

	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "moreGame");
	}
}
