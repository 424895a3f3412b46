/*
 * Wires skill button i and its count label to a stock of one reward, running the skill when tapped
 * during play.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.Reward;
import com.belmevia.bubbledragon.scene.GameScene;

import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxUI;

public class SkillButton {

    private GfxBitmapFont numLabel;

    public SkillButton(final GameScene game, GfxUI ui, final int i, final Reward reward, final Runnable runnable) {
        numLabel = ui.getBitmapFont("skillNum" + i);

        numLabel.setText(reward.currHave());

        ui.setButtonAction("btnSkill" + i, new Runnable() {
            @Override
            public void run() {
                // Taps are ignored unless the game is unpaused, playing, and holding a normal
                // ball.
                if (!game.isPaused() && game.isPlaying() && game.isHoldingNormalBall()) {
                    // With no stock the skill is bought with coins, e.g. price 50 against 30 coins
                    // shows tip 7 and stops; otherwise the price is deducted and the stock is left
                    // untouched.
                    if (reward.currHave() == 0) {
                        //check buy
                        if (G.playData.getInt("coins") < reward.getPrice()) {
                            //insufficient coins
                            G.game.showBuyTips(7);
                            return;
                        }

                        G.playData.cut("coins", reward.getPrice());
                        G.sound.playSound("buy.mp3");
                        G.game.updateCoin();
                        G.game.showBuyTips(i);
                    } else {
                        //cut one
                        reward.cut(1);
                    }
                    // The label refresh and the skill run happen for both the bought and the
                    // stocked path.
                    numLabel.setText(reward.currHave());
                    runnable.run();
                }

            }
        });
    }

}
