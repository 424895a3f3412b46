/*
 * Base for pooled scene actors: a scene2d Group whose exists and alive flags start true. kill
 * clears both flags and removes the object from its parent, and reset sets them true again.
 */
package gfx.display;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

public class GfxObject extends Group implements Pool.Poolable {
	public boolean exists = false;
	public boolean alive = false;
	
	public GfxObject() {
		this.exists = true;
		this.alive = true;
	}
	
	public void kill() {
		alive = false;
		exists = false;
		remove();
	}

	@Override
	public void reset() {
		alive = true;
		exists = true;
	}
	
	public void dispose() {
		kill();
	}
	
	public void update(float delta) { }

	/**
	 * 碰撞触发
	 * @param obj
	 */
	public void onCollide(GfxObject obj) { }
}
