/*
 * Keeps a sorted map as a red-black tree of RedBlackNode values ordered by the given Comparator.
 * The root field is final, so insert and remove return a new map wrapping a new root instead of
 * changing this one. Lookups and predecessor search walk down from the root, comparing keys, until
 * they reach an empty node. TreeBuilder makes a map in one pass from a key list and a value map:
 * it sorts the keys and chains perfect black subtrees along left links.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RedBlackTreeMap<K, V> extends SortedMapBase<K, V> {

    public final Comparator<K> comparator;
    /**
     * Maps made by build never hold null here, because with no keys build uses EmptyNode.INSTANCE,
     * so the walks below stop on isEmpty() rather than on null.
     */
    public final RedBlackNode<K, V> root;

    public RedBlackTreeMap(RedBlackNode<K, V> root, Comparator<K> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    @Override
    public final boolean containsKey(K k) {
        return findNode(k) != null;
    }

    @Override
    public final V get(K k) {
        // Null means either a missing key or a key mapped to null; containsKey tells the two
        // apart.
        RedBlackNode<K, V> node = findNode(k);
        if (node != null) {
            return node.getValue();
        } else {
            return null;
        }
    }

    @Override
    public final Comparator<K> getComparator() {
        return this.comparator;
    }

    @Override
    public final K getMaxKey() {
        return this.root.getMax().getKey();
    }

    @Override
    public final K getMinKey() {
        return root.getMin().getKey();
    }

    /**
     * last_key records the key of each node where the search turned right, which is the greatest
     * smaller key seen on the path. Once k is found, its predecessor is the rightmost key of its
     * left subtree if that subtree is not empty, else last_key, which is still null for the
     * smallest key. With root 3, left child 2 and right child 5 whose left child is 4, asking for
     * 4 turns right at 3 and left at 5, finds an empty left subtree and returns 3. An absent key
     * throws IllegalArgumentException.
     */
    @Override
    public final K getPredecessorKey(K k) {
        RedBlackNode<K, V> node = root;
        K last_key = null;
        while (!node.isEmpty()) {
            int cmp = comparator.compare(k, node.getKey());
            if (cmp == 0) {
                if (node.getLeft().isEmpty()) {
                    if (last_key != null) {
                        return last_key;
                    } else {
                        return null;
                    }
                } else {
                    RedBlackNode<K, V> n = node.getLeft();
                    while (!n.getRight().isEmpty()) {
                        n = n.getRight();
                    }
                    return n.getKey();
                }
            } else if (cmp < 0) {
                node = node.getLeft();
            } else {
                last_key = node.getKey();
                node = node.getRight();
            }
        }
        throw new IllegalArgumentException("Couldn't find predecessor key of non-present key: " + k);
    }

    @Override
    public final void inOrderTraversal(RedBlackNode.NodeVisitor<K, V> nodeVisitor) {
        root.inOrderTraversal(nodeVisitor);
    }

    @Override
    public final boolean isEmpty() {
        return root.isEmpty();
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        return new NodeIterator<>(root, comparator, false);
    }

    @Override
    public final Iterator<Map.Entry<K, V>> reverseIterator() {
        return new NodeIterator<>(root, comparator, true);
    }

    @Override
    public final SortedMapBase<K, V> insert(K k, V v) {
        // The new root is recoloured black to keep the red-black rule that the root is black;
        // since root is final, callers must use the returned map.
        RedBlackNode<K, V> newRoot = root.insert(k, v, comparator).copy(RedBlackNode.NodeColor.BLACK, null, null);
        return new RedBlackTreeMap<>(newRoot, comparator);
    }

    @Override
    public final SortedMapBase<K, V> remove(K k) {
        // An absent key gives back this same instance without touching the tree.
        if (!containsKey(k)) {
            return this;
        } else {
            RedBlackNode<K, V> newRoot = root.remove(k, comparator).copy(RedBlackNode.NodeColor.BLACK, null, null);
            return new RedBlackTreeMap(newRoot, comparator);
        }
    }

    @Override
    public final int size() {
        return root.size();
    }

    public final RedBlackNode<K, V> findNode(K k) {
        RedBlackNode<K, V> node = root;
        while (!node.isEmpty()) {
            int cmp = comparator.compare(k, node.getKey());
            if (cmp < 0) {
                node = node.getLeft();
            } else if (cmp == 0) {
                return node;
            } else {
                node = node.getRight();
            }
        }
        return null;
    }

    /**
     * root is the first node appended and tail the most recent one; each later node is hung on
     * tail's left link.
     */
    public static final class TreeBuilder<A, B, C> {

        public final Map<B, C> values;
        public final List<A> keys;
        public final SortedMapBase.SortedMapBuilder.ValueMapper<A, B> mapper;
        public MutableNode<A, C> root;
        public MutableNode<A, C> tail;

        public TreeBuilder(List<A> keys, Map<B, C> values) {
            DefaultMapper mapper = SortedMapBase.SortedMapBuilder.defaultMapper;
            this.keys = keys;
            this.values = values;
            this.mapper = mapper;
        }

        // Sorts the keys and builds the tree bottom-up, one chain segment per bit of (size + 1).
        public static <A, B, C> RedBlackTreeMap<A, C> build(List<A> keys, Map<B, C> values, Comparator<A> comparator) {
            TreeBuilder<A, B, C> builder = new TreeBuilder<>(keys, values);
            // Collections.sort reorders the caller's list in place, and buildSubtree later reads
            // keys by index from this sorted list.
            Collections.sort(keys, comparator);
            LevelIterable levels = new LevelIterable(keys.size());
            // Segments are taken from the high end of the sorted keys downward, and remaining is
            // the start index of the next segment. For 4 keys, depth is 2 and lowBits is 1. At i=1
            // a black node for index 2 is appended, with index 3 as its right child. At i=0 a
            // black index 1 and then a red index 0 are appended down the left links.
            int i = levels.depth - 1;
            int remaining = keys.size();
            while (i >= 0) {
                boolean isLevelFull = (levels.lowBits & ((long) 1 << i)) == 0;
                LevelInfo info = new LevelInfo();
                info.blackOnly = isLevelFull;
                info.size = (int) Math.pow(2.0d, (double) i);
                i--;
                remaining -= info.size;
                // A clear bit adds one black segment of 2^i keys and a set bit adds a black and a
                // red one. The sizes therefore total (2^depth - 1) + lowBits, which equals the key
                // count.
                if (info.blackOnly) {
                    builder.appendNode(RedBlackNode.NodeColor.BLACK, info.size, remaining);
                } else {
                    builder.appendNode(RedBlackNode.NodeColor.BLACK, info.size, remaining);
                    remaining -= info.size;
                    builder.appendNode(RedBlackNode.NodeColor.RED, info.size, remaining);
                }
            }
            // With no keys, count+1 is 1 and depth is 0, so the loop never runs, root stays null
            // and the empty node is used.
            return new RedBlackTreeMap(builder.root == null ? EmptyNode.INSTANCE : builder.root, comparator);
        }

        public final C valueOf(A key) {
            ((DefaultMapper) mapper).getClass();
            return values.get(key);
        }

        /**
         * Builds a perfect all-black tree over keys[start .. start+size-1], rooted at the middle
         * key. Giving both halves size/2 keys covers the range exactly only for sizes of 2^k - 1,
         * which is what appendNode passes. For size 3 at start 5, the root is key 6 with leaves 5
         * and 7.
         */
        public final RedBlackNode<A, C> buildSubtree(int start, int size) {
            if (size == 0) {
                return EmptyNode.INSTANCE;
            }
            if (size == 1) {
                A key = keys.get(start);
                return new BlackNode<>(key, valueOf(key), null, null);
            }
            int half = size / 2;
            int middle = start + half;
            RedBlackNode<A, C> left = buildSubtree(start, half);
            RedBlackNode<A, C> right = buildSubtree(middle + 1, half);
            A key = keys.get(middle);
            return new BlackNode<>(key, valueOf(key), left, right);
        }

        /**
         * keys[start] becomes the node's key and the next size-1 keys form its right subtree, so
         * the node holds the smallest key of its segment. build passes decreasing starts, so
         * hanging each new node to the left of tail keeps the in-order sequence sorted.
         */
        public final void appendNode(RedBlackNode.NodeColor color, int size, int start) {
            RedBlackNode<A, C> children = buildSubtree(start + 1, size - 1);
            A key = keys.get(start);
            MutableNode<A, C> node;
            if (color == RedBlackNode.NodeColor.RED) {
                node = new RedNode<>(key, valueOf(key), null, children);
            } else {
                node = new BlackNode<>(key, valueOf(key), null, children);
            }
            if (this.root == null) {
                this.root = node;
                this.tail = node;
            } else {
                this.tail.setLeft(node);
                this.tail = node;
            }
        }

        public static final class LevelInfo {
            public int size;
            public boolean blackOnly;
        }

        public static final class LevelIterable implements Iterable<LevelInfo> {
            /**
             * depth is floor(log2(count+1)) and lowBits holds the bits of count+1 below its top
             * bit: for count 6, 7 gives depth 2 and lowBits 3.
             */
            public final long lowBits;
            public final int depth;

            public LevelIterable(int count) {
                int cnt = count + 1;
                depth = (int) Math.floor(Math.log(cnt) / Math.log(2.0d));
                lowBits = cnt & (((long) Math.pow(2.0d, depth)) - 1);
            }

            @Override
            public final Iterator<LevelInfo> iterator() {
                return new Iterator<LevelInfo>() {
                    int index = depth - 1;

                    @Override
                    public final boolean hasNext() {
                        return index >= 0;
                    }

                    @Override
                    public final LevelInfo next() {
                        long j = lowBits;
                        LevelInfo info = new LevelInfo();
                        info.blackOnly = (j & ((long) 1 << index)) == 0;
                        info.size = (int) Math.pow(2.0d, index);
                        index--;
                        return info;
                    }

                    @Override
                    public final void remove() {
                    }
                };
            }
        }
    }
}
