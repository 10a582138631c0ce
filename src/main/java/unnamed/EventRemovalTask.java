/*
 * Removes one entry, picked by timestamp, from the owner's ordered entry list. If that entry was
 * still visible, it updates the owner's cached snapshot, either by rebuilding it or by clearing
 * paths. It may also write the entry back through the owner's writer, and it returns the change
 * events to dispatch. Visibility is decided by scanning the remaining active entries for one whose
 * path covers the removed path. Every input comes from the constructor, and call() returns an
 * empty list when the snapshot was left unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class EventRemovalTask implements Callable {
    public final boolean keepCurrent;
    public final EventConfig config;
    public final EventTimeline owner;
    public final long timestamp;
    public final boolean withPrevious;

    public EventRemovalTask(final EventTimeline owner, final boolean withPrevious, final long timestamp, final boolean keepCurrent, final DefaultEventConfig config) {
        this.owner = owner;
        this.withPrevious = withPrevious;
        this.timestamp = timestamp;
        this.keepCurrent = keepCurrent;
        this.config = config;
    }

    @Override
    public final Object call() {
        final boolean withPrevious = this.withPrevious;
        final long timestamp = this.timestamp;
        final EventTimeline owner = this.owner;
        // When withPrevious is set, the writer is told of the timestamp before the entry list is
        // touched.
        if (withPrevious) {
            owner.writer.onTimestamp(timestamp);
        }
        // first entry carrying this timestamp
        final Iterator iterator = owner.state.entries.iterator();
        EventEntry removed = null;
        EventEntry current;
        // The scan stops at the first match, so with duplicate timestamps only the earliest entry
        // is taken; if nothing matches, current ends up null.
        do {
            if (!iterator.hasNext()) {
                current = null;
                break;
            }
            current = (EventEntry) iterator.next();
        } while (current.timestamp != timestamp);
        final EventState state = owner.state;
        final ArrayList entries = state.entries;
        boolean changed = false;
        int removedIndex = 0;
        // This second scan finds that same first match again and also counts its position;
        // removedIndex is where the entries that followed it will sit once it is removed.
        for (EventEntry entry : (ArrayList<EventEntry>) entries) {
            if (entry.timestamp == timestamp) {
                removed = entry;
                break;
            }
            removedIndex++;
        }
        final char[] emptyChars = Buffers.EMPTY_CHARS;
        // After the removal, the entries that followed shift down by one, so index >= removedIndex
        // marks an entry added after the removed one. Example: removing index 1 of [A,B,C] leaves
        // [A,C]; C at index 1 passes the check and A at index 0 does not.
        entries.remove(removed);
        // An inactive entry starts as not visible, so the scan is skipped and the snapshot is left
        // alone.
        boolean visible = removed.active;
        int index = entries.size() - 1;
        boolean overlapsOther = false;
        Path removedPath;
        // walk the remaining entries from the newest one down
        while (true) {
            removedPath = removed.path;
            if (!visible || index < 0) {
                break;
            }
            final EventEntry other = (EventEntry) entries.get(index);
            Label_check: {
                if (other.active) {
                    final Path otherPath = other.path;
                    // Only entries that came after the removed one are tested for covering its
                    // path.
                    if (index >= removedIndex) {
                        boolean shadowed;
                        Label_shadow: {
                            // A value entry covers the removed path when its own path is an
                            // ancestor of it; a children entry covers it when otherPath joined
                            // with any child key is an ancestor.
                            if (!other.hasOnlyValue()) {
                                final Iterator<Map.Entry<Path, Node>> children = other.children().iterator();
                                do {
                                    if (!children.hasNext()) {
                                        shadowed = false;
                                        break Label_shadow;
                                    }
                                } while (!otherPath.concat(children.next().getKey()).isAncestorOf(removedPath));
                                shadowed = true;
                            } else {
                                shadowed = otherPath.isAncestorOf(removedPath);
                            }
                        }
                        // A covering entry makes the removal invisible, and setting visible to
                        // false ends the outer loop at its next check.
                        if (shadowed) {
                            visible = false;
                            break Label_check;
                        }
                    }
                    // Any active entry lying under the removed path, older or newer, that was not
                    // found covering it sends the update to the full rebuild instead of path
                    // clearing.
                    if (removedPath.isAncestorOf(otherPath)) {
                        overlapsOther = true;
                    }
                }
            }
            --index;
        }
        if (visible) {
            if (overlapsOther) {
                // Replays every remaining entry from the root; lastTimestamp becomes the newest
                // remaining entry's timestamp, or -1 when the list is now empty.
                state.snapshot = EventState.rebuildState(entries, EventState.EMPTY_MARK, Path.ROOT);
                if (entries.size() > 0) {
                    state.lastTimestamp = ((EventEntry) entries.get(entries.size() - 1)).timestamp;
                } else {
                    state.lastTimestamp = -1L;
                }
            } else if (removed.hasOnlyValue()) {
                final Snapshot snapshot = state.snapshot;
                Snapshot updated;
                // An empty path is the root, so the whole snapshot becomes Snapshot.EMPTY rather
                // than having a subtree replaced.
                if (removedPath.isEmpty()) {
                    updated = Snapshot.EMPTY;
                } else {
                    final PathTree empty = PathTree.EMPTY;
                    final PathTree<Node> tree = snapshot.tree.setTree(removedPath, empty);
                    updated = new Snapshot(tree);
                }
                state.snapshot = updated;
            } else {
                // A children entry is cleared one child path at a time, and each step builds on
                // the snapshot left by the previous one.
                for (Map.Entry<Path, Node> entry : removed.children()) {
                    final Path key = entry.getKey();
                    final Snapshot snapshot = state.snapshot;
                    final Path childPath = removedPath.concat(key);
                    Snapshot updated;
                    if (childPath.isEmpty()) {
                        updated = Snapshot.EMPTY;
                    } else {
                        final PathTree empty = PathTree.EMPTY;
                        final PathTree<Node> tree = snapshot.tree.setTree(childPath, empty);
                        updated = new Snapshot(tree);
                    }
                    state.snapshot = updated;
                }
            }
            changed = true;
        }
        final boolean currentActive = current.active;
        final boolean keepCurrent = this.keepCurrent;
        final Path currentPath = current.path;
        // An active entry is written back unless keepCurrent is set; a value is rebuilt with a
        // filter on its path and a map built from config, while children are mapped and replace
        // the data at that path.
        if (currentActive && !keepCurrent) {
            final HashMap map = EventUtils.createMapFor(this.config);
            final boolean hasOnlyValue = current.hasOnlyValue();
            final EventWriter writer = owner.writer;
            if (hasOnlyValue) {
                writer.write(currentPath, EventUtils.rebuild(current.value(), new EventFilters.Filter(owner, currentPath), map));
            } else {
                writer.replace(EventUtils.mapChildren(current.children(), owner, currentPath, map), currentPath);
            }
        }
        List list;
        // The snapshot did not change, so no events are dispatched.
        if (!changed) {
            list = Collections.emptyList();
        } else {
            // The affected tree, relative to currentPath, marks the root with TRUE for a value
            // entry, or each child key for a children entry.
            PathTree affected = PathTree.EMPTY;
            if (current.hasOnlyValue()) {
                affected = affected.replaceAt(Path.ROOT, Boolean.TRUE);
            } else {
                for (Map.Entry<Path, Node> entry : current.children()) {
                    affected = affected.replaceAt(entry.getKey(), Boolean.TRUE);
                }
            }
            list = EventTimeline.dispatch(owner, new ChangeEvent(currentPath, affected, keepCurrent));
        }
        return list;
    }
}
