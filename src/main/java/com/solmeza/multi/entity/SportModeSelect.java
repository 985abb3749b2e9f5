/*
 * Plain holder of four sport_type ints, filled by the four-argument constructor or left at 0 by
 * the empty one, plus a fixed flag.
 */
package com.solmeza.multi.entity;

public class SportModeSelect {
	public int sport_type1;
	public int sport_type2;
	public int sport_type3;
	public int sport_type4;
	/**
	 * Final and assigned 1 in both constructors, so every instance carries 1.
	 */
	public final int flag;

	public SportModeSelect() {
		flag = 1;
	}

	public SportModeSelect(int sport_type1, int sport_type2, int sport_type3, int sport_type4) {
		flag = 1;
		this.sport_type1 = sport_type1;
		this.sport_type2 = sport_type2;
		this.sport_type3 = sport_type3;
		this.sport_type4 = sport_type4;
	}

}
