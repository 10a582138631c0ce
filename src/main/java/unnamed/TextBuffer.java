/*
 * Collects text in a builder. flush adds it to the enclosing collector's items and then starts an
 * empty, unfinished buffer.
 */
package unnamed;

public abstract class TextBuffer {
	public StringBuilder buffer = new StringBuilder();
	public boolean finished;

	public TextBuffer() {
	}

	public final void flush(boolean starting) {
		String elementData = this.buffer.toString();
		((TextCollector.Buffer) this).outer.items.add(elementData);
		this.buffer = new StringBuilder();
		this.finished = false;
	}
}
