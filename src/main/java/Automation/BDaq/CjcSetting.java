/*
 * Thin wrapper over a native settings handle: getters read through TCjcSetting, and setters pass
 * the native error code to DaqException.xthrow, so a failed set is reported by exception instead
 * of a return value.
 */
package Automation.BDaq;

public class CjcSetting {
    private long m_nativeObj;

    // internal usage only
    protected CjcSetting(long nativeCjc){
        // The handle comes from package code and is never replaced, so every call targets the same
        // native object.
        m_nativeObj = nativeCjc;
    }

    public int getChannel(){
        return TCjcSetting.getChannel(m_nativeObj);
    }

    public void setChannel(int value) throws DaqException {
        long errCode = TCjcSetting.setChannel(m_nativeObj, value);
        DaqException.xthrow(errCode);
    }

    public double getValue(){
        return TCjcSetting.getValue(m_nativeObj);
    }

    public void setValue(double value) throws DaqException {
        long errCode = TCjcSetting.setValue(m_nativeObj, value);
        DaqException.xthrow(errCode);
    }

    public double getUpdateFrequency(){
        return TCjcSetting.getUpdateFreq(m_nativeObj);
    }

    public void setUpdateFrequency(double value) throws DaqException {
        long errCode = TCjcSetting.setUpdateFreq(m_nativeObj, value);
        DaqException.xthrow(errCode);
    }
}
