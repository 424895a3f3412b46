/*
 * Times periodic spawning from a group. shouldSpawn(clz, deltaTime) is called once per frame: a
 * pending delay is counted down first, then the spawn timer runs and, when it reaches the
 * interval, an object is taken from the group's recycle call. The timer keeps its overshoot, so
 * spawns stay on schedule over time.
 */
package gfx;

import gfx.display.GfxGroup;
import gfx.display.GfxObject;

public class FxSimpleSpawner {
    private GfxGroup group;
    private float timeSinceSpawn = 0;
    public float spawnInteval = 0;
    private float delayTime = 0;
    public FxSimpleSpawner(GfxGroup g) {
        group = g;
    }

    public void setGroup(GfxGroup g) {
        group = g;
    }

    public GfxObject shouldSpawn(float deltaTime) {
        return null;
    }

    public GfxObject shouldSpawnWithXY(Class<?> clz, float deltaTime, float g_x, float g_y) {
        // Coordinates are ignored; this is the same as shouldSpawn(clz, deltaTime).
        return shouldSpawn(clz, deltaTime);
    }

    public void delay(float sec) {
        delayTime = sec;
    }

    public GfxObject shouldSpawn(Class<?> clz, float deltaTime) {
        GfxObject obj = null;
        if (delayTime > 0) {
            // The frame that ends the delay is used up here; its time is not added to the spawn
            // timer.
            delayTime -= deltaTime;
        } else {
            timeSinceSpawn += deltaTime;
            if (timeSinceSpawn >= spawnInteval) {
                // At most one object per call even if deltaTime spans several intervals; the
                // remainder makes the next calls spawn sooner. With interval 2 and frames of 0.5,
                // the fourth call spawns and resets the timer to 0; with interval 0 every
                // undelayed call spawns.
                timeSinceSpawn -= spawnInteval;
                obj = group.recycle(clz);

            }
        }
        return obj;
    }
}
