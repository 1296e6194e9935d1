/*
 * Turns a fully qualified class name into a new instance through SpireConstructor, returning null
 * when Class.forName cannot find the class; construction failures also come back as null from
 * SpireConstructor.
 */
package lorbeDex.util;

import com.megacrit.cardcrawl.cards.AbstractCard;

public class SpireBuilder
{
    public static AbstractCard StringToAbstractCard(String cardClass)
    {
        try
        {
            Class<?> card = Class.forName(cardClass);
            return (AbstractCard)SpireConstructor.AbstractCardConstructor(card);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    public static Object StringToAbstract(String cardClass)
    {
        try
        {
            Class<?> card = Class.forName(cardClass);
            return SpireConstructor.AbstractConstructor(card);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }
}
