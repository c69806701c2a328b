/* Stand-in for the Box2D binding's physics world, as the engine calls it (see stubs/README.md).
 * Dynamic bodies move by gravity, forces and impulses each step; revolute joints carry the second
 * body along with the first; there are no collisions. */
package com.badlogic.gdx.physics.box2d;

import com.BrisaVio.Internal.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.List;

public class World {
	final Vector2 gravity;
	private final List<Body> bodies = new ArrayList<Body>();
	private final List<RevoluteJointDef> joints = new ArrayList<RevoluteJointDef>();

	public World(Vector2 gravity, boolean doSleep) {
		this.gravity = new Vector2(gravity);
	}

	public void setContinuousPhysics(boolean flag) {
	}

	public Body createBody(BodyDef def) {
		Body body = new Body(this, def);
		bodies.add(body);
		return body;
	}

	public void destroyBody(Body body) {
		bodies.remove(body);
	}

	public void createJoint(RevoluteJointDef def) {
		joints.add(def);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		for (Body body : bodies)
			body.step(timeStep);
		for (RevoluteJointDef joint : joints) {
			// Body B is moved so that its anchor stays on body A's anchor.
			joint.bodyB.position.set(joint.bodyA.position.X + joint.localAnchorA.X - joint.localAnchorB.X,
					joint.bodyA.position.Y + joint.localAnchorA.Y - joint.localAnchorB.Y);
			joint.bodyB.velocity.set(joint.bodyA.velocity);
		}
	}
}
