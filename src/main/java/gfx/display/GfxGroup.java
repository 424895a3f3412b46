/*
 * Keeps a pool of GfxObject members in one Array and runs reuse, per-frame updates, collision
 * checks and queries over it. recycle resets the first member of the exact class whose exists flag
 * is false, or creates a new instance and adds it. update and the group checkCollide skip members
 * that do not exist, and each SAT hit calls onCollide on both objects. dispose sets the array to
 * null, so the group must not be used afterwards.
 */
package gfx.display;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import gfx.math.SAT;
import gfx.util.GfxMath;

public class GfxGroup {
	/**
	 * Killed members stay in this array and are found again for reuse through their exists flag.
	 */
	private Array<GfxObject> members = new Array<GfxObject>();

	public Array<GfxObject> getMembers() {
		return members;
	}
	
	/**
	 * 回收一个GfxObject，如果不存在则创建它
	 * @param clazz
	 * @return
	 */
	public GfxObject recycle(Class<?> clazz) {
		// The class must match exactly, so an instance of a subclass is not reused for its parent
		// class.
		GfxObject obj = getFirstAvailable(clazz);
		if (obj != null) {
			obj.reset();
		} else {
			try {
				// Needs a public no-argument constructor. If creation fails, the stack trace is
				// printed and null is returned.
				obj = add((GfxObject)clazz.newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	public GfxObject add(GfxObject obj) {
		members.add(obj);
		return obj;
	}
	
	/**
	 * 获取第1个不存在的obj
	 * @return
	 */
	public GfxObject getFirstAvailable() {
		for (int i = 0; i < members.size; i++) {
			GfxObject obj = members.get(i);
			if (obj != null && !obj.exists) {
				return obj;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取第1个不存在的指定类型的obj
	 * @param clazz 指定类型
	 * @return
	 */
	public GfxObject getFirstAvailable(Class<?> clazz) {
		for (int i = 0; i < members.size; i++) {
			GfxObject obj = members.get(i);
			if (obj != null && !obj.exists && obj.getClass() == clazz) {
				return obj;
			}
		}
		
		return null;
	}

	public void update(float delta) {
		for (int i = 0; i < members.size; i++) {
			GfxObject obj = members.get(i);
			if (obj.exists) {
				obj.update(delta);
			}
		}
	}
	
	public void dispose() {
		if (members != null) {
			for (int i = 0; i < members.size; i++) {
				members.get(i).dispose();
			}
			members.clear();
			members = null;
		}
	}
	
	/**
	 * 两个Group中的object相互碰撞监测
	 * @param group
	 */
	public void checkCollide(GfxGroup group) {
		for (int i = 0; i < members.size; i++) {
			GfxObject objA = members.get(i);
			if (objA.exists) {
				for (int j = 0; j < group.members.size; j++) {
					GfxObject objB = group.members.get(j);
					
					// objA.exists is checked again so that a member killed by an earlier onCollide
					// in this loop is skipped.
					if (objA.exists && objB.exists && SAT.testCollide(objA, objB)) {
						objA.onCollide(objB);
						objB.onCollide(objA);
					}
				}
			}
		}
	}
	
	/**
	 * 两个GfxObject相互碰撞监测
	 * @param objA
	 * @param objB
	 * @return
	 */
	public boolean checkCollide(GfxObject objA, GfxObject objB) {    	
    	float minX = objA.getX();
    	float minY = objA.getY();
    	float maxX = minX + objA.getWidth();
    	float maxY = minY + objA.getHeight();
    	float minXB, minYB, maxXB, maxYB;
    	
    	minXB = objB.getX();
    	minYB = objB.getY();
    	maxXB = minXB + objB.getWidth();
    	maxYB = minYB + objB.getHeight();
    	
    	// Axis-aligned box overlap, where touching edges do not count. For example, A at x 0 with
    	// width 10 and B at x 10 give 10 > 10, which is false.
    	return (maxX > minXB && maxXB > minX && maxY > minYB && maxYB > minY);
	}
	
	/**
	 * 当前存在的GfxObject的个数
	 * @return
	 */
	public int aliveCount() {
		int s = 0;
		for (int i = 0; i < members.size; i++) {
			GfxObject obj = members.get(i);
			if (obj.exists) {
				s++;
			}
		}
		
		return s;
	}
	
	/**
	 * 获取X轴最近的且存在的GfxObject
	 * @param x
	 * @return
	 */
	public GfxObject getNearestXAliveObject(int x) {
		GfxObject obj;
		GfxObject minObj = null;
		float minDistance = 9999999;
		
		for (int i = 0; i < members.size; i++) {
			obj = members.get(i);
			
			if (obj.exists) {
				// Compares squared x distance, so the start value 9999999 limits matches to
				// objects closer than about 3162 units.
				float dd = (obj.getX() - x)*(obj.getX() - x);
				if (dd < minDistance) {
					minDistance = dd;
					minObj = obj;
				}
			}
		}
		
		return minObj;
	}
	
	/**
	 * 获取离(x, y)最近的且存在的GfxObject
	 * @param x
	 * @param y
	 * @return
	 */
	public GfxObject getNearestAliveObject(float x, float y) {
		GfxObject obj;
		GfxObject minObj = null;
		float minDistance = 9999999;
		
		for (int i = 0; i < members.size; i++) {
			obj = members.get(i);
			
			if (obj.exists) {
				float dd = GfxMath.distance(obj.getX(), obj.getY(), x, y);
				if (dd < minDistance) {
					minDistance = dd;
					minObj = obj;
				}
			}
		}
		
		return minObj;
	}
	
	public GfxObject getRandomAliveObject() {
		GfxObject obj;
		
		// Without this guard, the retry loop below would never end when no member exists. Each
		// pick is uniform over all members, dead or not.
		if (aliveCount() == 0) {
			return null;
		}
		
		do {
			obj = members.get(MathUtils.random(members.size - 1));
		} while (!obj.exists);
		
		return obj;
	}
	
	/**
	 * 获取范围内的（x, y, distance）的第1个GfxObject
	 * @param x
	 * @param y
	 * @param distance
	 * @return
	 */
	public GfxObject getObjectWithinRange(float x, float y, int distance) {
		GfxObject obj;
		for (int i = 0; i < members.size; i++) {
			obj = members.get(i);
			// Checks neither the exists nor the alive flag. The range is a square, so distance 10
			// matches only when both |dx| and |dy| are under 10.
			if (Math.abs(obj.getX() - x) < distance && Math.abs(obj.getY() - y) < distance) {
				return obj;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取范围内的（x, y, range）的所有活着的GfxObject，返回一个Array
	 * @param x
	 * @param y
	 * @param range
	 * @return
	 */
	public Array<GfxObject> getAliveObjectsWithinRange(float x, float y, int range) {
		GfxObject obj;
		Array<GfxObject> objs = new Array<GfxObject>();
		
		for (int i = 0; i < members.size; i++) {
			obj = members.get(i);
			// Filters on alive rather than exists, and returns a new Array on each call.
			if (obj.alive && Math.abs(obj.getX() - x) < range && Math.abs(obj.getY() - y) < range) {
				objs.add(obj);
			}
		}
		
		return objs;
	}

	/**
	 * Counts every member, dead ones included.
	 */
	public int count() {
		return members.size;
	}
}
