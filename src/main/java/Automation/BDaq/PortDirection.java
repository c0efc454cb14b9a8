package Automation.BDaq;

/**
 * The direction of one digital port, over a native port handle. DioPort extends it with the
 * port's other settings.
 */
public class PortDirection {
    protected long m_nativeObj;

    protected PortDirection(long nativePort) {
        m_nativeObj = nativePort;
    }

    public int getPort() {
        return TDioPort.getPort(m_nativeObj);
    }

    public DioPortDir getDirection() {
        return Utils.toDioPortDir(TDioPort.getDirection(m_nativeObj));
    }

    public void setDirection(DioPortDir value) throws DaqException {
        DaqException.xthrow(TDioPort.setDirection(m_nativeObj, value.toInt()));
    }
}
