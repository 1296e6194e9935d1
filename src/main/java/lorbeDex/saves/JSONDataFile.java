package lorbeDex.saves;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lorbeDex.util.SpireLogger;

/**
 * A data file kept as JSON at filePath. Fields marked transient are not written.
 * A file flagged encrypted is still kept as plain JSON: no cipher exists for it.
 */
public class JSONDataFile
{
    public transient String filePath;
    public transient boolean encrypted;

    public JSONDataFile(String filePath)
    {
        this.filePath = filePath;
    }

    protected static Gson GetGson()
    {
        return new GsonBuilder().setPrettyPrinting().create();
    }

    public boolean Exists()
    {
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * Reads the file at filePath as an instance of c. Gives null when there is no file or it can't
     * be read. A loaded data file keeps this file's path and gets PostLoadActions.
     */
    public Object Load(Class<?> c)
    {
        if (!Exists())
            return null;
        try
        {
            String json = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
            Object o = GetGson().fromJson(json, c);
            if (o instanceof JSONDataFile)
            {
                JSONDataFile f = (JSONDataFile) o;
                f.filePath = filePath;
                f.encrypted = encrypted;
                f.PostLoadActions();
            }
            return o;
        }
        catch (Exception e)
        {
            SpireLogger.Log("Could not load " + filePath + " due to: " + e.getMessage());
            return null;
        }
    }

    public void Save()
    {
        Save(this);
    }

    /**
     * Writes o as JSON to filePath, making the parent folders when missing.
     */
    public void Save(Object o)
    {
        if (filePath == null)
        {
            SpireLogger.Log("Could not save " + o.getClass().getSimpleName() + ": no file path");
            return;
        }
        try
        {
            File f = new File(filePath);
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            Files.write(f.toPath(), GetGson().toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            SpireLogger.Log("Could not save " + filePath + " due to: " + e.getMessage());
        }
    }

    public void PostLoadActions()
    {
        SpireLogger.Log("Loaded " + getClass().getSimpleName() + " from " + filePath);
    }
}
