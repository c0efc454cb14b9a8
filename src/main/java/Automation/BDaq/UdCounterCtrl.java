package Automation.BDaq;

/**
 * 8192 selects the native control kind created for this class.
 */
public class UdCounterCtrl extends CntrCtrlBase
{
	public UdCounterCtrl()
	{
		nativeCtrl(TDaqCtrlBase.Create(8192));
	}
	
	/**
	 * Returns null until the control is initialized. The array is built once and then cached;
	 * DeinitializeControl clears it so the next call rebuilds it for the new device.
	 */
	public UdChannel[] getChannels(){
		if(!getInitialized())
			return null;		
		
		if( m_channels == null ){
			// Sized from the feature's maximum channel count; each element wraps the native item
			// at the same index.
			m_channels = new UdChannel[getFeatures().getChannelCountMax()];
			long nativeArray = TUdCounterCtrl.getChannels(nativeCtrl());
			for(int i=0; i<m_channels.length; ++i){
				m_channels[i] = new UdChannel(TArray.getItem(nativeArray, i));
			}			
		}
		
		return m_channels;
	}
	
	/**
	 * Gets the count value of this control for current channel.
	 * <p style="color: red">Obsolete, please use the {@link #Read(int, int[]) Read(count, data)} functions instead.</p>
	 * @return The count value of counter.
	 */
	@Deprecated
	public int getValue(){
		// Reads one value into a one-element buffer; the error code from Read is discarded, so a
		// failed read returns 0.
		int[] x = new int[1];
		Read(1, x);
		return x[0];
	}
	
	/**
	 * Gets or sets the counting type used for this counter for current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getCountingType()} and {@link UdChannel#setCountingType(CountingType) } of {@link #getChannels() channels} array instead.</p>
	 * @return The counting type of current channel.
	 */
	@Deprecated
	public CountingType getCountingType(){
		// Falls back to CountingNone when not initialized or when no start channel is set, instead
		// of indexing the array.
		if(getInitialized() && getChannelStart()>=0)
			return getChannels()[getChannelStart()].getCountingType();			
		return CountingType.CountingNone;
	}
	/**
	 * Gets or sets the counting type used for this counter for current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getCountingType()} and {@link UdChannel#setCountingType(CountingType) } of {@link #getChannels() channels} array instead.</p>
	 * @param value The value to set.
	 * @throws DaqException Failed when set count type.
	 */
	@Deprecated
	public void setCountingType(CountingType value) throws DaqException{
		// The guard matters: without it getChannels could return null or the index could be -1.
		if(!getInitialized() || getChannelStart()<0)
			DaqException.xthrow( ErrorCode.ErrorFuncNotInited);
		
		getChannels()[getChannelStart()].setCountingType(value);
	}	
	/**
	 * Gets or sets the counter initial count value used for this counter in current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getInitialValue()} and {@link UdChannel#setInitialValue(int) } of {@link #getChannels() channels} array instead.</p>
	 * @return The counter initial count value.
	 */
	@Deprecated
	public int getInitialValue(){
		if(getInitialized() && getChannelStart()>=0)
			return getChannels()[getChannelStart()].getInitialValue();
		return 0;
	}
	/**
	 * Gets or sets the counter initial count value used for this counter in current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getInitialValue()} and {@link UdChannel#setInitialValue(int) } of {@link #getChannels() channels} array instead.</p>
	 * @param value The value to set.
	 * @throws DaqException Failed when set initial value.
	 */
	@Deprecated
	public void setInitialValue(int value) throws DaqException{
		if(!getInitialized() || getChannelStart()<0)
			DaqException.xthrow( ErrorCode.ErrorFuncNotInited);
		
		getChannels()[getChannelStart()].setInitialValue(value);
	}
	/**
	 * Gets or sets the reset-times-by-index value used for this counter in current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getResetTimesByIndex()} and {@link UdChannel#setResetTimesByIndex(int) } of {@link #getChannels() channels} array instead.</p>
	 * @return The reset-times-by-index value.
	 */
	@Deprecated
	public int getResetTimesByIndex(){
		if(getInitialized() && getChannelStart()>=0)
			return getChannels()[getChannelStart()].getResetTimesByIndex();
		return 0;
	}
	/**
	 * Gets or sets the reset-times-by-index value used for this counter in current channel.
	 * <p style="color: red">Obsolete, use the {@link UdChannel#getResetTimesByIndex()} and {@link UdChannel#setResetTimesByIndex(int) } of {@link #getChannels() channels} array instead.</p>
	 * @param value The value to set.
	 * @throws DaqException Failed when set reset times.
	 */
	@Deprecated
	public void setResetTimesByIndex(int value) throws DaqException{
		if(!getInitialized() || getChannelStart()<0)
			DaqException.xthrow( ErrorCode.ErrorFuncNotInited);
		
		getChannels()[getChannelStart()].setResetTimesByIndex(value);
	}

    /**
     * Read one counter value in current channel.
     * @param data Receives the counter value.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode Read(IntByRef data){
        int[] x = new int[1];
        
        // data.value is set even when ret reports an error, so check ret before using it.
        ErrorCode ret = Read(1, x);
        
        data.value = x[0];        
        return ret;
    }
    /**
     * Read one or several continuous counter values in current channel.
     * @param count Number of data counts to be read.
     * @param buffer The buffer to receive the data. Use this function should make sure that
     * enough length in the array.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode Read(int count, int[] buffer){
        // The buffer must hold at least count values; the native side writes into it directly.
        return ErrorCode.lookup(TUdCounterCtrl.Read(nativeCtrl(), count, buffer));
    }

    /**
     * Start preload counter(s) in current channel.
     * @param srcId The source of preload signals. Refer to the enum  {@link EventId} about its definition
     * and attribute.
     * @return An error code indicates the function execution status.
     * @deprecated Obsolete, please use the {@link #SnapStart(EventId)} function instead.
     */
    @Deprecated
    public ErrorCode SnapStart(int srcId)
    {
    	return ErrorCode.lookup(TUdCounterCtrl.SnapStart(nativeCtrl(), srcId));
    }
    /**
     * Start preload counter(s) in current channel.
     * @param srcId The source of preload signals. Refer to the enum  {@link EventId} about its definition
     * and attribute.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode SnapStart(EventId srcId)
    {
    	return ErrorCode.lookup(TUdCounterCtrl.SnapStart(nativeCtrl(), srcId.toInt()));
    }
    /**
     * Stop preload counter(s) in current channel
     * @param srcId The source of preload signals. Refer to the enum  {@link EventId} about its definition
     * and attribute.
     * @return An error code indicates the function execution status.
     * @deprecated Obsolete, please use the {@link #SnapStop(EventId)} function instead.
     */
    @Deprecated
    public ErrorCode SnapStop(int srcId)
    {
    	return ErrorCode.lookup(TUdCounterCtrl.SnapStop(nativeCtrl(), srcId));
    }
    /**
     * Stop preload counter(s) in current channel
     * @param srcId The source of preload signals. Refer to the enum  {@link EventId} about its definition
     * and attribute.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode SnapStop(EventId srcId)
    {
    	return ErrorCode.lookup(TUdCounterCtrl.SnapStop(nativeCtrl(), srcId.toInt()));
    }

    /**
     * Set a data table into comparator of current channel.
     * <p style="color: red">Obsolete, please use the {@link #CompareSetTable(int, int, int[])} function instead.</p>
     * @param count Number of data counts in the compare table.
     * @param table The buffer containing the compare table.
     * @return An error code indicates the function execution status.
     */
    @Deprecated
    public ErrorCode CompareSetTable(int count, int[] table)
    {
    	// Uses the current start channel, which may be -1; only the channel overload checks
    	// initialization.
    	return CompareSetTable(getChannelStart(), count, table);
    }
    /**
     * Set a data table into comparator of current channel.
     * @param channel channel id that this function changes to
     * @param count Number of data counts in the compare table.
     * @param table The buffer containing the compare table.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode CompareSetTable(int channel, int count, int[] table)
    {
    	if(!getInitialized())
    		return ErrorCode.ErrorFuncNotInited;
    	
    	// Returns ErrorFuncNotInited instead of throwing, matching the other error-code methods.
    	return ErrorCode.lookup(TUdCounterCtrl.CompareSetTable(nativeCtrl(), channel, count, table));
    }
    
    /**
     * Set a series of linear data into the comparator.
     * <p style="color: red">Obsolete, please use the {@link #CompareSetInterval(int, int, int, int)} function instead.</p>
     * @param start The first data in the series of linear data.
     * @param increment Specifies the increment between two consecutive values.
     * @param count The count of data in the series of linear data.
     * @return An error code indicates the function execution status.
     */
     @Deprecated
     public ErrorCode CompareSetInterval(int start, int increment, int count)
     {
     	return CompareSetInterval(getChannelStart(), start, increment, count);
     }
     /**
      * Set a series of linear data into the comparator.
     * @param channel channel id that this function changes to
     * @param start The first data in the series of linear data.
     * @param increment Specifies the increment between two consecutive values.
     * @param count The count of data in the series of linear data.
     * @return An error code indicates the function execution status.
      */
     public ErrorCode CompareSetInterval(int channel, int start, int increment, int count)
     {
     	if(!getInitialized())
     		return ErrorCode.ErrorFuncNotInited;
     	
     	return ErrorCode.lookup(TUdCounterCtrl.CompareSetInterval(nativeCtrl(), channel , start, increment, count));
     }

    /**
     * Clear the element in the comparator table, and the compare target turns to default value.
     * <p style="color: red">Obsolete, please use the {@link #CompareClear(int)} function instead.</p>
     * @return An error code indicates the function execution status.
     */
    @Deprecated
    public ErrorCode CompareClear()
    {
       	return CompareClear(getChannelStart());
    }
    /**
     * Clear the element in the comparator table, and the compare target turns to default value.
     * @param channel channel id that this function changes to
     * @return An error code indicates the function execution status.
     */
    public ErrorCode CompareClear(int channel)
    {
       	if(!getInitialized())
     		return ErrorCode.ErrorFuncNotInited;
    	return ErrorCode.lookup(TUdCounterCtrl.CompareClear(nativeCtrl(), channel));
    }

    /**
     * This operation resets the value of the counter(s) to an initial state.
     * @return An error code indicates the function execution status.
     */
    public ErrorCode ValueReset()
    {
    	// Unlike the compare methods, this does not check initialization first.
    	return ErrorCode.lookup(TUdCounterCtrl.ValueReset(nativeCtrl()));
    }

	/**
	 * Adds an event listener for UdCntrEvent.
	 * @param listener The listener that will receive UdCntrEvent events.
	 */
	public void addUdCntrEventListener(UdCntrEventListener listener)
	{
		if (listener == null)
			return;
		// The native handler is registered only on the first listener, so adding more listeners
		// costs no extra native registration.
		boolean notifyNative = m_udCntrEvent.isEmpty();
		m_udCntrEvent.add(listener);
		if (notifyNative)
		{
			m_keyUdCntrEvent = TDaqCtrlBase.addEventHandler(nativeCtrl(),
					EventId.EvtUdIndex0.toInt(), m_nativeHandler);
		}
	}

	/**
	 * Removes an event listener added for UdCntrEvent. 
	 * @param listener The listener to remove.
	 */
	public void removeUdCntrEventListener(UdCntrEventListener listener)
	{
		// Without the empty check, removing from an empty set could unregister a native handler
		// that was never added.
		if (listener == null || m_udCntrEvent.isEmpty())
			return;
		m_udCntrEvent.remove(listener);
		// The native handler is removed once the last listener is gone, and the key is reset so a
		// later add registers it again.
		if (m_udCntrEvent.isEmpty())
		{
			TDaqCtrlBase.removeEventHandler(nativeCtrl(),
					EventId.EvtUdIndex0.toInt(), m_keyUdCntrEvent);
			m_keyUdCntrEvent = 0;
		}
	}

	// Implementation of native interface for UdCntrEvent.
	private TUdCntrEventDelegate m_nativeHandler = new TUdCntrEventDelegate()
	{
		public void OnNativeEvent(int id, int length)
		{
			EventId eventId;
			try
			{
				// An id outside the EventId range throws here and the event is dropped.
				eventId = EventId.values()[id];
			}
			catch (Exception e)
			{
				return; // Ignore unknown enum value.
			}
			// Data is provided by TUdCntrEventDelegate and forwarded with the event.
			m_udCntrEvent.fireEvent(UdCounterCtrl.this, new UdCntrEventArgs(eventId, length, Data));
		}
	};

	@Override
	protected boolean InitializeControl(){
		if (!super.InitializeControl())
			return false;
		
		return true;
	}

	@Override
	protected void DeinitializeControl(){
		// The counter is disabled before the channels are dropped and the base teardown runs, so
		// it is not left counting on hardware after release.
		TCntrCtrlBase.setEnabled(nativeCtrl(), false);
		
		m_channels = null;
		
		super.DeinitializeControl();		
	}

	private UdChannel[] m_channels;
	private UdCntrEventDelegate m_udCntrEvent = new UdCntrEventDelegate();
	private long m_keyUdCntrEvent;
}
