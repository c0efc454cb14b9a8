/*
 * Declares, as static natives, the Java side of a device object's interface. Every method takes
 * the long objectId of an existing object except Create and getInstalledDevices, which need none.
 * Create also returns a long, the same type the other methods take as objectId. Event handling is
 * paired: the long that addEventHandler returns is the key removeEventHandler takes back, the same
 * pattern TimerPulseCtrl follows with its own handler.
 */
package Automation.BDaq;

final class TDeviceCtrl
{
	/**
	 * Runs BDaqApi.init() once, when the class is initialized. Java initializes a class before any
	 * of its static methods run, so this call comes before every native call made through this
	 * class.
	 */
	static
	{
		BDaqApi.init();
	}

	/**
	 * The long result is the key to keep and later pass to removeEventHandler for the same
	 * objectId and evtId.
	 */
	public static native long addEventHandler(long objectId, int evtId, TDeviceEventDelegate handler); 

    public static native void removeEventHandler(long objectId, int evtId, long key);
    
	public static native int Refresh(long objectId);
	public static native int ReadRegister(long objectId, int startAddress,
			int registerCount, int dataLength, byte[] data);
	public static native int WriteRegister(long objectId, int startAddress,
			int registerCount, int dataLength, byte[] data);
	public static native int ReadPrivateRegion(long objectId, int startAddress,
			int dataCount, byte[] data);
	public static native int WritePrivateRegion(long objectId, int startAddress,
			int dataCount, byte[] data);

	public static native int getDeviceNumber(long objectId);

	/**
	 * Returns an int, so the text can only come back through the caller's StringBuffer, which is
	 * filled in place; length is passed alongside it.
	 */
	public static native int getDescription(long objectId, int length, StringBuffer value);

	public static native int setDescription(long objectId, int length, String value);

	public static native int getAccessMode(long objectId);

	public static native int getProductId(long objectId);

	public static native int getBoardId(long objectId);
	public static native int setBoardId(long objectId, int value);

	/**
	 * Uses the same StringBuffer-and-length out-parameter pattern as getDescription, as do
	 * getDriverVersion, getDllVersion and getLocation.
	 */
	public static native int getBoardVersion(long objectId, int length, StringBuffer value);

	public static native int getDriverVersion(long objectId, int length, StringBuffer value);

	public static native int getDllVersion(long objectId, int length, StringBuffer value);

	public static native int getLocation(long objectId, int length, StringBuffer value);

	public static native int getPrivateRegionLength(long objectId);

	public static native int getHotResetPreventable(long objectId);

	public static native long getBaseAddresses(long objectId);

	public static native long getInterrupts(long objectId);

	public static native long getSupportedTerminalBoard(long objectId);

	public static native long getSupportedEvents(long objectId);

	public static native int getTerminalBoard(long objectId);
	public static native int setTerminalBoard(long objectId, int value);

	public static native int setLocateEnabled(long objectId, int value);

	public static native int getSupportedScenarios(long objectId);

	public static native long getDevice(long objectId);
	
	/**
	 * IntByRef lets the native side write a count back beside filling data, unlike the plain int
	 * dataCount that setHwSpecific takes.
	 */
	public static native int getHwSpecific(long objectId, String propertyName, IntByRef dataCount, byte[] data);
	public static native int setHwSpecific(long objectId, String propertyName, int dataCount, byte[] data);
	
	public static native int SynchronizeTimebase(long objectId);
	public static native double CalculateAbsoluteTime(long objectId, double relativeTimerTick);
	
	public static native void Dispose(long objectId);


	/**
	 * Create and getInstalledDevices are the only methods here without an objectId parameter, so
	 * they can run before any object exists.
	 */
	public static native long Create(int deviceNumber, String description,
			int accessMode);
	public static native long getInstalledDevices();

}
