/*
 * Checked exception carrying an ErrorCode; the static xthrow overloads map native int or long
 * status codes through ErrorCode.lookup and throw only when the code is not Success, so a Success
 * code returns quietly.
 */
package Automation.BDaq;

public class DaqException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ErrorCode Error = ErrorCode.Success;

	public DaqException(ErrorCode error, String msg)
	{
		super(msg);
		this.Error = error;
	}

	static void xthrow(int err) throws DaqException
	{
		xthrow(ErrorCode.lookup(err));
	}

	static void xthrow(long err) throws DaqException
	{
		xthrow(ErrorCode.lookup(err));
	}

	static void xthrow(int err, String msg) throws DaqException
	{
		xthrow(ErrorCode.lookup(err), msg);
	}

	static void xthrow(ErrorCode err) throws DaqException
	{
		xthrow(err, null);
	}

	static void xthrow(ErrorCode err, String msg) throws DaqException
	{
		if (err != ErrorCode.Success)
		{
			if (msg == null)
			{
				// Without a message, the error code's text becomes the message.
				msg = err.toString();
			}
			throw new DaqException(err, msg);
		}
	}
}
