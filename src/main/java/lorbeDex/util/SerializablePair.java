/*
 * Key/value pair that can travel inside serialized messages; equality and hash use both parts,
 * with null allowed in either, and toString prints key=value.
 */
package lorbeDex.util;

import java.io.Serializable;
import java.util.Objects;

public class SerializablePair<K, V> implements Serializable
{
    static final long serialVersionUID = 1L;

    public K key;
    public V value;

    public SerializablePair(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public K getKey()
    {
        return key;
    }

    public V getValue()
    {
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof SerializablePair)) return false;
        SerializablePair<?, ?> other = (SerializablePair<?, ?>) o;
        // Objects.equals treats two nulls as equal, so (null, 1) equals (null, 1); type arguments
        // are not compared, only the stored values.
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(key, value);
    }

    @Override
    public String toString()
    {
        return key + "=" + value;
    }
}
