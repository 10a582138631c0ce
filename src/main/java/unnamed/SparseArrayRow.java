/*
 * Stores the nonzero coefficients of one solver row as a singly linked list kept in parallel
 * arrays and ordered by ascending variable id. Each slot holds a variable id, a coefficient and
 * the index of the next slot. Slots are handed out in order until the arrays are full; after that,
 * freed slots are reused, and the arrays double when none is free. Inserts and removals also
 * update each variable's usageInRowCount and its row membership through addToRow and
 * removeFromRow, and variables are looked up by id in the shared cache.
 */
package unnamed;

import java.util.Arrays;

public final class SparseArrayRow implements ArrayRow.Variables {
    /**
     * Current length of the three arrays; it starts at 8 and doubles whenever an insert finds no
     * free slot.
     */
    public int capacity;
    public final Cache cache;
    /**
     * For each live slot, the index of the next slot in list order, or -1 at the end of the list.
     */
    public int[] nextArrayIndices;
    /**
     * While isFull is false, the highest slot handed out so far; once full, it points at the most
     * recently freed slot as the first candidate for reuse.
     */
    public int tail;
    /**
     * Coefficient per slot; only slots reachable from head are read.
     */
    public float[] values;
    /**
     * Set once slots have been handed out up to the end of the arrays; from then on, new entries
     * go into freed slots instead of tail + 1.
     */
    public boolean isFull;
    /**
     * First slot in list order, which holds the smallest variable id, or -1 when the row is empty.
     */
    public int head;
    /**
     * Number of live entries; every walk stops after count steps even if no -1 link has been
     * reached.
     */
    public int count;
    /**
     * Variable id per slot; removeVariable writes -1 here to mark the slot free for reuse.
     */
    public int[] arrayIndices;
    /**
     * The row these entries belong to, passed to addToRow and removeFromRow.
     */
    public final ArrayRow system;

    public SparseArrayRow(final ArrayRow system, final Cache cache) {
        capacity = 8;
        count = 0;
        this.arrayIndices = new int[this.capacity];
        this.nextArrayIndices = new int[this.capacity];
        this.values = new float[this.capacity];
        this.head = -1;
        this.tail = -1;
        this.isFull = false;
        this.system = system;
        this.cache = cache;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final SolverVariable getVariableAt(final int n) {
        // Walks n links from head, so index n follows ascending id order and costs O(n); an index
        // past the last entry returns null.
        int n2 = this.head;
        int n3 = 0;
        while (true) {
            if (n2 == -1 || n3 >= this.count) {
                return null;
            }
            if (n3 == n) {
                return ((SolverVariable[]) this.cache.variables)[this.arrayIndices[n2]];
            }
            n2 = this.nextArrayIndices[n2];
            ++n3;
        }
    }

    @Override
    public final float getVariableValue(final SolverVariable solverVariable) {
        // Linear search by id; a variable not in the row reads as coefficient 0.
        int n = this.head;
        int n2 = 0;
        while (true) {
            if (n == -1 || n2 >= this.count) {
                return 0.0f;
            }
            if (this.arrayIndices[n] == solverVariable.id) {
                break;
            }
            n = this.nextArrayIndices[n];
            ++n2;
        }
        return this.values[n];
    }

    @Override
    public final float getValueAt(final int n) {
        // Uses the same walk as getVariableAt, so getValueAt(i) and getVariableAt(i) describe the
        // same entry; an out-of-range index gives 0.
        int n2 = this.head;
        int n3 = 0;
        while (true) {
            if (n2 == -1 || n3 >= this.count) {
                return 0.0f;
            }
            if (n3 == n) {
                return this.values[n2];
            }
            n2 = this.nextArrayIndices[n2];
            ++n3;
        }
    }

    @Override
    public final void setVariable(final SolverVariable usageInRowCount, final float n) {
        // Setting a coefficient to exactly zero removes the variable and detaches it from this
        // row.
        if (n == 0.0f) {
            this.removeVariable(usageInRowCount, true);
            return;
        }
        // An empty row always restarts at slot 0, which becomes the head with no successor.
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = n;
            this.arrayIndices[this.head] = usageInRowCount.id;
            this.nextArrayIndices[this.head] = -1;
            final SolverVariable solverVariable = usageInRowCount;
            ++solverVariable.usageInRowCount;
            usageInRowCount.addToRow(this.system);
            ++this.count;
            if (!this.isFull) {
                ++this.tail;
                if (this.tail >= this.arrayIndices.length) {
                    this.isFull = true;
                    this.tail = this.arrayIndices.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        // Walks the list looking for the id. n4 ends as the last slot whose id is smaller, which
        // is the node the new entry must follow to keep ids ascending.
        int n2 = this.head;
        int n3 = 0;
        int n4 = -1;
        while (true) {
            if (n2 == -1 || n3 >= this.count) {
                int i = this.tail + 1;
                int n5;
                // Slot choice: while not full, the next unused slot tail + 1; when full, tail if
                // that slot was freed, otherwise the scan below for any slot marked -1.
                if (this.isFull) {
                    n5 = this.tail;
                    if (this.arrayIndices[this.tail] != -1) {
                        n5 = this.arrayIndices.length;
                    }
                }
                else {
                    n5 = i;
                }
                int k;
                // The scan runs only when a free slot must exist, that is, when count is below the
                // array length. Example: with capacity 8, slots 0 to 7 live and slot 3 removed,
                // tail is 3 and arrayIndices[3] is -1, so slot 3 is reused without a scan.
                if ((k = n5) >= this.arrayIndices.length && this.count < this.arrayIndices.length) {
                    int j = 0;
                    while (true) {
                        k = n5;
                        if (j < this.arrayIndices.length) {
                            if (this.arrayIndices[j] == -1) {
                                k = j;
                                break;
                            }
                            ++j;
                        }
                        else {
                            break;
                        }
                    }
                }
                // With no free slot, the arrays double, the new entry takes the first new slot,
                // and tail is set so the increment below lands on it. Example: 8 live entries give
                // k = 8, capacity 16, and tail 8 afterwards.
                if (k >= this.arrayIndices.length) {
                    k = this.arrayIndices.length;
                    this.capacity *= 2;
                    this.isFull = false;
                    this.tail = k - 1;
                    this.values = Arrays.copyOf(this.values, this.capacity);
                    this.arrayIndices = Arrays.copyOf(this.arrayIndices, this.capacity);
                    this.nextArrayIndices = Arrays.copyOf(this.nextArrayIndices, this.capacity);
                }
                this.arrayIndices[k] = usageInRowCount.id;
                this.values[k] = n;
                // Links the new slot after its predecessor, or in front of the head when every
                // existing id is larger.
                if (n4 != -1) {
                    this.nextArrayIndices[k] = this.nextArrayIndices[n4];
                    this.nextArrayIndices[n4] = k;
                }
                else {
                    this.nextArrayIndices[k] = this.head;
                    this.head = k;
                }
                final SolverVariable solverVariable2 = usageInRowCount;
                ++solverVariable2.usageInRowCount;
                usageInRowCount.addToRow(this.system);
                ++this.count;
                if (!this.isFull) {
                    ++this.tail;
                }
                // When count reaches the array length the row is also marked full, even if tail
                // has not reached the end.
                if (this.count >= this.arrayIndices.length) {
                    this.isFull = true;
                }
                if (this.tail >= this.arrayIndices.length) {
                    this.isFull = true;
                    this.tail = this.arrayIndices.length - 1;
                    return;
                }
                return;
            }
            // An existing entry only has its coefficient replaced; usage counts stay as they are.
            if (this.arrayIndices[n2] == usageInRowCount.id) {
                this.values[n2] = n;
                return;
            }
            if (this.arrayIndices[n2] < usageInRowCount.id) {
                n4 = n2;
            }
            n2 = this.nextArrayIndices[n2];
            ++n3;
        }
    }

    /**
     * Adds n to the variable's coefficient, inserting the variable with the same slot rules as
     * setVariable when it is absent. Amounts strictly between -0.001 and 0.001 are ignored, and a
     * sum that lands in that band is snapped to zero and unlinked; b decides whether the variable
     * is also detached from this row.
     */
    @Override
    public final void add(final SolverVariable usageInRowCount, final float n, final boolean b) {
        if (n > -0.001f && n < 0.001f) {
            return;
        }
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = n;
            this.arrayIndices[this.head] = usageInRowCount.id;
            this.nextArrayIndices[this.head] = -1;
            final SolverVariable solverVariable = usageInRowCount;
            ++solverVariable.usageInRowCount;
            usageInRowCount.addToRow(this.system);
            ++this.count;
            if (!this.isFull) {
                ++this.tail;
                if (this.tail >= this.arrayIndices.length) {
                    this.isFull = true;
                    this.tail = this.arrayIndices.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int n2 = this.head;
        int n3 = 0;
        int n4 = -1;
        while (true) {
            if (n2 == -1 || n3 >= this.count) {
                int i = this.tail + 1;
                int n5;
                if (this.isFull) {
                    n5 = this.tail;
                    if (this.arrayIndices[this.tail] != -1) {
                        n5 = this.arrayIndices.length;
                    }
                }
                else {
                    n5 = i;
                }
                int k;
                if ((k = n5) >= this.arrayIndices.length && this.count < this.arrayIndices.length) {
                    int j = 0;
                    while (true) {
                        k = n5;
                        if (j < this.arrayIndices.length) {
                            if (this.arrayIndices[j] == -1) {
                                k = j;
                                break;
                            }
                            ++j;
                        }
                        else {
                            break;
                        }
                    }
                }
                if (k >= this.arrayIndices.length) {
                    k = this.arrayIndices.length;
                    this.capacity *= 2;
                    this.isFull = false;
                    this.tail = k - 1;
                    this.values = Arrays.copyOf(this.values, this.capacity);
                    this.arrayIndices = Arrays.copyOf(this.arrayIndices, this.capacity);
                    this.nextArrayIndices = Arrays.copyOf(this.nextArrayIndices, this.capacity);
                }
                this.arrayIndices[k] = usageInRowCount.id;
                this.values[k] = n;
                if (n4 != -1) {
                    this.nextArrayIndices[k] = this.nextArrayIndices[n4];
                    this.nextArrayIndices[n4] = k;
                }
                else {
                    this.nextArrayIndices[k] = this.head;
                    this.head = k;
                }
                final SolverVariable solverVariable2 = usageInRowCount;
                ++solverVariable2.usageInRowCount;
                usageInRowCount.addToRow(this.system);
                ++this.count;
                if (!this.isFull) {
                    ++this.tail;
                }
                if (this.tail >= this.arrayIndices.length) {
                    this.isFull = true;
                    this.tail = this.arrayIndices.length - 1;
                    return;
                }
                return;
            }
            else {
                if (this.arrayIndices[n2] == usageInRowCount.id) {
                    this.values[n2] += n;
                    // Example: 0.5 plus -0.4995 gives 0.0005, which is inside the band, so the
                    // entry becomes 0 and is unlinked.
                    if (this.values[n2] > -0.001f && this.values[n2] < 0.001f) {
                        this.values[n2] = 0.0f;
                    }
                    if (this.values[n2] == 0.0f) {
                        if (n2 == this.head) {
                            this.head = this.nextArrayIndices[n2];
                        }
                        else {
                            // n4 is the predecessor here because the list is in ascending id order
                            // and the walk has passed only smaller ids.
                            this.nextArrayIndices[n4] = this.nextArrayIndices[n2];
                        }
                        if (b) {
                            usageInRowCount.removeFromRow(this.system);
                        }
                        // When the row is full, the unlinked slot becomes the first candidate for
                        // the next insert.
                        if (this.isFull) {
                            this.tail = n2;
                        }
                        --usageInRowCount.usageInRowCount;
                        --this.count;
                    }
                    return;
                }
                if (this.arrayIndices[n2] < usageInRowCount.id) {
                    n4 = n2;
                }
                n2 = this.nextArrayIndices[n2];
                ++n3;
            }
        }
    }

    /**
     * Divides every coefficient in place; dividing by 0 follows float rules and gives infinities
     * or NaN.
     */
    @Override
    public final void divideByAmount(final float n) {
        int n2 = this.head;
        int n3 = 0;
        while (true) {
            if (n2 == -1 || n3 >= this.count) {
                return;
            }
            final float[] values = this.values;
            final int n4 = n2;
            values[n4] /= n;
            n2 = this.nextArrayIndices[n2];
            ++n3;
        }
    }

    /**
     * Flips the sign of every coefficient; the order and count of entries are unchanged.
     */
    @Override
    public final void negate() {
        int n = this.head;
        int n2 = 0;
        while (true) {
            if (n == -1 || n2 >= this.count) {
                return;
            }
            final float[] values = this.values;
            final int n3 = n;
            values[n3] *= -1.0f;
            n = this.nextArrayIndices[n];
            ++n2;
        }
    }

    @Override
    public final void clear() {
        // Detaches every listed variable from this row, then resets only head, tail, isFull and
        // count; capacity and the array contents are kept.
        int n = this.head;
        int n2 = 0;
        while (true) {
            if (n != -1 && n2 < this.count) {
                final SolverVariable solverVariable = ((SolverVariable[]) this.cache.variables)[this.arrayIndices[n]];
                if (solverVariable != null) {
                    solverVariable.removeFromRow(this.system);
                }
                n = this.nextArrayIndices[n];
                ++n2;
            }
            else {
                this.head = -1;
                this.tail = -1;
                this.isFull = false;
                this.count = 0;
                return;
            }
        }
    }

    @Override
    public final float addRow(final ArrayRow arrayRow, final boolean b) {
        // Substitutes arrayRow into this row: it reads the coefficient v of arrayRow's variable,
        // removes that variable, then adds each term of arrayRow scaled by v. Example: if this row
        // has x with 2 and arrayRow defines x with y 3 and z -1, x goes away, y gains 6, z gains
        // -2, and 2 is returned.
        final float variableValue = this.getVariableValue(arrayRow.variable);
        this.removeVariable(arrayRow.variable, b);
        final ArrayRow.Variables variables = arrayRow.variables;
        final int size = variables.size();
        for (int i = 0; i < size; ++i) {
            final SolverVariable variableAt = variables.getVariableAt(i);
            this.add(variableAt, variables.getVariableValue(variableAt) * variableValue, b);
        }
        return variableValue;
    }

    /**
     * Returns the removed coefficient, or 0 when the variable is absent or the row is empty.
     */
    @Override
    public final float removeVariable(final SolverVariable solverVariable, final boolean b) {
        if (this.head == -1) {
            return 0.0f;
        }
        int nextArrayIndices = this.head;
        int n = 0;
        int n2 = -1;
        while (nextArrayIndices != -1 && n < this.count) {
            if (this.arrayIndices[nextArrayIndices] == solverVariable.id) {
                if (nextArrayIndices == this.head) {
                    this.head = this.nextArrayIndices[nextArrayIndices];
                }
                else {
                    this.nextArrayIndices[n2] = this.nextArrayIndices[nextArrayIndices];
                }
                if (b) {
                    solverVariable.removeFromRow(this.system);
                }
                // The usage count drops whether or not b detaches the variable.
                --solverVariable.usageInRowCount;
                --this.count;
                // Marks the slot free so a later insert scan can reuse it; when the row is full,
                // tail is pointed at this slot for the next insert.
                this.arrayIndices[nextArrayIndices] = -1;
                if (this.isFull) {
                    this.tail = nextArrayIndices;
                }
                return this.values[nextArrayIndices];
            }
            n2 = nextArrayIndices;
            nextArrayIndices = this.nextArrayIndices[nextArrayIndices];
            ++n;
        }
        return 0.0f;
    }

    /**
     * Linear search by id that stops after count entries.
     */
    @Override
    public final boolean hasVariable(final SolverVariable solverVariable) {
        int n = this.head;
        int n2 = 0;
        while (true) {
            if (n == -1 || n2 >= this.count) {
                return false;
            }
            if (this.arrayIndices[n] == solverVariable.id) {
                break;
            }
            n = this.nextArrayIndices[n];
            ++n2;
        }
        return true;
    }

    /**
     * Each entry appends " -> ", the coefficient, " : " and the variable, in list order; an empty
     * row gives an empty string.
     */
    @Override
    public final String toString() {
        int n = this.head;
        String str = "";
        int n2 = 0;
        while (true) {
            if (n == -1 || n2 >= this.count) {
                return str;
            }
            final String prefix = StringConcat.builder(StringConcat.concat(str, " -> ")).append(this.values[n]).append(" : ").toString();
            str = StringConcat.builder(prefix).append(((SolverVariable[]) this.cache.variables)[this.arrayIndices[n]]).toString();
            n = this.nextArrayIndices[n];
            ++n2;
        }
    }
}
