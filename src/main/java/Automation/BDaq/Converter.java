/*
 * Maps a raw native int to a T; CounterIndexer uses it to build typed arrays.
 */
package Automation.BDaq;

interface Converter<T>
{
	T convert(int param);
}
