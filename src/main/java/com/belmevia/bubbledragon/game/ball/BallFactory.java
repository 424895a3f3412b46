package com.belmevia.bubbledragon.game.ball;

public class BallFactory {

	public Ball getBall(int type) {
		return null;
	}

	/**
	 * Types up to 7 are plain balls. 17 to 23 and 25 to 31 keep their type code in the subclass.
	 * Any type above 32 returns null.
	 */
	public static Ball createBall(int type) {
		return type <= 7 ? new Ball(type) : type == 8 ? new ThunderBall() : type == 9 ? new BombBall() : type == 10 ? new RainbowBall()
				: type == 11 ? new PikeBall() : type == 12 ? new SkullBall() : type == 13 ? new TwinsBall() : type == 14 ? new IceBall() : type == 15 ? new StoneBall()
						: type == 16 ? new SpriteBall() : type == 17 ? new TwinsBall(type) : type == 18 ? new TwinsBall(type) : type == 19 ? new TwinsBall(type)
								: type == 20 ? new TwinsBall(type) : type == 21 ? new TwinsBall(type) : type == 22 ? new TwinsBall(type) : type == 23 ? new TwinsBall(type)
										: type == 24 ? new CoinBall() : type == 25 ? new IceBlockBall(type) : type == 26 ? new IceBlockBall(type) : type == 27 ? new IceBlockBall(
												type) : type == 28 ? new IceBlockBall(type) : type == 29 ? new IceBlockBall(type) : type == 30 ? new IceBlockBall(type)
												: type == 31 ? new IceBlockBall(type) : type == 32 ? new NukeBall() : null;
	}
}
