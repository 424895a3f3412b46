package gfx.display;

import com.badlogic.gdx.math.MathUtils;

import gfx.math.Vector2D;

public class GfxSprite extends GfxObject {
	protected int state;
	
	public float mass = 1, maxSpeed = 1, maxForce = 1;                  // mass is the entity's mass, maxSpeed is maximum speed, maxForce is maximum force
	public int life = 0, maxLife = 9999;                                // 生命值与最大生命值, maxLife默认为9999
	public Vector2D position = new Vector2D(), velocity = new Vector2D();     // position is player's coordinate, velocity is player's velocity
	public Vector2D steeringForce = new Vector2D();
	public float rotateVelocity;                       // rotateVelocity is the velocity of the sprite's rotation
	public boolean rotateWithVelocity;                 // rotatedWithVelocity is true if the sprite's rotation update with velocity
	
	public GfxSprite() {}
	
	public void initLife(int n) {
		this.maxLife = n;
		this.life = maxLife;
	}
	
	public void reset() {
		super.reset();
		this.life = maxLife;
	}

	public void update(float delta) {
		// 当前加速度为时间加速度
		steeringForce.set(steeringForce.divide(mass));
		velocity.set(velocity.add(steeringForce));
		// Forces are cleared every update, so seek must be called again each frame to keep
		// steering.
		steeringForce.zero();
		
		// 当前位移为速度的时间量
		position.set(position.add(velocity.multiply(delta)));
				
		// These overrides write back to position, keeping the actor and the vector equal.
		setX(position.x);
		setY(position.y);
		
		if (rotateWithVelocity) {
			setRotation(MathUtils.radiansToDegrees * velocity.getAngle());
		}
		// rotateVelocity is in degrees per frame, added on top of any velocity-based rotation.
		if (rotateVelocity != 0) {
			setRotation(getRotation() + rotateVelocity);
		}
	}
	
	public void seek(Vector2D target) {
		Vector2D desiredVelocity = target.subtract(position);
		desiredVelocity.normalize();
		desiredVelocity = desiredVelocity.multiply(maxSpeed);
		Vector2D force = desiredVelocity.subtract(velocity);
		
		steeringForce.set(steeringForce.add(force));
	}
	
	/**
	 * Override super setX()
	 * @param x
	 */
	@Override
	public void setX(float x) {
		// Without syncing position, the next update would move the actor back to the stale vector.
		super.setX(x);
		this.position.x = x;
	}
	
	/**
	 * Override super setY()
	 * @param y
	 */
	@Override
	public void setY(float y) {
		super.setY(y);
		this.position.y = y;
	}
	
	/**
	 * Override super setPosition()
	 * @param x
	 * @param y
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.position.x = x;
		this.position.y = y;
	}
	
	/**
	 * Move with constant velocity, it will move with maxSpeed.
	 * @param x
	 * @param y
	 */
	public void torward(float x, float y) {
		// This sets direction and speed at once. Any pending steering force is still added on the
		// next update.
		velocity.setAngle(MathUtils.atan2(y - position.y, x - position.x));
		velocity.setLength(maxSpeed);
	}
}
