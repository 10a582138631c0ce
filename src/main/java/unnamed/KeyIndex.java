/*
 * Node index that orders KeyedNode entries by their key, applies to every node and is defined as
 * ".key". All instances are equal and hash to 37.
 */
package unnamed;

public final class KeyIndex extends NodeIndex {
    public static final KeyIndex INSTANCE = new KeyIndex();

    @Override
    public final boolean appliesTo(DataNode node) {
        return true;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((KeyedNode) obj).key.compareTo(((KeyedNode) obj2).key);
    }

    /**
     * The given key is ignored: the node's value, cast to String, becomes the entry's key, and the
     * entry's node is empty. A value that is not a String throws ClassCastException.
     */
    @Override
    public final KeyedNode createEntry(NodeKey key, DataNode node) {
        boolean isStringNode = node instanceof StringDataNode;
        char[] chars = NodeUtils.CHAR_TABLE;
        return new KeyedNode(NodeKey.fromName((String) node.getValue()), EmptyDataNode.INSTANCE);
    }

    @Override
    public final KeyedNode maxEntry() {
        return KeyedNode.MAX;
    }

    @Override
    public final String getDefinition() {
        return ".key";
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof KeyIndex;
    }

    @Override
    public final int hashCode() {
        return 37;
    }

    @Override
    public final String toString() {
        return "KeyIndex";
    }
}
