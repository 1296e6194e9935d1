/*
 * Holds a major.minor.patch version with a one-character development-cycle tag, and parses one
 * from a dotted string.
 */
package lorbeDex.other;

import java.io.Serializable;

import lorbeDex.util.SpireLogger;

public class Version implements Serializable
{
    static final long serialVersionUID = 21L;

    public Integer majorVer;
    public Integer minorVer;
    public Integer patchVer;
    public String devCycle;

    public Version(Integer major, Integer minor, Integer patch, String dev)
    {
        this.majorVer = major;
        this.minorVer = minor;
        this.patchVer = patch;
        this.devCycle = dev;
    }

    public static Version StringToVersion(String in)
    {
        // split takes a regex, so the dot is escaped. The third part must be exactly two
        // characters, a patch digit then the tag, so "1.4.2b" gives 1, 4, 2 and "b"; any other
        // shape is logged and returns null, which callers must check.
        String[] version = in.split("\\.");
        if(version.length == 3 && version[2].length() == 2)
            return new Version(Integer.parseInt(version[0]), Integer.parseInt(version[1]), Integer.parseInt(Character.toString(version[2].toCharArray()[0])), Character.toString(version[2].toCharArray()[1]));
        else
        {
            SpireLogger.LogClient("Invalid version string, could not create version variable. String: " + in);
            return null;
        }
    }
}
