package unnamed;

public abstract class ByteBuffer2 {
	public StringBuilder buffer = new StringBuilder();
	public boolean finished;

	public ByteBuffer2() {
	}

	/**
	 * Only valid when this is a TextCollector.Buffer. The collected text goes into outer.items and
	 * a fresh builder starts. starting is unused.
	 */
	public final void flush(boolean starting) {
		String elementData = this.buffer.toString();
		((TextCollector.Buffer) this).outer.items.add(elementData);
		this.buffer = new StringBuilder();
		this.finished = false;
	}
}
