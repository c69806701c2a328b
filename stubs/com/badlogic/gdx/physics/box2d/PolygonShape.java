/* Stand-in for the Box2D binding's polygon shape, as the engine calls it (see stubs/README.md):
 * a box by its half sizes, or vertices with the polygon's full width and height. */
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	private float width, height;

	public void setAsBox(float halfWidth, float halfHeight) {
		width = 2 * halfWidth;
		height = 2 * halfHeight;
	}

	public void set(float[] vertices, float width, float height) {
		this.width = width;
		this.height = height;
	}

	float area() {
		return width * height;
	}
}
