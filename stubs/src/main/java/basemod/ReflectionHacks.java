// Stand-in for the class basemod.ReflectionHacks (only the members lorbeDex uses): reads and writes a
// private field declared by the given class.
package basemod;

import java.lang.reflect.Field;

public class ReflectionHacks {
    @SuppressWarnings("unchecked")
    public static <T> T getPrivate(Object obj, Class<?> objClass, String field) {
        try {
            Field f = objClass.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(obj);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException("Could not read " + objClass.getName() + "." + field, e);
        }
    }

    public static void setPrivate(Object obj, Class<?> objClass, String field, Object value) {
        try {
            Field f = objClass.getDeclaredField(field);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException("Could not write " + objClass.getName() + "." + field, e);
        }
    }
}
