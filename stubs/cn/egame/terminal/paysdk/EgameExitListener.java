// Stand-in for the billing SDK's exit listener (billing services are not rebuilt).
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
