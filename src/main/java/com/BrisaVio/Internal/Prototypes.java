/*
 * Holds a palette of named colors as constants, reached through the interface name only by code in
 * the same package, because the interface itself has package access. The first three constructor
 * arguments follow red, green and blue order. Red, Green and Blue show this by putting 255 in the
 * first, second and third place respectively.
 */
package com.BrisaVio.Internal;

/**
 * Fields declared in an interface are implicitly public, static and final, so the static keyword
 * changes nothing and no entry can be reassigned. Each name still refers to one ACS1Color object
 * that every caller shares.
 */
interface Prototypes {

	static ACS1Color Red = new ACS1Color(255,0,0,255);
	static ACS1Color Green = new ACS1Color(0,255,0,255);
	static ACS1Color Blue = new ACS1Color(0,0,255,255);

	static ACS1Color Black = new ACS1Color(0,0,0,255);
	static ACS1Color White = new ACS1Color(255,255,255,255);

	static ACS1Color EggPlant = new ACS1Color(129, 60, 168, 255);
	static ACS1Color CherryRed = new ACS1Color(254,0,84, 255);

	static ACS1Color Violet = new ACS1Color(126, 0, 255, 255);
	static ACS1Color Yellow = new ACS1Color(255,255,0,255);
	static ACS1Color Dandelion = new ACS1Color(255,216,0,255);
	static ACS1Color Aqua = new ACS1Color(0,255,240,255);
	static ACS1Color Orange = new ACS1Color(255,144,0,255);

	static ACS1Color Brown = new ACS1Color(131,80,15,255); //safe brown
	static ACS1Color DarkBrown = new ACS1Color(83, 51, 9, 255);
	static ACS1Color ForestGreen = new ACS1Color(9,83,14,255);
	static ACS1Color PaleGreen = new ACS1Color(123,204,129,255); //safe green
	static ACS1Color BubblegumPink = new ACS1Color(248,131,208,255); //safe pink
	static ACS1Color MidnightBlue = new ACS1Color(9,1,111, 255);
	static ACS1Color YellowGreen = new ACS1Color(130,213,0,255);
	static ACS1Color Sakura = new ACS1Color(255,167,208,255);
	static ACS1Color SkyBlue = new ACS1Color(91,207,255, 255); //safe sky
	static ACS1Color Turquoise = new ACS1Color(0,211,194, 255);
	static ACS1Color OceanBlue = new ACS1Color(0,90,255, 255);
	static ACS1Color LightGreen = new ACS1Color(149,255,146,255); //safe light green
	static ACS1Color BabyBlue = new ACS1Color(151,205,255,255); //safe light blue
	static ACS1Color Gold = new ACS1Color(255,198,0,255); //safe gold
	static ACS1Color OrangeRed = new ACS1Color(255,84,0, 255); //safe orange
	static ACS1Color Teal = new ACS1Color(0,255,156,255);
	static ACS1Color Gray = new ACS1Color(146, 146, 146, 255);

	static ACS1Color BrickRed = new ACS1Color(148, 0, 0, 255);
	static ACS1Color GrapePurple = new ACS1Color(87, 0, 148, 255);
	static ACS1Color RedWine = new ACS1Color(124, 0, 50, 255);
	static ACS1Color Champagne = new ACS1Color(236, 233, 190, 255); //very light (off white)
	static ACS1Color Flesh = new ACS1Color(255, 217, 156, 255); //super light orange
	static ACS1Color Rust = new ACS1Color(190, 107, 0, 255);
	static ACS1Color BloodRed = new ACS1Color(189, 0, 0, 255); //safe red
	static ACS1Color PinkRose = new ACS1Color(242, 67, 133, 255); //safe pink

	/**
	 * The fourth argument is 255 in every entry except these two, which pass 0 while keeping black
	 * and white values in the first three places.
	 */
	static ACS1Color InvisibleBlack = new ACS1Color(0,0,0,0);
	static ACS1Color InvisibleWhite = new ACS1Color(255,255,255,0);
	static ACS1Color HotPink = new ACS1Color(255, 49, 136, 255);
	static ACS1Color Pink = new ACS1Color(243, 131, 178, 255);
	static ACS1Color BurntBaconBrown = new ACS1Color(42, 13, 13, 255);


}
