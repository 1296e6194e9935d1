/*
 * Represents a main.minor.patch version, built from numbers or a dotted string and compared part
 * by part. The numeric and string constructors leave the file path null. Save and Load set it to
 * multiplayer/info.tis under the local directory before delegating, so those instances can still
 * be stored.
 */
package lorbeDex.saves.objects.JSON;

import com.badlogic.gdx.Gdx;

import lorbeDex.saves.JSONDataFile;

public class Version extends JSONDataFile
{

    public enum VersionDiff
    {
        NEWER, OLDER, EQUAL
    }

    public Integer mainNum, minorNum, patchNum;

    public Version(Integer mainNum, Integer minorNum, Integer patchNum)
    {
        super(null);
        this.mainNum = mainNum;
        this.minorNum = minorNum;
        this.patchNum = patchNum;
    }

    public Version(String s)
    {
        super(null);
        // Missing parts stay null, so "1.4" leaves patchNum null and prints as 1.4.null. A
        // non-numeric part throws NumberFormatException.
        String[] ss = s.split("\\.");
        if(ss.length >= 1) mainNum = Integer.parseInt(ss[0]);
        if(ss.length >= 2) minorNum = Integer.parseInt(ss[1]);
        if(ss.length >= 3) patchNum = Integer.parseInt(ss[2]);
    }

    public Version()
    {
        super(Gdx.files.local("").file().getAbsolutePath() + "/multiplayer/info.tis");
    }

    public void Save()
    {
        if(filePath == null) filePath = Gdx.files.local("").file().getAbsolutePath() + "/multiplayer/info.tis";
        super.Save(this);
    }

    public Version Load()
    {
        if(filePath == null) filePath = Gdx.files.local("").file().getAbsolutePath() + "/multiplayer/info.tis";
        return (Version)super.Load(Version.class);
    }

    /**
     * Compares main, then minor, then patch, and every part of both versions must be set or
     * unboxing throws. Example: 1.2.3 against 1.3.0 matches no earlier branch and returns OLDER.
     */
    public VersionDiff CompareTo(Version v)
    {
        if(mainNum > v.mainNum) return VersionDiff.NEWER;
        else if(mainNum.equals(v.mainNum) && minorNum > v.minorNum) return VersionDiff.NEWER;
        else if(mainNum.equals(v.mainNum) && minorNum.equals(v.minorNum) && patchNum > v.patchNum) return VersionDiff.NEWER;
        else if(mainNum.equals(v.mainNum) && minorNum.equals(v.minorNum) && patchNum.equals(v.patchNum)) return VersionDiff.EQUAL;
        else return VersionDiff.OLDER;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof Version))
        {
            return false;
        }
        return CompareTo((Version)obj) == VersionDiff.EQUAL;
    }

    public String toString()
    {
        return mainNum + "." + minorNum + "." + patchNum;
    }

    public String toFullString(){ return "v" + toString(); }

}
