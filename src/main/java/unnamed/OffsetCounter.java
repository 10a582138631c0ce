/*
 * Counter that reports its source's total plus an adjustable offset starting at zero, e.g. source
 * 40 and offset 5 give 45.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

public final class OffsetCounter implements Counter {
    public final Counter source;
    public long offset;

    public OffsetCounter(ObjectHelper rxChecks) {
        this.source = rxChecks;
        this.offset = 0L;
    }

    @Override // unnamed.Counter
    public final long total() {
        return this.source.total() + this.offset;
    }
}
