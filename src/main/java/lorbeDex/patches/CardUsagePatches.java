/*
 * Declares an empty patch holder class with no members.
 */
package lorbeDex.patches;

public class CardUsagePatches
{
}
