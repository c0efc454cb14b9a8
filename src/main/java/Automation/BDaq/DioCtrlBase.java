/*
 * Adds digital I/O features and ports to DaqCtrlBase, caching both lazily from the native control.
 * Features are fetched once and told whether this control is an InstantDiCtrl. Ports are built
 * only after initialization, sized by the features' port count, and cleared on deinitialization so
 * the next call rebuilds them.
 */
package Automation.BDaq;

class DioCtrlBase extends DaqCtrlBase
{
    private DioFeatures m_features;
    private DioPort[] m_ports;

	protected DioCtrlBase()
	{
	}

    /** Gets the DioFeatures object that indicate the features of device or module.*/

    public DioFeatures getFeatures()
    {
        if (m_features == null)
        {
            // Once created, the features object is kept; DeinitializeControl does not clear it.
            m_features = new DioFeatures(TDioCtrlBase.getFeatures(nativeCtrl()),this instanceof InstantDiCtrl);
        }
        return m_features;
    }

    /** Gets the port count of a digital I/O device or module.*/
    public int getPortCount()
    {
        return getFeatures().getPortCount();
    }

    public DioPort[] getPorts()
    {
    	if(!getInitialized()) return null;
		if (m_ports == null){
			m_ports = new DioPort[getPortCount()];
			long nativeArray = TDioCtrlBase.getPorts(nativeCtrl());
			for(int i=0;i<m_ports.length;i++){
				m_ports[i] = new DioPort(TArray.getItem(nativeArray, i));
			}
		}
		return m_ports;
    }

    @Deprecated
    public PortDirection[] getPortDirection(){
    	// Returning DioPort[] as PortDirection[] relies on DioPort being a PortDirection subtype;
    	// the caller gets the same cached array.
    	return getPorts();
    }

	@Override
	protected boolean InitializeControl()
	{
		if (!super.InitializeControl())
			return false;
		return true;
	}

	@Override
	protected void DeinitializeControl()
	{
		m_ports = null;
		super.DeinitializeControl();
	}

	
}
