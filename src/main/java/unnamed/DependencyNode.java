/*
 * A node in a graph of layout positions that settles on one integer once its inputs are known and
 * then pushes that value to its dependents. dependencies are the nodes it waits on. dependents are
 * told through onDependencyResolved when resolve first fixes the value. An optional dimension
 * node, scaled by multiplier, supplies an extra offset. reset clears links and resolution so the
 * graph can be rebuilt.
 */
package unnamed;

import java.util.ArrayList;

public class DependencyNode implements Dependency {
    public int type = 1;
    public int multiplier = 1;
    public int resolvedValue;
    public DimensionNode reference = null;
    public final ArrayList dependencies;
    public final ArrayList dependents;
    public int offset;
    public final WidgetRun owner;
    public WidgetRun parent = null;
    public boolean resolved = false;
    public boolean notified = false;
    public boolean cancelled = false;

    public DependencyNode(WidgetRun layoutWidget) {
        this.dependents = new ArrayList();
        this.dependencies = new ArrayList();
        this.owner = layoutWidget;
    }

    /**
     * After all dependencies are resolved, it notifies parent and, when cancelled, hands off to
     * the owner run. Otherwise it resolves only if exactly one non-dimension dependency exists, to
     * that node's value plus offset. Example: anchor at 100, reference resolved at 8, multiplier
     * -1 gives offset -8 and value 92.
     */
    @Override // unnamed.Dependency
    public final void onDependencyResolved(Dependency ownerNode) {
        // wait until every dependency has been resolved
        for (DependencyNode target : (ArrayList<DependencyNode>) this.dependencies) {
            if (!target.resolved) {
                return;
            }
        }
        this.notified = true;
        Dependency delegate = this.parent;
        if (delegate != null) {
            delegate.onDependencyResolved(this);
        }
        if (this.cancelled) {
            this.owner.onDependencyResolved(this);
            return;
        }
        DependencyNode reference = null;
        int i = 0;
        for (DependencyNode target : (ArrayList<DependencyNode>) this.dependencies) {
            if (target instanceof DimensionNode) {
                continue;
            }
            i++;
            reference = target;
        }
        if (reference != null && i == 1 && reference.resolved) {
            DimensionNode referent = this.reference;
            if (referent != null) {
                // An unresolved reference stops here, and this node stays unresolved until a later
                // notification.
                if (!referent.resolved) {
                    return;
                }
                this.offset = this.multiplier * referent.resolvedValue;
            }
            resolve(reference.resolvedValue + this.offset);
        }
        Dependency delegate2 = this.parent;
        if (delegate2 != null) {
            delegate2.onDependencyResolved(this);
        }
    }

    /**
     * A node that is already resolved notifies the new dependent at once, because resolve only
     * reaches the dependents present when it runs.
     */
    public final void addDependent(Dependency ownerNode) {
        this.dependents.add(ownerNode);
        if (this.resolved) {
            ownerNode.onDependencyResolved(ownerNode);
        }
    }

    /**
     * offset, multiplier, type, reference and parent keep their values.
     */
    public final void reset() {
        this.dependencies.clear();
        this.dependents.clear();
        this.resolved = false;
        this.resolvedValue = 0;
        this.notified = false;
        this.cancelled = false;
    }

    /**
     * Only the first call takes effect; later calls keep the first value and notify no one.
     * Dependents are notified in the order they were added.
     */
    public void resolve(int i) {
        if (!this.resolved) {
            this.resolved = true;
            this.resolvedValue = i;
            for (Dependency dependent : (ArrayList<Dependency>) this.dependents) {
                dependent.onDependencyResolved(dependent);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Output looks like name:type(42) <t=1:d=2>, where the two counts are dependencies and
        // dependents.
        sb.append(this.owner.widget.debugName);
        sb.append(":");
        sb.append(DependencyTypes.toName(this.type));
        sb.append("(");
        sb.append(this.resolved ? Integer.valueOf(this.resolvedValue) : "unresolved");
        sb.append(") <t=");
        sb.append(this.dependencies.size());
        sb.append(":d=");
        sb.append(this.dependents.size());
        sb.append(">");
        return sb.toString();
    }
}
