/* Stand-in for the Box2D binding's fixture: a shape attached to a body (see stubs/README.md). As in
 * the binding, the fixture keeps a copy of its definition's shape, which getShape returns. */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Shape shape;
	final float density;

	Fixture(FixtureDef def) {
		shape = def.shape.copy();
		density = def.density;
	}

	public Shape getShape() {
		return shape;
	}
}
