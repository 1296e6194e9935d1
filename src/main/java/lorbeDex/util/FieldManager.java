/*
 * Reflection helpers for fields. The two-argument getField searches the class chain through
 * Reflection. The forms taking a declaring class look only at that exact class, so an inherited
 * field is not found there. Failures are logged, and reads then give null.
 */
package lorbeDex.util;

import java.lang.reflect.Field;

/**
 * Field access by name: either searched from the object's class upwards, or on the given
 * declaring class.
 */
public class FieldManager
{
    public static Object getField(String name, Object obj)
    {
        return Reflection.getFieldValue(name, obj);
    }

    public static Object getField(String name, Object obj, Class<?> declaring)
    {
        try
        {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(obj);
        }
        catch (Exception e)
        {
            // Any failure ends here (missing field, wrong object type, refused access), so null
            // can mean either a failed read or a stored null.
            SpireLogger.Log("Could not read field " + name + " of " + declaring.getName() + " due to " + e);
            return null;
        }
    }

    public static void setField(String name, Object obj, Class<?> declaring, Object value)
    {
        try
        {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            f.set(obj, value);
        }
        catch (Exception e)
        {
            SpireLogger.Log("Could not write field " + name + " of " + declaring.getName() + " due to " + e);
        }
    }

    /**
     * The same write with the value and class arguments swapped.
     */
    public static void setField(String name, Object obj, Object value, Class<?> declaring)
    {
        setField(name, obj, declaring, value);
    }
}
