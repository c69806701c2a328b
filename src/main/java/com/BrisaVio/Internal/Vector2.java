/*
 * Mutable two-component float vector. Instance methods ending in Gets, plus Normalize, Clone and
 * set, change this vector; the rest and the static helpers return new vectors and leave their
 * arguments unchanged. The Dot instance method and dotProduct multiply component by component,
 * while the static Dot returns the scalar product as a double.
 */
package com.BrisaVio.Internal;

public class Vector2 {
	public float X;
	public float Y;
	
	/**
	 * Both components start at 0 through Java field defaults.
	 */
	public Vector2(){

	}
	
	public Vector2(float x, float y){
		X = x;
		Y = y;
	}
	
	public Vector2(Vector2 v){
		X = v.X;
		Y = v.Y;
	}
	
	public Vector2 Dot(Vector2 v){
		return new Vector2(X * v.X, Y * v.Y);
	}
	
	public void DotGets(Vector2 v){
		X *= v.X;
		Y *= v.Y;
	}
	
	/**
	 * Exact float comparison; this overloads rather than overrides equals(Object), so calls
	 * through an Object reference and hash-based collections compare identity.
	 */
	public boolean equals(Vector2 v){
		if(this.X != v.X || this.Y != v.Y){
			return false;
		}
		else{
			return true; 
		}
	}
	public float Length(){
		// Zero returns early; otherwise (3, 4) gives 5.
		if(X == 0 && Y == 0){
			return 0;
		}
		return (float)Math.sqrt(X*X+Y*Y);
	}
	
	public void Normalize(){
		float len = Length();
		// A zero vector stays zero instead of dividing by zero; (3, 4) becomes (0.6, 0.8).
		if(len == 0){
			X = 0;
			Y = 0;
		}
		else{
			X /= len;
			Y /= len;
		}
	}
	
	public Vector2 multiplyBy(float num){
		return new Vector2(X * num,Y * num);
	}
	
	//Acts on the instance
	public void multiplyGets(float num){
		X *= num;
		Y *= num;
	}
	
	public void plusGets(float num){
		X += num;
		Y += num;
	}
	
	public void plusGets(Vector2 v){
		X += v.X;
		Y += v.Y;
	}
	
	public void minusGets(Vector2 v){
		X -= v.X;
		Y -= v.Y;
	}
	
	public void minusGets(float v){
		X -= v;
		Y -= v;
	}
	
	/**
	 * A zero component divides by float rules, giving infinity or NaN rather than throwing.
	 */
	public void divideGets(Vector2 v){
		X /= v.X;
		Y /= v.Y;
	}
	
	public void divideGets(float num){
		X /= num;
		Y /= num;
	}
	
	public float lengthSquared(){
		// Squares the square root, so the result can differ in the last bits from X*X + Y*Y.
		float len = Length();
		return len*len;
	}
	
	public Vector2 negated(){
		return new Vector2(-X,-Y);
	}
	
	//Copies the given vector into this one
	public void Clone(Vector2 v1) {
		X = v1.X;
		Y = v1.Y;
	}
	
	public static Vector2 subtract(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.X - v2.X, v1.Y - v2.Y);
	}

	public static Vector2 subtract(Vector2 v1, float num) {
		return new Vector2(v1.X - num, v1.Y - num);
	}

	public static Vector2 add(Vector2 v1, float num) {
		return new Vector2(v1.X + num, v1.Y + num);
	}

	public static Vector2 add(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.X + v2.X, v1.Y + v2.Y);
	}
	
	public static Vector2 dotProduct(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.X * v2.X, v1.Y * v2.Y);
	}
	
	/**
	 * For (1, 2) and (3, 4) this gives 11, while dotProduct gives the vector (3, 8).
	 */
	public static double Dot(Vector2 v1, Vector2 v2) {
		return (v1.X * v2.X) + (v1.Y * v2.Y);
	}

	public static Vector2 divide(Vector2 v1, float num) {
		return new Vector2(v1.X / num, v1.Y / num);
	}
	
	public static Vector2 divide(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.X / v2.X, v1.Y / v2.Y);
	}

	public static Vector2 multiply(Vector2 v1, float num) {
		return new Vector2(v1.X * num, v1.Y * num);
	}

	public static Vector2 Zero() {
		return new Vector2(0, 0);
	}
	
	/**
	 * Normalizes a copy, leaving v1 untouched.
	 */
	public static Vector2 Normalize(Vector2 v1) {
		Vector2 normalVect;
		normalVect = new Vector2(0,0);
		normalVect.X = v1.X;
		normalVect.Y = v1.Y;
		normalVect.Normalize();
		return (normalVect);
	}
	
	public static Vector2 UnitY(){
		return new Vector2(0,1);
	}
	
	public static Vector2 UnitX(){
		return new Vector2(1,0);
	}
	
	public static float Distance(Vector2 v1, Vector2 v2) {
		float x1 = v1.X;
		float x2 = v2.X;
		float y1 = v1.Y;
		float y2 = v2.Y;
				
	    float dx = x2-x1;
	    float dy = y2-y1;
	    return (float)Math.sqrt(dx*dx+dy*dy);
	    
	}	

	/**
	 * Returns this so calls can be chained.
	 */
	public Vector2 set(float x, float y){
		this.X = x;
		this.Y = y;
		return this;
		}
	
	public Vector2 set(Vector2 point){
		this.X = point.X;
		this.Y = point.Y;
		return this;
		}
	
	/**
	 * Same result as Distance(this, v).
	 */
	public float dst(Vector2 v){
		final float x_d = v.X - this.X;
		final float y_d = v.Y - this.Y;
		return (float)Math.sqrt(x_d * x_d + y_d * y_d);
		}

	}
