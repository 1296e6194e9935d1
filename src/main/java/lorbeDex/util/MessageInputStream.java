package lorbeDex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads what other players send: only the mod's own classes, enums (the game's among them), the
 * loader's mod descriptions (ModInfo, in the mod-list check) and java.lang and java.util types, with
 * arrays of these, are built; any other class in the stream is refused before an object of it exists.
 */
public class MessageInputStream extends ObjectInputStream
{
    public MessageInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        Class<?> c = super.resolveClass(desc);
        Class<?> t = c;
        while (t.isArray()) t = t.getComponentType();
        String pkg = t.getName().substring(0, Math.max(0, t.getName().lastIndexOf('.')));
        if (t.isPrimitive() || t.isEnum() || t.getName().startsWith("lorbeDex.") || pkg.equals("java.lang") || pkg.equals("java.util")
                || pkg.equals("com.evacipated.cardcrawl.modthespire"))
            return c;
        throw new InvalidClassException(desc.getName(), "not a message class");
    }

    @Override
    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException
    {
        throw new InvalidClassException("proxy", "not a message class");
    }
}
