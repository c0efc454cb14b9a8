/*
 * Counter controller on CntrCtrlBase whose constructor creates its native object. getChannels
 * lazily wraps each native channel item in a TmrChannel, and the deprecated frequency accessors go
 * to the channel at getChannelStart(). Timer-tick listeners live in m_timerTick: the first one
 * added registers m_nativeHandler with the native object, and removing the last unregisters it by
 * the key in m_keyTimerTick. DeinitializeControl disables the native control and drops the cached
 * channels, so the next getChannels rebuilds them.
 */
package Automation.BDaq;

public class TimerPulseCtrl extends CntrCtrlBase
{
    private TmrChannel[] m_channels;
    private CntrEventDelegate m_timerTick = new CntrEventDelegate();
    /**
     * Holds the key addEventHandler returned; it is set only while m_timerTick has listeners and
     * reset to 0 when the last one is removed.
     */
    private long m_keyTimerTick;

		private
    TCntrEventDelegate m_nativeHandler = new TCntrEventDelegate()
		{
        public void OnNativeEvent(int id, int channel) 
        {
          // Forwards only ids whose value lies from EvtCntTimer0.toInt() to EvtCntTimer7.toInt();
          // EventId.values()[id] then picks the constant whose ordinal equals id.
          if(id>=EventId.EvtCntTimer0.toInt() && id<=EventId.EvtCntTimer7.toInt())
          {
            EventId eventId = EventId.values()[id];
            m_timerTick.fireEvent(TimerPulseCtrl.this, new CntrEventArgs(eventId,channel));            
          }
        };

    };

		public 
    TimerPulseCtrl()
    {
        super();

        nativeCtrl(TDaqCtrlBase.Create(1024));
    }

		public 
    TmrChannel[] getChannels()
    {
        // Returns null rather than throwing when not initialized, so callers must check for it.
        if (!super.getInitialized())
            return null;
        
        // Channels are built once and cached. The count comes from
        // getFeatures().getChannelCountMax(), and entry i wraps TArray.getItem of the native
        // collection at i; for example, a maximum of 4 gives four TmrChannel objects for items 0
        // to 3.
        if(m_channels==null){
	        m_channels = new TmrChannel[getFeatures().getChannelCountMax()];
	        long tmrChannelsId = TTimerPulseCtrl.getChannels(nativeCtrl());
	        for(int i = 0; i < m_channels.length; i++) {
	        	m_channels[i] = new TmrChannel(TArray.getItem(tmrChannelsId, i));
	        }
        }
        return m_channels;
    }

		@Deprecated
    public 
    double getFrequency()
    {
        // Returns 0 when not initialized or when getChannelStart() is negative. Otherwise it reads
        // the channel at getChannelStart(), which must be below the channel count or the array
        // access throws.
        if (!super.getInitialized() || getChannelStart()<0)
            return 0;
        else
        {
            TmrChannel[] tmrCh = getChannels();
            return tmrCh[getChannelStart()].getFrequency();
        }
    }

		@Deprecated
    public 
    void setFrequency(double frequency)  throws DaqException
    {
        if (!super.getInitialized() || getChannelStart()<0)
        {
            // Where getFrequency returns 0, the setter reports the same conditions as
            // ErrorFuncNotInited through DaqException.xthrow.
            DaqException.xthrow(ErrorCode.ErrorFuncNotInited);
        }
        TmrChannel[] tmrCh = getChannels();
        tmrCh[getChannelStart()].setFrequency(frequency);
    }

    /// <summary>
    ///Adds a listener for the TimerTick event.
    /// </summary>
    /// <param name="listener">A EventListener that will receive the event.</param>
		public 
    void addTimerTickListener(CntrEventListener listener)
    {
        if (listener == null)
            return;

        // needAdd is read before adding, so only the change from no listeners to one registers the
        // native handler. Later additions, even of the same listener, leave the native
        // registration alone.
        boolean needAdd = m_timerTick.isEmpty();
        m_timerTick.add(listener);
        if (needAdd)
        {
            // The returned key is kept so removeTimerTickListener can unregister this same
            // handler.
            m_keyTimerTick = TDaqCtrlBase.addEventHandler(nativeCtrl(),EventId.EvtCntTimer0.toInt(),m_nativeHandler);
        }
    }

    /// <summary>
    /// Removes a listener for the TimerTick event.
    /// </summary>
    /// <param name="listener">A EventListener that was previously added by AddTimerTickListener.</param>
		public 
    void removeTimerTickListener(CntrEventListener listener)
    {
        // Does nothing for null or when no listener is registered, so removeEventHandler never
        // runs without an earlier registration.
        if (listener == null || m_timerTick.isEmpty())
            return;

        m_timerTick.remove(listener);
        // Only when the last listener goes is the native handler unregistered and the key cleared.
        if (m_timerTick.isEmpty())
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCntTimer0.toInt(), m_keyTimerTick);
            m_keyTimerTick = 0;
        }
    }

		@Override
		protected
    boolean InitializeControl()
    {
        // Adds no steps beyond the base initialization and passes its result through.
        if (!super.InitializeControl())
        {
            return false;
        }
        return true;
    }

		@Override
		protected
    void DeinitializeControl()
    {
        // Disables the native control and clears the channel cache before the base class
        // deinitializes, so a later getChannels rebuilds from fresh native items.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        super.DeinitializeControl();
    }
}
