package gfx.pay;

public interface IPayListener {
	void onPayOk(String payID);

	/**
	 * Pay sends -1 when the player has fewer coins than required, -2 for an id it has no price for.
	 */
	void onPayFail(String payID, int retCode);
}
