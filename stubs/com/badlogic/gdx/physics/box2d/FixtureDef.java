/* Stand-in for the Box2D binding's fixture definition (see stubs/README.md). */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float density;
	public float friction;
	public float restitution;
}
