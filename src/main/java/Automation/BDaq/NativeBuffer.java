package Automation.BDaq;

/**
 * Reads native memory in order from an address, through Utils.unsafe, within a span of bytes.
 */
final class NativeBuffer {
    private final long m_address;
    private final int m_size;
    private int m_offset;

    NativeBuffer(long address, int size) {
        m_address = address;
        m_size = size;
    }

    private long next(int bytes) {
        if (m_offset + bytes > m_size) throw new IndexOutOfBoundsException();
        long at = m_address + m_offset;
        m_offset += bytes;
        return at;
    }

    public int getInt() {
        return Utils.unsafe.getInt(next(4));
    }

    public char getChar() {
        return Utils.unsafe.getChar(next(2));
    }
}
