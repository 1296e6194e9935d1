// Stand-in for the mod loader's Loader: tells which mods are loaded, and its main() starts the game
// with the mods (the shortest start that does the loader's part): it opens a LibGDX window (LWJGL3
// backend), creates the game, runs each @SpireInitializer's initialize(), has BaseMod publish
// EditStrings, EditCards and PostInitialize, then forwards every frame to the game and runs console lines.
// Start: java -javaagent:<stubs jar> -cp <classpath> com.evacipated.cardcrawl.modthespire.Loader [--mods id,id]
package com.evacipated.cardcrawl.modthespire;

import basemod.BaseMod;
import basemod.DevConsole;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evacipated.cardcrawl.modthespire.patcher.ModIds;
import com.evacipated.cardcrawl.modthespire.patcher.PatchAgent;
import com.evacipated.cardcrawl.modthespire.patcher.PatchRuntime;
import com.evacipated.cardcrawl.modthespire.patcher.Patches;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Loader {
    private static final Logger logger = LogManager.getLogger(Loader.class.getName());

    public static ModInfo[] MODINFOS = modInfos();

    public static boolean isModLoaded(String modID) {
        return ModIds.isLoaded(modID);
    }

    private static ModInfo[] modInfos() {
        List<ModInfo> infos = new ArrayList<>();
        for (String id : ModIds.loaded()) {
            String[] info = ModIds.info(id);
            infos.add(new ModInfo(id, info[0], info[1]));
        }
        return infos.toArray(new ModInfo[0]);
    }

    public static void main(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--mods") && i + 1 < args.length) {
                ModIds.choose(args[++i]);
            }
        }
        if (!PatchAgent.isActive()) {
            logger.warn("Started without -javaagent: the mods' patches are not applied");
        }
        MODINFOS = modInfos();
        logger.info("Mods loaded: " + ModIds.loaded());

        DevConsole.startInput();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("lorbeDex");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameWithMods(), config);
    }

    /** Creates the game, then starts the mods, then runs the game each frame. */
    static class GameWithMods implements ApplicationListener {
        private CardCrawlGame game;

        @Override
        public void create() {
            game = new CardCrawlGame();
            game.create();
            startMods();
        }

        @Override
        public void render() {
            DevConsole.update();
            game.render();
        }

        @Override
        public void resize(int width, int height) {
            game.resize(width, height);
        }

        @Override
        public void pause() {
            game.pause();
        }

        @Override
        public void resume() {
            game.resume();
        }

        @Override
        public void dispose() {
            game.dispose();
        }
    }

    /** Loads each @SpireEnum holder, which (through the agent) adds its constants and sets its fields. */
    private static void fillSpireEnums() {
        try {
            if (!PatchAgent.isActive()) {
                for (String type : Patches.enumsByType.keySet()) {
                    PatchRuntime.extendEnum(Class.forName(type));
                }
            }
            for (String holder : Patches.enumsByHolder.keySet()) {
                Class<?> c = Class.forName(holder);
                if (!PatchAgent.isActive()) {
                    PatchRuntime.fillEnumFields(c);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not fill @SpireEnum fields", e);
        }
    }

    /** What the loader does once the game exists: initialize() of each mod, then the BaseMod class's events. */
    public static void startMods() {
        Patches.scan();
        fillSpireEnums();
        for (String name : Patches.initializers) {
            String mod = ModIds.modOfClass(name);
            if (mod != null && !ModIds.isLoaded(mod)) {
                continue;
            }
            try {
                logger.info("Initializing " + name);
                Method init = Class.forName(name).getMethod("initialize");
                init.invoke(null);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new RuntimeException("initialize() of " + name + " failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not initialize " + name, e);
            }
        }
        BaseMod.publishEditStrings();
        BaseMod.publishEditCards();
        BaseMod.publishPostInitialize();
        logger.info("Mods started");
    }
}
