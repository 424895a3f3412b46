/*
 * Runs one level of a bubble-shooting game. It builds the board, launcher balls, aim line, HUD and
 * item buttons from a layout file and the level's LevelConfig. Control passes from the constructor
 * through loadMatrix to an intro animation whose callback, readyGo, calls startGame and moves
 * state from PREPARING to PLAYING; touchDown accepts input only in PLAYING and while not paused.
 * On release, touchUp moves the held ball onto the stage as the flying ball, promotes the next
 * ball into the launcher and spawns a new next ball colored from what remains on the board. Public
 * methods such as onBallRemove, addBird, addScore and failGame update counters and end the round;
 * winGame and failGame each switch to RESULTING first and return early once it is set.
 */
package com.belmevia.bubbledragon.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.dialogs.FailDialog;
import com.belmevia.bubbledragon.dialogs.NoBallDialog;
import com.belmevia.bubbledragon.dialogs.PauseDialog;
import com.belmevia.bubbledragon.dialogs.Reward;
import com.belmevia.bubbledragon.dialogs.WinDialog;
import com.belmevia.bubbledragon.game.AimLine;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.Clock;
import com.belmevia.bubbledragon.game.Combo;
import com.belmevia.bubbledragon.game.HitManager;
import com.belmevia.bubbledragon.game.Meibao;
import com.belmevia.bubbledragon.game.SkillButton;
import com.belmevia.bubbledragon.game.SpecialSkill;
import com.belmevia.bubbledragon.game.StarBar;
import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.BallFactory;
import com.belmevia.bubbledragon.game.ball.BombBall;
import com.belmevia.bubbledragon.game.ball.CoinBall;
import com.belmevia.bubbledragon.game.ball.IceBall;
import com.belmevia.bubbledragon.game.ball.PikeBall;
import com.belmevia.bubbledragon.game.ball.RainbowBall;
import com.belmevia.bubbledragon.game.ball.SpriteBall;
import com.belmevia.bubbledragon.game.ball.StoneBall;
import com.belmevia.bubbledragon.game.ball.ThunderBall;
import com.belmevia.bubbledragon.game.ball.TwinsBall;
import com.belmevia.bubbledragon.logic.DailyQuest;
import com.belmevia.bubbledragon.profile.DumpBall;
import com.belmevia.bubbledragon.profile.DumpBallMatrix;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxWidget;
import gfx.display.ui.UILoader;
import gfx.util.GfxAction;
import gfx.util.GfxMath;

import java.util.List;

/**
 * 游戏场景
 */
public class GameScene extends GfxScene {

    /**
     * Values of state: PREPARING until the intro finishes, PLAYING while shots are accepted, and
     * RESULTING once a win or loss is decided.
     */
    private static final int PREPARING = 0;
    private static final int PLAYING = 1;
    private static final int RESULTING = 2;

    private GfxUI                       ui;

    private GfxBitmapFont               glTexBinding;

    private Ball holdingBall;            // 当前弹珠
    private Ball preparingBall;          // 准备好的下一个弹珠

    /**
     * Local position of the held ball inside its layer, already shifted by half a ball in the
     * constructor; the item skills place their new balls here.
     */
    private float holdingBallPosX;
    private float holdingBallPosY;

    /**
     * The same launcher spot in stage coordinates: the aim line starts here, touch angles are
     * measured from it, and a shot ball is placed here when it moves onto the stage.
     */
    private float holdingBallStagePosX;
    private float holdingBallStagePosY;

    /**
     * Local position of the next-ball slot, used by addPreparedBalls when it has to rebuild the
     * next ball.
     */
    private float prepareBallPosX;
    private float prepareBallPosY;

    private BallMatrix                  ballMatrix;
    private Meibao                      meibao;
    private AimLine                     aimLineView;

    private Combo                       combo;

    /**
     * paused is set and cleared by pauseGame and resumeGame and blocks touchDown; brushing is true
     * from the brush item's activation until the next touchUp.
     */
    private boolean                     paused;
    private boolean                     brushing;
    /**
     * Shots remaining; 9999999 stands for an unlimited level (ballNum 0), and it is hidden from
     * the HUD at 9999 or above.
     */
    private int                         currBallLeft;
    /**
     * Birds collected so far, compared against cfg.birdCollect in addBird.
     */
    private int                         nBirds;

    /**
     * The most recently shot ball; touchUp refuses a new shot while it is still on the stage and
     * either flying or not yet fixed.
     */
    private Ball                        flyingBall;

    private GfxImage                    birdImage;
    private GfxBitmapFont               fps;


    private int state;

    private SpecialSkill                specialSkill;
    private GfxBitmapFont               birdLabel;
    private GfxBitmapFont               coinLabel;
    private GfxBitmapFont               numBallsText;
    private StarBar                     starbar;
    private Clock                       clock;
    private GfxButton                   btnBrush;

    private int                         levelID;
    private LevelConfig                 cfg;
    /**
     * Final reference to this scene for the anonymous Runnables that open dialogs; it is assigned
     * only at the end of the constructor.
     */
    private final GameScene             self;

    /**
     * 构造函数
     * @param levelID int
     */
    public GameScene(int levelID) {
        G.sound.switchMusic("bggame.mp3");

        // 初始化本局游戏的关卡编号，游戏数据，载入场景
        this.levelID = levelID;
        // The level config is read before anything else because the background, the matrix
        // contents, the ball count, the clock and the bird HUD all come from it.
        this.cfg = LevelConfig.getLevel(levelID);
        // currScore is reset to 0 here; addScore accumulates into this same key.
        G.playData.set("currLevel", levelID);
        G.playData.set("currScore", 0);

        // 载入游戏元素配置文件并装配元素
        this.ui = UILoader.load(Assets.loadTextConfig("config/layout/game.layout"), stage);
        // The background is picked by the level's sceneID, e.g. sceneID 3 loads "scene/game3.png".
        setBackground(Assets.loadTextureRegion("scene/game" + cfg.sceneID + ".png"));

        // 初始化当前弹珠
        this.holdingBall = new Ball(1);
        this.meibao = new Meibao();
        // Fx.replace puts the mascot and the held ball where the layout's placeholder actors were.
        Fx.replace(ui.getActor("meibao"), meibao);
        Fx.replace(ui.getActor("ballPos"), holdingBall);
        // The ball is shifted by half its size, e.g. a 60-pixel ball moves 30 right and 30 up, and
        // the stored launcher positions below are taken after this shift.
        holdingBall.setX(holdingBall.getX() + holdingBall.getWidth() / 2);
        holdingBall.setY(holdingBall.getY() + holdingBall.getHeight() / 2);
        holdingBall.setAsFirstBall();
        this.holdingBallPosX = holdingBall.getX();
        this.holdingBallPosY = holdingBall.getY();
        this.holdingBallStagePosX = holdingBall.getStagePos().x;
        this.holdingBallStagePosY = holdingBall.getStagePos().y;
        // The held ball's parent; item balls and rebuilt launcher balls are added to this group.
        this.holdingBallLayer = holdingBall.getParent();

        // 初始化下一个弹珠
        preparingBall = new Ball(2);
        Fx.replace(ui.getActor("nextBallPos"), preparingBall);
        // Same half-size shift as for the held ball, so both slots are measured the same way.
        preparingBall.setX(preparingBall.getX() + preparingBall.getWidth() / 2);
        preparingBall.setY(preparingBall.getY() + preparingBall.getHeight() / 2);
        this.prepareBallPosX = preparingBall.getX();
        this.prepareBallPosY = preparingBall.getY();

        // 初始化弹珠阵
        this.ballMatrix = new BallMatrix();
        // The layout actor named "ballMatrix" must be a GfxWidget, or this cast throws.
        GfxWidget ballMatrixContainer = (GfxWidget) ui.getActor("ballMatrix");
        ballMatrixContainer.addActor(ballMatrix);

        // 初始化瞄准线
        this.aimLineView = new AimLine();
        stage.addActor(aimLineView);
        aimLineView.setMatrix(ballMatrix);
        // The aim line starts out pointing from the launcher to the top center with length 1000,
        // hidden until a valid touch.
        aimLineView.update(holdingBallStagePosX, holdingBallStagePosY, Fx.centerX, Fx.topY);
        aimLineView.setLength(1000);
        aimLineView.setVisible(false);
        // The aim-assist purchase is consumed here: it turns on accurate aim for this round only,
        // and the flag is cleared so it does not carry into the next level.
        if (G.playData.getBoolean("usingAimline")) {
            aimLineView.setAcurateAim(true);
            G.playData.set("usingAimline", false);
        }

        // 初始化连击计数
        this.combo = new Combo();

        // 添加处理滑动屏幕事件的透明层
        addTouchLayer();

        // initHUD must run before loadMatrix, which writes to numBallsText, clock, birdLabel and
        // birdImage created there.
        initHUD();
        initSkills();

        // 按元素配置加载
        loadMatrix();

        // 播放弹珠阵上弹珠掉落出现动画
        ballMatrix.moveMatrixAsStartScene(readyGo);

        // 初始化fps显示
        fps = new GfxBitmapFont("anim/font.atlas", 3);
        fps.setPrefix("m");
        stage.addActor(fps);
        fps.setPosition(Fx.leftX, Fx.bottomY);
        fps.setText("000");
        G.playData.set("currLevel", levelID);

        state = PREPARING;
        // Registers this scene globally; onNoBall later builds its dialog from G.game.
        G.game = this;
        self = this;
    }

    private void initHUD() {
        ui.setButtonAction("btnPause", new Runnable() {
            @Override
            public void run() {
                PauseDialog dlg = new PauseDialog(self);
                dlg.show(stage);
            }
        });

        // The switch button's alpha is set to 0 while an action is still attached to it; the
        // action calls switchBall.
        ui.setAlpha("btnSwitchBall", 0);
        ui.setButtonAction("btnSwitchBall", new Runnable() {
            @Override
            public void run() {
                System.out.println("switch ball");
                switchBall();
            }
        });

        coinLabel = ui.getBitmapFont("coinLabel");
        coinLabel.setText(G.playData.getInt("coins"));

        birdImage = ui.getImage("bird");
        birdLabel = ui.getBitmapFont("birdLabel");

        // nBirds is still 0 here, so a level with birdCollect 5 starts showing "0 slash 5".
        birdLabel.setText("" + nBirds + " slash " + cfg.birdCollect);
        specialSkill = new SpecialSkill(this, ui);
        starbar = new StarBar(this, ui);
        numBallsText = ui.getBitmapFont("numBalls");
        clock = new Clock(this, ui);
    }

    private void initSkills() {
        // special skills
        new SkillButton(this, ui, 1, new Reward(Reward.RAINBOW, 1),  new Runnable() {
            public void run() {
                currBallLeft++;
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                if (holdingBall != null) {
                    holdingBall.remove();
                }
                Ball rainbow = new RainbowBall();
                rainbow.setPosition(holdingBallPosX, holdingBallPosY);
                rainbow.pop();
                holdingBallLayer.addActor(rainbow);
                holdingBall = rainbow;
            }
        });
        // Brush does not replace the held ball: it sets brushing so the next touchDown claims the
        // touch without aiming and touchUp calls doBrushing, and it enlarges the button as a
        // marker that doBrushing resets.
        new SkillButton(this, ui, 2, new Reward(Reward.BRUSH, 1), new Runnable() {
            public void run() {
                brushing = true;
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                btnBrush.setScale(1.2f);
            }
        });
        // Fetched after SkillButton 2 is built; the brush Runnable reads this field only when it
        // runs.
        btnBrush = ui.getButton("btnSkill2");

        new SkillButton(this, ui, 3, new Reward(Reward.THUNDER, 1), new Runnable() {
            public void run() {
                currBallLeft++;
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                if (holdingBall != null) {
                    holdingBall.remove();
                }
                Ball thunder = new ThunderBall();
                thunder.setPosition(holdingBallPosX, holdingBallPosY);
                thunder.pop();
                holdingBallLayer.addActor(thunder);
                holdingBall = thunder;
            }
        });

        new SkillButton(this, ui, 4, new Reward(Reward.BOMB, 1), new Runnable() {
            public void run() {
                currBallLeft++;
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                if (holdingBall != null) {
                    holdingBall.remove();
                }
                Ball bomb = new BombBall();
                bomb.setPosition(holdingBallPosX, holdingBallPosY);
                bomb.pop();
                holdingBallLayer.addActor(bomb);
                holdingBall = bomb;
            }
        });

        new SkillButton(this, ui, 5, new Reward(Reward.PIKE, 1), new Runnable() {
            public void run() {
                currBallLeft++;
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                if (holdingBall != null) {
                    holdingBall.remove();
                }
                Ball pike = new PikeBall();
                pike.setPosition(holdingBallPosX, holdingBallPosY);
                holdingBallLayer.addActor(pike);
                pike.pop();
                holdingBall = pike;
            }
        });

        // The nuke changes neither the held ball nor the shot count: the effect plays at the
        // screen center, and 0.2 s later the screen shakes, a sound plays and the matrix is nuked.
        new SkillButton(this, ui, 6, new Reward(Reward.NUKE, 1), new Runnable() {
            public void run() {
                G.playEffectAt(stage, "nuke", Fx.centerX, Fx.centerY);
                G.dailyQuest.updateQuestCount(DailyQuest.USESITEM, 1);
                stage.addAction(Actions.sequence(Actions.delay(0.2f),
                        GfxAction.run(new Runnable() {
                            @Override
                            public void run() {
                                G.shakeScreen();
                                G.sound.playSound("explode.mp3");
                                ballMatrix.nuke();
                            }
                        })));
            }
        });
    }

    private Runnable readyGo = new Runnable() {
        @Override
        public void run() {
            // Plays the ready-go sound as an action, pops a "ready" image, waits 0.9 s, pops "go"
            // and then calls startGame.
            stage.addAction(Actions.sequence(
                    G.sound.playSoundAsMusicAction("readygo.mp3"),
                    GfxAction.run(new Runnable() {
                @Override
                public void run() {
                    GfxImage ready = new GfxImage("game/ready.png");
                    stage.addActor(ready);
                    Fx.centrialize(ready);
                    GfxAction.popRemove(ready, 0);
                }
            }), Actions.delay(0.9f), GfxAction.run(new Runnable() {
                @Override
                public void run() {
                    GfxImage go = new GfxImage("game/go.png");
                    stage.addActor(go);
                    Fx.centrialize(go);
                    GfxAction.popRemove(go, 0);
                    startGame();
                }
            })));
        }
    };

    private void startGame() {
        // The clock is put on the stage only for timed levels; setting PLAYING is what lets
        // touchDown start accepting aims.
        if (cfg.timeLimit > 0) {
            stage.addActor(clock);
        }
        state = PLAYING;
    }

    private void loadMatrix()
    {
        // Rows are indexed by i and columns by j; a type of 0 leaves the cell empty, and any other
        // value is handed to BallFactory.
        int[][] balls = cfg.getBalls();
        for (int i = 0; i < balls.length; ++i)
        {
            for (int j = 0; j < balls[i].length; ++j)
            {
                int ballType = balls[i][j];
                if (ballType == 0) continue;
                ballMatrix.addBallAt(BallFactory.createBall(ballType), i, j);
            }
        }

        // A ballNum of 0 means unlimited shots. Otherwise one stored extra ball is spent for 10
        // more shots, e.g. ballNum 30 with extraball 2 gives 40 shots and leaves extraball at 1.
        this.currBallLeft = cfg.ballNum;
        if (currBallLeft != 0) {
            if (G.playData.getInt("extraball") > 0) {
                G.playData.cut("extraball", 1);
                currBallLeft += 10;
            }
        } else {
            currBallLeft = 9999999;
        }

        // Unlimited levels show no counter, since 9999999 is at or above 9999.
        if (currBallLeft < 9999) {
            numBallsText.setText(currBallLeft);
        } else {
            numBallsText.setVisible(false);
        }

        // A timeLimit of 0 disables the clock; any other value starts a countdown of that length.
        if (cfg.timeLimit == 0) {
            clock.disable();
        } else {
            clock.setTimeLimit(cfg.timeLimit);
        }

        if (cfg.birdCollect == 0) {
            birdLabel.setVisible(false);
            birdImage.setVisible(false);
        }
    }

    private void testDemo() {

        DumpBallMatrix dumpMatrix = new DumpBallMatrix();
        dumpMatrix.setPosition(Fx.leftX, Fx.topY);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                dumpMatrix.addBallAt(new DumpBall(MathUtils.random(1, 5)), i, j);
            }
        }
        stage.addActor(dumpMatrix);
    }

    private void test3() {
        ballMatrix.addBallAt(new Ball(1), 0, 0);
        ballMatrix.addBallAt(new Ball(2), 1, 0);
    }

    private void test1() {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                ballMatrix.addBallAt(new Ball(MathUtils.random(1, Cfg.NUM_NORMAL_BALLS)), i, j);
            }
        }
    }

    private void test2() {
        ballMatrix.addBallAt(new Ball(1), 0, 1);
        ballMatrix.addBallAt(new Ball(2), 1, 0);
        ballMatrix.addBallAt(new Ball(3), 2, 0);
        ballMatrix.addBallAt(new Ball(4), 3, 0);
        ballMatrix.addBallAt(new Ball(5), 4, 0);
        ballMatrix.addBallAt(new Ball(1), 5, 0);
        ballMatrix.addBallAt(new Ball(2), 6, 0);
        ballMatrix.addBallAt(new Ball(3), 7, 0);

        ballMatrix.addBallAt(new Ball(1), 1, 1);

        ballMatrix.addBallAt(new Ball(1), 2, 2);
        ballMatrix.addBallAt(new Ball(2), 3, 2);

        ballMatrix.addBallAt(new Ball(1), 0, 5);
        ballMatrix.addBallAt(new Ball(1), 1, 5);
        ballMatrix.addBallAt(new Ball(1), 2, 5);

        ballMatrix.addBallAt(new ThunderBall(), 2, 5);

        ballMatrix.addBallAt(new StoneBall(), 2, 3);
        ballMatrix.addBallAt(new BombBall(), 3, 3);
        ballMatrix.addBallAt(new BombBall(), 3, 3);
        ballMatrix.addBallAt(new TwinsBall(18), 3, 4);
        ballMatrix.addBallAt(new IceBall(), 3, 5);
        ballMatrix.addBallAt(new CoinBall(), 4, 5);
        ballMatrix.addBallAt(new CoinBall(), 5, 5);

        ballMatrix.addBallAt(new RainbowBall(), 5, 6);

        ballMatrix.addBallAt(new Ball(1), 6, 6);

        ballMatrix.addBallAt(new SpriteBall(), 6, 7);
        ballMatrix.addBallAt(new Ball(2), 7, 7);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // The combo counter gets the frame time so its hit count can be tracked over time.
        combo.update(delta);

        fps.setText("" + Gdx.graphics.getFramesPerSecond());
    }

    private void switchBall() {
        // A swap needs both balls present and neither mid-jump; both become untouchable, each
        // jumps to the other's spot, and the references are swapped so holdingBall names the ball
        // now heading into the launcher.
        if (holdingBall == null) return;
        if (preparingBall == null) return;
        if (preparingBall.isJumping() || holdingBall.isJumping()) return;
        preparingBall.setTouchable(Touchable.disabled);
        holdingBall.setTouchable(Touchable.disabled);

        preparingBall.jumpTo(holdingBall);
        holdingBall.jumpTo(preparingBall);

        Ball tmp = preparingBall;
        preparingBall = holdingBall;
        holdingBall = tmp;
    }

    private Group holdingBallLayer;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A touch is ignored once it is handled, while paused, or outside PLAYING; in brush mode
        // it is claimed without aiming so touchUp still arrives.
        if (event.isHandled()) return false;
        if (paused) return false;
        if (state != PLAYING) return false;
        if (brushing) {
            return true;
        }

        // Presses lower than the launcher's stage Y are ignored, and the aim line is not started
        // for them.
        if (y < holdingBallStagePosY) return false;
        // No aiming while the matrix is bursting or dropping balls.
        if (ballMatrix.isBurstingDroping()) return false;
        // With no held ball, the touch opens the out-of-balls flow instead of aiming.
        if (holdingBall == null) {
            onNoBall();
            return false;
        } else {
            aimLineView.update(holdingBallStagePosX, holdingBallStagePosY, x, y);
            aimLineView.setType(holdingBall.getType());
            // The aim line shows only when GfxMath.degreeOf gives an angle within -75..75 for the
            // offset from the launcher; touchUp fires only while it is visible, so this range also
            // limits where a shot can go.
            int degree = GfxMath.degreeOf(x - holdingBallStagePosX, y - holdingBallStagePosY);
            aimLineView.setVisible(-75 <= degree && degree <= 75);
        }
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        // Each drag moves the aim line to the new point and checks the same ±75 degree range
        // again.
        aimLineView.update(holdingBallStagePosX, holdingBallStagePosY, x, y);
        int degree = GfxMath.degreeOf(x - holdingBallStagePosX, y - holdingBallStagePosY);
        aimLineView.setVisible(-75 <= degree && degree <= 75);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Brush mode takes priority: the release paints at the touch point and consumes the touch
        // without shooting.
        if (brushing) {
            doBrushing(x, y);
            brushing = false;
            return;
        }
        // A visible aim line shows that touchDown accepted a valid aim; it is hidden at once so it
        // cannot fire twice.
        if (!aimLineView.isVisible()) return;
        aimLineView.setVisible(false);
        if (holdingBall != null && holdingBall.isJumping())
            return;
        // Only one ball may be in flight: a previous shot still on the stage must be fixed and no
        // longer flying.
        if (flyingBall != null && flyingBall.getParent() != null) {
            if (flyingBall.isFlying() || !flyingBall.isFixed())
                return;
        }
        if (currBallLeft == 0 && holdingBall == null)
            return;

        // 当前没有弹珠正在飞
        if (ballMatrix.getNumBalls() <= 0)
            return;

        meibao.throwBall();
        // The counter drops before the launcher refills; the display is clamped so a negative
        // count shows as 0.
        currBallLeft--;
        numBallsText.setText(currBallLeft > 0 ? currBallLeft : 0);

        // The hint shows only on the shot that leaves exactly 10.
        if (currBallLeft == 10) {
            showHint10Bubble();
        }
        Ball jumpingBall = null;

        // 把后面的球顶上来，包括后面球袋中的球，动画演示，以及自己的数量
        // 都向前进
        if (preparingBall != null) {
            jumpingBall = preparingBall;
            jumpingBall.jumpTo(holdingBall);
        }

        // After the decrement, a count of 0 or more still gets a new next ball, colored by
        // nextBallColor, placed at the slot being vacated and inserted before jumpingBall in its
        // parent so it draws beneath it; below zero the next slot stays empty.
        if (currBallLeft >= 0) {
            preparingBall = new Ball(nextBallColor());
            preparingBall.setPosition(jumpingBall.getX(), jumpingBall.getY());
            preparingBall.pop();
            preparingBall.setTouchable(Touchable.disabled);
            jumpingBall.getParent().addActorBefore(jumpingBall, preparingBall);
        } else {
            preparingBall = null;
        }

        // 弹珠从孔洞中飞出
        flyingBall = holdingBall;
        flyingBall.setPosition(holdingBallStagePosX, holdingBallStagePosY);
        stage.addActor(flyingBall);
        flyingBall.setMatrix(ballMatrix);
        flyingBall.shootAt(x, y);

        // The promoted ball, or null when there was no next ball, becomes the held ball.
        holdingBall = jumpingBall;

        // 调整下瞄准线的形态，根据最新的球阵情况
        aimLineView.update(holdingBallStagePosX, holdingBallStagePosY, x, y);
        aimLineView.setVisible(false);

        // 调整预测
        Ball target = aimLineView.getCollideBallInMatrix(ballMatrix);
        // When the predicted path hits a ball, that ball pops and HitManager moves the flying ball
        // along the collided line.
        if (target != null) {
            target.pop();
            HitManager.flyBallToTarget(flyingBall, target, aimLineView.getCollidedLine(), ballMatrix);
        }
    }

    private void showHint10Bubble() {
        // Starts at the right screen edge at y 300, slides left by its own width over 0.5 s, stays
        // 1 s, then fades out over 0.5 s.
        GfxImage hint10Bubble = new GfxImage("game/hint10bubble.png");
        hint10Bubble.setPosition(Fx.rightX, 300);
        stage.addActor(hint10Bubble);
        hint10Bubble.addAction(Actions.sequence(
                GfxAction.moveTo(Fx.rightX-hint10Bubble.getWidth(), 300, 0.5f),
                Actions.delay(1f),
                Actions.fadeOut(0.5f)));
        G.sound.playSound("hint.ogg");
    }

    private void doBrushing(float x, float y) {
        // 播放刷动画, remove 所有同色球
        G.playEffectAt(stage,
                "brush",
                Fx.centerX+20, y);
        // The touch point is converted from stage to matrix-local coordinates and then to a cell,
        // with the column in x and the row in y.
        Vector2 v = ballMatrix.stageToLocalCoordinates(GfxMath.tmpVector2(x, y));
        v = ballMatrix.xyToRowCol(v);
        int row = (int) v.y;
        int col = (int) v.x;

        Ball b = ballMatrix.getBallAt(row, col);
        // Only a normal ball triggers the brush, which works on that ball's color and row; an
        // empty cell or a special ball does nothing.
        if (b != null && b.isNormalBall()) {
            ballMatrix.brush(b.getType(), row);
        }
        // Brush mode and the button's enlarged scale are reset even when nothing was hit, so a
        // missed brush is still spent.
        brushing = false;
        btnBrush.setScale(1);
    }

    /**
     * Sets the count to n rather than adding to it. When the next slot is empty, it builds a new
     * next ball and a new held ball at the stored slot positions, coloring both from the board.
     */
    public void addPreparedBalls(int n) {
        // 补充弹珠到当前弹珠数量
        currBallLeft = n;
        numBallsText.setText(currBallLeft);

        if (preparingBall == null) {
            this.preparingBall = new Ball(nextBallColor());
            preparingBall.setPosition(prepareBallPosX, prepareBallPosY);
            holdingBallLayer.addActor(preparingBall);

            this.holdingBall = new Ball(nextBallColor());
            holdingBall.setPosition(holdingBallPosX, holdingBallPosY);
            holdingBallLayer.addActor(holdingBall);
        }

        // 补充完成
        if (preparingBall != null) {
            preparingBall.setTouchable(Touchable.disabled);
        }
        if (holdingBall != null) {
            holdingBall.setTouchable(Touchable.disabled);
        }
    }

    public void pauseGame() {
        // Setting paused blocks touchDown; the clock is paused with it.
        paused = true;
        clock.pause();
    }

    public void resumeGame() {
        paused = false;
        clock.resume();
    }

    /**
     * When the app is paused, the game pauses and a pause dialog opens; resume() does not call
     * resumeGame, so play stays paused until resumeGame clears the flag.
     */
    @Override
    public void pause() {
        super.pause();
        pauseGame();
        PauseDialog dlg = new PauseDialog(self);
        dlg.show(stage);
        G.pay.gamePause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void onNoBall() {
        // The gift bag is shown first, and the out-of-balls dialog opens only from its callback,
        // built with the scene registered in G.game.
        G.showGiftBag(stage, new Runnable() {
            public void run() {
                NoBallDialog dlg = new NoBallDialog(G.game);
                dlg.show(stage);
            }
        });
    }

    private void winGame() {
        // The RESULTING guard makes this run only once, even if a loss was already decided.
        if (state == RESULTING) return;
        state = RESULTING;
        clock.stop();

        // The clock's score is the bonus; if it is 0 or less, each remaining shot is worth 100,
        // e.g. 7 shots left adds 700.
        int bonusScore = clock.getScore();
        if (bonusScore <= 0 && currBallLeft > 0) {
            // 剩下的每个弹珠计100分
            bonusScore = currBallLeft * 100;
        }
        if (bonusScore > 0) {
            addScore(bonusScore);
        }
        final GameScene scene = this;
        // The win dialog opens 1.6 s later, leaving time for the final animations.
        stage.addAction(
                Actions.sequence(Actions.delay(1.6f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                WinDialog dlg = new WinDialog(scene);
                                dlg.show(stage);
                            }
                        })
                ));
    }

    public void failGame() {
        // Same one-time guard as winGame; the fail dialog opens immediately.
        if (state == RESULTING) return;
        state = RESULTING;
        clock.stop();

        FailDialog dlg = new FailDialog(this);
        dlg.show(stage);
        G.pay.levelFail();
    }

    public int getLevelID() {
        return this.levelID;
    }

    public void onBallRemove(Ball b) {
        // The matrix is told that the removal animation has ended before the counts are read, and
        // the level is won only when no balls remain and none are still dropping.
        ballMatrix.onBallRemoveAnimationEnded(b);

        System.out.println("balls:" + ballMatrix.getNumBalls());
        System.out.println("droppings:" + ballMatrix.getNumDropingBalls());

        // check over?
        int numBallsLeft = ballMatrix.getNumBalls();
        if (numBallsLeft <= 0 && ballMatrix.getNumDropingBalls() <= 0) {
            winGame();
        }

    }

    private int nextBallColor() {
        // A random color is picked from those still on the board, e.g. colors {2, 5} each come up
        // half the time; an empty board falls back to any normal color from 1 to
        // Cfg.NUM_NORMAL_BALLS inclusive.
        Object[] colors = ballMatrix.getBallColors();
        return (colors.length > 0)
               ? (int) colors[MathUtils.random(0, colors.length - 1)]
                : MathUtils.random(1,Cfg.NUM_NORMAL_BALLS);
    }

    public void addCoin(int n) {
        // Coins are stored in playData, so the label is refreshed from the stored total after
        // adding.
        G.playData.addInt("coins", n);
        coinLabel.setText(G.playData.getInt("coins"));

        G.sound.playSound("coin.mp3");
    }

    public void addBird(int n) {
        // 加到鸟上
        nBirds += n;
        // nBirds keeps counting past the target, so every later call also reaches
        // dropAllBallsForWin.
        this.birdLabel.setText("" + nBirds + " slash " + cfg.birdCollect);

        // On a bird level, reaching or passing the bird target makes the matrix drop all its balls
        // for the win.
        if (cfg.birdCollect > 0 && nBirds >= cfg.birdCollect) {
            // win now, drop all balls
            ballMatrix.dropAllBallsForWin();
        }
    }

    public void specialSkillInc() {
        specialSkill.inc();
    }

    public void spawnFirework() {
        // Up to three random on-screen balls burst at 0, 0.3 and 0.6 s, each with a firework
        // effect at the stage position read before it bursts; the list may be shorter than three.
        List<Ball> bs = ballMatrix.getRandomBallsOnScreen(3);
        for (int i = 0; i < bs.size(); i++) {
            final Ball b = bs.get(i);
            GfxAction.delayRun(ballMatrix, i * 0.3f, new Runnable() {
                @Override
                public void run() {
                    G.sound.playSound("shoot2.mp3");
                    Vector2 v = b.getStagePos();
                    b.burst(0);
                    G.playEffectAt(stage, "firework", v.x, v.y);
                }
            });
        }
        // The drop runs after all bursts, at size × 0.3 s (0.9 s for three balls), so loose balls
        // fall once the bursts are done.
        GfxAction.delayRun(ballMatrix, bs.size() * 0.3f, new Runnable() {
            @Override
            public void run() {
                ballMatrix.dropBalls(0.1f);
            }
        });
    }

    public void addScore(int score) {
        // The star bar receives the value G.playData.addInt returns for currScore.
        starbar.update(G.playData.addInt("currScore", score));
    }

    public void hintCombo(int nBurst) {
        // Praise tiers by burst count: 10 or more is amazing, 8–9 perfect, 6–7 great, 4–5 good,
        // and below 4 nothing is shown.
        if (nBurst >= 10) { showAmazing(); }
        else if (nBurst >= 8) { showPerfect(); }
        else if (nBurst >= 6) { showGreat(); }
        else if (nBurst >= 4) { showGood(); }

        // Each call counts as one combo hit; from the second hit on, the combo image and the
        // running count pop up side by side.
        int hits = combo.addHit(1);
        if (hits >= 2) {
            // show hint 连击
            GfxImage image = new GfxImage("game/combo.png");
            image.setPosition(200, 100);
            stage.addActor(image);
            GfxAction.popRemove(image, 0);

            GfxBitmapFont text = new GfxBitmapFont("anim/font.atlas", 3);
            text.setPrefix("yb");
            text.setText(hits);
            text.setPosition(250, 100);
            stage.addActor(text);
            GfxAction.popRemove(text, 0);
        }
    }

    private void showGood() {
        G.sound.playSound("good.mp3");
        GfxImage image = new GfxImage("game/good.png");
        image.setPosition(200, 300);
        stage.addActor(image);
        GfxAction.popRemove(image, 0);
    }

    private void showGreat() {
        G.sound.playSound("great.mp3");
        GfxImage image = new GfxImage("game/great.png");
        image.setPosition(200, 300);
        stage.addActor(image);
        GfxAction.popRemove(image, 0);
    }

    private void showPerfect() {
        G.sound.playSound("perfect.mp3");
        GfxImage image = new GfxImage("game/perfect.png");
        image.setPosition(200, 300);
        stage.addActor(image);
        GfxAction.popRemove(image, 0);
    }

    private void showAmazing() {
        G.sound.playSound("amazing.mp3");
        GfxImage image = new GfxImage("game/amazing.png");
        image.setPosition(200, 300);
        stage.addActor(image);
        GfxAction.popRemove(image, 0);
    }

    public void updateCoin() {
        // Refreshes the coin label from stored data, for coin changes made outside addCoin.
        coinLabel.setText(G.playData.getInt("coins"));
    }

    public void showBuyTips(int i) {
        // The image is picked by i, e.g. 2 loads "game/buyTips2.png"; it fades in while rising
        // 100, holds 0.5 s, fades out while rising another 100 and is then removed.
        GfxImage image = new GfxImage("game/buyTips" + i + ".png");
        image.setPosition(0, 0);
        stage.addActor(image);

        image.addAction(Actions.sequence(
                Actions.parallel(GfxAction.fadeIn(0.2f), Actions.moveBy(0, 100, 0.2f)),
                Actions.delay(0.5f),
                Actions.parallel(GfxAction.fadeOut(0.3f), Actions.moveBy(0, 100, 0.3f)),
                GfxAction.removeActor()
        ));
    }

    /** The level is left: the matrix's renderer is released. */
    @Override
    public void dispose() {
        ballMatrix.dispose();
    }

    public boolean isPaused() { return paused; }
    public boolean isPlaying() { return state == PLAYING; }

    public boolean isHoldingNormalBall() {
        // False when there is no held ball.
        return (holdingBall != null) && holdingBall.isNormalBall();
    }
}
