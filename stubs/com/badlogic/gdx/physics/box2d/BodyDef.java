/* Stand-in for the Box2D binding's body definition (see stubs/README.md). */
package com.badlogic.gdx.physics.box2d;

import com.BrisaVio.Internal.Vector2;

public class BodyDef {
	public enum BodyType {
		DynamicBody
	}

	public BodyType type;
	public final Vector2 position = new Vector2();
	public float angularVelocity;
	public boolean allowSleep = true;
	public boolean active = true;
}
