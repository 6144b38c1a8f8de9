/*
 * Shared constants: the game-area size that all drawing clips to, and that MainCanvas also
 * compares with the canvas height to detect a sideways screen; negative key codes for the
 * direction, fire and soft keys, which the handlers compare against directly; and letter,
 * backspace and space codes equal to their ASCII values.
 */
package iec.birdhunt;

public class Set {

	/**
	 * Static but not final, unlike the key codes.
	 */
	static int width = 240;
	static int height = 320;
	/**
	 * Matched directly against keyPressed codes; for example, StageMode treats -1 the same as
	 * KEY_NUM2 to move up.
	 */
	final static int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3,
			KEY_RIGHT = -4, KEY_FIRE = -5, SOFT_L = -6, SOFT_R = -7,
			SOFT_C = -8,SOFT_BACK=-11;
	/**
	 * Each UPPER_ and LOWER_ value is the character's ASCII code, 'A' = 65 through 'z' = 122.
	 */
	static final int UPPER_A = 65;
	static final int UPPER_B = 66;
	static final int UPPER_C = 67;
	static final int UPPER_D = 68;
	static final int UPPER_E = 69;
	static final int UPPER_F = 70;
	static final int UPPER_G = 71;
	static final int UPPER_H = 72;
	static final int UPPER_I = 73;
	static final int UPPER_J = 74;
	static final int UPPER_K = 75;
	static final int UPPER_L = 76;
	static final int UPPER_M = 77;
	static final int UPPER_N = 78;
	static final int UPPER_O = 79;
	static final int UPPER_P = 80;
	static final int UPPER_Q = 81;
	static final int UPPER_R = 82;
	static final int UPPER_S = 83;
	static final int UPPER_T = 84;
	static final int UPPER_U = 85;
	static final int UPPER_V = 86;
	static final int UPPER_W = 87;
	static final int UPPER_X = 88;
	static final int UPPER_Y = 89;
	static final int UPPER_Z = 90;
	static final int LOWER_A = 97;
	static final int LOWER_B = 98;
	static final int LOWER_C = 99;
	static final int LOWER_D = 100;
	static final int LOWER_E = 101;
	static final int LOWER_F = 102;
	static final int LOWER_G = 103;
	static final int LOWER_H = 104;
	static final int LOWER_I = 105;
	static final int LOWER_J = 106;
	static final int LOWER_K = 107;
	static final int LOWER_L = 108;
	static final int LOWER_M = 109;
	static final int LOWER_N = 110;
	static final int LOWER_O = 111;
	static final int LOWER_P = 112;
	static final int LOWER_Q = 113;
	static final int LOWER_R = 114;
	static final int LOWER_S = 115;
	static final int LOWER_T = 116;
	static final int LOWER_U = 117;
	static final int LOWER_V = 118;
	static final int LOWER_W = 119;
	static final int LOWER_X = 120;
	static final int LOWER_Y = 121;
	static final int LOWER_Z = 122;
	static final int KEY_DEL = 8;
	static final int KEY_SPACE = 32;
}
