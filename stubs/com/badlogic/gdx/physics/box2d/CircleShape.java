/* Stand-in for the Box2D binding's circle shape (see stubs/README.md). */
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	float area() {
		return (float) Math.PI * radius * radius;
	}
}
