/*
 * Migrates the mod's on-disk folders and unlock data from the last installed version to the
 * running one, and separately fetches the newest published version in the background. Update reads
 * the mod folder and the stored version record, then either recreates the folders, wipes and
 * rebuilds them, or applies the step patches in ascending order. It grants classic rewards once at
 * the end and saves the running version. The patches share the mod's static unlock object, so
 * PatchTo310 replacing it before PatchTo400 reads it matters.
 */
package lorbeDex.util.version;

import com.google.gson.Gson;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.saves.objects.JSON.Version;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.FileLocations;
import lorbeDex.util.FileManager;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireLogger;

public class VersionManager
{
    public static Version latestOnlineVersion = LorbeDexMod.version;

    public static void Update()
    {
        File mpFolder = new File(FileLocations.mpFolder);

        Version infoFile = new Version();

        // Collected across the branches and acted on once at the end, so the rewards are granted
        // after any wipe and rebuild has finished.
        boolean hadClassicRewards = false;

        // This is for file structure patches!

        if (mpFolder.exists())
        {
            // A stored version record marks a V3 or later install; its absence inside an existing
            // folder means V2.
            if (infoFile.Exists())
            {
                // V3 or higher OR a corrupted version
                ValidateFiles();
                // ValidateFiles runs first so missing subfolders exist before anything is loaded;
                // a null result is treated as corruption below.
                Version oldVersion = new Version().Load();

                if (oldVersion != null)
                {
                    // Versions (3, 0, 0) and (3, 0, 1) need custom updates
                    if (oldVersion.mainNum.equals(3) && oldVersion.minorNum.equals(0) && (oldVersion.patchNum.equals(0) || oldVersion.patchNum.equals(1)))
                    {
                        hadClassicRewards = true;
                        PatchTo302();
                    }

                    // Separate ifs rather than else-if, so an old install passes through every
                    // later step: a stored 3.0.1 runs PatchTo302, then PatchTo310 (older than
                    // 3.1.0), then PatchTo400 (older than 4.0.0).
                    if (oldVersion.CompareTo(new Version(3, 1, 0)) == Version.VersionDiff.OLDER)
                    {
                        PatchTo310();
                    }

                    if (oldVersion.CompareTo(new Version(4, 0, 0)) == Version.VersionDiff.OLDER)
                    {
                        PatchTo400();
                    }
                }
                else
                {
                    // An unreadable version record means a full wipe and rebuild, with no classic
                    // rewards.
                    FileManager.DeleteDirectory(mpFolder);
                    Init();
                }
            }
            else
            {
                // V2
                File v2File = new File(FileLocations.alphaVersionTxtFile);
                // Checked before DeleteDirectory below removes the marker file.
                if (v2File.exists())
                {
                    // Unlock classic rewards only for alpha players
                    hadClassicRewards = true;
                }

                // Delete entire folder structure
                FileManager.DeleteDirectory(mpFolder);
                Init();
            }
        }
        else
        {
            // V1, create folder structure.
            Init();
        }

        if (hadClassicRewards)
        {
            UnlockClassicRewards();
        }

        // Saved on every path, so the next launch finds a record and takes the V3-or-later branch.
        LorbeDexMod.version.Save();
    }

    public static void ValidateFiles()
    {
        // Recreate any missing folders.
        File savesFolder = new File(FileLocations.savesFolder);
        if (!savesFolder.exists())
        {
            // mkdir makes only the final folder, so this depends on the mod folder existing, which
            // Update checks before calling.
            savesFolder.mkdir();
        }

        File prefsFolder = new File(FileLocations.preferencesFolder);
        if (!prefsFolder.exists())
        {
            prefsFolder.mkdir();
        }
    }

    public static void Init()
    {
        // Create file directories
        new File(FileLocations.mpFolder).mkdir();
        // mkdir makes only one level, so the mod folder is created first in case these sit inside
        // it.
        new File(FileLocations.savesFolder).mkdir();
        new File(FileLocations.preferencesFolder).mkdir();
    }

    public static void UnlockClassicRewards()
    {
        SpireLogger.Log("Unlocking classic rewards!");
        LorbeDexMod.unlocks.UnlockSkins(PlayerSkin.GetAllSkins("WINTER2021"));
        Nameplate.FromName("the_spire").Unlock();
    }

    public static void PatchTo302()
    {
        // Delete all files and recreate the folder structure.
        SpireLogger.Log("Patching to 302");
        // Wipes the stored version record as well, which is safe because Update has already loaded
        // it.
        FileManager.DeleteDirectory(new File(FileLocations.mpFolder));
        Init();
    }

    public static void PatchTo310()
    {
        // Add unlock serialization.
        LorbeDexMod.unlocks = new Unlocks();
        // Saved at once so the unlock file exists on disk before later steps use it.
        LorbeDexMod.unlocks.Save();
    }

    public static void PatchTo400()
    {
        // Move the legacy skin entries into the new unlock format, then clear the legacy list.
        if (LorbeDexMod.unlocks != null && LorbeDexMod.unlocks.unlockedSkins != null && !LorbeDexMod.unlocks.unlockedSkins.isEmpty())
        {
            // Each legacy pair holds a skin key and a player class; pairs with a null class are
            // dropped rather than migrated.
            for (SerializablePair<String, AbstractPlayer.PlayerClass> sP : LorbeDexMod.unlocks.unlockedSkins)
            {
                if (sP.getValue() != null)
                {
                    LorbeDexMod.unlocks.UnlockSkin(sP.getKey(), sP.getValue());
                }
            }

            // Cleared only after the loop, so the list is not changed while it is being iterated.
            LorbeDexMod.unlocks.unlockedSkins.clear();
        }
    }

    public static void RefreshLatestOnlineVersion()
    {
        // The network read runs on its own thread, so this method returns at once without waiting.
        new Thread(() ->
        {
            try
            {
                URL url = new URL(FileLocations.url_latestVersionFile);

                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                StringBuilder sb = new StringBuilder();
                String inputLine;
                // Lines are joined with no separator, which still parses as JSON.
                while ((inputLine = in.readLine()) != null)
                {
                    sb.append(inputLine);
                }
                in.close();

                // Assigned on the worker thread. Until it arrives, or if the fetch throws or the body
                // is empty, readers see the running mod version.
                Version received = new Gson().fromJson(sb.toString(), Version.class);
                if (received != null) latestOnlineVersion = received;
                SpireLogger.Log("Received latest online version: " + received);
            }
            catch (Exception e)
            {
                // Any network or parse failure is only logged, and the field keeps its previous
                // value.
                SpireLogger.Log("Could not get latest version from online due to: " + e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }
}
