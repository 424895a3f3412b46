/*
 * Holds global screen geometry and static helpers for placing and moving scene2d actors. init
 * takes a virtual width and height and the real backbuffer size, keeps the virtual width fixed and
 * scales the visible height to the real aspect ratio, so bottomY and topY can lie outside
 * 0..screenHeight. The edge helpers (top, bottom, left, right) place actors against those edges,
 * and the transform helpers map points between actors through stage space. Call init before using
 * any geometry field, since it also installs the shared gesture detector as the input processor.
 */
package gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import gfx.display.ui.GfxStage;
import gfx.util.GfxMath;

public class Fx {
    public static float screenWidth = 800;
    public static float screenHeight = 480;
    public static int realScreenWidth;
    public static int realScreenHeight;
    public static float visibleWidth;
    public static float visibleHeight;

    public static float rightX;
    public static float topY;
    public static float bottomY;
    public static float leftX;
    public static float centerX, centerY;
    public static HttpClient http;
    public static GfxStage stage;

    /**
     * Shared scratch objects: each helper that writes them overwrites the last result, so copy a
     * value before the next call.
     */
    public final static Vector2 tmpVector = new Vector2();
    public final static Rectangle tmpRect = new Rectangle();

    public static void init(float screenWidth, float screenHeight) {
        Fx.screenWidth = screenWidth;
        Fx.screenHeight = screenHeight;
        realScreenWidth = Gdx.graphics.getWidth();
        realScreenHeight = Gdx.graphics.getHeight();
        visibleWidth = screenWidth;
        // Example: virtual 800x480 on a 1280x800 screen gives 800*800/1280 = 500, so bottomY =
        // -(500-480)/2 = -10, topY = 490 and centerY = 240.
        visibleHeight =  (realScreenHeight * screenWidth) / realScreenWidth;
        bottomY = - (visibleHeight - screenHeight) / 2;
        topY = bottomY + visibleHeight;
        leftX = 0;
        rightX = screenWidth;
        centerX = leftX + visibleWidth/2;
        centerY = bottomY + visibleHeight/2;

        gesture = new FxGestureDectector();
        Gdx.input.setInputProcessor(gesture);
    }

    public static float getRealWidth(float width) {
        return (width / screenWidth) * realScreenWidth;
    }

    public static float getRealHeight(float height) {
        // Uses the horizontal scale factor, which matches the vertical one because init scales
        // visible height by the same real-to-virtual ratio.
        return (height / screenWidth) * realScreenWidth;
    }

    public static void restoreInputProcessor() {
        // Puts the shared detector back after some other processor has taken over input; gesture
        // is null until init runs.
        Gdx.input.setInputProcessor(Fx.gesture);
    }

    public static FxGestureDectector gesture;

    /**
     * Calc Y with top place element height offset. Use this when place element
     * on top side
     *
     * @param offsetY
     *            y-axis offset, move element down if postive value , move
     *            element up if negative value
     * @return y-axis position
     */
    public static float top(float offsetY) {
        return topY - offsetY;
    }

    /**
     * Calc Y with bottom place element height offset. Use this when place
     * element on top bottom
     *
     * @param offsetY
     *            y-axis offset, move element up if postive value , move element
     *            down if negative value
     * @return y-axis position
     */
    public static float bottom(float offsetY) {
        return bottomY + offsetY;
    }

    public static float offsetY(float y, float offset) {
        return y + offset;
    }

    public static float left(float offsetX) {
        return leftX + offsetX;
    }

    public static float right(float offsetX) {
        return rightX - offsetX;
    }

    public static Vector2 transformCoord(Vector2 v, Actor self, Actor coord) {
        // Resets v to the origin, so the result is self's bottom-left corner in coord's local
        // space; v is changed in place and returned.
        v.x = 0;
        v.y = 0;
        return coord.stageToLocalCoordinates(self.localToStageCoordinates(v));
    }

    public static void transformPosition(Actor actor, Actor coord) {
        tmpVector.x = 0;
        tmpVector.y = 0;
        // The result is left in tmpVector and nothing is returned, so read tmpVector right after
        // the call.
        actor.localToStageCoordinates(tmpVector);
        coord.stageToLocalCoordinates(tmpVector);
    }

    public static Actor replace(Actor oldActor, Actor newActor) {
        // Inserted just after the old actor so it takes the same draw order; oldActor must have a
        // parent, and only x and y are copied.
        oldActor.getParent().addActorAfter(oldActor, newActor);
        newActor.setX(oldActor.getX());
        newActor.setY(oldActor.getY());
        oldActor.remove();
        return newActor;
    }

    public static void setAlpha(Actor actor, float alpha) {
        Color c = actor.getColor();
        c.a = alpha;
        actor.setColor(c);
    }

    /**
     * Rotation is set to zero while the origin is moved to the centre of width and height, then
     * restored to its earlier value.
     */
    public static void setOriginCenter(Actor actor) {
        float r = actor.getRotation();
        actor.setRotation(0);
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
        actor.setRotation(r);
    }

    public static Vector2 stagePos(Actor a) {
        // Stage position of the actor's local origin, which is its bottom-left corner.
        return a.localToStageCoordinates(GfxMath.zeroVector());
    }

    public static Rectangle stageRect(Actor a) {
        // Null in gives null out; otherwise the shared tmpRect is returned, holding the stage
        // position and unscaled size.
        if (a == null) return null;
        Vector2 pos = stagePos(a);
        Fx.tmpRect.x = pos.x;
        Fx.tmpRect.y = pos.y;
        Fx.tmpRect.width = a.getWidth();
        Fx.tmpRect.height = a.getHeight();
        return Fx.tmpRect;
    }

    /**
     * Scans direct children only, in order, and returns the first match or null; name must not be
     * null.
     */
    public static Actor getChildByName(Group group, String name) {
        Array<Actor> actors = group.getChildren();
        for (int i = 0; i < actors.size; i++) {
            if (name.equals(actors.get(i).getName())) {
                return actors.get(i);
            }
        }
        return null;
    }

    public static void centrialize(Actor a) {
    	if (a.getParent() != null) {
    		// A root-level actor is centred on the visible area rather than on the root's size,
    		// e.g. a 100-wide actor gets x = 400 - 50 = 350; an actor with no parent is left where
    		// it is.
    		if (a.getParent() == a.getStage().getRoot()) {
    			a.setX(Fx.centerX - a.getWidth()/2);
    			a.setY(Fx.centerY - a.getHeight()/2);
    		} else {
        		a.setX(a.getParent().getWidth()/2 - a.getWidth()/2);
        		a.setY(a.getParent().getHeight()/2 - a.getHeight()/2);
        	}
    	}
        
    }
    
    public static void replaceParent(Actor a, Group np) {
        // The stage position is taken before the move, so the actor keeps its place on screen
        // after addActor reparents it.
        Vector2 v = a.localToStageCoordinates(GfxMath.zeroVector());
        v = np.stageToLocalCoordinates(v);
        a.setPosition(v.x, v.y);
        np.addActor(a);
    }

    public static Vector2 stageToGLCoordinates (Vector2 vec){
    	// Maps virtual stage coordinates to real pixels measured from leftX and bottomY; with the
    	// example above, y = -10 becomes 0 and y = 490 becomes 500*1.6 = 800.
    	vec.x = ((vec.x - Fx.leftX) * Fx.realScreenWidth)/Fx.screenWidth;
    	vec.y = ((vec.y - Fx.bottomY) * Fx.realScreenWidth)/Fx.screenWidth;
    	return vec;
    }
};
