// Stand-in for Firebase's component runtime (Firebase is not served): each component is made
// once, by the creator registered for its key, and then shared.
package com.google.firebase.components;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.HashMap;
import java.util.Map;

import unnamed.ComponentCreator;
import unnamed.ComponentLookup;
import unnamed.DispatchAdapter;

public final class ComponentRuntime implements ComponentLookup {

    private final Map<Object, ComponentCreator> creators = new HashMap<>();

    private final Map<Object, Object> instances = new HashMap<>();

    public ComponentRuntime(FirebaseApp app) {
        // Kind 0 hands back the stored object itself.
        creators.put(Context.class, new DispatchAdapter(app.a, 0));
        creators.put(FirebaseApp.class, new DispatchAdapter(app, 0));
        creators.putAll(RemoteConfigRegistrar.getComponents());
    }

    /**
     * The component registered for {@code key}; made on first use.
     */
    @Override
    public final synchronized Object a(Object key) {
        if (instances.containsKey(key)) {
            return instances.get(key);
        }
        ComponentCreator creator = creators.get(key);
        if (creator == null) {
            throw new IllegalArgumentException("No component registered for " + key);
        }
        Object instance = creator.create(this);
        instances.put(key, instance);
        return instance;
    }
}
