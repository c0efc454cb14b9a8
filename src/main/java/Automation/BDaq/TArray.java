/*
 * Copies native arrays into Java arrays. Each converter checks the nptr argument and asks
 * getLength for the element count. It then takes getItem's long for each index, reads the value
 * through Utils.unsafe or a NativeBuffer, and, if autoFree is set, calls Dispose after copying.
 * The numeric converters return null for a zero nptr or an empty array; ToDeviceTreeNode and
 * ToEnum return null only for a zero nptr. All enum converters hand off to ToEnum, each giving its
 * array class and an int-to-enum Converter.
 */
package Automation.BDaq;

import java.lang.reflect.Array;

/**
 * Helpers to convert native (C) arrays to Java arrays. 
 */
final class TArray {

	//--------------------------------------------------------------------------

	static public native void Dispose(		long nptr);

	static public native int getLength(		long nptr);

	/**
	 * The converters below pass this long result, for each index from 0 to getLength minus 1, to a
	 * Utils.unsafe reader or to a NativeBuffer.
	 */
	static public native long getItem(		long nptr,
											int index);

	//--------------------------------------------------------------------------


	static public int[] ToInt32(	long nptr,
									boolean autoFree)
	{
		// A zero nptr or a zero length both give null. For a nonzero nptr with length 0, this
		// return comes before the autoFree step, so Dispose is not called on it.
		if ((nptr == 0) || (getLength(nptr) == 0)) 
			return null;

		// getLength is called a second time here, and the loop trusts that both calls agree.
		int count = getLength(nptr);

		int[] arr = new int[count];

		for (int i = 0; i < count; ++i) 
		{
			// For a length of 3, this makes three getItem calls with indexes 0, 1 and 2 and fills
			// arr[0] to arr[2].
			arr[i] = Utils.unsafe.getInt(getItem(nptr, i));
		}

		// Dispose runs only after every element has been copied. If a read throws, control leaves
		// before this point and Dispose is not called.
		if (autoFree) 
		{
			Dispose(nptr);
		}

		return arr;
	}

	//--------------------------------------------------------------------------

	static public long[] ToInt64(	long nptr,
									boolean autoFree)
	{
		// Same null rules as ToInt32, and an empty native array is likewise not disposed.
		if ((nptr == 0) || (getLength(nptr) == 0))
			return null;

		int count = getLength(nptr);

		long[] arr = new long[count];

		for (int i = 0; i < count; i++) 
		{
			// Reads a 64-bit long per element where ToInt32 reads a 32-bit int.
			arr[i] = Utils.unsafe.getLong(getItem(nptr, i));
		}

		if (autoFree) 
		{
			Dispose(nptr);
		}

		return arr;
	}

	//--------------------------------------------------------------------------

	static public byte[] ToByte(	long nptr,
									boolean autoFree)
	{
		if ((nptr == 0) || (getLength(nptr) == 0))
			return null;

		int count = getLength(nptr);

		byte[] arr = new byte[count];

		for (int i = 0; i < count; i++) 
		{
			// Reads a single byte per element.
			arr[i] = Utils.unsafe.getByte(getItem(nptr, i));
		}

		if (autoFree) 
		{
			Dispose(nptr);
		}

		return arr;
	}

	//--------------------------------------------------------------------------

	static public DeviceTreeNode[] ToDeviceTreeNode(long nptr,
													boolean autoFree)
	{
		// Passed as the size of every node's NativeBuffer.
		int sizeofNode = 164; 

		// Only a zero nptr gives null here. A zero length gives an empty array, which is still
		// disposed when autoFree is set.
		if (nptr == 0) 
			return null;

		int count = getLength(nptr);

		DeviceTreeNode arr[] = new DeviceTreeNode[count];
		
		// One buffer is reused for every node and is sized for the loop's 256-char limit.
		// setLength(0) clears it per node, and toString copies its text into a new String, so
		// later nodes cannot change earlier descriptions.
		StringBuffer descBuf = new StringBuffer(256);
		
		for (int i = 0; i < count; i++) 
		{
			arr[i] = new DeviceTreeNode();

			// Each node gets a fresh NativeBuffer at its getItem result. Fields are read in this
			// order: DeviceNumber, eight ModulesIndex ints, then description chars.
			NativeBuffer nativeBuf = new NativeBuffer(getItem(nptr, i), sizeofNode);

			arr[i].DeviceNumber = nativeBuf.getInt();

			arr[i].ModulesIndex = new int[8];

			for (int j = 0; j < 8; j++) 
			{
				arr[i].ModulesIndex[j] = nativeBuf.getInt();
			}

			// description is a NUL-terminated wide-char string
			int j = 0;
			char c = 0;
			descBuf.setLength(0);
			// Stops after the first NUL or after 256 chars, whichever comes first, and the NUL
			// itself is never appended. Example: chars 'P', 'C', 0 give "PC" after three reads,
			// while 256 nonzero chars give a 256-char string.
			do 
			{
				c = nativeBuf.getChar();
				if (c != 0) descBuf.append(c);
			} while (++j < 256 && c != 0);
			
			arr[i].Description = descBuf.toString();
		}

		if (autoFree) 
		{
			Dispose(nptr);
		}

		return arr;
	}

	//--------------------------------------------------------------------------

	static public <T> T[] ToEnum(	long nptr,
									boolean autoFree,
									Class<T[]> clazz,
									Converter<T> converter)
	{
		// As in ToDeviceTreeNode, a zero length yields an empty array rather than null.
		if (nptr == 0) 
			return null;

		int count = getLength(nptr);
		
		// Array.newInstance builds an array of clazz's component type, so the result's runtime
		// type is the real enum array despite T being erased; clazz.cast then checks it.
		T[] arr = clazz.cast(Array.newInstance(clazz.getComponentType(), count));
		
		for (int i = 0; i < count; i++) 
		{
			// Each element is read as an int and mapped by converter, and whatever converter
			// returns is stored as it is.
			arr[i] = converter.convert(Utils.unsafe.getInt(getItem(nptr, i)));
		}

		if (autoFree) 
		{
			Dispose(nptr);
		}

		return arr;
	}

	//--------------------------------------------------------------------------

	static public TerminalBoard[] ToTerminalBoard(	long nptr,
													boolean autoFree)
	{
		// Each wrapper from here on only supplies an enum array class and a Converter for the int.
		// Null and disposal behavior come from ToEnum.
		return ToEnum(nptr, autoFree, TerminalBoard[].class, new Converter<TerminalBoard>() 
		{
			@Override
			public TerminalBoard convert(int value) {
				return Utils.toTerminalBoard(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public EventId[] ToEventId(	long nptr,
										boolean autoFree)
	{
		return ToEnum(nptr, autoFree, EventId[].class, new Converter<EventId>() 
		{
			@Override
			public EventId convert(int value) {
				return Utils.toEventId(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public AccessMode[] ToAccessMode(	long nptr,
												boolean autoFree)
	{
		return ToEnum(nptr, autoFree, AccessMode[].class, new Converter<AccessMode>() 
		{
			@Override
			public AccessMode convert(int value) {
				return Utils.toAccessMode(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public ValueRange[] ToValueRange(	long nptr,
												boolean autoFree)
	{
		return ToEnum(nptr, autoFree, ValueRange[].class, new Converter<ValueRange>() 
		{
			@Override
			public ValueRange convert(int value) {
				// The only wrapper here that maps through ValueRange.lookup instead of a Utils
				// helper.
				return ValueRange.lookup(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public AiSignalType[] ToAiSignalType(long nptr,
												boolean autoFree)
	{
		return ToEnum(nptr, autoFree, AiSignalType[].class, new Converter<AiSignalType>() 
		{
			@Override
			public AiSignalType convert(int value) {
				return Utils.toAiSignalType(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public BurnoutRetType[] ToBurnoutRetType(long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, BurnoutRetType[].class, new Converter<BurnoutRetType>() 
		{
			@Override
			public BurnoutRetType convert(int value) {
				return Utils.toBurnoutRetType(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public FilterType[] ToFilterType(long nptr,
											boolean autoFree)
	{
		return ToEnum(nptr, autoFree, FilterType[].class, new Converter<FilterType>() 
		{
			@Override
			public FilterType convert(int value) {
				return Utils.toFilterType(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public SignalDrop[] ToSignalDrop(long nptr,
											boolean autoFree)
	{
		return ToEnum(nptr, autoFree, SignalDrop[].class, new Converter<SignalDrop>() 
		{
			@Override
			public SignalDrop convert(int value) {
				return Utils.toSignalDrop(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public ActiveSignal[] ToActiveSignal(long nptr,
												boolean autoFree)
	{
		return ToEnum(nptr, autoFree, ActiveSignal[].class, new Converter<ActiveSignal>() 
		{
			@Override
			public ActiveSignal convert(int value) {
				return Utils.toActiveSignal(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public TriggerAction[] ToTriggerAction(	long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, TriggerAction[].class, new Converter<TriggerAction>() 
		{
			@Override
			public TriggerAction convert(int value) {
				return Utils.toTriggerAction(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public CounterCapability[] ToCounterCapability(	long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, CounterCapability[].class, new Converter<CounterCapability>() 
		{
			@Override
			public CounterCapability convert(int value) {
				return Utils.toCounterCapability(value);
			}

		});
	}

	//--------------------------------------------------------------------------

	static public SignalPolarity[] ToSignalPolarity(long nptr,
													boolean autoFree) 
	{
		return ToEnum(nptr, autoFree, SignalPolarity[].class, new Converter<SignalPolarity>() {

			@Override
			public SignalPolarity convert(int value) {
				return Utils.toSignalPolarity(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public OutSignalType[] ToOutSignalType(	long nptr,
											  		boolean autoFree)
	{
		return ToEnum(nptr, autoFree, OutSignalType[].class, new Converter<OutSignalType>() {

			@Override
			public OutSignalType convert(int value) {
				return Utils.toOutSignalType(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public FreqMeasureMethod[] ToFreqMeasureMethod(	long nptr,
												   			boolean autoFree)
	{
		return ToEnum(nptr, autoFree, FreqMeasureMethod[].class, new Converter<FreqMeasureMethod>() {

			@Override
			public FreqMeasureMethod convert(int value) {
				return Utils.toFreqMeasureMethod(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public CounterCascadeGroup[] ToCounterCascadeGroup(	long nptr,
													   			boolean autoFree)
	{
		return ToEnum(nptr, autoFree, CounterCascadeGroup[].class, new Converter<CounterCascadeGroup>() {

			@Override
			public CounterCascadeGroup convert(int value) {
				return Utils.toCounterCascadeGroup(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public CountingType[] ToCountingType(	long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, CountingType[].class, new Converter<CountingType>() {

			@Override
			public CountingType convert(int value) {
				return Utils.toCountingType(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public CouplingType[] ToCouplingType(	long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, CouplingType[].class, new Converter<CouplingType>() {

			@Override
			public CouplingType convert(int value) {
				return Utils.toCouplingType(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public IepeType[] ToIepeType(	long nptr,
											boolean autoFree) 
	{
		return ToEnum(nptr, autoFree, IepeType[].class, new Converter<IepeType>() {

			@Override
			public IepeType convert(int value) {
				return Utils.toIepeType(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public ImpedanceType[] ToImpedanceType(	long nptr,
													boolean autoFree)
	{
		return ToEnum(nptr, autoFree, ImpedanceType[].class, new Converter<ImpedanceType>() {

			@Override
			public ImpedanceType convert(int value) {
				return Utils.toImpedanceType(value);
			}
		});
	}

	//--------------------------------------------------------------------------

	static public DoCircuitType[] ToDoCircuitType(	long nptr,
													boolean autoFree)
	{
		// Same shape as the wrappers above, so each further enum type needs just one method like
		// this.
		return ToEnum(nptr, autoFree, DoCircuitType[].class, new Converter<DoCircuitType>() {

			@Override
			public DoCircuitType convert(int value) {
				return Utils.toDoCircuitType(value);
			}
		});
	}

	//--------------------------------------------------------------------------
}
