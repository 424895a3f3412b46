/*
 * Maps a ball type code to a new ball: codes up to Cfg.NUM_NORMAL_BALLS get a plain Ball, each
 * special BallType constant gets its subclass, and any other code gives null.
 */
package com.belmevia.bubbledragon.game.ball;

import com.belmevia.bubbledragon.config.Cfg;

public class BallFactory {

	public Ball getBall(int type) {
		return null;
	}

	/**
	 * Checks run in order, so the normal range wins over any constant inside it; the coloured twin
	 * and ice-block codes share TwinsBall and IceBlockBall, which receive the code, and callers
	 * must handle null.
	 */
	public static Ball createBall(int type) {
		return type <= Cfg.NUM_NORMAL_BALLS ? new Ball(type) : type == BallType.THUNDER ? new ThunderBall() : type == BallType.BOMB ? new BombBall() : type == BallType.RAINBOW ? new RainbowBall()
				: type == BallType.PIKE ? new PikeBall() : type == BallType.SKULL ? new SkullBall() : type == BallType.TWINS ? new TwinsBall() : type == BallType.ICE ? new IceBall() : type == BallType.STONE ? new StoneBall()
						: type == BallType.SPRITE ? new SpriteBall() : type == BallType.D2RED ? new TwinsBall(type) : type == BallType.D2BLUE ? new TwinsBall(type) : type == BallType.D2ORANGE ? new TwinsBall(type)
								: type == BallType.D2Green ? new TwinsBall(type) : type == BallType.D2Purple ? new TwinsBall(type) : type == BallType.D2Yellow ? new TwinsBall(type) : type == BallType.D2LightBlue ? new TwinsBall(type)
										: type == BallType.Coin ? new CoinBall() : type == BallType.IceRed ? new IceBlockBall(type) : type == BallType.IceBlue ? new IceBlockBall(type) : type == BallType.IceOrange ? new IceBlockBall(
												type) : type == BallType.IceGreen ? new IceBlockBall(type) : type == BallType.IcePurple ? new IceBlockBall(type) : type == BallType.IceYellow ? new IceBlockBall(type)
												: type == BallType.IceLightBlue ? new IceBlockBall(type) : type == BallType.NUKE ? new NukeBall() : null;
	}
}
