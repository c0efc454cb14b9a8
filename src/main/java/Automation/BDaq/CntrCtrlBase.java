/*
 * Abstract base for counter controls that forwards channel range, enable state, timeouts and
 * noise-filter settings to TCntrCtrlBase using nativeCtrl(). Some setters throw through
 * DaqException.xthrow while others return an ErrorCode, so callers must check both styles. The
 * features wrapper is created on first use and cached, and initialization is refused when the
 * device reports no counter channels.
 */
package Automation.BDaq;

abstract class CntrCtrlBase extends DaqCtrlBase {
    public static final int CNTR_COUNT_MAX = 8;

    private CntrFeatures m_features;

    protected CntrCtrlBase(){}

    public CntrFeatures getFeatures(){
        // The features wrapper is created once and is not cleared by DeinitializeControl, so it
        // persists across reinitialization.
        if(m_features == null){
            m_features =
                    new CntrFeatures(TCntrCtrlBase.getFeatures(nativeCtrl()));
        }
        return m_features;
    }

    @Deprecated
    public int getChannel(){
        return TCntrCtrlBase.getChannelStart(nativeCtrl());
    }

    @Deprecated
    public void setChannel(int value) throws DaqException{
        long errCode = TCntrCtrlBase.setChannelStart(nativeCtrl(), value);
        DaqException.xthrow(errCode);
    }

    public int getChannelStart(){
        return TCntrCtrlBase.getChannelStart(nativeCtrl());
    }

    public void setChannelStart(int value) throws DaqException{
        long errCode = TCntrCtrlBase.setChannelStart(nativeCtrl(), value);
        DaqException.xthrow(errCode);
    }

    public int getChannelCount(){
        return TCntrCtrlBase.getChannelCount(nativeCtrl());
    }

    public void setChannelCount(int value) throws  DaqException{
        long errCode = TCntrCtrlBase.setChannelCount(nativeCtrl(), value);
        DaqException.xthrow(errCode);
    }

    public boolean getEnabled(){
        return TCntrCtrlBase.getEnabled(nativeCtrl());
    }

    public void setEnabled(boolean value) throws DaqException{
        long errCode = TCntrCtrlBase.setEnabled(nativeCtrl(), value);
        DaqException.xthrow(errCode);
    }

    public boolean getRunning(){
        return TCntrCtrlBase.getRunning(nativeCtrl());
    }

    public double getNoiseFilterBlockTime(){
        return  TCntrCtrlBase.getNoiseFilterBlockTime(nativeCtrl());
    }

    /**
     * Returns the ErrorCode instead of throwing, unlike setChannelStart and setEnabled.
     */
    public ErrorCode setNoiseFilterBlockTime(double value){
        long errCode = TCntrCtrlBase.setNoiseFilterBlockTime(nativeCtrl(), value);
        return ErrorCode.lookup(errCode);
    }

    @Deprecated
    public NosFltChannel getNoiseFilter(){
        // Returns null when the control is not initialized, when noise filtering is unsupported,
        // or when the native handle is 0; otherwise a new wrapper is built on every call.
        if(!getInitialized()
                || !getFeatures().getNoiseFilterSupported()){
            return null;
        } else {
            long obj = TCntrCtrlBase.getNoiseFilter(nativeCtrl());
            if(obj != 0){
                return new NosFltChannel(obj);
            } else {
                return null;
            }
        }
    }

    public double getMeasurementTimeout(){
        return TCntrCtrlBase.getMeasurementTimeout(nativeCtrl());
    }

    public ErrorCode setMeasurementTimeout(double value){
        long errCode = TCntrCtrlBase.setMeasurementTimeout(nativeCtrl(), value);
        return ErrorCode.lookup(errCode);
    }

    @Override
    protected boolean InitializeControl(){
        if(!super.InitializeControl()){
            return false;
        }
        // A device reporting a channel maximum of 0 fails initialization even when the base
        // initialization succeeded.
        if(getFeatures().getChannelCountMax() == 0){
            return false;
        }

        return true;
    }

    @Override
    protected void DeinitializeControl(){
        super.DeinitializeControl();
    }
}
