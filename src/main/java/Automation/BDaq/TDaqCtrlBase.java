/*
 * Declares the native base calls shared across controls: Create returns a long, and every other
 * call takes that type as nptr. It also covers event handler registration, profile loading, device
 * selection, state and device queries, Cleanup and Dispose.
 */
package Automation.BDaq;

final class TDaqCtrlBase {

	static {
		// Runs once when the class is initialized, which the JVM does before the first static
		// method call here, so BDaqApi.init precedes any native call of this class.
		BDaqApi.init();
	}

	//--------------------------------------------------------------------------

	public static native long addEventHandler(	long nptr,
										int eventId,
										Object handler);

	/**
	 * The handle argument is a long, the type addEventHandler returns, and it is passed together
	 * with an eventId.
	 */
	public static native void removeEventHandler(	long nptr,
											int eventId,
											long handle);

	public static native int LoadProfile(	long nptr,
									String profilePath);
	public static native void Cleanup(		long nptr);

	/**
	 * Returns void, so the selection can only come back through the DeviceInformation object the
	 * caller supplies.
	 */
	public static native void getSelectedDevice(	long nptr,
											DeviceInformation selectedDevice);

	public static native int setSelectedDevice(	long nptr,
											DeviceInformation selectedDevice);

	public static native int getState(		long nptr);

	public static native long getDevice(	long nptr);

	public static native long getSupportedDevices(	long nptr);

	public static native long getSupportedModes(	long nptr);

	public static native long getModule(	long nptr);

	public static native void Dispose(		long nptr);

	/**
	 * Takes an int type and returns a long, the same type every other method here takes as nptr.
	 */
	public static native long Create(		int type);

	//--------------------------------------------------------------------------

}
