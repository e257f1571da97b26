package com.huawei.ott.sdk.ubd;

import android.content.Context;

/**
 * This classes provides the SDK Java interface layer . It is responsibility of
 * the class to forward all the requests sent by application to the native
 * library.
 * 
 */
public class MsaUBDSDK {

	/**
	 * through this method implement loading of libraries.
	 * 
	 * @param context
	 *            <code>Context</code>
	 * @return the result of loading link libraries.
	 */
	public static int loadLibraries(Context context) {
		// A successful load must come first; until it does, every record call returns -1.
		return MsaUBD.loadLibraries(context);
	}

	/**
	 * init the UBD engine.
	 * 
	 * @param ubdConfig
	 *            UBDConfig
	 * @return Return code return code
	 */
	public static int init(UBDConfig ubdConfig) {
		// init can return 0 while recording stays off, because the switch is separate and starts
		// closed.
		return MsaUBD.getInstance().init(ubdConfig);
	}

	/**
	 * Get the user behavior recording switch.
	 * 
	 * @return get status of isOpen.
	 */
	public static boolean getUBDStatus() {
		return MsaUBD.getInstance().getUBDStatus();
	}

	/**
	 * This method can set the user behavior recording switch.
	 * 
	 * @param isOpen
	 *            Recording switch
	 * @return Whether the operation was successful
	 */
	public static boolean setUBDSwitch(boolean isOpen) {
		return MsaUBD.getInstance().setUBDSwitch(isOpen);
	}

	/**
	 * Copies the named asset into app storage and points native certificate checking at it; errors
	 * are only logged.
	 */
	public static void setCertPath(Context context,
			String assetsPemFileName) {
		MsaUBD.getInstance().setCertPath(context, assetsPemFileName);
	}

	/**
	 * disable Verify the recommend cert.
	 * 
	 * @return the result of disable Verify
	 */
	public static int disableVerifyCert() {
		return MsaUBD.getInstance().disableVerifyCert();
	}

	/**
	 * Two-way interface, java throw event, c + + call.
	 * 
	 * @param ubdListener
	 *            UBDListener
	 */
	public static void setUBDListener(MsaUBD.UBDListener ubdListener) {
		MsaUBD.getInstance().setUBDListener(ubdListener);
	}

	/**
	 * Record the user's certain behavior for use in the next recommendation
	 * engine.
	 * 
	 * @param baseBehavior
	 *            BaseBehavior
	 * @return Return code return code
	 */
	public static int recordBehavior(BaseBehavior baseBehavior) {
		// Returns -1 for a null behavior, an unrecognized type, a failed load, a closed switch or
		// a missing config, so the caller cannot tell these cases apart by the return value.
		return MsaUBD.getInstance().recordBehavior(baseBehavior);
	}
}
