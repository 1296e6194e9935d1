/*
 * Replaces the game's power hooks so that, when connected, only the room's top player runs powers
 * on monsters, while each client still runs powers on its own player. Offline, each hook is the
 * plain loop over the creature's powers. IsTopPlayer picks the top player by lowest id among the
 * players it is given, and every patch checks it only after the shared connection flag.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.powers.AbstractPower;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.SpireHelp;

public class CreaturePowerSyncPatch {

    @SpirePatch(clz = AbstractCreature.class, method = "applyStartOfTurnPowers")
    public static class StartOfTurnPatcher {
        public static void Replace(AbstractCreature __instance) {
            // The gate passes when the client is offline, is the top player, or the creature is a
            // player; IsTopPlayer runs only when connected. Example: with ids 1 and 2 in the room,
            // the client with id 2 skips a monster's start-of-turn powers.
            if ((LorbeDexMod.isConnected && IsTopPlayer())
                    || !LorbeDexMod.isConnected || __instance.isPlayer) {
                for (AbstractPower p : __instance.powers) {
                    p.atStartOfTurn();
                }
            }
        }
    }

    @SpirePatch(clz = AbstractCreature.class, method = "applyTurnPowers")
    public static class TurnPowerPatcher {
        public static void Replace(AbstractCreature __instance) {
            // Runs duringTurn under the same gate as the start-of-turn hook.
            if ((LorbeDexMod.isConnected && IsTopPlayer())
                    || !LorbeDexMod.isConnected || __instance.isPlayer) {
                for (AbstractPower p : __instance.powers) {
                    p.duringTurn();
                }
            }
        }
    }

    @SpirePatch(clz = AbstractCreature.class, method = "applyStartOfTurnPostDrawPowers")
    public static class StartOfTurnPostDrawPatcher {
        public static void Replace(AbstractCreature __instance) {
            if ((LorbeDexMod.isConnected && IsTopPlayer())
                    || !LorbeDexMod.isConnected || __instance.isPlayer) {
                for (AbstractPower p : __instance.powers) {
                    p.atStartOfTurnPostDraw();
                }
            }
        }
    }

    @SpirePatch(clz = AbstractCreature.class, method = "applyEndOfTurnTriggers")
    public static class EndOfTurnPatcher {
        public static void Replace(AbstractCreature __instance) {
            if ((LorbeDexMod.isConnected && IsTopPlayer())
                    || !LorbeDexMod.isConnected || __instance.isPlayer) {
                for (AbstractPower p : __instance.powers) {
                    // Only non-player creatures get the pre-end-turn-cards hook, called with
                    // false, before atEndOfTurn.
                    if (!__instance.isPlayer) {
                        p.atEndOfTurnPreEndTurnCards(false);
                    }
                    p.atEndOfTurn(__instance.isPlayer);
                }
            }
        }
    }

    @SpirePatch(clz = MonsterGroup.class, method = "applyEndOfTurnPowers")
    public static class EndOfTurnPowerPatcher {
        public static void Replace(MonsterGroup __instance) {
            // Non-top clients skip the monsters' round end; their own player's powers still tick.
            if (LorbeDexMod.isConnected && !IsTopPlayer()) {
                for (AbstractPower p : AbstractDungeon.player.powers) {
                    p.atEndOfRound();
                }
                return;
            }
            // Order: monster end-of-turn triggers, then the player's round-end powers, then
            // monster round-end powers; dying or escaping monsters are skipped in both monster
            // loops.
            for (AbstractMonster m : __instance.monsters) {
                if (!m.isDying && !m.isEscaping) {
                    m.applyEndOfTurnTriggers();
                }
            }
            for (AbstractPower p : AbstractDungeon.player.powers) {
                p.atEndOfRound();
            }
            for (AbstractMonster m : __instance.monsters) {
                if (!m.isDying && !m.isEscaping) {
                    for (AbstractPower p : m.powers) {
                        p.atEndOfRound();
                    }
                }
            }
        }
    }

    /**
     * The room's top player is the living player with the lowest id among those sharing this
     * player's room.
     */
    public static boolean IsTopPlayer() {
        Integer selfID = P2PManager.GetSelf().id;
        for (P2PPlayer p : SpireHelp.Multiplayer.Players.GetPlayers(true, true)) {
            // Only strictly lower ids count, so this player appearing in the list with its own id
            // does not make it lose; an empty list returns true.
            if (p.id < selfID) {
                return false;
            }
        }
        return true;
    }
}
