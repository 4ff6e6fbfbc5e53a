// Stand-in for the billing SDK's purchase listener (billing services are not rebuilt).
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> payInfo);

	void payFailed(Map<String, String> payInfo, int error);

	void payCancel(Map<String, String> payInfo);
}
