/* Stand-in for the Box2D binding's shape (see stubs/README.md); its area gives a body its mass. */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape implements Cloneable {
	protected float radius;

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** The binding frees the native shape here; this one holds nothing to free. */
	public void dispose() {
	}

	abstract float area();

	/** The copy a fixture keeps of its definition's shape. */
	Shape copy() {
		try {
			return (Shape) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
