// Part of the stand-in for the mod loader: when a patched class loads, inserts calls to
// PatchRuntime into its target methods (Prefix at the start, Postfix and Insert at each return,
// Replace as the new body), and hooks @SpireEnum enums and holders into their static initializers.
package com.evacipated.cardcrawl.modthespire.patcher;


import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javassist.ClassPool;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtMethod;
import javassist.LoaderClassPath;
import javassist.Modifier;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;

/**
 * Applies patches as each target class is loaded, through a java.lang.instrument transformer,
 * whereas ModTheSpire compiles all patched classes with Javassist before the game starts.
 */
public class PatchTransformer implements ClassFileTransformer {
    private static final String RT = PatchRuntime.class.getName();
    private final Map<ClassLoader, ClassPool> pools = new WeakHashMap<>();

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] buffer) {
        if (className == null) {
            return null;
        }
        String name = className.replace('/', '.');
        List<Patches.PatchMethod> patches = Patches.forTarget(name);
        boolean isEnum = Patches.enumsByType.containsKey(name);
        boolean isHolder = Patches.enumsByHolder.containsKey(name);
        if (patches.isEmpty() && !isEnum && !isHolder) {
            return null;
        }
        CtClass ct = null;
        try {
            ClassPool pool = pool(loader);
            ct = pool.makeClass(new ByteArrayInputStream(buffer));
            for (Patches.PatchMethod pm : ordered(patches)) {
                if (!pm.requiredModId.isEmpty() && !ModIds.isLoaded(pm.requiredModId)) {
                    continue;
                }
                List<CtBehavior> targets = targets(ct, pm);
                if (targets.isEmpty()) {
                    // A missing target is only logged, and the remaining patches still run
                    // whatever the patch's optional flag says; ModTheSpire stops with an error
                    // unless optional is true.
                    System.err.println("[patcher] no target for " + pm);
                }
                for (CtBehavior b : targets) {
                    apply(ct, b, pm, loader);
                }
            }
            if (isEnum) {
                // a real constant field per new value, so code that reads an enum's fields (Gson) sees it
                for (Patches.EnumField ef : Patches.enumsByType.get(name)) {
                    boolean exists = false;
                    for (javassist.CtField f : ct.getDeclaredFields()) {
                        exists |= f.getName().equals(ef.constantName);
                    }
                    if (!exists) {
                        javassist.CtField f = new javassist.CtField(ct, ef.constantName, ct);
                        f.setModifiers(Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL | Modifier.ENUM);
                        ct.addField(f);
                    }
                }
                ct.makeClassInitializer().insertAfter(RT + ".extendEnum($class);");
            }
            if (isHolder) {
                ct.makeClassInitializer().insertAfter(RT + ".fillEnumFields($class);");
            }
            return ct.toBytecode();
        } catch (Throwable t) {
            System.err.println("[patcher] could not patch " + name + ": " + t);
            t.printStackTrace();
            return null;
        } finally {
            if (ct != null) {
                ct.detach();
            }
        }
    }

    private synchronized ClassPool pool(ClassLoader loader) {
        ClassPool pool = pools.get(loader);
        if (pool == null) {
            pool = new ClassPool(true);
            if (loader != null) {
                pool.insertClassPath(new LoaderClassPath(loader));
            }
            pools.put(loader, pool);
        }
        return pool;
    }

    // Replace first: it swaps the body that the other kinds then wrap.
    private static List<Patches.PatchMethod> ordered(List<Patches.PatchMethod> patches) {
        List<Patches.PatchMethod> out = new ArrayList<>();
        for (Patches.PatchMethod pm : patches) {
            if (pm.kind == Patches.Kind.REPLACE) {
                out.add(pm);
            }
        }
        for (Patches.PatchMethod pm : patches) {
            if (pm.kind != Patches.Kind.REPLACE) {
                out.add(pm);
            }
        }
        return out;
    }

    private static List<CtBehavior> targets(CtClass ct, Patches.PatchMethod pm) throws Exception {
        List<CtBehavior> out = new ArrayList<>();
        CtBehavior[] candidates;
        // Only the constructor target gets special handling here, so a patch on ModTheSpire's
        // static-initializer target matches no declared method and finds no target.
        if (pm.targetMethod.equals("<ctor>")) {
            candidates = ct.getDeclaredConstructors();
        } else {
            List<CtBehavior> named = new ArrayList<>();
            for (CtMethod m : ct.getDeclaredMethods()) {
                if (m.getName().equals(pm.targetMethod)) {
                    named.add(m);
                }
            }
            candidates = named.toArray(new CtBehavior[0]);
        }
        for (CtBehavior b : candidates) {
            if (Modifier.isAbstract(b.getModifiers()) || Modifier.isNative(b.getModifiers())) {
                continue;
            }
            if (pm.paramtypez != null) {
                CtClass[] types = b.getParameterTypes();
                String[] names = new String[types.length];
                for (int i = 0; i < types.length; i++) {
                    names[i] = types[i].getName();
                }
                if (!Arrays.equals(names, pm.paramtypez)) {
                    continue;
                }
            }
            out.add(b);
        }
        return out;
    }

    private static void apply(CtClass ct, CtBehavior b, Patches.PatchMethod pm, ClassLoader loader) throws Exception {
        boolean isStatic = Modifier.isStatic(b.getModifiers());
        boolean isCtor = b instanceof CtConstructor;
        CtClass returnType = isCtor ? CtClass.voidType : ((CtMethod) b).getReturnType();
        boolean isVoid = returnType == CtClass.voidType;
        int id = PatchRuntime.register(new PatchRuntime.Call(pm, ct.getName(), parameterNames(b), isStatic, loader));
        String inst = isStatic ? "null" : "$0";
        switch (pm.kind) {
            case PREFIX: {
                String src = "{ Object[] __a = $args; Object __r = " + RT + ".prefix(" + id + ", " + inst + ", __a); "
                        + writeBack(b, pm)
                        + "if (__r != " + RT + ".CONTINUE) " + (isVoid ? "return;" : "return ($r) __r;") + " }";
                if (isCtor) {
                    ((CtConstructor) b).insertBeforeBody(src);
                } else {
                    b.insertBefore(src);
                }
                break;
            }
            case POSTFIX:
            case INSERT: {
                // Insert patches run at each return, like postfixes; ModTheSpire puts them at the
                // line chosen by loc, rloc or a locator, none of which this stub uses.
                String fn = pm.kind == Patches.Kind.POSTFIX ? "postfix" : "insert";
                String src = isVoid
                        ? "{ " + RT + "." + fn + "(" + id + ", " + inst + ", $args, null); }"
                        : "{ Object __n = " + RT + "." + fn + "(" + id + ", " + inst + ", $args, ($w) $_); "
                        + "if (__n != " + RT + ".CONTINUE) $_ = ($r) __n; }";
                b.insertAfter(src);
                break;
            }
            case REPLACE: {
                String call = RT + ".replace(" + id + ", " + inst + ", $args)";
                b.setBody(isVoid ? "{ " + call + "; }" : "{ return ($r) " + call + "; }");
                break;
            }
        }
    }

    // Writes @ByRef values the patch changed back into the target's parameters.
    private static String writeBack(CtBehavior b, Patches.PatchMethod pm) throws Exception {
        boolean any = false;
        for (boolean r : pm.byRef) {
            any |= r;
        }
        if (!any) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        CtClass[] types = b.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            String v = "__a[" + i + "]";
            CtClass t = types[i];
            String expr;
            if (t.isPrimitive()) {
                String wrapper = ((javassist.CtPrimitiveType) t).getWrapperName();
                expr = "((" + wrapper + ") " + v + ")." + ((javassist.CtPrimitiveType) t).getGetMethodName() + "()";
            } else {
                expr = "(" + t.getName() + ") " + v;
            }
            sb.append('$').append(i + 1).append(" = ").append(expr).append("; ");
        }
        return sb.toString();
    }

    private static String[] parameterNames(CtBehavior b) throws Exception {
        MethodInfo mi = b.getMethodInfo();
        String[] names = Patches.parameterNames(mi);
        int count = b.getParameterTypes().length;
        return names.length == count ? names : new String[count];
    }
}
