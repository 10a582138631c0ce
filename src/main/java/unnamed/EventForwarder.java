/*
 * Holds a target and a delegate whose types depend on the constructor used, and each method casts
 * them for its own role. Built with the measurement service and an interceptor, logEvent forwards
 * events and logs failures as warnings. With PendingWrites as target and a NodePath base as
 * delegate, the other methods resolve tree nodes under that base path. They prefer a complete node
 * recorded in the pending writes, and otherwise apply child writes to cached or given data. A
 * method called on an instance built for another role fails at its casts.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventForwarder implements CustomEventNativeListener, EventListener {

    /**
     * Not final because the CustomEventTarget constructor leaves it null.
     */
    public Object delegate;
    public final Object target;

    @Override
    public final void logEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            ((zzci) this.delegate).zze(origin, name, params, timestamp);
        } catch (RemoteException e2) {
            // A RemoteException from the interceptor is logged as a warning instead of
            // propagating. With no runtime, it is dropped silently.
            MeasurementRuntime runtime = ((AppMeasurementDynamiteService) this.target).e;
            if (runtime != null) {
                MeasurementLog log = runtime.logger;
                MeasurementRuntime.requireInitialized(log);
                log.warningLog.logWithArg(e2, "Event interceptor threw exception");
            }
        }
    }

    public EventForwarder(Object delegate, Object target) {
        this.delegate = delegate;
        this.target = target;
    }

    /**
     * A complete node at the child path wins. Otherwise, when the cached node is complete for that
     * child, its child is returned with the pending child writes applied. Otherwise null signals
     * that the child cannot be computed here.
     */
    public TreeNode getOrCompute(ChildName childName, CachedNode cachedNode) {
        PendingWrites pendingWrites = (PendingWrites) this.target;
        NodePath basePath = (NodePath) this.delegate;
        pendingWrites.getClass();
        NodePath childPath = basePath.childPath(childName);
        TreeNode node = pendingWrites.writes.getCompleteNode(childPath);
        if (node != null) {
            return node;
        }
        if (cachedNode.isCompleteFor(childName)) {
            return pendingWrites.writes.childWrites(childPath).applyTo(cachedNode.getNode().getImmediateChild(childName));
        }
        return null;
    }

    public TreeNode getWithDefaults(TreeNode node) {
        List<Long> emptyList = Collections.emptyList();
        // Computes the complete node at the base path over the given node, with an empty list of
        // write ids.
        return ((PendingWrites) this.target).computeCompleteNode((NodePath) this.delegate, node, emptyList, false);
    }

    public TreeNode computeChildren(TreeNode node) {
        PendingWrites pendingWrites = (PendingWrites) this.target;
        NodePath path = (NodePath) this.delegate;
        pendingWrites.getClass();
        // The result starts empty and gains children one at a time, so the input node is never
        // altered.
        TreeNode result = EmptyTreeNode.EMPTY;
        TreeNode complete = pendingWrites.writes.getCompleteNode(path);
        if (complete != null) {
            // A complete leaf node gives the empty result, because a leaf has no children.
            if (!complete.isLeafNode()) {
                for (KeyedNode child : complete) {
                    result = result.withChild(child.name, child.node);
                }
            }
        } else {
            // With no complete node, each given child is overlaid with the writes below it.
            // Children written whole at this level are then added on top, replacing any child of
            // the same name.
            WriteSet writes = pendingWrites.writes.childWrites(path);
            for (KeyedNode child : node) {
                result = result.withChild(child.name, writes.childWrites(new NodePath(child.name)).applyTo(child.node));
            }
            ArrayList arrayList = new ArrayList();
            PathTree tree = writes.tree;
            Object rootValue = tree.value;
            // A value at the tree root means the whole node was written, so its children are taken
            // directly. Otherwise only direct subtrees that hold a value are used; writes deeper
            // down were already applied in the loop above.
            if (rootValue != null) {
                for (KeyedNode child : (TreeNode) rootValue) {
                    arrayList.add(new KeyedNode(child.name, child.node));
                }
            } else {
                Iterator it = tree.children.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    PathTree subtree = (PathTree) entry.getValue();
                    if (subtree.value != null) {
                        arrayList.add(new KeyedNode((ChildName) entry.getKey(), (TreeNode) subtree.value));
                    }
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                KeyedNode child = (KeyedNode) it2.next();
                result = result.withChild(child.name, child.node);
            }
        }
        return result;
    }

    // Returns null when a complete node is already known at the combined path.
    public TreeNode removeNode(NodePath path, TreeNode node) {
        PendingWrites pendingWrites = (PendingWrites) this.target;
        NodePath basePath = (NodePath) this.delegate;
        pendingWrites.getClass();
        char[] chars = CharTables.CHARS;
        NodePath fullPath = basePath.append(path);
        boolean hasCompleteNode = pendingWrites.writes.getCompleteNode(fullPath) != null;
        if (hasCompleteNode) {
            return null;
        }
        // Otherwise the child at path is read from node, and pending writes are applied only when
        // the subtree under the full path holds any.
        WriteSet writes = pendingWrites.writes.childWrites(fullPath);
        if (!writes.tree.isEmpty()) {
            return writes.applyTo(node.getChildAt(path));
        }
        return node.getChildAt(path);
    }

    public TreeNode getNode(NodePath path) {
        PendingWrites pendingWrites = (PendingWrites) this.target;
        // Returns the complete node at the base path plus path, or null when the pending writes
        // hold none.
        return pendingWrites.writes.getCompleteNode(((NodePath) this.delegate).append(path));
    }

    public EventForwarder(CustomEventTarget customEventTarget) {
        // Only target is set; delegate stays null.
        this.target = customEventTarget;
    }

    public EventForwarder(AppMeasurementDynamiteService service, zzci interceptor) {
        this.target = service;
        this.delegate = interceptor;
    }
}
