package gfx.math;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SAT {
	
	/**
	 * Reusable buffers for box points and edges.
	 */
	private static final Vector2[] pointsA = new Vector2[5];
	/**
	 * These buffers are static and shared by every call of both tests. Concurrent or nested calls
	 * overwrite each other's data.
	 */
	private static final Vector2[] pointsB = new Vector2[5];
	private static final Vector2[] edgesA = new Vector2[4];
	private static final Vector2[] edgesB = new Vector2[4];
	
	static {
		for (int i = 0; i < pointsA.length; i++) {
			pointsA[i] = new Vector2();
		}
		for (int i = 0; i < pointsB.length; i++) {
			pointsB[i] = new Vector2();
		}
		for (int i = 0; i < edgesA.length; i++) {
			edgesA[i] = new Vector2();
		}
		for (int i = 0; i < edgesB.length; i++) {
			edgesB[i] = new Vector2();
		}				
	}


	/**
	 * Acquire box QUAD contour points in stage coordinates.<br>
	 * Index 0: center<br>
	 * Indices 1 to 4: the corners (0,0), (w,0), (w,h), (0,h) in order.
	 * @param watchedActor
	 * @param positions array of at least 5 points receiving the results.
	 * @return positions array.
	 */
	public final static Vector2[]  getBoxPoints(Actor watchedActor, Vector2[] positions) {
		float w = watchedActor.getWidth();
		float h = watchedActor.getHeight();
		//center
		positions[0].x = w/2;
		positions[0].y = h/2;
		// Converts in place, so the actor's rotation and scale are applied to each corner.
		watchedActor.localToStageCoordinates(positions[0]);
		//top left
		positions[1].x = 0;
		positions[1].y = 0;
		watchedActor.localToStageCoordinates(positions[1]);
		//top right
		positions[2].x = w;
		positions[2].y = 0;
		watchedActor.localToStageCoordinates(positions[2]);
		//bottom right
		positions[3].x = w;
		positions[3].y = h;
		watchedActor.localToStageCoordinates(positions[3]);
		//bottom left
		positions[4].x = 0;
		positions[4].y = h;
		watchedActor.localToStageCoordinates(positions[4]);
	
		return positions;
	}

	/**
	 * 
	 * @param points minimal 5
	 * @param edges
	 * @return
	 */
	public final static Vector2[] getEdges(Vector2[] points, Vector2[] edges) {
		// must be in CW!
		int j = 0;
		// Expects exactly 5 points. A longer array drives j past 3 and indexes outside the 4-slot
		// edges array.
		for (int i = 1; i < points.length - 1; i++) {
			edges[j].x = points[i + 1].x - points[i].x;
			edges[j].y = points[i + 1].y - points[i].y;
			j++;
		}
		//closing edge from the last corner back to the first
		edges[3].x = points[1].x - points[4].x;
		edges[3].y = points[1].y - points[4].y;
		return edges;
	}
	
	private final static boolean collideAlongAxis(Vector2[] pointsA, Vector2[] pointsB, Vector2 axis) {
		float[] minmaxA = getMinMax(pointsA, axis);
		float[] minmaxB = getMinMax(pointsB, axis);
		// The comparison is strict, so boxes that only touch along an axis count as separated.
		return minmaxA[0] < minmaxB[1] && minmaxB[0] < minmaxA[1];
	}
	
	private final static float[] getMinMax(Vector2[] points, Vector2 axis) {
		// projecting all points against the given axis
		float[] projs = getProjections(points, axis);
		//resolve the minimum and maximum values
		float min = projs[0];
		float max = projs[0];
		
		for (int i = 0; i < projs.length; i++) {
			if(min > projs[i]) {
				min = projs[i];
			}
			if(max < projs[i]) {
				max = projs[i];
			}
		}
		return new float[]{min, max}; 
	}
	
	
	/**
	 * Project provided <i>points</i> (skipping the center) to <i>axis</i>.<br> 
	 * @param points 
	 * @param axis
	 * @return projections to specified <i>axis</i>.
	 */
	private final static float[] getProjections(Vector2[] points, Vector2 axis) {
		//ensuring the normalization of the given axis
		// this is not absolutely necessary, but makes it easier to think about the results.
		axis.nor();
		// Sized for the 4 corners of a 5-point array; index 0, the center, is skipped. axis.nor()
		// above normalizes the edge vector in place. A zero-length edge stays zero, every
		// projection is 0, and no collision is reported.
		float[] projections = new float[4];
		int j = 0;
		for (int i = 1; i < points.length; i++) {
			projections[j] = points[i].dot(axis);
			j++;
		}
		return projections;
	}

	/**
	 * Separating axis test of the two actors' boxes, using the edges of
	 * both boxes as axes.
	 * 
	 * @param watchedActor
	 * @param stagedActor
	 * @return true, if collided.
	 */
	public final static boolean testCollide(Actor watchedActor, Actor stagedActor)
	{
		//watched
		getBoxPoints(watchedActor,pointsA);
		//staged
		getBoxPoints(stagedActor,pointsB);
		//get edges
		getEdges(pointsA,edgesA);
		getEdges(pointsB,edgesB);
		// test points against edges
		for(int i = 0; i < edgesA.length; i++){
			// Edge directions of a rectangle coincide with the normals of its other edges, so the
			// edges work directly as separating axes.
			if(!collideAlongAxis(pointsA, pointsB, edgesA[i])){
				return false;
			}
		}
		
		for(int i = 0; i < edgesB.length; i++){
			if(!collideAlongAxis(pointsA, pointsB, edgesB[i])){
				return false;
			}
		}
		return true;
	}

	/**
	 * Optimised when both actors don't have edges rotated.
	 * @param watchedActor
	 * @param stagedActor
	 * @return shared vector representing the size of overlap. Can be null if no collision.
	 */
	public static final Vector2 testAABBCollide(Actor watchedActor, Actor stagedActor) {
		// Reuses the shared buffers. The returned vector is pointsA[2] and is overwritten by the
		// next testCollide or testAABBCollide.
		Vector2 va1 = pointsA[0];
		Vector2 va2 = pointsA[1];
		Vector2 vb1 = pointsB[0];
		Vector2 vb2 = pointsB[1];
		Vector2 vres = pointsA[2];
		vres.x = 0;
		vres.y = 0;
		va1.x = 0;
		va1.y = 0;
		va2.x = watchedActor.getWidth();
		va2.y = watchedActor.getHeight();
		vb1.x = 0; 
		vb1.y = 0;
		vb2.x = stagedActor.getWidth();
		vb2.y = stagedActor.getHeight();

		// Corners (0,0) and (w,h) map to the stage min and max only without rotation or negative
		// scale.
		watchedActor.localToStageCoordinates(va1);
		watchedActor.localToStageCoordinates(va2);
		stagedActor.localToStageCoordinates(vb1);
		stagedActor.localToStageCoordinates(vb2);
		
		// These tests are non-strict, so touching boxes return a zero-overlap vector instead of
		// null.
		if (va2.x < vb1.x) {
		    vres = null;
		} else if (vb2.x < va1.x) {
			vres = null;
		} else if (va2.y < vb1.y) {
			vres = null;
		} else if (vb2.y < va1.y) {
			vres = null;
		} else {
			if (va1.x < vb1.x) {
				// A on x [0,10] and B on [8,20] gives x=2. With A on [8,20] and B on [0,10] it
				// gives 8-10=-2.
				vres.x = va2.x - vb1.x;
			} else {
				vres.x = va1.x - vb2.x;
			}
			if (va1.y < vb1.y) {
				vres.y = va2.y - vb1.y;
			} else {
				vres.y = va1.y - vb2.y;
			}
		}
		return vres;
	}
}
