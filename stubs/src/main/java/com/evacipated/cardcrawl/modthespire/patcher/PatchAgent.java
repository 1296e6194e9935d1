// Part of the stand-in for the mod loader: the Java agent (Premain-Class of the stubs jar). It reads
// the mods' patches from the classpath and registers the transformer that applies them as classes load.
package com.evacipated.cardcrawl.modthespire.patcher;

import java.lang.instrument.Instrumentation;

public class PatchAgent {
    private static volatile boolean active;

    public static void premain(String args, Instrumentation inst) {
        Patches.scan();
        inst.addTransformer(new PatchTransformer());
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
