/*
 * Prices in-game purchases in coins and answers each request through an IPayListener. The
 * remaining hooks for sharing, ads, pausing, rating and more do nothing, getPrice gives 4.00 for
 * any id, and exitGame saves play data before quitting.
 */
package gfx.pay;

import com.badlogic.gdx.Gdx;
import com.belmevia.bubbledragon.G;

import java.util.HashMap;
import java.util.Map;

public class Pay {

	/**
	 * Coin price per purchase id; pay answers -2 for any id that has no entry here.
	 */
	private Map<String, Integer> costs = new HashMap<String, Integer>();

	public Pay() {
		costs.put("reinforce_giftbag", 1200);
		costs.put("spin_giftbag", 400);
		costs.put("buy_ball", 200);
		costs.put("skip", 600);

		costs.put("crazy_gift_bag", 1200);
		costs.put("quit_giftbag", 1600);
		costs.put("wellplay_giftbag", 4000);

	}

	public Boolean infoVisible() {
		return true;
	}

	public String getServicePhone() {
		return "000-00000000";
	}

	public void pay(String id, IPayListener payListener) {
		System.out.println(">>>>>>>>>>>>>>> pay " + id);
		// An id missing from costs has no coin price and can't be bought here: it is answered as a
		// failed payment.
		Integer coinReq = costs.get(id);
		if (coinReq == null) {
			payListener.onPayFail(id, -2);
			return;
		}
		// A balance equal to the price passes: with 400 coins spin_giftbag (400) succeeds, while
		// wellplay_giftbag (4000) calls G.coinNotEnough() and fails with -1.
		if (G.playData.getInt("coins") < coinReq) {
			G.coinNotEnough();
			payListener.onPayFail(id, -1);
			return;
		}
		payListener.onPayOk(id);
	}

	public void share(String title, String subject, String content) {

	}


	public double getPrice(String payID) {
		return 4.00;
	}

	public int getColorLevel(String payID) {
		return 5;
	}

	public void gameExiting() {

	}

	public void startAD() {

	}

	public void gamePause() {

	}

	public void gameResume() {

	}

	public void levelFail() {

	}

	public void destroy() {

	}

	public void share() {

	}

	public void rate() {

	}

	public void more() {

	}

	public void exitGame() {
		// Play data is saved before Gdx.app.exit() so it is written before the app quits.
		G.playData.save();
		Gdx.app.exit();
	}

}
