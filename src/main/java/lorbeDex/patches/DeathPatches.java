package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.ending.CorruptHeart;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.DeathBackground;
import lorbeDex.screens.misc.HellModeVictoryScreen;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

/**
 * In a connected run a player who dies becomes a ghost (0 HP, ghost skin, death background) instead
 * of losing the run, as long as another connected player is still alive. Resurrecting restores the
 * HP given by the session settings.
 */
public class DeathPatches
{
    public static boolean playerDead = false;

    public static boolean IsPlayerDead()
    {
        return playerDead;
    }

    @SpirePatch(clz = AbstractPlayer.class, method = "damage", paramtypez = {DamageInfo.class})
    public static class PlayerDeathPatcher
    {
        public static void Postfix(AbstractPlayer __instance)
        {
            // The run is only lost for real when nobody else is left alive; a ghost hit again
            // stays a ghost.
            if(LorbeDexMod.isConnected && __instance.isDead && (playerDead || IsAnyAllyAlive()))
            {
                __instance.isDead = false;
                __instance.currentHealth = 0;
                if(AbstractDungeon.screen == AbstractDungeon.CurrentScreen.DEATH)
                    AbstractDungeon.screen = AbstractDungeon.CurrentScreen.NONE;
                AbstractDungeon.deathScreen = null;

                if(!playerDead)
                    HandleDeath();
            }
        }
    }

    /**
     * Whether a connected player other than this one is still alive.
     */
    public static boolean IsAnyAllyAlive()
    {
        for(P2PPlayer p : SpireHelp.Multiplayer.Players.GetPlayers(false, true))
        {
            if(p != P2PManager.GetSelf())
                return true;
        }
        return false;
    }

    public static void HandleDeath()
    {
        playerDead = true;
        SpireLogger.Log("Player died, waiting to be resurrected.");

        P2PPlayer self = P2PManager.GetSelf();
        if(self.GetEntity().GetGhostSkin() != null)
            self.GetEntity().GetGhostSkin().LoadSkinOnPlayer();

        self.UpdateDungeonStats(true);

        // The death background only draws over the run, which goes on under it (the ghost still
        // proceeds through rooms and acts), so it does not put the game's screen up.
        boolean screenUp = AbstractDungeon.isScreenUp;
        ScreenManager.Open(DeathBackground.class);
        AbstractDungeon.isScreenUp = screenUp;
    }

    /**
     * HP on resurrect is a percentage of max HP (at least 1) or a flat amount (at most max HP).
     */
    public static int GetResurrectHP(GameSettings settings, int maxHealth)
    {
        int hp;
        if(settings.hpOnResurrectIsPercent)
            hp = Math.max(1, maxHealth * settings.hpOnResurrect / 100);
        else
            hp = settings.hpOnResurrect;

        return Math.max(1, Math.min(hp, maxHealth));
    }

    /**
     * Revives the local player. resurrectedBy is the player who revived us (null at the start of an
     * act); send broadcasts the new state.
     */
    public static void HandleResurrect(P2PPlayer resurrectedBy, boolean send)
    {
        if(!playerDead)
            return;

        playerDead = false;
        AbstractPlayer p = AbstractDungeon.player;
        p.isDead = false;
        p.currentHealth = GetResurrectHP(P2PManager.data.settings, p.maxHealth);
        p.healthBarUpdatedEvent();

        if(resurrectedBy != null)
            SpireLogger.Log("Resurrected by " + resurrectedBy.username);

        P2PPlayer self = P2PManager.GetSelf();
        if(self.skin != null)
            self.skin.LoadSkinOnPlayer();

        if(ScreenManager.screen instanceof DeathBackground)
            ScreenManager.Close();

        self.UpdateDungeonStats(false);
        if(send)
            P2PMessageSender.Send_ChangedPlayerData(self);
    }

    /**
     * Killing the heart with the HELL preset unlocks the heartslayer skin and shows its victory
     * screen.
     */
    @SpirePatch(clz = CorruptHeart.class, method = "die")
    public static class HeartVictoryPatcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected && P2PManager.data.settings.preset == GameSettings.Presets.HELL)
            {
                ScreenManager.Open(new HellModeVictoryScreen(AbstractDungeon.player.chosenClass));
            }
        }
    }
}
