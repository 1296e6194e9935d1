package lorbeDex.other;

import lorbeDex.monsters.CharacterEntity;

/**
 * The entities of the players of a session, one slot per player.
 */
public class PlayerRenderGroup
{
    public static CharacterEntity[] playerEntities = new CharacterEntity[0];
}
