/*
 * Adds DI and DO port settings to the port handle kept by PortDirection. Every getter reads the
 * native value on each call, and every setter passes the native result code to
 * DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps a port handle owned by the native control; only DioCtrlBase builds these.
 */
public class DioPort extends PortDirection {

    protected DioPort(long nativePort) {
        super(nativePort);
    }

    public byte getDiInversePort() { return TDioPort.getDiInversePort(m_nativeObj); }
    public void setDiInversePort(byte value) throws DaqException { DaqException.xthrow(TDioPort.setDiInversePort(m_nativeObj, value)); }

    public byte getDiOpenState() { return TDioPort.getDiOpenState(m_nativeObj); }
    public void setDiOpenState(byte value) throws DaqException { DaqException.xthrow(TDioPort.setDiOpenState(m_nativeObj, value)); }

    public byte getDoPresetValue() { return TDioPort.getDoPresetValue(m_nativeObj); }
    public void setDoPresetValue(byte value) throws DaqException { DaqException.xthrow(TDioPort.setDoPresetValue(m_nativeObj, value)); }

    public DoCircuitType getDoCircuitType() { return Utils.toDoCircuitType(TDioPort.getDoCircuitType(m_nativeObj)); }
    /**
     * The circuit type crosses as its declaration position through toInt, so Relay goes across as
     * 3.
     */
    public void setDoCircuitType(DoCircuitType value) throws DaqException { DaqException.xthrow(TDioPort.setDoCircuitType(m_nativeObj, value.toInt())); }
}
