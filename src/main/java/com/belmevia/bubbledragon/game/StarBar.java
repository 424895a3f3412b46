/*
 * Score progress bar for a level: update() widens the foreground mask toward the level's
 * three-star score and reveals each star image once its threshold is reached.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.scene.GameScene;

import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxWidget;

public class StarBar {

    private GfxWidget fg;

    private float maxWidth;

    private int width;
    private int curr;
    private int star3;
    private int star2;
    private int star1;

    // stars
    private Actor imgStar1, imgStar2, imgStar3;

    public StarBar(GameScene game, GfxUI ui) {
        fg = ui.getWidget("starbarFG");
        maxWidth = fg.getWidth();
        // Starts empty: zero width, full height.
        fg.setMask(0, 0, 0, (int)fg.getHeight());

        imgStar1 = ui.getActor("star1");
        imgStar2 = ui.getActor("star2");
        imgStar3 = ui.getActor("star3");

        imgStar1.setVisible(false);
        imgStar2.setVisible(false);
        imgStar3.setVisible(false);

        // Thresholds are read once here, so star3 must be non-zero for the integer division in
        // update().
        LevelConfig cfg = LevelConfig.getLevel(game.getLevelID());
        star3 = cfg.star3;
        star2 = cfg.star2;
        star1 = cfg.star1;

        curr = 0;
    }

    public void update(int curr) {
        this.curr = curr;
        // Integer arithmetic, e.g. width 300, star3 1000, score 400 gives 300 * 400 / 1000 = 120
        // pixels; scores past star3 make it wider than the widget.
        fg.setMask(0, 0, (int)fg.getWidth() * curr / star3, (int)fg.getHeight());
        // Stars are only ever shown, each checked on its own, so a lower score later does not hide
        // them.
        if (curr >= star1) {
            imgStar1.setVisible(true);
        }
        if (curr >= star2) {
            imgStar2.setVisible(true);
        }
        if (curr >= star3) {
            imgStar3.setVisible(true);
        }
    }

}
