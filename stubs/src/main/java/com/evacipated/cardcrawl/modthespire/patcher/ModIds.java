// Part of the stand-in for the mod loader: which mods count as loaded. A mod is loaded when its
// stand-in (or the mod itself) is on the classpath, found by a class it surely has, or by its
// ModTheSpire.json; the list can be narrowed with --mods id,id / -Dmodthespire.mods=id,id (as the
// loader's launcher lets the user pick mods; an empty list leaves the started mod and the libraries it needs).
package com.evacipated.cardcrawl.modthespire.patcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ModIds {
    /** mod id -> a class that mod has (the class lorbeDex's compat code imports). */
    static final String[][] MARKERS = {
            {"basemod", "basemod.BaseMod"},
            {"stslib", "com.evacipated.cardcrawl.mod.stslib.powers.StunMonsterPower"},
            {"downfall", "downfall.downfallMod"},
            {"MarisaContinued", "marisa.MarisaContinued"},
            {"PirateMod", "thePirate.characters.ThePirate"},
            {"TheUnchainedMod", "theUnchainedMod.DefaultMod"},
            {"Say_the_Spire", "sayTheSpire.Output"},
    };

    /** Libraries lorbeDex needs (its non-optional patches): loaded whenever present. */
    private static final List<String> REQUIRED = Arrays.asList("basemod", "stslib");

    private static volatile String[] chosen = split(System.getProperty("modthespire.mods"));
    private static Map<String, String[]> present;   // id -> {name, version}

    private ModIds() {
    }

    private static String[] split(String list) {
        if (list == null) {
            return null;
        }
        return list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*,\\s*");
    }

    public static void choose(String list) {
        chosen = split(list);
    }

    public static boolean isLoaded(String id) {
        if (!present().containsKey(id)) {
            return false;
        }
        String[] c = chosen;
        return c == null || REQUIRED.contains(id) || Arrays.asList(c).contains(id) || isOwnMod(id);
    }

    // The mods whose ModTheSpire.json is on the classpath are the ones being started.
    private static boolean isOwnMod(String id) {
        return present().get(id)[2] != null;
    }

    /** mod id -> the top packages of that mod's classes. */
    static final String[][] PACKAGES = {
            {"downfall", "downfall", "gremlin", "guardian", "slimebound", "theHexaghost", "sneckomod", "hermit", "collector", "reskinContent"},
            {"MarisaContinued", "marisa"},
            {"PirateMod", "thePirate"},
            {"TheUnchainedMod", "theUnchainedMod"},
            {"Say_the_Spire", "sayTheSpire"},
    };

    /** The stood-in mod a class belongs to (by its first package name), or null for the started mod's own classes. */
    public static String modOfClass(String className) {
        String top = className.substring(0, Math.max(0, className.indexOf('.')));
        for (String[] m : PACKAGES) {
            for (int i = 1; i < m.length; i++) {
                if (m[i].equals(top)) {
                    return m[0];
                }
            }
        }
        return null;
    }

    public static List<String> loaded() {
        List<String> out = new ArrayList<>();
        for (String id : present().keySet()) {
            if (isLoaded(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** {name, version} of a present mod. */
    public static String[] info(String id) {
        return present().get(id);
    }

    private static synchronized Map<String, String[]> present() {
        if (present != null) {
            return present;
        }
        Map<String, String[]> found = new LinkedHashMap<>();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (String[] m : MARKERS) {
            if (loader.getResource(m[1].replace('.', '/') + ".class") != null) {
                found.put(m[0], new String[]{m[0], "", null});
            }
        }
        try {
            Enumeration<URL> infos = loader.getResources("ModTheSpire.json");
            while (infos.hasMoreElements()) {
                try (InputStream in = infos.nextElement().openStream()) {
                    JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    String id = o.has("modid") ? o.get("modid").getAsString() : null;
                    if (id != null) {
                        found.put(id, new String[]{
                                o.has("name") ? o.get("name").getAsString() : id,
                                o.has("version") ? o.get("version").getAsString() : "",
                                "json"});
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[patcher] could not read ModTheSpire.json: " + e);
        }
        present = found;
        return found;
    }
}
