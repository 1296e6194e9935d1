package lorbeDex.util;

import java.io.File;

public class FileManager
{
    /**
     * Deletes the folder with everything inside it. A missing folder is left alone.
     */
    public static void DeleteDirectory(File directory)
    {
        File[] contents = directory.listFiles();
        if (contents != null)
        {
            for (File f : contents)
            {
                DeleteDirectory(f);
            }
        }
        if (directory.exists() && !directory.delete())
        {
            SpireLogger.Log("Could not delete " + directory.getAbsolutePath());
        }
    }
}
