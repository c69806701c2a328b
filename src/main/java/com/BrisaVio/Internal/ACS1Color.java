package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;

public class ACS1Color implements Prototypes
{
	/**
	 * Fields are declared R, B, G, but the constructors take red, green, blue.
	 */
	public int R = 0;
	public int B = 0;
	public int G = 0;
	public int A = 0;
	
	//Random identifier assigned when a color is copied
	public int ID;
	
	/**Creates a new color based on the 0 - 255 color palette
	 * @param red : Red value   0(min) - 255(max)
	 * @param green : Green value 0(min) - 255(max)
	 * @param blue : Blue value	0(min) - 255(max)
	 * @param alpha : Alpha		0(min) - 255(max) 
	 */
	public ACS1Color(int red, int green, int blue, int alpha) {
		R = red;
		B = blue;
		G = green;
		A = alpha;
	}
	
	/** Create a new color from an existing color
	 * @param color : The referenced color to copy
	 */
	public ACS1Color(ACS1Color color) {
		// Only copies get an ID; the four-value constructor leaves it 0.
		ID = ACS1Base.RandomInt();
		this.SetColor(color);
	}
	
	/**Copies color values from the referenced color to the current
	 * @param c : All properties are copied from this color
	 */
	public void SetColor(ACS1Color c) {
		//Sets this color to the values of the other
		this.R = c.R;
		// The ID is not copied, so each color keeps its own.
		this.B = c.B;
		this.G = c.G;
		this.A = c.A;
	}
	
	/**Compares two colors including the alpha value
	 * @param c : Color which to compare with new color
	 * @return : True if colors equal, false otherwise
	 */
	public boolean equals(ACS1Color c) {
		// This overloads rather than overrides Object.equals, so equals(Object) and collections
		// still compare identity. ID is ignored, and a null c throws.
		return (this.R == c.R && this.B == c.B && this.G == c.G && this.A == c.A);
	}
	
	/**Creates and returns a completely random color
	 * @return : A completely Random color
	 */
	static public ACS1Color RandomColor() {
		int R = ACS1Base.RandomInt(0, 255);
		int B = ACS1Base.RandomInt(0, 255);
		int G = ACS1Base.RandomInt(0, 255);
		// Random colors are always fully opaque.
		int A = 255;
		return new ACS1Color(R, G, B, A);
	}

}
