/*
 * Implements libGDX's Files so tests can run file code without a window. Use installs a new
 * instance as Gdx.files and then calls FileLocations.Init, so the mod's paths are built under the
 * given folder. Local handles and both storage paths resolve under root; every other file type
 * maps to a plain File of the path as given. The file and write helpers let tests place files
 * under root.
 */
package lorbeDex.util;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Test working folder: Gdx local files resolve under a temp folder (no window needed), and the
 * mod's file locations are built from it.
 */
public class TempGameFolder implements Files
{
    public final File root;

    private TempGameFolder(File root)
    {
        this.root = root;
    }

    /**
     * Gdx.files is replaced before FileLocations.Init, so the locations Init builds come from this
     * folder rather than from any earlier one.
     */
    public static TempGameFolder Use(Path dir)
    {
        TempGameFolder f = new TempGameFolder(dir.toFile());
        Gdx.files = f;
        FileLocations.Init();
        return f;
    }

    public File file(String relative)
    {
        return new File(root, relative);
    }

    public void write(String relative, String text) throws IOException
    {
        File f = file(relative);
        // Missing parent folders are created first, so nested paths such as a/b/c.json work; an
        // existing file is overwritten.
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type)
    {
        // Only Local goes through root. Every other type becomes a plain File, so a relative path
        // resolves against the process's working directory.
        return type == FileType.Local ? local(path) : new FileHandle(new File(path));
    }

    @Override
    public FileHandle classpath(String path)
    {
        return new FileHandle(new File(path));
    }

    @Override
    public FileHandle internal(String path)
    {
        return new FileHandle(new File(path));
    }

    @Override
    public FileHandle external(String path)
    {
        return new FileHandle(new File(path));
    }

    @Override
    public FileHandle absolute(String path)
    {
        return new FileHandle(new File(path));
    }

    @Override
    public FileHandle local(String path)
    {
        return new FileHandle(new File(root, path));
    }

    @Override
    public String getExternalStoragePath()
    {
        return root.getAbsolutePath();
    }

    @Override
    public boolean isExternalStorageAvailable()
    {
        // External storage is reported as unavailable even though getExternalStoragePath returns
        // root.
        return false;
    }

    @Override
    public String getLocalStoragePath()
    {
        return root.getAbsolutePath();
    }

    @Override
    public boolean isLocalStorageAvailable()
    {
        return true;
    }
}
