// Part of the stand-in for the mod loader: called by the code the agent inserts into patched
// methods; runs the patch methods by reflection, binding their parameters (SpirePatch by position,
// SpirePatch2 by name; __instance, __result, ___privateField), and adds @SpireEnum constants.
package com.evacipated.cardcrawl.modthespire.patcher;

import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PatchRuntime {
    /** Returned when the patched method goes on as it is. */
    public static final Object CONTINUE = new Object();

    private static final List<Call> calls = new ArrayList<>();
    private static final Map<String, Object> addedConstants = new HashMap<>();

    private PatchRuntime() {
    }

    /** One patch method applied to one target method or constructor. */
    static final class Call {
        final Patches.PatchMethod patch;
        final String targetClass;
        final String[] targetParamNames;
        final boolean targetStatic;
        final ClassLoader loader;
        private Method method;
        private Class<?> target;
        private int[] kinds;      // what each patch parameter receives
        private Object[] keys;    // argument index / field / default type

        Call(Patches.PatchMethod patch, String targetClass, String[] targetParamNames, boolean targetStatic, ClassLoader loader) {
            this.patch = patch;
            this.targetClass = targetClass;
            this.targetParamNames = targetParamNames;
            this.targetStatic = targetStatic;
            this.loader = loader;
        }

        static final int INSTANCE = 0, RESULT = 1, ARG = 2, FIELD = 3, DEFAULT = 4;

        /**
         * The patch method and any ___ field are looked up here, on the first call only, so a
         * wrong name fails when the patched method first runs, unlike ModTheSpire, where a patch
         * that cannot be applied fails while the game starts.
         */
        private synchronized void resolve() throws ReflectiveOperationException {
            if (method != null) {
                return;
            }
            Class<?> pc = Class.forName(patch.patchClass, true, loader);
            target = Class.forName(targetClass, false, loader);
            Method found = null;
            for (Method m : pc.getDeclaredMethods()) {
                if (m.getName().equals(patch.methodName) && Modifier.isStatic(m.getModifiers())
                        && descriptor(m).equals(patch.descriptor)) {
                    found = m;
                }
            }
            if (found == null) {
                throw new NoSuchMethodException(patch.toString());
            }
            found.setAccessible(true);
            Class<?>[] types = found.getParameterTypes();
            int[] k = new int[types.length];
            Object[] key = new Object[types.length];
            int nextArg = 0;
            boolean instanceBound = targetStatic;
            for (int i = 0; i < types.length; i++) {
                String name = patch.paramNames[i];
                if (name.equals("__instance")) {
                    k[i] = INSTANCE;
                    instanceBound = true;
                } else if (name.equals("__result")) {
                    k[i] = RESULT;
                } else if (name.startsWith("___")) {
                    k[i] = FIELD;
                    key[i] = findField(target, name.substring(3));
                } else if (patch.byName) {
                    int idx = Arrays.asList(targetParamNames).indexOf(name);
                    if (idx >= 0) {
                        k[i] = ARG;
                        key[i] = idx;
                    } else {
                        k[i] = DEFAULT;
                    }
                } else if (!instanceBound && i == 0 && types[0].isAssignableFrom(target)) {
                    k[i] = INSTANCE;
                    instanceBound = true;
                } else if (nextArg < targetParamNames.length) {
                    k[i] = ARG;
                    key[i] = nextArg++;
                } else {
                    k[i] = DEFAULT;
                }
            }
            kinds = k;
            keys = key;
            method = found;
        }

        Object invoke(Object instance, Object[] args, Object result) {
            try {
                resolve();
                Class<?>[] types = method.getParameterTypes();
                Object[] params = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object v;
                    switch (kinds[i]) {
                        case INSTANCE: v = instance; break;
                        case RESULT: v = result; break;
                        case ARG: v = args[(Integer) keys[i]]; break;
                        case FIELD: v = ((Field) keys[i]).get(Modifier.isStatic(((Field) keys[i]).getModifiers()) ? null : instance); break;
                        default: v = null;
                    }
                    if (patch.byRef[i] && types[i].isArray()) {
                        Object box = Array.newInstance(types[i].getComponentType(), 1);
                        if (v != null || !types[i].getComponentType().isPrimitive()) {
                            Array.set(box, 0, coerce(v, types[i].getComponentType()));
                        }
                        params[i] = box;
                    } else {
                        params[i] = coerce(v, types[i]);
                    }
                }
                Object out = method.invoke(null, params);
                for (int i = 0; i < types.length; i++) {
                    if (patch.byRef[i] && types[i].isArray()) {
                        Object v = Array.get(params[i], 0);
                        if (kinds[i] == ARG) {
                            args[(Integer) keys[i]] = v;
                        } else if (kinds[i] == FIELD) {
                            Field f = (Field) keys[i];
                            f.set(Modifier.isStatic(f.getModifiers()) ? null : instance, v);
                        }
                    }
                }
                return out;
            } catch (InvocationTargetException e) {
                throw PatchRuntime.<RuntimeException>sneaky(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not run patch " + patch, e);
            }
        }

        boolean returnsVoid() {
            return method.getReturnType() == void.class;
        }
    }

    static synchronized int register(Call call) {
        calls.add(call);
        return calls.size() - 1;
    }

    private static synchronized Call call(int id) {
        return calls.get(id);
    }

    public static Object prefix(int id, Object instance, Object[] args) {
        Object out = call(id).invoke(instance, args, null);
        if (out instanceof SpireReturn && ((SpireReturn<?>) out).isPresent()) {
            return ((SpireReturn<?>) out).get();
        }
        return CONTINUE;
    }

    public static Object postfix(int id, Object instance, Object[] args, Object result) {
        Call c = call(id);
        Object out = c.invoke(instance, args, result);
        if (c.returnsVoid()) {
            return CONTINUE;
        }
        if (out instanceof SpireReturn) {
            return ((SpireReturn<?>) out).isPresent() ? ((SpireReturn<?>) out).get() : CONTINUE;
        }
        return out;
    }

    public static Object insert(int id, Object instance, Object[] args, Object result) {
        Object out = call(id).invoke(instance, args, result);
        if (out instanceof SpireReturn && ((SpireReturn<?>) out).isPresent()) {
            return ((SpireReturn<?>) out).get();
        }
        return CONTINUE;
    }

    public static Object replace(int id, Object instance, Object[] args) {
        return call(id).invoke(instance, args, null);
    }

    static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(c.getName() + "." + name);
    }

    private static Object coerce(Object v, Class<?> type) {
        if (!type.isPrimitive()) {
            return v;
        }
        if (v == null) {
            return Array.get(Array.newInstance(type, 1), 0);
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class) return n.intValue();
            if (type == float.class) return n.floatValue();
            if (type == long.class) return n.longValue();
            if (type == double.class) return n.doubleValue();
            if (type == short.class) return n.shortValue();
            if (type == byte.class) return n.byteValue();
        }
        return v;
    }

    static String descriptor(Method m) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> p : m.getParameterTypes()) {
            sb.append(descriptor(p));
        }
        return sb.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) return c.getName().replace('.', '/');
        if (c == void.class) return "V";
        if (c == int.class) return "I";
        if (c == boolean.class) return "Z";
        if (c == float.class) return "F";
        if (c == long.class) return "J";
        if (c == double.class) return "D";
        if (c == byte.class) return "B";
        if (c == char.class) return "C";
        if (c == short.class) return "S";
        return "L" + c.getName().replace('.', '/') + ";";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    // ---- @SpireEnum -------------------------------------------------------------------------

    /**
     * Called at the end of an extended enum's static initializer: adds a constant for every
     * @SpireEnum field of that type to the enum's values.
     */
    public static void extendEnum(Class<?> enumClass) {
        List<Patches.EnumField> fields = Patches.enumsByType.get(enumClass.getName());
        if (fields == null) {
            return;
        }
        try {
            Object unsafe = unsafe();
            Class<?> u = unsafe.getClass();
            Field valuesField = null;
            for (Field f : enumClass.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType().isArray()
                        && f.getType().getComponentType() == enumClass && (valuesField == null || f.getName().equals("$VALUES"))) {
                    valuesField = f;
                }
            }
            if (valuesField == null) {
                throw new IllegalStateException("no values array in " + enumClass.getName());
            }
            Object base = u.getMethod("staticFieldBase", Field.class).invoke(unsafe, valuesField);
            long offset = (Long) u.getMethod("staticFieldOffset", Field.class).invoke(unsafe, valuesField);
            Method getObject = u.getMethod("getObjectVolatile", Object.class, long.class);
            Method putObject = u.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
            Method putInt = u.getMethod("putInt", Object.class, long.class, int.class);
            Method fieldOffset = u.getMethod("objectFieldOffset", Field.class);
            long nameOffset = (Long) fieldOffset.invoke(unsafe, Enum.class.getDeclaredField("name"));
            long ordinalOffset = (Long) fieldOffset.invoke(unsafe, Enum.class.getDeclaredField("ordinal"));
            Method allocate = u.getMethod("allocateInstance", Class.class);

            Object[] values = (Object[]) getObject.invoke(unsafe, base, offset);
            List<Object> all = new ArrayList<>(Arrays.asList(values));
            for (Patches.EnumField ef : fields) {
                boolean exists = false;
                for (Object v : all) {
                    exists |= ((Enum<?>) v).name().equals(ef.constantName);
                }
                if (exists) {
                    continue;
                }
                Object constant = allocate.invoke(unsafe, enumClass);
                putObject.invoke(unsafe, constant, nameOffset, ef.constantName);
                putInt.invoke(unsafe, constant, ordinalOffset, all.size());
                all.add(constant);
                try {
                    Field constantField = enumClass.getDeclaredField(ef.constantName);
                    putObject.invoke(unsafe, u.getMethod("staticFieldBase", Field.class).invoke(unsafe, constantField),
                            u.getMethod("staticFieldOffset", Field.class).invoke(unsafe, constantField), constant);
                } catch (NoSuchFieldException e) {
                    // the enum was loaded without the agent's field; values() still has the constant
                }
                synchronized (addedConstants) {
                    addedConstants.put(enumClass.getName() + "." + ef.constantName, constant);
                }
            }
            Object[] extended = (Object[]) Array.newInstance(enumClass, all.size());
            all.toArray(extended);
            putObject.invoke(unsafe, base, offset, extended);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not extend enum " + enumClass.getName(), e);
        }
    }

    /**
     * Called at the end of a @SpireEnum holder's static initializer: sets each annotated field to
     * its new constant.
     */
    public static void fillEnumFields(Class<?> holder) {
        List<Patches.EnumField> fields = Patches.enumsByHolder.get(holder.getName());
        if (fields == null) {
            return;
        }
        for (Patches.EnumField ef : fields) {
            try {
                Field f = holder.getDeclaredField(ef.fieldName);
                f.setAccessible(true);
                Class<?> type = f.getType();
                Object constant = null;
                for (Object c : type.getEnumConstants()) {
                    if (((Enum<?>) c).name().equals(ef.constantName)) {
                        constant = c;
                    }
                }
                f.set(null, constant);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set @SpireEnum " + holder.getName() + "." + ef.fieldName, e);
            }
        }
    }

    private static Object unsafe() throws ReflectiveOperationException {
        Class<?> c = Class.forName("sun.misc.Unsafe");
        Field f = c.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return f.get(null);
    }
}
