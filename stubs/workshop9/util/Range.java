/*
 * Stand-in for the IDE host's range: start and end offsets in a file.
 */
package workshop9.util;

public class Range {
	private final int m_start;
	private final int m_end;

	public Range(int start, int end) {
		m_start = start;
		m_end = end;
	}

	public int getStart() {
		return m_start;
	}
}
