// Stand-in for the mod loader's SpireField: a value added to every instance of the patched class,
// kept here per instance (weakly) instead of as a real field.
package com.evacipated.cardcrawl.modthespire.lib;

import java.util.Map;
import java.util.WeakHashMap;

public class SpireField<T> {
    public interface DefaultValue<T> {
        T get();
    }

    private final DefaultValue<T> defaultValue;
    private final Map<Object, T> values = new WeakHashMap<>();

    public SpireField(DefaultValue<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public synchronized T get(Object instance) {
        if (!values.containsKey(instance)) {
            T value = defaultValue.get();
            values.put(instance, value);
            return value;
        }
        return values.get(instance);
    }

    public synchronized void set(Object instance, T value) {
        values.put(instance, value);
    }
}
