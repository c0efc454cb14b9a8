/*
 * Common base for controls bound to one native control handle: it tracks the selected device,
 * lazily wraps the handle's device, and relays device events to its own listener lists. Selecting
 * a device first cleans up any current binding, then asks the native side to bind; on failure it
 * cleans up again and throws. Dispose releases the device wrapper, cleans up and frees the native
 * handle, after which the handle is zero and further calls return at once. One shared handler is
 * registered with the device when a listener list goes from empty to non-empty, and detached when
 * that list empties again.
 */
package Automation.BDaq;

import java.util.ArrayList;
import java.util.Arrays;

class DaqCtrlBase
{
	/**
	 * Same -1 placeholder that DeinitializeControl restores after every cleanup.
	 */
	private DeviceInformation m_selectedDevice = new DeviceInformation(-1);
	private DeviceCtrl m_deviceCtrl = null;

	/**
	 * Zero means no native control; subclasses set it through nativeCtrl(long), and Dispose treats
	 * zero as already released.
	 */
	private long m_nativeCtrl = 0;

	protected DaqCtrlBase()
	{

	}

	@Override
	protected void finalize()
	{
		Dispose();
	}

	protected long nativeCtrl()
	{
		return m_nativeCtrl;
	}

	protected void nativeCtrl(long nativeHandle)
	{
		m_nativeCtrl = nativeHandle;
	}

	public DeviceInformation getSelectedDevice()
	{
		// Hands out a clone rather than the stored object, so callers cannot change the selection
		// by editing the result.
		return m_selectedDevice.clone();
	}

	public void setSelectedDevice(final DeviceInformation deviceInfo) throws DaqException
	{
		// Unbind any current device first so the native control is cleaned before rebinding.
		if (getInitialized())
		{
			DeinitializeControl();
		}

		// Stored as a clone so later edits to the caller's object do not reach the selection.
		m_selectedDevice = deviceInfo.clone();
		if (!InitializeControl())
		{
			// Cleanup also resets the selection to the -1 placeholder before the exception is
			// thrown.
			DeinitializeControl();
			DaqException.xthrow(ErrorCode.ErrorDeviceNotExist, "The device is not available");
		}
	}

	public boolean getInitialized()
	{
		// Any native state other than Uninited counts as initialized.
		if (getState() != ControlState.Uninited)
		{
			return true;
		}
		return false;
	}

	public boolean CanEditProperty()
	{
		// Editing also needs a device not opened in ModeRead.
		if (getInitialized() && m_selectedDevice.DeviceMode != AccessMode.ModeRead)
		{
			return true;
		}
		return false;
	}

	public ControlState getState()
	{
		return Utils.toControlState(TDaqCtrlBase.getState(nativeCtrl()));
	}

	public DeviceCtrl getDevice()
	{
		// The wrapper is built on the first call and then cached; it is not rebuilt when the
		// selected device changes.
		if (m_deviceCtrl == null)
		{
			m_deviceCtrl = new DeviceCtrl(TDaqCtrlBase.getDevice(nativeCtrl()));
		}
		return m_deviceCtrl;
	}

	public ArrayList<DeviceTreeNode> getSupportedDevices()
	{
		long nativeArray = TDaqCtrlBase.getSupportedDevices(nativeCtrl());
		DeviceTreeNode[] arr = TArray.ToDeviceTreeNode(nativeArray, true);
		// A null native result is passed on as null, not as an empty list.
		return (arr != null) ? new ArrayList<DeviceTreeNode>(Arrays.asList(arr)) : null;
	}

	public AccessMode[] getSupportedModes()
	{
		long nativeArray = TDaqCtrlBase.getSupportedModes(nativeCtrl());
		return TArray.ToAccessMode(nativeArray, true);
	}

	public ErrorCode LoadProfile(String fileName)
	{
		// Returns the status instead of throwing, unlike setSelectedDevice.
		return ErrorCode.lookup(TDaqCtrlBase.LoadProfile(nativeCtrl(), fileName));
	}

	public void Cleanup()
	{
		// Unbinds the device but keeps the native handle, unlike Dispose.
		DeinitializeControl();
	}

	public void Dispose()
	{
		// A zero handle means disposal already ran or no handle was set, so a second call or the
		// finalizer returns at once.
		if (nativeCtrl() == 0)
		{
			return;
		}

		if (m_deviceCtrl != null)
		{
			// The device wrapper is disposed before the control it came from.
			m_deviceCtrl.forceDispose();
		}

		DeinitializeControl();
		TDaqCtrlBase.Dispose(nativeCtrl());
		// Zeroing the handle makes later Dispose calls return early.
		m_nativeCtrl = 0;
	}

	@Deprecated
	public ErrorCode UpdateProperties()
	{
		// getDevice creates the wrapper if needed before Refresh runs.
		return getDevice().Refresh();
	}

	/**
	 * Listener lists for removal, reconnection and property-change events, each fired with this
	 * control as sender.
	 */
	private DeviceEventDelegate m_removed = new DeviceEventDelegate();
	private DeviceEventDelegate m_recnnted = new DeviceEventDelegate();
	private DeviceEventDelegate m_propChged = new DeviceEventDelegate();

	/**
	 * Single handler given to the device for all three event kinds; it routes each event by Id to
	 * the matching list and re-fires it with this control as sender, and drops any other Id.
	 */
	private DeviceEventListener m_deviceHandler = new DeviceEventListener()
	{
		@Override
		public void DeviceEvent(Object sender, DeviceEventArgs args)
		{
			if (args.Id == EventId.EvtDeviceRemoved)
			{
				m_removed.fireEvent(DaqCtrlBase.this, args);
			}
			else if (args.Id == EventId.EvtDeviceReconnected)
			{
				m_recnnted.fireEvent(DaqCtrlBase.this, args);
			}
			else if (args.Id == EventId.EvtPropertyChanged)
			{
				m_propChged.fireEvent(DaqCtrlBase.this, args);
			}
		}
	};

	@Deprecated
	public void addRemovedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		// Emptiness is checked before adding so the device handler is registered only for the
		// first listener; the other add methods follow the same rule.
		boolean notifyDevice = m_removed.isEmpty();
		m_removed.add(listener);
		if (notifyDevice)
		{
			getDevice().addRemovedListener(m_deviceHandler);
		}
	}

	@Deprecated
	public void removeRemovedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		m_removed.remove(listener);
		// Once the list is empty the shared handler is detached, so the device calls back only
		// while someone listens; the other remove methods do the same.
		if (m_removed.isEmpty())
		{
			getDevice().removeRemovedListener(m_deviceHandler);
		}
	}

	@Deprecated
	public void addReconnectedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		boolean notifyDevice = m_recnnted.isEmpty();
		m_recnnted.add(listener);
		if (notifyDevice)
		{
			getDevice().addReconnectedListener(m_deviceHandler);
		}
	}

	@Deprecated
	public void removeReconnectedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		m_recnnted.remove(listener);
		if (m_recnnted.isEmpty())
		{
			getDevice().removeReconnectedListener(m_deviceHandler);
		}
	}

	@Deprecated
	public void addPropertyChangedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		boolean notifyDevice = m_propChged.isEmpty();
		m_propChged.add(listener);
		if (notifyDevice)
		{
			getDevice().addPropertyChangedListener(m_deviceHandler);
		}
	}

	@Deprecated
	public void removePropertyChangedListener(DeviceEventListener listener)
	{
		if (listener == null)
		{
			return;
		}

		m_propChged.remove(listener);
		if (m_propChged.isEmpty())
		{
			getDevice().removePropertyChangedListener(m_deviceHandler);
		}
	}

	protected boolean InitializeControl()
	{
		// Sends the stored selection to the native control; on success the selection is read back
		// into m_selectedDevice, so the stored copy reflects what the native side reports.
		int ret = TDaqCtrlBase.setSelectedDevice(nativeCtrl(), m_selectedDevice);
		if (ret == ErrorCode.Success.toInt())
		{
			TDaqCtrlBase.getSelectedDevice(nativeCtrl(), m_selectedDevice);
			return true;
		}
		return false;
	}

	protected void DeinitializeControl()
	{
		// Native cleanup runs before the selection is reset to the -1 placeholder.
		TDaqCtrlBase.Cleanup(nativeCtrl());
		m_selectedDevice = new DeviceInformation(-1);
	}
}
