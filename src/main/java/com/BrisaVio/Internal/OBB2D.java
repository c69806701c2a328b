package com.BrisaVio.Internal;

/**
 * Oriented Bounding Box 2D for primitives
 * 
 * @see ACS1Primitive
 */
public class OBB2D {

	/**
	 * Per axis, the projection of corner 0 onto the scaled axis, refreshed by computeAxes(). This
	 * box covers [m_Origin[a], m_Origin[a] + 1] on axis a.
	 */
	private double[] m_Origin; //Position of the box (Gets Updated Each Frame)
	//Primitive Corners, Axis, Angle

	ACS1Primitive mPrim;

	/**
	 * Constructor for OBB Object
	 * 
	 * @param p Parent Primitive
	 */
	public OBB2D(ACS1Primitive p) {
		//initialize points
		mPrim = p;
		m_Origin = new double[2];

		Vector2 pivot = p.GetPivotPoint();

		// Corner order is 0 (minX,minY), 1 (maxX,minY), 2 (maxX,maxY), 3 (minX,maxY).
		// computeAxes() relies on 1 and 3 being the neighbours of 0. Example: center (10,20),
		// width 4, height 6 gives corner 0 at (8,17) and corner 2 at (12,23).
		mPrim.mCorners[0].X = p.GetCenterX() - p.GetWidth() / 2.0f;
		mPrim.mCorners[0].Y = p.GetCenterY() - p.GetHeight() / 2.0f;

		mPrim.mCorners[1].X = p.GetCenterX() + p.GetWidth() / 2.0f;
		mPrim.mCorners[1].Y = p.GetCenterY() - p.GetHeight() / 2.0f;

		mPrim.mCorners[2].X = p.GetCenterX() + p.GetWidth() / 2.0f;
		mPrim.mCorners[2].Y = p.GetCenterY() + p.GetHeight() / 2.0f;

		mPrim.mCorners[3].X = p.GetCenterX() - p.GetWidth() / 2.0f;
		mPrim.mCorners[3].Y = p.GetCenterY() + p.GetHeight() / 2.0f;

		// Rotate about the primitive's own pivot first, then about each ancestor's pivot, nearest
		// ancestor first. Rotations about different pivots do not commute, so this order matters.
		TransformPoints(p, pivot, mPrim.GetRotateAngle());

		if(p.IsUsingParentPrimitive())
		{
			ACS1Primitive pRot = mPrim.GetParentPrimitive();
			while(pRot != null)
			{
				// Each pass rotates the already rotated corners in place.
				TransformPoints(mPrim, pRot.GetPivotPoint(), pRot.GetRotateAngle()); 

				if(pRot.IsUsingParentPrimitive())
				{
					pRot = pRot.GetParentPrimitive(); //try grandparent
				}
				else
					pRot = null;
			}
		} 

		//for debugging
		if(mPrim.mCorner0 != null)
		{
			// Debug markers only. When mCorner0 is set, mCorner1 to mCorner3 must be set too.
			mPrim.mCorner0.SetCenter(mPrim.mCorners[0]);
			mPrim.mCorner1.SetCenter(mPrim.mCorners[1]);
			mPrim.mCorner2.SetCenter(mPrim.mCorners[2]);
			mPrim.mCorner3.SetCenter(mPrim.mCorners[3]);
		}

		// Must run after all rotations, since the axes are derived from the final corner
		// positions.
		computeAxes();
	}

	/**
	 * Rotates all four corners of p in place by angle degrees about pivot.
	 */
	public void TransformPoints(ACS1Primitive p, Vector2 pivot, float angle)
	{
		TransformPoint(p.mCorners[0], angle, pivot);
		TransformPoint(p.mCorners[1], angle, pivot);
		TransformPoint(p.mCorners[2], angle, pivot);
		TransformPoint(p.mCorners[3], angle, pivot);
	}
	/**
	 * Rotates p in place by theta degrees about pivot. Example: p (2,0), pivot (1,0), theta 90
	 * gives (1,1), up to float rounding.
	 */
	public void TransformPoint(Vector2 p, double theta, Vector2 pivot) { //follow rotation along the pivot
		float angle = (float) Math.toRadians(theta);
		float sine = (float) Math.sin(angle);
		float cosin  = (float) Math.cos(angle);

		p.X -= pivot.X; //translate
		p.Y -= pivot.Y; //translate

		float x = p.X * cosin - p.Y * sine;
		float y = p.X * sine + p.Y * cosin;

		p.X = x + pivot.X;
		p.Y = y + pivot.Y; 
	}
	/**
	 * Static form of TransformPoint with the same math, for callers without an OBB2D instance.
	 */
	public static void TransformPt(Vector2 p, double theta, Vector2 pivot) { //follow rotation along the pivot
		float angle = (float) Math.toRadians(theta);
		float sine = (float) Math.sin(angle);
		float cosin  = (float) Math.cos(angle);

		p.X -= pivot.X; //translate
		p.Y -= pivot.Y; //translate

		float x = p.X * cosin - p.Y * sine;
		float y = p.X * sine + p.Y * cosin;

		p.X = x + pivot.X;
		p.Y = y + pivot.Y; 
	}
	/**
	 * Scratch boxes shared by every OBB2DIntersect call. Each call overwrites them, so they hold
	 * the last pair tested.
	 */
	static OBB2D aOBB;
	static OBB2D bOBB;

	/**
	 * Checks for intersection between two primitives
	 * 
	 * @param firstPrimitive Input Primitive
	 * @param secondPrimitive Primitive to test against
	 * @return Returns true if it intersects, false otherwise
	 */
	static boolean OBB2DIntersect(ACS1Primitive firstPrimitive,
			ACS1Primitive secondPrimitive)
	{
		// The first call allocates both boxes. Later calls rebuild them in place through ReInit.
		if(aOBB == null)
		{
			aOBB = new OBB2D(firstPrimitive);
			bOBB = new OBB2D(secondPrimitive);
		}
		else 
		{
			aOBB.ReInit(firstPrimitive);
			bOBB.ReInit(secondPrimitive);
		}


		// Separating axis test. Each call checks the other box's corners against this box's two
		// axes. Both directions are needed to cover all four axes, and && skips the second call
		// once a gap is found.
		boolean retVal = aOBB.overlaps1Way(bOBB);

		// Check the other way around, but don't recompute axes
		retVal = retVal
				&& bOBB.overlaps1Way(aOBB);

		if(retVal)
		{
			Vector2 pos = firstPrimitive.GetCenter();
			Vector2 secPos = secondPrimitive.GetCenter();

			pos = Vector2.add(pos, secPos);
			pos.divideGets(2.0f);
		}

		return retVal;   
	}

	//Draw boxes for debugging
	static void Draw(ACS1Primitive p, DrawHelper drawHelper)
	{
		// Building the box is the whole effect: it rewrites p's corners and axes and moves its
		// corner markers.
		new OBB2D(p);
	}

	/**
	 * Projects the other box's corners onto this box's axes. Because the axes are scaled by
	 * 1/length², this box spans exactly one unit past m_Origin[a].
	 */
	private boolean overlaps1Way(OBB2D other) {
		for (int a = 0; a < 2; a++) {

			double t = Vector2.Dot(mPrim.mAxis[a], other.mPrim.mCorners[0]);

			// Find the extent of box 2 on axis a
			double tMin = t;
			double tMax = t;

			for (int c = 1; c < 4; c++) {
				t = Vector2.Dot(mPrim.mAxis[a], other.mPrim.mCorners[c]);

				// else-if is enough because tMin <= tMax always holds, so one value cannot be both
				// a new min and a new max.
				if (t < tMin) {
					tMin = t;
				} else if (t > tMax) {
					tMax = t;
				}
			}

			// We have to subtract off the origin

			// See if [tMin, tMax] intersects [0, 1]
			if ((tMin > 1 + m_Origin[a]) || (tMax < m_Origin[a])) {
				// There was no intersection along this dimension;
				// the boxes cannot possibly overlap.
				return false;
			}
		}

		// There was no dimension along which there is no intersection.
		// Therefore the boxes overlap.
		return true;
	}

	/**
	 * Axis 0 runs along edge 0->1 and axis 1 along edge 0->3, divided by the squared edge length.
	 * Example: edge (4,0) gives axis (0.25,0), so moving the full edge changes the dot product by
	 * exactly 1.
	 */
	private void computeAxes() {
		mPrim.mAxis[0].X = mPrim.mCorners[1].X - mPrim.mCorners[0].X;
		mPrim.mAxis[0].Y = mPrim.mCorners[1].Y - mPrim.mCorners[0].Y;

		mPrim.mAxis[1].X = mPrim.mCorners[3].X - mPrim.mCorners[0].X;
		mPrim.mAxis[1].Y = mPrim.mCorners[3].Y - mPrim.mCorners[0].Y;

		//reference point for upper left
		Vector2 ref = mPrim.mCorners[0];
		// Make the length of each axis 1/edge length so we know any
		// dot product must be less than 1 to fall within the edge.
		for (int a = 0; a < 2; ++a) {
			mPrim.mAxis[a].divideGets(mPrim.mAxis[a].lengthSquared());
			// Shifts the unit interval to this box's position: a point lies within edge a when its
			// dot product is in [m_Origin[a], m_Origin[a] + 1].
			m_Origin[a] = Vector2.Dot(ref, mPrim.mAxis[a]);
		}
	}

	/**
	 * Used to initialize OBB again for a new Primitive
	 * 
	 * @param p Primitive to create OBB from
	 */
	public void ReInit(ACS1Primitive p)
	{
		// Same steps as the constructor, but reuses this object and its m_Origin array. It
		// overwrites p's mCorners and mAxis.
		mPrim = p;

		//Get pivot offset
		Vector2 pivot = p.GetPivotPoint();

		mPrim.mCorners[0].X = p.GetCenterX() - p.GetWidth() / 2.0f;
		mPrim.mCorners[0].Y = p.GetCenterY() - p.GetHeight() / 2.0f;

		mPrim.mCorners[1].X = p.GetCenterX() + p.GetWidth() / 2.0f;
		mPrim.mCorners[1].Y = p.GetCenterY() - p.GetHeight() / 2.0f;

		mPrim.mCorners[2].X = p.GetCenterX() + p.GetWidth() / 2.0f;
		mPrim.mCorners[2].Y = p.GetCenterY() + p.GetHeight() / 2.0f;

		mPrim.mCorners[3].X = p.GetCenterX() - p.GetWidth() / 2.0f;
		mPrim.mCorners[3].Y = p.GetCenterY() + p.GetHeight() / 2.0f;

		TransformPoints(p, pivot, mPrim.GetRotateAngle());

		if(p.IsUsingParentPrimitive())
		{
			ACS1Primitive pRot = mPrim.GetParentPrimitive();
			while(pRot != null)
			{
				TransformPoints(mPrim, pRot.GetPivotPoint(), pRot.GetRotateAngle()); 

				if(pRot.IsUsingParentPrimitive())
				{
					pRot = pRot.GetParentPrimitive(); //try grandparent
				}
				else
					pRot = null;
			}
		} 

		//for debugging
		if(mPrim.mCorner0 != null)
		{
			mPrim.mCorner0.SetCenter(mPrim.mCorners[0]);
			mPrim.mCorner1.SetCenter(mPrim.mCorners[1]);
			mPrim.mCorner2.SetCenter(mPrim.mCorners[2]);
			mPrim.mCorner3.SetCenter(mPrim.mCorners[3]);
		}

		computeAxes();

	}
}
