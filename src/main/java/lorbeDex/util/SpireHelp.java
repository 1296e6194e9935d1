package lorbeDex.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.ModInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.PF.PFServer;
import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.patches.network.EndTurnPatch;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.steam.CreateLobbyScreen;

public class SpireHelp
{
    public static class Gameplay
    {
        public static boolean IsInRun()
        {
            return CardCrawlGame.isInARun();
        }

        public static void ResetModAndGoToMainMenu(boolean integrationFailed)
        {
            ResetModAndGoToMainMenu(integrationFailed, true);
        }

        /**
         * Ends the multiplayer session (see Multiplayer.ResetMod) and leaves a run for the main
         * menu.
         */
        public static void ResetModAndGoToMainMenu(boolean integrationFailed, boolean notifyOthers)
        {
            Multiplayer.ResetMod(integrationFailed, notifyOthers);
            if (IsInRun())
            {
                CardCrawlGame.startOver();
            }
            ScreenManager.CloseAll();
        }

        /**
         * Name of the act being played, e.g. "Exordium"; "" outside a run.
         */
        public static String GetCurrActName()
        {
            if (!IsInRun() || AbstractDungeon.id == null)
                return "";
            return AbstractDungeon.id;
        }

        /**
         * The own location on the map (with the phase of the room when withAction); null
         * outside a run.
         */
        public static lorbeDex.network.objets.rooms.NetworkLocation GetMapLocation(boolean withAction)
        {
            return lorbeDex.network.objets.rooms.NetworkLocation.Current(withAction);
        }

        public static int GetScaledMonsterHP(int base)
        {
            return GetScaledMonsterHP(base, P2PManager.GetPlayerCountWithoutSelf());
        }

        /**
         * base * (enemyHealthPercentBase + enemyHealthPercentScaled * otherPlayers) / 100, with the
         * percentages of the session's settings.
         */
        public static int GetScaledMonsterHP(int base, int otherPlayers)
        {
            if (P2PManager.data == null || P2PManager.data.settings == null)
                return base;
            int percent = P2PManager.data.settings.enemyHealthPercentBase + P2PManager.data.settings.enemyHealthPercentScaled * Math.max(0, otherPlayers);
            return (int) ((long) base * percent / 100);
        }

        /**
         * base * (enemyDamagePercentBase + enemyDamagePercentScaled * other players) / 100, with the
         * percentages of the session's settings.
         */
        public static int GetScaledMonsterDamage(int base)
        {
            if (P2PManager.data == null || P2PManager.data.settings == null)
                return base;
            int percent = P2PManager.data.settings.enemyDamagePercentBase + P2PManager.data.settings.enemyDamagePercentScaled * Math.max(0, P2PManager.GetPlayerCountWithoutSelf());
            return (int) ((long) base * percent / 100);
        }

        public static boolean AreMonstersPresent()
        {
            return IsInRun() && AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom().monsters != null
                    && AbstractDungeon.getCurrRoom().monsters.monsters != null && !AbstractDungeon.getCurrRoom().monsters.monsters.isEmpty();
        }

        /**
         * A creature's id as chat tags carry it: "P<player id>" for the own player and allies,
         * "M<unique monster id>" for monsters.
         */
        public static String CreatureToUID(AbstractCreature c)
        {
            if (c instanceof CharacterEntity)
                return "P" + ((CharacterEntity) c).playerID;
            if (c instanceof AbstractPlayer)
                return "P" + Integration.clientID;
            if (c instanceof AbstractMonster)
                return "M" + UniqueIDPatches.GetMonsterID((AbstractMonster) c);
            return "";
        }

        /**
         * Takes back the own "ended turn" mark (EndTurnPatch) after it was sent, so the player
         * can act again, e.g. when a monster's death hands out energy and cards.
         */
        public static void UnEndTurn()
        {
            P2PPlayer self = P2PManager.GetSelf();
            if (!IsInRun() || self == null)
                return;
            Object ended = self.getExtraData(EndTurnPatch.endedTurnKey);
            if (ended instanceof Boolean && (Boolean) ended)
            {
                self.UpdateExtraData(EndTurnPatch.endedTurnKey, false, true);
                AbstractDungeon.overlayMenu.endTurnButton.enable();
            }
        }
    }

    public static class Mods
    {
        /**
         * Ids of mods that only change what a client sees; they may differ between players.
         * Filled from the online list (getOnlineClientModList).
         */
        public static ArrayList<String> clientMods = new ArrayList<>();

        public static boolean IsClientMod(String id)
        {
            synchronized (clientMods)
            {
                return clientMods.contains(id);
            }
        }

        /**
         * The loaded mods that must match between players (client-only mods left out).
         */
        public static ArrayList<ModInfo> GetModlist()
        {
            ArrayList<ModInfo> mods = new ArrayList<>();
            if (Loader.MODINFOS == null)
                return mods;
            for (ModInfo info : Loader.MODINFOS)
            {
                if (!IsClientMod(info.ID))
                    mods.add(info);
            }
            return mods;
        }

        private static HashMap<String, String> ToMap(ArrayList<ModInfo> mods)
        {
            HashMap<String, String> map = new HashMap<>();
            if (mods == null)
                return map;
            for (ModInfo m : mods)
            {
                if (m != null && !IsClientMod(m.ID))
                    map.put(m.ID, m.ModVersion);
            }
            return map;
        }

        /**
         * True when the other list holds the same mods as this game (client-only mods left out).
         * With compareVersions their versions must be equal too.
         */
        public static boolean ModlistMatch(ArrayList<ModInfo> other, boolean compareVersions)
        {
            HashMap<String, String> own = ToMap(GetModlist());
            HashMap<String, String> theirs = ToMap(other);
            if (!own.keySet().equals(theirs.keySet()))
                return false;
            if (compareVersions)
            {
                for (String id : own.keySet())
                {
                    if (!String.valueOf(own.get(id)).equals(String.valueOf(theirs.get(id))))
                        return false;
                }
            }
            return true;
        }

        /**
         * Entries are mod ids, optionally followed by ":version" (lobby metadata); only the ids
         * are compared.
         */
        private static ArrayList<String> IdsOf(ArrayList<String> entries)
        {
            ArrayList<String> ids = new ArrayList<>();
            if (entries == null)
                return ids;
            for (String e : entries)
            {
                String id = e.contains(":") ? e.substring(0, e.indexOf(':')) : e;
                if (!IsClientMod(id) && !ids.contains(id))
                    ids.add(id);
            }
            return ids;
        }

        private static ArrayList<String> OwnIds()
        {
            ArrayList<String> ids = new ArrayList<>();
            for (ModInfo m : GetModlist())
                ids.add(m.ID);
            return ids;
        }

        public static boolean AdvModlistMatch(ArrayList<String> lobbyModlist)
        {
            ArrayList<String> own = OwnIds();
            ArrayList<String> theirs = IdsOf(lobbyModlist);
            return own.containsAll(theirs) && theirs.containsAll(own);
        }

        /**
         * Logs the mods one side has that the other lacks, and the versions that differ.
         */
        public static void LogDifferences(ArrayList<ModInfo> other, String ownName, String otherName)
        {
            HashMap<String, String> own = ToMap(GetModlist());
            HashMap<String, String> theirs = ToMap(other);
            for (String id : own.keySet())
            {
                if (!theirs.containsKey(id))
                    SpireLogger.Log("Mod " + id + " is on the " + ownName + " but not on the " + otherName);
                else if (!String.valueOf(own.get(id)).equals(String.valueOf(theirs.get(id))))
                    SpireLogger.Log("Mod " + id + " is version " + own.get(id) + " on the " + ownName + " but " + theirs.get(id) + " on the " + otherName);
            }
            for (String id : theirs.keySet())
            {
                if (!own.containsKey(id))
                    SpireLogger.Log("Mod " + id + " is on the " + otherName + " but not on the " + ownName);
            }
        }

        /**
         * Like LogDifferences for a lobby's list, which only carries mod ids.
         */
        public static void LogDifferencesLimited(ArrayList<String> lobbyModlist, String ownName, String otherName)
        {
            ArrayList<String> own = OwnIds();
            ArrayList<String> theirs = IdsOf(lobbyModlist);
            for (String id : own)
                if (!theirs.contains(id))
                    SpireLogger.Log("Mod " + id + " is on the " + ownName + " but not on the " + otherName);
            for (String id : theirs)
                if (!own.contains(id))
                    SpireLogger.Log("Mod " + id + " is on the " + otherName + " but not on the " + ownName);
        }

        /**
         * True when no loaded mod adds content: only the loader's libraries, this mod and
         * client-only mods are running.
         */
        public static boolean NoContentMods()
        {
            for (ModInfo m : GetModlist())
            {
                if (!m.ID.equals(LorbeDexMod.getModID()) && !m.ID.equals("basemod") && !m.ID.equals("stslib"))
                    return false;
            }
            return true;
        }

        /**
         * Fetches the online list of client-only mods (one id a line) in the background. Until it
         * arrives, or when it can't be had, no mod counts as client-only.
         */
        public static void getOnlineClientModList()
        {
            new Thread(() ->
            {
                try
                {
                    URL url = new URL(FileLocations.url_clientModsFile);
                    ArrayList<String> ids = new ArrayList<>();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
                    {
                        String line;
                        while ((line = in.readLine()) != null)
                        {
                            line = line.trim();
                            if (!line.isEmpty() && !line.startsWith("#"))
                                ids.add(line);
                        }
                    }
                    synchronized (clientMods)
                    {
                        clientMods.clear();
                        clientMods.addAll(ids);
                    }
                    SpireLogger.Log("Received online client mod list: " + ids);
                }
                catch (Exception e)
                {
                    SpireLogger.Log("Could not get the client mod list from online due to: " + e.getMessage());
                }
            }).start();
        }
    }

    public static class Multiplayer
    {
        public static void ResetMod(boolean integrationFailed)
        {
            ResetMod(integrationFailed, true);
        }

        /**
         * Ends the multiplayer session. integrationFailed: the integration never finished starting,
         * so there is nothing to terminate. notifyOthers: a host still able to reach the others
         * tells them the server closes before it stops.
         */
        public static void ResetMod(boolean integrationFailed, boolean notifyOthers)
        {
            SpireLogger.Log("Resetting multiplayer state");
            if (P2PManager.integration != null && !integrationFailed)
            {
                if (notifyOthers && LorbeDexMod.isConnected && P2PManager.integration instanceof PFServer)
                {
                    P2PManager.SendData(new NetworkMessage(lorbeDex.network.P2P.P2PRequests.PF.serverClosed));
                }
                P2PManager.integration.Terminate();
            }
            P2PManager.integration = null;
            P2PManager.data = null;
            P2PManager.players.clear();

            LorbeDexMod.isConnected = false;
            SpireVariables.loadedSave = null;
            SpireVariables.globalRelics = new ArrayList<>();
            SpireVariables.noSyncOnDamage = false;
            SpireVariables.noSyncOnPowerChange = false;
            SpireVariables.pauseSyncWhileGeneratingMonsters = false;
        }

        public static class Server
        {
            /**
             * The direct-IP server holds as many connections (its own included) as the settings'
             * playerMax allows.
             */
            public static boolean IsGameFull()
            {
                if (P2PManager.data == null || !(P2PManager.integration instanceof PFServer))
                    return false;
                PFServer server = (PFServer) P2PManager.integration;
                return server.clients != null && server.clients.size() >= P2PManager.data.settings.playerMax;
            }
        }

        public static class Players
        {
            /**
             * All players of the session, the own one included. mustShareRoom keeps those in the
             * own room, mustBeAlive those not dead.
             */
            public static ArrayList<P2PPlayer> GetPlayers(boolean mustShareRoom, boolean mustBeAlive)
            {
                ArrayList<P2PPlayer> result = new ArrayList<>();
                for (P2PPlayer p : P2PManager.players)
                {
                    if (mustShareRoom && (p.location == null || !p.location.IsSameAsCurrentRoom()))
                        continue;
                    if (mustBeAlive && !p.IsTechnicallyAlive())
                        continue;
                    result.add(p);
                }
                return result;
            }

            /**
             * Null when no player fits.
             */
            public static P2PPlayer GetRandomPlayer(boolean mustShareRoom, boolean mustBeAlive)
            {
                ArrayList<P2PPlayer> players = GetPlayers(mustShareRoom, mustBeAlive);
                if (players.isEmpty())
                    return null;
                Collections.shuffle(players);
                return players.get(0);
            }

            /**
             * Players who have set out on the run (left the lobby).
             */
            public static ArrayList<P2PPlayer> GetEmbarkedPlayers()
            {
                ArrayList<P2PPlayer> result = new ArrayList<>();
                for (P2PPlayer p : P2PManager.players)
                {
                    if (p.embarked)
                        result.add(p);
                }
                return result;
            }
        }
    }

    public static class Renderer
    {
        private static final float RETICLE_OFFSET = 12f;

        /**
         * Draws the four reticle corners around the hitbox, each with its shadow.
         */
        public static void renderReticleOnObject(SpriteBatch sb, Color shadow, Color reticle, Hitbox hb)
        {
            float off = RETICLE_OFFSET * Settings.scale;
            float left = hb.x - off;
            float right = hb.x + hb.width + off;
            float bottom = hb.y - off;
            float top = hb.y + hb.height + off;
            float shadowOff = 3f * Settings.scale;

            Color s = shadow.cpy();
            s.a = reticle.a * 0.5f;
            sb.setColor(s);
            DrawCorners(sb, left + shadowOff, right + shadowOff, bottom - shadowOff, top - shadowOff);
            sb.setColor(reticle);
            DrawCorners(sb, left, right, bottom, top);
            sb.setColor(Color.WHITE);
        }

        private static void DrawCorners(SpriteBatch sb, float left, float right, float bottom, float top)
        {
            float size = 36f;
            float half = size / 2f;
            // top left, top right, bottom right, bottom left: the corner image is turned a
            // quarter each step.
            sb.draw(ImageMaster.RETICLE_CORNER, left - half, top - half, half, half, size, size, Settings.scale, Settings.scale, 0f, 0, 0, 36, 36, false, false);
            sb.draw(ImageMaster.RETICLE_CORNER, right - half, top - half, half, half, size, size, Settings.scale, Settings.scale, -90f, 0, 0, 36, 36, false, false);
            sb.draw(ImageMaster.RETICLE_CORNER, right - half, bottom - half, half, half, size, size, Settings.scale, Settings.scale, 180f, 0, 0, 36, 36, false, false);
            sb.draw(ImageMaster.RETICLE_CORNER, left - half, bottom - half, half, half, size, size, Settings.scale, Settings.scale, 90f, 0, 0, 36, 36, false, false);
        }
    }

    public static class Saves
    {
        /**
         * fromHostPicker: the host chose the save, so the session is opened for it (Steam: a
         * lobby; direct IP: a server that resumes it). Otherwise a client joined a game whose id
         * matches the save, so its data is put back and the run resumes.
         */
        public static void LoadSave(MultiplayerGameSave save, boolean fromHostPicker)
        {
            SpireVariables.loadedSave = save;
            SpireLogger.Log("Loading multiplayer save of game " + save.mpData.gameID);
            if (fromHostPicker)
            {
                if (LorbeDexMod.mpType == Integration.MPType.STEAM)
                {
                    // The lobby's creation callback resumes the loaded save.
                    CreateLobbyScreen.CreateLobby();
                }
                else
                {
                    P2PManager.Init(save.mpData.settings);
                    // The host's own client is the server's first connection, id 0.
                    Integration.clientID = 0;
                    P2PManager.integration = new PFServer(save);
                    if (LorbeDexMod.isConnected)
                        LoadGameManager.ImitateGameLoading();
                }
            }
            else
            {
                save.LoadInData();
                LoadGameManager.ImitateGameLoading();
            }
        }
    }

    public static class Util
    {
        /**
         * Base64 text of the object's Java serialization; null when it can't be serialized.
         */
        public static String ObjectToString(Object o)
        {
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(o);
                out.close();
                return Base64.getEncoder().encodeToString(bytes.toByteArray());
            }
            catch (Exception e)
            {
                SpireLogger.Log("Could not serialize " + o + " due to: " + e.getMessage());
                return null;
            }
        }

        /**
         * The reverse of ObjectToString; null when the text can't be read back.
         */
        public static Object StringToObject(String s)
        {
            try
            {
                java.io.ObjectInputStream in = new MessageInputStream(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(s)));
                Object o = in.readObject();
                in.close();
                return o;
            }
            catch (Exception e)
            {
                SpireLogger.Log("Could not read object from text due to: " + e.getMessage());
                return null;
            }
        }

        private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        private static final Random random = new Random();

        /**
         * Seeds the stream the random strings come from: the same seed gives the same strings on every copy.
         */
        public static void SeedRandomStrings(long seed)
        {
            random.setSeed(seed);
        }

        public static String GenerateRandomString(int length)
        {
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++)
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            return sb.toString();
        }
    }
}
