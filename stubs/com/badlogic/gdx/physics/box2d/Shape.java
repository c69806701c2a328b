/* Stand-in for the Box2D binding's shape (see stubs/README.md); its area gives a body its mass. */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	protected float radius;

	public void setRadius(float radius) {
		this.radius = radius;
	}

	abstract float area();
}
