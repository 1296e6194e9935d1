/*
 * Creates objects by reflection through a class's no-argument constructor, logging and returning
 * null instead of throwing when that fails. Both methods run the same steps; SpireBuilder casts
 * the result of AbstractCardConstructor to AbstractCard.
 */
package lorbeDex.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lorbeDex.LorbeDexMod;

public class SpireConstructor
{
    public static Object AbstractCardConstructor(Class c)
    {
        Object o = null;
        try
        {
            // getDeclaredConstructor also finds non-public constructors, but without setAccessible
            // calling one from here raises IllegalAccessException, which is logged as not public.
            Constructor constructor = c.getDeclaredConstructor();
            o = constructor.newInstance();
        } catch (NoSuchMethodException | InvocationTargetException e)
        {
            LorbeDexMod.logger.info("Couldn't find appropriate constructor for " + c + ", skipping sync.");
        } catch (IllegalAccessException | InstantiationException e)
        {
            LorbeDexMod.logger.info("Class constructor isn't public: " + c.getName());
        }

        return o;
    }

    public static Object AbstractConstructor(Class c)
    {
        Object o = null;
        try
        {
            Constructor constructor = c.getDeclaredConstructor();
            o = constructor.newInstance();
        } catch (NoSuchMethodException | InvocationTargetException e)
        {
            LorbeDexMod.logger.info("Couldn't find appropriate constructor for " + c + ", skipping sync.");
        } catch (IllegalAccessException | InstantiationException e)
        {
            LorbeDexMod.logger.info("Class constructor isn't public: " + c.getName());
        }

        return o;
    }
}
