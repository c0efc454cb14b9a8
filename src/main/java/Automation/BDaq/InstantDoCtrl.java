package Automation.BDaq;

/**
 * Writes digital output ports and bits on demand and reads back their output state.
 */
public class InstantDoCtrl extends DioCtrlBase {

	/**
	 * Default constructor
	 */
	public InstantDoCtrl() {
		// 64 selects the instant DO control type when creating the native object.
		nativeCtrl(TDaqCtrlBase.Create(64));
	}

	/**
	 * Write a single DO port.
	 * @param port port number
	 * @param data data value
	 * @return result code
	 */
	public ErrorCode Write(int port, byte data) {
		return ErrorCode.lookup(TInstantDoCtrl.WriteAny(nativeCtrl(), port, 1, new byte[] { data }));
	}

	/**
	 * Write portCount DO ports from portStart.
	 * @param portStart port start number
	 * @param portCount number of ports
	 * @param data data values, one byte per port
	 * @return result code
	 */
	public ErrorCode Write(int portStart, int portCount, byte[] data) {
		return ErrorCode.lookup(TInstantDoCtrl.WriteAny(nativeCtrl(), portStart, portCount, data));
	}

	/**
	 * Write one DO bit.
	 * @param port port number
	 * @param bit bit number of the port
	 * @param data bit data
	 * @return result code
	 */
	public ErrorCode WriteBit(int port, int bit, byte data) {
		return ErrorCode.lookup(TInstantDoCtrl.WriteBit(nativeCtrl(), port, bit, data));
	}

	/**
	 * Read back the output state of a single DO port.
	 * @param port port number
	 * @param data data value
	 * @return result code
	 */
	public ErrorCode Read(int port, ByteByRef data) {
		byte[] buffer = new byte[1];
		int err = TInstantDoCtrl.ReadAny(nativeCtrl(), port, 1, buffer);
		data.value = buffer[0];
		return ErrorCode.lookup(err);
	}

	/**
	 * Read back the output state of portCount DO ports from portStart.
	 * @param portStart port start number
	 * @param portCount number of ports
	 * @param data data values, one byte per port
	 * @return result code
	 */
	public ErrorCode Read(int portStart, int portCount, byte[] data) {
		return ErrorCode.lookup(TInstantDoCtrl.ReadAny(nativeCtrl(), portStart, portCount, data));
	}

	/**
	 * Read back the output state of one DO bit.
	 * @param port port number
	 * @param bit bit number of the port
	 * @param data bit data
	 * @return result code
	 */
	public ErrorCode ReadBit(int port, int bit, ByteByRef data) {
		return ErrorCode.lookup(TInstantDoCtrl.ReadBit(nativeCtrl(), port, bit, data));
	}
}
