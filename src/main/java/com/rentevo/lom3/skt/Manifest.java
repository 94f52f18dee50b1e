/*
 * Holds string constants naming a custom app permission and the platform network permission group.
 */
package com.rentevo.lom3.skt;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.rentevo.lom3.skt.permission.C2D_MESSAGE";
	}
	public static final class permission_group {
		public static final String NETWORK = "android.permission-group.NETWORK";
	}
}
