/*
 * Keeps key-value pairs in a doubly linked list in insertion order, and looks keys up by a linear
 * scan with equals. put never replaces an existing value. remove notifies every live iterator,
 * each registered through a weak map, before unlinking the node, so iterators can step off it.
 * Iterators made by iterator() fix their end node when they are created, so they skip entries
 * added later. Equality compares entries in order, while the hash sums them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

// Insertion-ordered linked map whose iterators stay valid when entries are removed.
public class LinkedIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Iterators are weak keys here, so they drop out once garbage collected. Only the keys matter.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> parents = new WeakHashMap<>();
    public Node<K, V> head;
    public Node<K, V> tail;
    public int size = 0;

    @Nullable
    public Node<K, V> get(K k) {
        Node<K, V> position = head;
        while (position != null && !position.key.equals(k)) {
            position = position.next;
        }

        return position;
    }

    /**
     * Adds the value for the key unless the key is already present.
     *
     * @param key A key which will be put into a map
     * @param value A value which will be put into a map
     * @return existed value associated with a key, if it was present.
     *         {@code null} otherwise
     */
    public V put(@NonNull K key, @NonNull V value) {
        // For example, put("a", 1) followed by put("a", 2) returns 1 the second time, and the map
        // keeps 1 at its original position.
        Node<K, V> v = get(key);
        if (v != null) {
            return v.value;
        } else {
            Node<K, V> node = new Node<>(key, value);
            size++;
            // In an empty map tail is null, so the first node becomes both head and tail.
            if (tail == null) {
                head = node;
                tail = head;
            } else {
                tail.next = node;
                node.prev = tail;
                tail = node;
            }
            return null;
        }
    }

    @Nullable
    public V remove(@NonNull K key) {
        // A missing key returns null and leaves size unchanged.
        Node<K, V> toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Listeners are told before unlinking, while the node's prev and next still point into the
        // list, because they use those links to step off it.
        if (!parents.isEmpty()) {
            for (RemovalListener<K, V> listener : parents.keySet()) {
                listener.onNodeRemoved(toRemove);
            }
        }

        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }
        toRemove.next = null;
        toRemove.prev = null;

        return toRemove.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedIterableMap)) {
            return false;
        }
        LinkedIterableMap<?, ?> map = (LinkedIterableMap<?, ?>) obj;
        if (size != map.size) {
            return false;
        }
        // Compares entry by entry in iteration order, so maps holding the same pairs in a
        // different order are unequal. Each call also registers two more iterators as removal
        // listeners.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<?> iterator2 = map.iterator();
        // This check also protects from NPE
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }

        // Anything that has left is considered inequal, because at
        // this moment at least one of them has no elements left.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Summing makes the hash independent of order, so equal maps hash equally, and reordered
        // maps share a hash even though they are unequal.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The iterator is registered so that remove can move it. For an empty map, head and tail
        // are null and hasNext is false at once.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(head, tail);
        parents.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        // For example, entries a=1 and b=2 give "[a=1, b=2]".
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next().toString());
            if (iterator.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }

    public static final class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V value;
        @Nullable
        public Node<K, V> next;
        @Nullable
        public Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> entry = (Node<?, ?>) obj;

            return key.equals(entry.key) && value.equals(entry.value);
        }

        @NonNull
        @Override
        public final K getKey() {
            return key;
        }

        @NonNull
        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final V setValue(V value) {
            // Entries are fixed: value is final and cannot be changed through the entry.
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public final int hashCode() {
            // Follows the Map.Entry rule that an entry's hash is its key hash XOR its value hash.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    public interface RemovalListener<K, V> {
        void onNodeRemoved(@NonNull Node<K, V> node);
    }

    public abstract static class LinkedIterator<K, V> implements Iterator<Map.Entry<K, V>>,
        RemovalListener<K, V> {

        /**
         * The node at which iteration stops. It becomes null once the last remaining node is
         * removed.
         */
        @Nullable
        public Node<K, V> last;
        /**
         * The node next() will return. Null means iteration is over.
         */
        @Nullable
        public Node<K, V> cursor;

        public LinkedIterator(@Nullable Node<K, V> start, @Nullable Node<K, V> expectedEnd) {
            this.last = expectedEnd;
            this.cursor = start;
        }

        @Override
        public final void onNodeRemoved(@NonNull Node<K, V> node) {
            // Removing the only remaining node clears both fields, which ends iteration.
            if (last == node && node == cursor) {
                cursor = null;
                last = null;
            }

            // The end is moved before the cursor is checked. For example, iterating A, B, C with
            // the cursor on B, removing C makes B the end, so B is returned and iteration stops.
            if (last == node) {
                last = backward(last);
            }

            // A removed cursor moves forward unless it was already the end, in which case
            // iteration ends.
            if (cursor == node) {
                cursor = cursor != last && last != null ? forward(cursor) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            // Returning the end node ends iteration. Calling next afterwards returns null rather
            // than throwing.
            cursor = cursor != last && last != null ? forward(cursor) : null;
            return result;
        }

        public abstract Node<K, V> forward(Node<K, V> entry);

        public abstract Node<K, V> backward(Node<K, V> entry);
    }

    public static final class ForwardIterator<K, V> extends LinkedIterator<K, V> {

        public ForwardIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Node<K, V> backward(Node<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * The link directions are swapped, so start should be the tail and expectedEnd the head.
     */
    public static final class BackwardIterator<K, V> extends LinkedIterator<K, V> {

        public BackwardIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> forward(Node<K, V> entry) {
            return entry.prev;
        }

        @Override
        public final Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Starts before the head and reads the live head, so unlike ForwardIterator it also visits
     * entries added after it was made.
     */
    public final class StartIterator implements Iterator<Map.Entry<K, V>>,
        RemovalListener<K, V> {
        @Nullable
        public Node<K, V> current;
        public boolean beforeStart = true;

        @Override
        public final void onNodeRemoved(@NonNull Node<K, V> node) {
            // When current is removed, the iterator steps back to the previous node so the next
            // call returns the removed node's successor. Removing the head sets beforeStart, so
            // next starts again at the new head.
            if (node == current) {
                current = current.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
