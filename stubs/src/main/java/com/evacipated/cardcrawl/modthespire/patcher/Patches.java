// Part of the stand-in for the mod loader: finds the mods' patch classes, @SpireEnum fields and
// @SpireInitializer classes by reading class files of the classpath (without loading them).
package com.evacipated.cardcrawl.modthespire.patcher;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.Descriptor;
import javassist.bytecode.FieldInfo;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.MethodParametersAttribute;
import javassist.bytecode.ParameterAnnotationsAttribute;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.ArrayMemberValue;
import javassist.bytecode.annotation.BooleanMemberValue;
import javassist.bytecode.annotation.ClassMemberValue;
import javassist.bytecode.annotation.MemberValue;
import javassist.bytecode.annotation.StringMemberValue;

/**
 * Collects patch data from class files on the JVM classpath, whereas ModTheSpire reads the jars of
 * the enabled mods.
 */
public final class Patches {
    static final String LIB = "com.evacipated.cardcrawl.modthespire.lib.";

    public enum Kind { PREFIX, POSTFIX, INSERT, REPLACE }

    /** One patch method of one @SpirePatch/@SpirePatch2 class. */
    public static final class PatchMethod {
        public String patchClass;
        public String methodName;
        public String descriptor;
        public Kind kind;
        public boolean byName;            // SpirePatch2
        public String[] paramNames;
        public boolean[] byRef;
        public String[] localvars = new String[0];
        // from the class annotation
        public String targetClass;
        public String targetMethod;
        public String[] paramtypez;       // null: every overload
        public String requiredModId = "";
        public boolean optional;

        @Override
        public String toString() {
            return patchClass + "." + methodName + " (" + kind + " on " + targetClass + "." + targetMethod + ")";
        }
    }

    /** One @SpireEnum field. */
    public static final class EnumField {
        public String holderClass;
        public String fieldName;
        public String enumClass;
        public String constantName;
    }

    public static final Map<String, List<PatchMethod>> byTarget = new HashMap<>();
    public static final Map<String, List<EnumField>> enumsByType = new HashMap<>();
    public static final Map<String, List<EnumField>> enumsByHolder = new HashMap<>();
    public static final List<String> initializers = new ArrayList<>();
    private static boolean scanned;

    private Patches() {
    }

    public static synchronized void scan() {
        if (scanned) {
            return;
        }
        scanned = true;
        for (File entry : classpathEntries()) {
            try {
                if (entry.isDirectory()) {
                    scanDirectory(entry);
                } else if (entry.getName().startsWith("lorbeDex") && entry.getName().endsWith(".jar")) {
                    scanJar(entry);
                }
            } catch (IOException e) {
                System.err.println("[patcher] could not read " + entry + ": " + e);
            }
        }
        int count = 0;
        for (List<PatchMethod> l : byTarget.values()) {
            count += l.size();
        }
        System.err.println("[patcher] found " + count + " patch methods on " + byTarget.size() + " classes, "
                + enumsByHolder.size() + " @SpireEnum holders, initializers " + initializers);
    }

    /** The classpath, with the entries named by a jar's manifest Class-Path (a test runner's boot jar). */
    static List<File> classpathEntries() {
        LinkedHashSet<File> out = new LinkedHashSet<>();
        for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!p.isEmpty()) {
                addEntry(new File(p), out);
            }
        }
        return new ArrayList<>(out);
    }

    private static void addEntry(File f, Set<File> out) {
        if (!f.exists() || !out.add(f.getAbsoluteFile()) || f.isDirectory()) {
            return;
        }
        try (JarFile jar = new JarFile(f)) {
            Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp == null) {
                return;
            }
            for (String ref : cp.trim().split("\\s+")) {
                if (ref.isEmpty()) {
                    continue;
                }
                try {
                    File target = ref.startsWith("file:") ? new File(new java.net.URI(ref))
                            : new File(f.getAbsoluteFile().getParentFile(), java.net.URLDecoder.decode(ref, "UTF-8"));
                    addEntry(target, out);
                } catch (Exception e) {
                    System.err.println("[patcher] bad Class-Path entry " + ref + ": " + e);
                }
            }
        } catch (IOException e) {
            // not a jar
        }
    }

    private static void scanDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scanDirectory(f);
            } else if (f.getName().endsWith(".class")) {
                try (InputStream in = new FileInputStream(f)) {
                    scanClass(in);
                }
            }
        }
    }

    private static void scanJar(File file) throws IOException {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (e.getName().endsWith(".class") && !e.getName().startsWith("META-INF")) {
                    try (InputStream in = jar.getInputStream(e)) {
                        scanClass(in);
                    }
                }
            }
        }
    }

    static void scanClass(InputStream in) throws IOException {
        ClassFile cf = new ClassFile(new DataInputStream(new BufferedInputStream(in)));
        AnnotationsAttribute classAnn = (AnnotationsAttribute) cf.getAttribute(AnnotationsAttribute.visibleTag);
        if (classAnn != null) {
            if (classAnn.getAnnotation(LIB + "SpireInitializer") != null) {
                initializers.add(cf.getName());
            }
            // Only a single @SpirePatch or @SpirePatch2 is read. A class with several of them,
            // which Java stores in the @SpirePatches or @SpirePatches2 container, yields no
            // patches here, unlike in ModTheSpire.
            Annotation patch = classAnn.getAnnotation(LIB + "SpirePatch");
            boolean byName = false;
            if (patch == null) {
                patch = classAnn.getAnnotation(LIB + "SpirePatch2");
                byName = patch != null;
            }
            if (patch != null) {
                readPatchClass(cf, patch, byName);
            }
        }
        for (FieldInfo f : cf.getFields()) {
            AnnotationsAttribute fa = (AnnotationsAttribute) f.getAttribute(AnnotationsAttribute.visibleTag);
            Annotation a = fa == null ? null : fa.getAnnotation(LIB + "SpireEnum");
            if (a != null) {
                EnumField ef = new EnumField();
                ef.holderClass = cf.getName();
                ef.fieldName = f.getName();
                ef.enumClass = Descriptor.toClassName(f.getDescriptor());
                String n = string(a, "name", "");
                ef.constantName = n.isEmpty() ? f.getName() : n;
                add(enumsByType, ef.enumClass, ef);
                add(enumsByHolder, ef.holderClass, ef);
            }
        }
    }

    private static void readPatchClass(ClassFile cf, Annotation patch, boolean byName) {
        String target;
        MemberValue clz = patch.getMemberValue("clz");
        if (clz instanceof ClassMemberValue) {
            target = ((ClassMemberValue) clz).getValue();
        } else {
            target = string(patch, "cls", "");
        }
        String method = string(patch, "method", "");
        if (target.isEmpty() || method.equals("<class>")) {
            return; // SpireField holders add nothing to a method
        }
        String[] paramtypez = null;
        MemberValue pt = patch.getMemberValue("paramtypez");
        if (pt instanceof ArrayMemberValue) {
            MemberValue[] vs = ((ArrayMemberValue) pt).getValue();
            paramtypez = new String[vs.length];
            for (int i = 0; i < vs.length; i++) {
                paramtypez[i] = ((ClassMemberValue) vs[i]).getValue();
            }
        }
        MemberValue opt = patch.getMemberValue("optional");
        for (MethodInfo m : cf.getMethods()) {
            if ((m.getAccessFlags() & javassist.bytecode.AccessFlag.STATIC) == 0) {
                continue;
            }
            AnnotationsAttribute ma = (AnnotationsAttribute) m.getAttribute(AnnotationsAttribute.visibleTag);
            Kind kind = null;
            Annotation insert = ma == null ? null : ma.getAnnotation(LIB + "SpireInsertPatch");
            if (ma != null && ma.getAnnotation(LIB + "SpirePrefixPatch") != null) {
                kind = Kind.PREFIX;
            } else if (ma != null && ma.getAnnotation(LIB + "SpirePostfixPatch") != null) {
                kind = Kind.POSTFIX;
            } else if (insert != null) {
                kind = Kind.INSERT;
            } else if (m.getName().equals("Prefix")) {
                kind = Kind.PREFIX;
            } else if (m.getName().equals("Postfix")) {
                kind = Kind.POSTFIX;
            } else if (m.getName().equals("Insert")) {
                kind = Kind.INSERT;
            } else if (m.getName().equals("Replace")) {
                kind = Kind.REPLACE;
            }
            // Methods matching none of the kinds above are skipped, so ModTheSpire's Raw and
            // Instrument patches are dropped.
            if (kind == null) {
                continue;
            }
            PatchMethod pm = new PatchMethod();
            pm.patchClass = cf.getName();
            pm.methodName = m.getName();
            pm.descriptor = m.getDescriptor();
            pm.kind = kind;
            pm.byName = byName;
            pm.paramNames = parameterNames(m);
            pm.byRef = byRefFlags(m, pm.paramNames.length);
            if (insert != null) {
                // Only localvars is read from @SpireInsertPatch; its loc, rloc and locator members
                // are not.
                MemberValue lv = insert.getMemberValue("localvars");
                if (lv instanceof ArrayMemberValue) {
                    MemberValue[] vs = ((ArrayMemberValue) lv).getValue();
                    pm.localvars = new String[vs.length];
                    for (int i = 0; i < vs.length; i++) {
                        pm.localvars[i] = ((StringMemberValue) vs[i]).getValue();
                    }
                }
            }
            pm.targetClass = target;
            pm.targetMethod = method;
            pm.paramtypez = paramtypez;
            pm.requiredModId = string(patch, "requiredModId", "");
            pm.optional = opt instanceof BooleanMemberValue && ((BooleanMemberValue) opt).getValue();
            add(byTarget, target, pm);
        }
    }

    /** Parameter names from the MethodParameters attribute (-parameters), else from the local variable table (-g). */
    static String[] parameterNames(MethodInfo m) {
        int count = Descriptor.numOfParameters(m.getDescriptor());
        String[] names = new String[count];
        MethodParametersAttribute mp = (MethodParametersAttribute) m.getAttribute(MethodParametersAttribute.tag);
        if (mp != null && mp.size() == count) {
            for (int i = 0; i < count; i++) {
                names[i] = mp.parameterName(i);
            }
            return names;
        }
        CodeAttribute code = m.getCodeAttribute();
        LocalVariableAttribute lva = code == null ? null : (LocalVariableAttribute) code.getAttribute(LocalVariableAttribute.tag);
        boolean isStatic = (m.getAccessFlags() & javassist.bytecode.AccessFlag.STATIC) != 0;
        int slot = isStatic ? 0 : 1;
        String desc = m.getDescriptor();
        int pos = 1;
        for (int i = 0; i < count; i++) {
            String name = null;
            if (lva != null) {
                for (int j = 0; j < lva.tableLength(); j++) {
                    if (lva.index(j) == slot && lva.startPc(j) == 0) {
                        name = lva.variableName(j);
                    }
                }
            }
            names[i] = name != null ? name : "arg" + i;
            char c = desc.charAt(pos);
            slot += (c == 'J' || c == 'D') ? 2 : 1;
            pos = nextParam(desc, pos);
        }
        return names;
    }

    private static int nextParam(String desc, int pos) {
        while (desc.charAt(pos) == '[') {
            pos++;
        }
        if (desc.charAt(pos) == 'L') {
            return desc.indexOf(';', pos) + 1;
        }
        return pos + 1;
    }

    private static boolean[] byRefFlags(MethodInfo m, int count) {
        boolean[] flags = new boolean[count];
        ParameterAnnotationsAttribute pa = (ParameterAnnotationsAttribute) m.getAttribute(ParameterAnnotationsAttribute.visibleTag);
        if (pa == null) {
            return flags;
        }
        Annotation[][] anns = pa.getAnnotations();
        for (int i = 0; i < anns.length && i < count; i++) {
            for (Annotation a : anns[i]) {
                if (a.getTypeName().equals(LIB + "ByRef")) {
                    flags[i] = true;
                }
            }
        }
        return flags;
    }

    private static String string(Annotation a, String member, String def) {
        MemberValue v = a.getMemberValue(member);
        return v instanceof StringMemberValue ? ((StringMemberValue) v).getValue() : def;
    }

    private static <T> void add(Map<String, List<T>> map, String key, T value) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(value);
    }

    public static List<PatchMethod> forTarget(String className) {
        List<PatchMethod> l = byTarget.get(className);
        return l == null ? Collections.<PatchMethod>emptyList() : l;
    }
}
