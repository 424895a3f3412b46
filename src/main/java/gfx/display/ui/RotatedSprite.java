/*
 * Group wrapping one image, with its origin at the image's centre. It adds rotateVelocity degrees
 * on every act call regardless of delta, so the turning speed depends on the frame rate.
 */
package gfx.display.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class RotatedSprite extends Group {

	public float rotateVelocity = 5;
	private GfxImage img;
	
	public RotatedSprite(String imageStr) {
		img = new GfxImage(imageStr);
		setBounds(0, 0, img.getWidth(), img.getHeight());
		addActor(img);
		setRotationCenterOffset(0, 0);
	}
	
	private void setRotationCenterOffset(float x, float y) {
		setOrigin(img.getWidth() / 2.0f , img.getHeight() / 2.0f);
	}
	
	public void setRotationCenter(float x, float y) {
		img.setPosition(-x, -y);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		setRotation(getRotation() + rotateVelocity);
	}
}
