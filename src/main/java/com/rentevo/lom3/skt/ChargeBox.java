/*
 * Constant billing tables with no logic: the tests expect a packet priced 2000 to open
 * SK_PID[0][1], since 2000 sits at Price[1].
 */
package com.rentevo.lom3.skt;

/**
 * Billing data: the SK app id, the product ids (row 0 parallel to Price) and the game's GID.
 * The ids are placeholders for this build.
 */
public class ChargeBox {
	public static final String[] SK_AppID = { "OA00000000" };

	public static final int[] Price = { 1000, 2000, 3000, 5000, 10000 };

	public static final String[][] SK_PID = {
		{ "0900000001", "0900000002", "0900000003", "0900000004", "0900000005" }
	};

	public static final int[] GAMVIL_GID = { 1 };
}
