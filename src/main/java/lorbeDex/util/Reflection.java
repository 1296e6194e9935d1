/*
 * Name-based reflection for fields and methods. ClassOf and InstanceOf split a target into the
 * class to search and the instance to use, null for a Class target. FindField, and InvokeMethod's
 * own loop, walk from that class up through its superclasses and use the first member found.
 * Static members are always reached with a null instance, so an object and its Class both work for
 * them. Misses and access errors are logged: reads and calls then give null, writes do nothing.
 */
package lorbeDex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads, writes and calls members by name. A Class passed as the target means a static member of
 * that class; otherwise the member is searched on the object's class and its superclasses.
 */
public class Reflection
{
    private static Class<?> ClassOf(Object objOrClass)
    {
        return objOrClass instanceof Class ? (Class<?>) objOrClass : objOrClass.getClass();
    }

    private static Object InstanceOf(Object objOrClass)
    {
        return objOrClass instanceof Class ? null : objOrClass;
    }

    static Field FindField(String name, Class<?> c)
    {
        // Climbs until getSuperclass gives null, so a field declared lower in the chain hides one
        // of the same name above it; interfaces are not searched.
        for (Class<?> k = c; k != null; k = k.getSuperclass())
        {
            try
            {
                // getDeclaredField sees private fields but only those declared on k itself, hence
                // the loop.
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            }
            catch (NoSuchFieldException ignored)
            {
            }
        }
        // No class in the chain declares that name.
        return null;
    }

    public static Object getFieldValue(String name, Object objOrClass)
    {
        Field f = FindField(name, ClassOf(objOrClass));
        if (f == null)
        {
            SpireLogger.Log("Field " + name + " not found in " + ClassOf(objOrClass).getName());
            return null;
        }
        try
        {
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : InstanceOf(objOrClass));
        }
        catch (IllegalAccessException e)
        {
            SpireLogger.Log("Could not read field " + name + " due to " + e.getMessage());
            return null;
        }
    }

    public static void setFieldValue(String name, Object objOrClass, Object value)
    {
        Field f = FindField(name, ClassOf(objOrClass));
        if (f == null)
        {
            SpireLogger.Log("Field " + name + " not found in " + ClassOf(objOrClass).getName());
            return;
        }
        try
        {
            f.set(Modifier.isStatic(f.getModifiers()) ? null : InstanceOf(objOrClass), value);
        }
        catch (IllegalAccessException e)
        {
            SpireLogger.Log("Could not write field " + name + " due to " + e.getMessage());
        }
    }

    /**
     * Calls the first method of that name whose parameters accept the arguments (a primitive
     * parameter takes its boxed value, null fits any object parameter). A null args array means
     * no arguments.
     */
    public static Object InvokeMethod(String name, Object objOrClass, Object... args)
    {
        if (args == null) args = new Object[0];
        for (Class<?> k = ClassOf(objOrClass); k != null; k = k.getSuperclass())
        {
            for (Method m : k.getDeclaredMethods())
            {
                // Methods are tried in the order getDeclaredMethods returns, which is unspecified.
                // If two overloads both accept the arguments, either may run, though a subclass
                // declaration always wins over a superclass one.
                if (!m.getName().equals(name) || !Accepts(m.getParameterTypes(), args)) continue;
                try
                {
                    m.setAccessible(true);
                    return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : InstanceOf(objOrClass), args);
                }
                catch (Exception e)
                {
                    // An exception thrown inside the called method arrives here wrapped in
                    // InvocationTargetException, so null also comes from a method that threw; the
                    // search stops rather than trying other candidates.
                    SpireLogger.Log("Could not invoke " + name + " due to " + e);
                    e.printStackTrace();
                    return null;
                }
            }
        }
        SpireLogger.Log("Method " + name + " not found in " + ClassOf(objOrClass).getName());
        return null;
    }

    private static boolean Accepts(Class<?>[] params, Object[] args)
    {
        // Counts must match exactly. Example: parameters (int, String) with arguments (5, null)
        // pass, since int boxes to Integer and null fits String; (null, "x") fails because int
        // can't take null.
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++)
        {
            Class<?> p = Box(params[i]);
            if (args[i] == null)
            {
                if (params[i].isPrimitive()) return false;
            }
            else if (!p.isInstance(args[i]))
            {
                return false;
            }
        }
        return true;
    }

    private static Class<?> Box(Class<?> c)
    {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        // Only void.class is left among the primitives here.
        return Void.class;
    }
}
