/*
 * Fills a shared static float table, indexed by character code, with one value for each upper- and
 * lower-case letter, digit, space and common punctuation mark; CreateFonts must run before the
 * table is read, or every entry is still 0.
 */
package com.BrisaVio;

public class FontTexSizes 
{
	
	/**
	 * 'z' is code 122, the largest index set, so 123 slots is exactly enough; looking up '{' (code
	 * 123) or any higher code throws ArrayIndexOutOfBoundsException.
	 */
	public static float[] fonts = new float[123]; 

	/**
	 * Calling this again only rewrites the same values; a code in range that it never sets, such
	 * as '[' (91), keeps the default 0.0f.
	 */
	public static void CreateFonts()
	{

        fonts['A'] = 1.12f;
        fonts['B'] = 1.17f;
        fonts['C'] = 1.17f;
        fonts['D'] = 1.15f;
        fonts['E'] = 1.26f;
        fonts['F'] = 1.32f;
        fonts['G'] = 1.15f;
        fonts['H'] = 1.15f;
        fonts['I'] = 1.8f;
        fonts['J'] = 1.6f;
        fonts['K'] = 1.1f;
        fonts['L'] = 1.3f;
        fonts['M'] = 1.0f;
        fonts['N'] = 1.15f;
        fonts['O'] = 1.15f;
        fonts['P'] = 1.15f;
        fonts['Q'] = 1.15f;
        fonts['R'] = 1.15f;
        fonts['S'] = 1.25f;
        fonts['T'] = 1.32f;
        fonts['U'] = 1.25f;
        fonts['V'] = 1.2f;
        fonts['W'] = 0.92f;
        fonts['X'] = 1.25f;
        fonts['Y'] = 1.25f;
        fonts['Z'] = 1.15f;
        
        // The lower-case run uses codes 97 through 122, so codes 91 through 96, between 'Z' and
        // 'a', stay 0.
        fonts['a'] = 1.3f;
        fonts['b'] = 1.3f;
        fonts['c'] = 1.3f;
        fonts['d'] = 1.3f;
        fonts['e'] = 1.3f;
        fonts['f'] = 1.75f;
        fonts['g'] = 1.3f;
        fonts['h'] = 1.3f;
        fonts['i'] = 1.9f;
        fonts['j'] = 1.85f;
        fonts['k'] = 1.3f;
        fonts['l'] = 1.9f;
        fonts['m'] = 0.95f;
        fonts['n'] = 1.3f;
        fonts['o'] = 1.3f;
        fonts['p'] = 1.3f;
        fonts['q'] = 1.3f;
        fonts['r'] = 1.57f;
        fonts['s'] = 1.4f;
        fonts['t'] = 1.7f;
        fonts['u'] = 1.3f;
        fonts['v'] = 1.37f;
        fonts['w'] = 1.05f;
        fonts['x'] = 1.3f;
        fonts['y'] = 1.3f;
        fonts['z'] = 1.3f;
        
        
        fonts['0'] = 1.2f;
        fonts['1'] = 1.25f;
        fonts['2'] = 1.25f;
        fonts['3'] = 1.25f;
        fonts['4'] = 1.25f;
        fonts['5'] = 1.25f;
        fonts['6'] = 1.25f;
        fonts['7'] = 1.25f;
        fonts['8'] = 1.25f;
        fonts['9'] = 1.25f;
        
        fonts['!'] = 1.6f;
        fonts['\"'] = 2.0f;
        fonts['#'] = 1.1f;
        fonts['$'] = 1.1f;
        fonts['%'] = 0.95f;
        fonts['&'] = 0.95f;
        fonts['\''] = 1.8f;
        fonts['('] = 1.7f;
        fonts[')'] = 1.7f;
        fonts['*'] = 1.1f;
        fonts['+'] = 1.25f;
        fonts[','] = 1.6f;
        fonts['-'] = 1.3f;
        fonts['.'] = 1.6f;
        fonts['/'] = 1.1f;
        fonts[':'] = 1.7f;
        fonts[';'] = 1.7f;
        fonts['<'] = 1.1f;
        fonts['='] = 1.1f;
        fonts['>'] = 1.1f;
        fonts['@'] = 0.9f;
        fonts['?'] = 1.1f;
        // Space is code 32, the lowest index set, so control codes 0 through 31 read as 0.
        fonts[' '] = 1.5f;
		
	}
	
	
}
