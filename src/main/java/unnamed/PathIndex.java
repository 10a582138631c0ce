/*
 * Orders named child nodes by the value found at a fixed path beneath each one and breaks ties by
 * child name. makePost and maxPost build synthetic entries that hold a value at that path.
 * isDefinedOn tells whether a node has anything there, and the path's wire string is the query
 * definition.
 */
package unnamed;

public final class PathIndex extends Index {
    public final Path index;

    public PathIndex(Path path) {
        // Only a one-segment path whose single key is the priority key is rejected; longer paths
        // that contain it are accepted.
        if (path.end - path.start != 1 || !path.getFront().isPriorityKey()) {
            this.index = path;
            return;
        }
        throw new IllegalArgumentException("Can't create PathIndex with '.priority' as key. Please use PriorityIndex instead!");
    }

    @Override // unnamed.Index
    public final NamedNode makePost(ChildKey key, Node node) {
        // Wraps node in an otherwise empty tree at the index path, so comparisons read node as the
        // indexed value.
        Node child = EmptyNode.INSTANCE.updateChild(this.index, node);
        return new NamedNode(key, child);
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        NamedNode first = (NamedNode) obj;
        NamedNode second = (NamedNode) obj2;
        // Example: values 5 and 7 at the path order the first child before the second, whatever
        // their names; equal values fall back to comparing names.
        int compareTo = first.node.getChild(this.index).compareTo(second.node.getChild(this.index));
        return compareTo == 0 ? first.name.compareTo(second.name) : compareTo;
    }

    @Override // unnamed.Index
    public final NamedNode maxPost() {
        Node child = EmptyNode.INSTANCE.updateChild(this.index, Node.MAX_NODE);
        return new NamedNode(ChildKey.MAX_KEY, child);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, matching a hashCode that uses only the path.
        if (obj == null || PathIndex.class != obj.getClass()) {
            return false;
        }
        return this.index.equals(((PathIndex) obj).index);
    }

    @Override // unnamed.Index
    public final String getQueryDefinition() {
        return this.index.toWireString();
    }

    @Override // unnamed.Index
    public final boolean isDefinedOn(Node node) {
        return !node.getChild(this.index).isEmpty();
    }

    @Override
    public final int hashCode() {
        return this.index.hashCode();
    }
}
