/* Stand-in for the Box2D binding's revolute joint definition (see stubs/README.md): two bodies
 * pinned together at a world anchor point. */
package com.badlogic.gdx.physics.box2d.joints;

import com.BrisaVio.Internal.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class RevoluteJointDef {
	public Body bodyA, bodyB;
	public final Vector2 localAnchorA = new Vector2(), localAnchorB = new Vector2();

	public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		localAnchorA.set(anchor.X - bodyA.getPosition().X, anchor.Y - bodyA.getPosition().Y);
		localAnchorB.set(anchor.X - bodyB.getPosition().X, anchor.Y - bodyB.getPosition().Y);
	}
}
