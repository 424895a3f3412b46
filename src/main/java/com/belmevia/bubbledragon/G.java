/*
 * Holds the game's shared objects in static fields and the operations that scenes and dialogs call
 * through them. startup() fills most of these fields: it loads the config tables, reads the play
 * data, applies first-run values, sets up sound, pay and the daily quest, and runs the daily
 * logins. The level-lock and gift-bag methods read play data, so they depend on startup() having
 * run. The dialog helpers and shakeScreen also need app, which BubbleDragon.create sets before the
 * first scene.
 */
package com.belmevia.bubbledragon;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belmevia.bubbledragon.config.BallConfig;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.QuitDailog;
import com.belmevia.bubbledragon.dialogs.giftbag.CrazyGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.GiftbagDialogBase;
import com.belmevia.bubbledragon.dialogs.giftbag.ReinforceGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.WellplayGiftBagDialog;
import com.belmevia.bubbledragon.logic.DailyQuest;
import com.belmevia.bubbledragon.logic.LifeRegenerator;
import com.belmevia.bubbledragon.logic.LuckySpin;
import com.belmevia.bubbledragon.logic.RankConfig;
import com.belmevia.bubbledragon.logic.SevenDay;
import com.belmevia.bubbledragon.scene.GameScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.Fx;
import gfx.Log;
import gfx.data.Assets;
import gfx.data.PlayData;
import gfx.display.GfxGame;
import gfx.display.animation.Effect;
import gfx.display.tween.TweenConfig;
import gfx.display.ui.GfxButton;
import gfx.pay.Pay;
import gfx.sound.SoundManager;
import gfx.util.GfxMath;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局对象和全局操作
 */
public class G {
	/**
	 * Set by BubbleDragon.create; the alerts and the back-key quit dialog are shown on its current
	 * stage.
	 */
	public static GfxGame app;
	/**
	 * Null until startup() creates it; every play-data key below is read through it.
	 */
	public static PlayData playData;
	public static SoundManager sound;
	public static Pay pay;
	public static Log log;
	public static MainScene main;
	public static GameScene game;
	public static DailyQuest dailyQuest;

	/**
	 * Passes the arguments on unchanged, as one varargs array, to the Log given at create.
	 */
	public static void log(Object... os) {
		log.print(os);
	}

	/**
	 * 载入配置表和存档, 初始化各个系统. Runs once, from the logo scene.
	 */
	public static void startup() {
		BallConfig.load(Assets.loadTextConfig("config/balls.txt"));
		LevelConfig.load(Assets.loadTextConfig("config/levels.txt"));
		RankConfig.load(Assets.loadTextConfig("config/ranks.txt"));
		Assets.loadAnimationConfig("config/animations.txt");

		// The save is read before the first-run values below are applied.
		playData = new PlayData();
		playData.load("playData.txt");
		// 首次运行的数值
		playData.init("maxUnlockLevel", 1);
		playData.init("currLevel", 1);
		playData.init("life", 5);

		sound = new SoundManager();
		// One "sound" flag drives both the sound manager and the button click sound, so the two
		// are always muted together.
		sound.toggleSound(playData.getBoolean("sound"));
		GfxButton.disableClickSound = !playData.getBoolean("sound");
		GfxButton.setClickSound(Assets.loadSound("sound/click.ogg"));
		TweenConfig.soundManager = sound;

		pay = new Pay();
		dailyQuest = new DailyQuest();
		LuckySpin.login();
		SevenDay.login();
		LifeRegenerator.start();

		// Each back-key press builds a new quit dialog on whatever stage the app shows at that
		// moment.
		Fx.gesture.backKeyCallback = new Runnable() {
			@Override
			public void run() {
				QuitDailog dlg = new QuitDailog();
				dlg.show(app.getStage());
			}
		};
	}

	/**
	 * Levels 16 and 36 are paid levels until LevelLockDialog sets "unlocklevel" + i.
	 */
	public static boolean isLevelLock(int i) {
		// For example, isLevelLock(16) stays true until "unlocklevel16" is true, while
		// isLevelLock(15) is always false.
		return (i == 16 || i == 36) && !playData.getBoolean("unlocklevel" + i);
	}

	public static void coinNotEnough() {
		AlertDialog dlg = new AlertDialog();
		dlg.setText("coin_not_enough");
		dlg.show(app.getStage());
	}

	/**
	 * The same tip, for callers whose own dialog stays open under it: alerts never replace a
	 * dialog.
	 */
	public static void coinNotEnoughOverlap() {
		coinNotEnough();
	}

	/**
	 * Plays the named sprite once, centred on the actor's origin (a ball's centre).
	 */
	public static void playEffect(Actor actor, String name) {
		// zeroVector() returns a shared vector, and localToStageCoordinates writes the result into
		// it. v must therefore be used before any other call to zeroVector.
		Vector2 v = actor.localToStageCoordinates(GfxMath.zeroVector());
		playEffectAt(app.getStage(), name, v.x, v.y);
	}

	public static void playEffectAt(Stage stage, String name, float x, float y) {
		Effect effect = new Effect(Assets.getSprite(name));
		// Centres the effect on (x, y): with an origin width of 100 and x of 300, the left edge
		// goes to 250.
		effect.setPosition(x - effect.getOriginWidth() / 2, y - effect.getOriginHeight() / 2);
		stage.addActor(effect);
	}

	public static void shakeScreen() {
		// Shakes for 0.5 around the middle of the screen.
		app.getScene().camera.shake(0.5f, Fx.screenWidth / 2, Fx.screenHeight / 2);
	}

	/**
	 * Offers the reinforcement gift bag, with then as its callback, until it is taken; after that
	 * runs then at once.
	 */
	public static void showGiftBag(Stage stage, Runnable then) {
		// Once the bag is taken, then runs at once with no dialog. Here then must not be null,
		// unlike in showRandomGiftBag.
		if (playData.getBoolean("giftbag_taken_reinforce")) {
			then.run();
			return;
		}
		ReinforceGiftBagDialog dlg = new ReinforceGiftBagDialog();
		dlg.callback = then;
		dlg.show(stage);
	}

	/**
	 * Offers one of the gift bags not yet taken, at random; with none left runs then, which may be
	 * null.
	 */
	public static void showRandomGiftBag(Stage stage, Runnable then) {
		List<String> untaken = new ArrayList<String>();
		// Each bag is checked under the key "giftbag_taken_" plus its name, so a taken bag drops
		// out of the draw.
		for (String bag : new String[] { "crazy", "reinforce", "wellplay" }) {
			if (!playData.getBoolean("giftbag_taken_" + bag)) {
				untaken.add(bag);
			}
		}
		if (untaken.isEmpty()) {
			if (then != null) {
				then.run();
			}
			return;
		}
		// MathUtils.random(int) includes its upper bound. With two bags left, random(1) gives
		// index 0 or 1.
		String bag = untaken.get(MathUtils.random(untaken.size() - 1));
		// Any name other than crazy or reinforce falls through to the wellplay dialog.
		GiftbagDialogBase dlg = bag.equals("crazy") ? new CrazyGiftBagDialog()
				: bag.equals("reinforce") ? new ReinforceGiftBagDialog() : new WellplayGiftBagDialog();
		// then may be null here; the dialog receives it as it is.
		dlg.callback = then;
		dlg.show(stage);
	}

	public static void shareTask() {
		pay.share("Bubble Dragon", "Bubble Dragon", "Come and pop bubbles with the little dragon in Bubble Dragon!");
	}

	public static void shareScore(int score) {
		// The score goes into the shared text as a decimal number.
		pay.share("Bubble Dragon", "My score", "I scored " + score + " in Bubble Dragon. Can you beat it?");
	}
}
