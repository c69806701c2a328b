/* Stand-in for the Box2D binding's rigid body (see stubs/README.md): it keeps position, angle and
 * velocity; a dynamic, active body is moved by gravity, forces and impulses at each world step. */
package com.badlogic.gdx.physics.box2d;

import com.BrisaVio.Internal.Vector2;

import java.util.ArrayList;

public class Body {
	private final World world;
	private final BodyDef.BodyType type;
	final Vector2 position;
	final Vector2 velocity = new Vector2();
	private final Vector2 force = new Vector2();
	private float angle;
	private float angularVelocity;
	private boolean active;
	private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();

	Body(World world, BodyDef def) {
		this.world = world;
		type = def.type;
		position = new Vector2(def.position);
		angularVelocity = def.angularVelocity;
		active = def.active;
	}

	public Fixture createFixture(FixtureDef def) {
		Fixture fixture = new Fixture(def);
		fixtures.add(fixture);
		return fixture;
	}

	public ArrayList<Fixture> getFixtureList() {
		return fixtures;
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getAngle() {
		return angle;
	}

	public void setTransform(Vector2 position, float angle) {
		this.position.set(position);
		this.angle = angle;
	}

	public void setActive(boolean flag) {
		active = flag;
	}

	public void applyForce(Vector2 force, Vector2 point) {
		this.force.plusGets(force);
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		float mass = getMass();
		velocity.X += impulse.X / mass;
		velocity.Y += impulse.Y / mass;
	}

	/** Density times area over the fixtures; 1 for a body with no area, so forces still move it. */
	private float getMass() {
		float mass = 0;
		for (Fixture fixture : fixtures)
			mass += fixture.density * fixture.getShape().area();
		return mass > 0 ? mass : 1;
	}

	void step(float dt) {
		if (type != BodyDef.BodyType.DynamicBody || !active)
			return;
		float mass = getMass();
		velocity.X += (world.gravity.X + force.X / mass) * dt;
		velocity.Y += (world.gravity.Y + force.Y / mass) * dt;
		position.X += velocity.X * dt;
		position.Y += velocity.Y * dt;
		angle += angularVelocity * dt;
		force.set(0, 0);
	}
}
