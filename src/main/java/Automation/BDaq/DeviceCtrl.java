/*
 * Wraps a native device handle and forwards each query, setting, register access and
 * private-region access to the static TDeviceCtrl calls. Integer results become ErrorCode values,
 * or DaqException throws in the setters. Three listener lists (removed, reconnected, property
 * changed) share one native callback. A native handler is registered for an event only when its
 * list goes from empty to non-empty, and unregistered when it empties again; the returned key is
 * kept per event. dispose unregisters any remaining keys, then frees the handle, and does its work
 * once.
 */
package Automation.BDaq;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceCtrl
{
    /**
     * Set at the end of dispose so the native teardown runs only once.
     */
    private boolean m_disposed;
    /**
     * True only for instances built by the device-number constructor or passed through
     * forceDispose; Cleanup does nothing while it is false.
     */
    private boolean m_disposable;
    /**
     * Native device handle used by every call; it is 0 after dispose, so later calls pass 0 to the
     * native side.
     */
    private long m_nativeDev;

    /// <summary>
    /// Event which is fired when the device is removed and apears in the
    /// operation system.
    /// </summary>

    private DeviceEventDelegate m_removed = new DeviceEventDelegate();
    /**
     * Key returned when the native removal handler was registered; 0 means none is registered.
     */
    private long m_keyRemoved;

    /// <summary>
    /// Event which is fired when the device is reconnected to the operation system.
    /// </summary>
    private DeviceEventDelegate m_recnnted = new DeviceEventDelegate();
    private long m_keyRecnnted;

    /// <summary>
    /// Event which is fired when the property of the device is modified.
    /// </summary>
    private DeviceEventDelegate m_propChged = new DeviceEventDelegate();
    private long m_keyPropChged;

    /**
     * One callback object registered natively for all three event kinds; it picks the listener
     * list by the event id it receives.
     */
    private TDeviceEventDelegate m_nativeHandler;

	protected long nativeCtrl()
	{
		return m_nativeDev;
	}

    public DeviceCtrl(long nativeDevice)
    {
    	// Maps the integer id to its listener list; any id other than the three handled ones
    	// returns without firing.
    	m_nativeHandler = new TDeviceEventDelegate(){
			public void OnNativeEvent(int id){
				DeviceEventDelegate delegate;
				EventId eventId;
				if (id == EventId.EvtDeviceRemoved.toInt())
				{
					delegate = m_removed;
					eventId = EventId.EvtDeviceRemoved;
				}
				else if (id == EventId.EvtDeviceReconnected.toInt())
				{
					delegate = m_recnnted;
					eventId = EventId.EvtDeviceReconnected;
				}
				else if (id == EventId.EvtPropertyChanged.toInt())
				{
					delegate = m_propChged;
					eventId = EventId.EvtPropertyChanged;
				}
				else
				{
					return;
				}

				// DeviceCtrl.this makes the outer control the sender, not the anonymous handler.
				delegate.fireEvent(DeviceCtrl.this, new DeviceEventArgs(eventId));
			}
		};
    	m_nativeDev = nativeDevice;
    }

    public DeviceCtrl(int deviceNumber, String description, AccessMode mode)
    {
    	// Delegating to this(0) builds m_nativeHandler first; the 0 handle is then replaced by the
    	// one Create returns.
    	this(0);
    	m_disposable = true;
        m_nativeDev = TDeviceCtrl.Create(deviceNumber, description, mode.toInt());
    }

    @Override
	protected void finalize()
    {
        // The disposing flag is ignored by dispose, and m_disposable is not checked here, so
        // collection tears down any instance not yet disposed.
        dispose(false);
	}

    public void Cleanup()
    {
        // Instances that only wrap a handle given to the long constructor are left alone by
        // Cleanup.
        if(!m_disposable) return;
        dispose(true);
    }
    
    void forceDispose(){
    	m_disposable = true;
    	dispose(true);
    }

    private void dispose(boolean disposing)
    {
        if (!m_disposed)
        {
            if (m_keyRemoved != 0)
            {
                TDeviceCtrl.removeEventHandler(nativeCtrl(), EventId.EvtDeviceRemoved.toInt(), m_keyRemoved);
                m_keyRemoved = 0;
            }
            if (m_keyRecnnted != 0)
            {
                TDeviceCtrl.removeEventHandler(nativeCtrl(), EventId.EvtDeviceReconnected.toInt(), m_keyRecnnted);
                m_keyRecnnted = 0;
            }
            if (m_keyPropChged != 0)
            {
                TDeviceCtrl.removeEventHandler(nativeCtrl(), EventId.EvtPropertyChanged.toInt(), m_keyPropChged);
                m_keyPropChged = 0;
            }
            TDeviceCtrl.Dispose(m_nativeDev);
            m_nativeDev = 0;
            m_disposed = true;
        }
    }

    public ErrorCode Refresh()
    {
		return ErrorCode.lookup(TDeviceCtrl.Refresh(nativeCtrl()));
    }

    public ErrorCode ReadRegister(int space,
    		int offset,
    		int length,
    		byte[] data)
    {
        return ErrorCode.lookup(TDeviceCtrl.ReadRegister(nativeCtrl(), space,offset,length,data));
    }
    
    public ErrorCode WriteRegister(int space,
    		int offset,
    		int length,
    		byte[] data)
    {
        return ErrorCode.lookup(TDeviceCtrl.WriteRegister(nativeCtrl(), space,offset,length,data));
    }

    public ErrorCode ReadPrivateRegion(int signature,
    		int length,
    		byte[] data)
    {
        return ErrorCode.lookup(TDeviceCtrl.ReadPrivateRegion(nativeCtrl(), signature,length,data));
    }

    public ErrorCode WritePrivateRegion(int signature,
    		int length,
    		byte[] data)
    {
        return ErrorCode.lookup(TDeviceCtrl.WritePrivateRegion(nativeCtrl(), signature,length,data));
    }

    public ErrorCode SynchronizeTimebase()
    {
        return ErrorCode.lookup(TDeviceCtrl.SynchronizeTimebase(nativeCtrl()));
    }

    /**
     * Returns the native double directly; no error code is reported.
     */
    public double CalculateAbsoluteTime(double relativeTime)
    {
        return TDeviceCtrl.CalculateAbsoluteTime(nativeCtrl(), relativeTime);
    }

    public void addRemovedListener(DeviceEventListener listener)
    {
    	// The current key goes in and comes back, so the helper can leave it unchanged when no
    	// native registration happens.
    	m_keyRemoved = addEventHandler(EventId.EvtDeviceRemoved, m_removed, listener, m_keyRemoved);
    }

    public void removeRemovedListener(DeviceEventListener listener)
    {
    	m_keyRemoved = removeEventHandler(EventId.EvtDeviceRemoved, m_removed, listener, m_keyRemoved);
    }

    public void addReconnectedListener(DeviceEventListener listener)
    {
    	m_keyRecnnted = addEventHandler(EventId.EvtDeviceReconnected, m_recnnted, listener, m_keyRecnnted);
    }

    public void removeReconnectedListener(DeviceEventListener listener)
    {
    	m_keyRecnnted = removeEventHandler(EventId.EvtDeviceReconnected, m_recnnted, listener, m_keyRecnnted);
    }

    public void addPropertyChangedListener(DeviceEventListener listener)
    {
    	m_keyPropChged = addEventHandler(EventId.EvtPropertyChanged, m_propChged, listener, m_keyPropChged);
    }

    public void removePropertyChangedListener(DeviceEventListener listener)
    {
    	m_keyPropChged = removeEventHandler(EventId.EvtPropertyChanged, m_propChged, listener, m_keyPropChged);
    }
    
    /**
     * Example: the first listener finds the list empty, is added, and a native handler is
     * registered, so a new key is returned. A second listener finds the list non-empty, and the
     * old key is returned unchanged. A null listener or list changes nothing.
     */
    private long addEventHandler(EventId id,DeviceEventDelegate d, DeviceEventListener x, long key){
    	if (d == null || x == null) return key;
    	boolean notifyNative = d.isEmpty();
    	d.add(x);
    	if (notifyNative)
    	{
    		key = TDeviceCtrl.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
    	}
    	return key;
    }
    
    private long removeEventHandler(EventId id,DeviceEventDelegate d, DeviceEventListener x, long key){
    	// Removing from an empty list is a no-op. Example: with two listeners, removing one keeps
    	// the key. Removing the other empties the list, unregisters the native handler and resets
    	// the key to 0.
    	if (d == null || x == null || d.isEmpty()) return key;
    	d.remove(x);
    	if (d.isEmpty())
    	{
            TDeviceCtrl.removeEventHandler(nativeCtrl(), id.toInt(), key);
    		key = 0;
    	}
    	return key;
    }

    public int getDeviceNumber()
    {
        return TDeviceCtrl.getDeviceNumber(nativeCtrl());
    }

    public String getDescription()
    {
    	// A capacity of 256 is passed to the native call as the maximum length. The board, driver,
    	// DLL version and location getters use the same pattern.
    	StringBuffer desc = new StringBuffer(256);
        TDeviceCtrl.getDescription(nativeCtrl(), 256, desc);
        return desc.toString();
    }
    public void setDescription(String value) throws DaqException
    {
        // The length passed is value.length(); a null value throws NullPointerException before any
        // native call.
        DaqException.xthrow(TDeviceCtrl.setDescription(nativeCtrl(),value.length(), value));
    }

    public AccessMode getAccessMode()
    {
        return Utils.toAccessMode(TDeviceCtrl.getAccessMode(nativeCtrl()));
    }
    

    public ProductId getProductId()
    {
    	return Utils.toProductId(TDeviceCtrl.getProductId(nativeCtrl()));
    }
    
    public int getBoardId()
    {
        return TDeviceCtrl.getBoardId(nativeCtrl());
    }

    public void setBoardId(int value) throws DaqException
    {
    	DaqException.xthrow(TDeviceCtrl.setBoardId(nativeCtrl(), value));
    }

    public String getBoardVersion()
    {
    	StringBuffer ver = new StringBuffer(256);
        TDeviceCtrl.getBoardVersion(nativeCtrl(), 256, ver);
        return ver.toString();
    }

    public String getDriverVersion()
    {
    	StringBuffer ver = new StringBuffer(256);
        TDeviceCtrl.getDriverVersion(nativeCtrl(), 256,ver);
        return ver.toString();
    }
    public String getDllVersion()
    {
    	StringBuffer ver = new StringBuffer(256);
        TDeviceCtrl.getDllVersion(nativeCtrl(), 256,ver);
        return ver.toString();
    }

    public String getLocation()
    {
    	StringBuffer loc = new StringBuffer(256);
        TDeviceCtrl.getLocation(nativeCtrl(), 256,loc);
        return loc.toString();
    }

    public int getPrivateRegionLength()
    {
        return TDeviceCtrl.getPrivateRegionLength(nativeCtrl());
    }

    public int getHotResetPreventable()
    {
        return TDeviceCtrl.getHotResetPreventable(nativeCtrl());
    }

    public long[] getBaseAddresses()
    {
    	long nativeArray = TDeviceCtrl.getBaseAddresses(nativeCtrl());
    	// The native array handle is converted to a Java array by TArray; the other array getters
    	// below do the same.
    	return TArray.ToInt64(nativeArray, true);
    }

    public int[] getInterrupts()
    {
    	long nativeArray = TDeviceCtrl.getInterrupts(nativeCtrl());
    	return TArray.ToInt32(nativeArray, true);
    }

    public TerminalBoard[] getSupportedTerminalBoard()
    {
    	long nativeArray = TDeviceCtrl.getSupportedTerminalBoard(nativeCtrl());
    	return TArray.ToTerminalBoard(nativeArray, true);
    }

    public EventId[] getSupportedEvents()
    {
    	long nativeArray = TDeviceCtrl.getSupportedEvents(nativeCtrl());
    	return TArray.ToEventId(nativeArray, true);
    }

    public int getSupportedScenarios()
    {
        return TDeviceCtrl.getSupportedScenarios(nativeCtrl());
    }

    public TerminalBoard getTerminalBoard()
    {
        return Utils.toTerminalBoard(TDeviceCtrl.getTerminalBoard(nativeCtrl()));
    }

    public void setTerminalBoard(TerminalBoard value) throws DaqException
    {
    	DaqException.xthrow(TDeviceCtrl.setTerminalBoard(nativeCtrl(), value.toInt()));
    }

    public void setLocateEnabled(boolean value) throws DaqException
    {
    	// The boolean is sent to the native side as 1 or 0.
    	DaqException.xthrow(TDeviceCtrl.setLocateEnabled(nativeCtrl(), value?1:0));
    }

    public static ArrayList<DeviceTreeNode> getInstalledDevices()
    {
    	long nativeArray = TDeviceCtrl.getInstalledDevices();
    	DeviceTreeNode arr[] = TArray.ToDeviceTreeNode(nativeArray, true);
    	// Gives null, not an empty list, when the conversion yields null; otherwise a new
    	// modifiable ArrayList copy.
    	return arr!=null?new ArrayList<DeviceTreeNode>(Arrays.asList(arr)):null;
    }

    public ErrorCode getHwSpecific(String name, IntByRef value)
    {
        // A null target returns ErrorBufferIsNull without any native call.
        if (value == null) return ErrorCode.ErrorBufferIsNull; 

        // size starts at 4 to tell the native side the buffer capacity; it is passed by reference
        // so the callee can update it.
        IntByRef size = new IntByRef(4);
        byte[] xbuf = new byte[4];

        int ret = TDeviceCtrl.getHwSpecific(nativeCtrl(), name, size, xbuf);

        if (ret == ErrorCode.Success.toInt())
        {
                // ByteBuffer reads big-endian, so bytes 00 00 01 00 give 256.
                value.value = ByteBuffer.wrap(xbuf).getInt();
                return ErrorCode.Success;
        }
        else
        {
            // On failure value.value is left untouched.
            return ErrorCode.lookup(ret);
        }
    }

    public ErrorCode setHwSpecific(String name, int value)
    {
        byte[] xbuf = new byte[4];

        // putInt writes big-endian, so 256 becomes 00 00 01 00, the same order the int getter
        // reads.
        ByteBuffer.wrap(xbuf).putInt(value);
        return ErrorCode.lookup(TDeviceCtrl.setHwSpecific(nativeCtrl(), name, 4, xbuf));
    }

    public ErrorCode getHwSpecific(String name, DoubleByRef value)
    {
        if (value == null) return ErrorCode.ErrorBufferIsNull;

        // Same flow as the int overload, but with an 8-byte buffer read by getDouble.
        IntByRef size = new IntByRef(8);
        byte[] xbuf = new byte[8];

        int ret = TDeviceCtrl.getHwSpecific(nativeCtrl(), name, size, xbuf);

        if (ret == ErrorCode.Success.toInt())
        {
                value.value = ByteBuffer.wrap(xbuf).getDouble();
                return ErrorCode.Success;
        }
        else
        {

            return ErrorCode.lookup(ret);
        }

    }

    public ErrorCode setHwSpecific(String name, double value)
    {
        byte[] xbuf = new byte[8];
        // putDouble fills all 8 bytes in big-endian order, matching the double getter.
        ByteBuffer.wrap(xbuf).putDouble(value);

        return ErrorCode.lookup(TDeviceCtrl.setHwSpecific(nativeCtrl(), name, 8, xbuf));
    }

    public ErrorCode getHwSpecific(String name, IntByRef size, byte[] value)
    {
        // Raw form: the caller supplies the buffer and its size, and no byte conversion is done.
        if(value==null || size==null) return ErrorCode.ErrorBufferIsNull;
        int ret = TDeviceCtrl.getHwSpecific(nativeCtrl(), name, size, value);
        return ErrorCode.lookup(ret);
    }

    public ErrorCode setHwSpecific(String name, int size, byte[] value)
    {
       // Size and buffer are passed as given, with no null check here.
       return ErrorCode.lookup(TDeviceCtrl.setHwSpecific(nativeCtrl(), name, size, value));
    }
}
