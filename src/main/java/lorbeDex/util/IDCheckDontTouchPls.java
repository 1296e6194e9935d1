package lorbeDex.util;

/**
 * Read with Gson from /IDCheckStringsDONT-EDIT-AT-ALL.json by LorbeDexMod.setModID and pathCheck.
 */
public class IDCheckDontTouchPls
{
    public String DEFAULTID;
    public String DEVID;
    public String EXCEPTION;
    public String PACKAGE_EXCEPTION;
    public String RESOURCE_FOLDER_EXCEPTION;
}
