/*
 * Runs VersionManager's online version lookup against a local FileServer serving a temp folder,
 * with the server's address passed in through the lorbedex.web system property. The tests wait
 * after RefreshLatestOnlineVersion before reading latestOnlineVersion, because the value is
 * expected to change only later. tearDown clears the property and sets the field back to the
 * running version, so each test starts from that value.
 */
package lorbeDex.util;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.JSON.Version;
import lorbeDex.util.version.VersionManager;
import webfiles.FileServer;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The latest version is fetched from the web-file server named by the lorbedex.web setting; with
 * the server down the running version is kept.
 */
class OnlineVersionTest
{
    @TempDir
    Path dir;

    @AfterEach
    void tearDown()
    {
        System.clearProperty("lorbedex.web");
        VersionManager.latestOnlineVersion = LorbeDexMod.version;
    }

    private void WaitForFetch(Version before) throws InterruptedException
    {
        // Polls every 100 ms for at most 50 tries, about 5 seconds, until the field refers to a
        // different object than before. If time runs out it simply returns, and the following
        // assert fails.
        for (int i = 0; i < 50 && VersionManager.latestOnlineVersion == before; i++)
            Thread.sleep(100);
    }

    @Test
    void latestVersionComesFromTheFileServer() throws Exception
    {
        File web = dir.resolve("web").toFile();
        web.mkdirs();
        Files.write(new File(web, "latestVersion.json").toPath(), "{\"mainNum\":5,\"minorNum\":3,\"patchNum\":1}".getBytes("UTF-8"));
        // Port 0 lets the server take any free port, which is then read back through getPort.
        FileServer server = new FileServer(0, web).start();
        try
        {
            System.setProperty("lorbedex.web", "http://127.0.0.1:" + server.getPort());
            // The game folder is installed so that the mod's file locations exist under the temp
            // folder during the fetch.
            TempGameFolder.Use(dir.resolve("game"));
            Version before = VersionManager.latestOnlineVersion;
            VersionManager.RefreshLatestOnlineVersion();
            WaitForFetch(before);
            assertEquals(new Version(5, 3, 1), VersionManager.latestOnlineVersion);
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    void withTheServerDownTheRunningVersionIsKept() throws Exception
    {
        int freePort;
        try (ServerSocket s = new ServerSocket(0))
        {
            // The port is found free by opening a socket on port 0 and closing it again, so
            // nothing is listening there when the fetch runs.
            freePort = s.getLocalPort();
        }
        System.setProperty("lorbedex.web", "http://127.0.0.1:" + freePort + "/");
        TempGameFolder.Use(dir);
        VersionManager.RefreshLatestOnlineVersion();
        // A fixed wait is used here because a failing fetch leaves no change to poll for.
        Thread.sleep(1500);
        // assertSame requires the very same object as the running version, not just an equal one.
        assertSame(LorbeDexMod.version, VersionManager.latestOnlineVersion);
    }
}
