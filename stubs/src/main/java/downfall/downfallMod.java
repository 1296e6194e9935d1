// Stand-in for the Downfall mod's main class downfall.downfallMod (plain, only the members lorbeDex uses): it picks the
// act boss of the evil modes from its boss list at the start of an act and resets the fleeing merchant at a new run;
// at its start it adds its characters to the game.
package downfall;

import basemod.BaseMod;
import basemod.interfaces.StartActSubscriber;
import basemod.interfaces.StartGameSubscriber;

import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.lib.SpireInitializer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.MonsterHelper;
import com.megacrit.cardcrawl.screens.custom.CustomMod;

import java.util.ArrayList;
import java.util.Arrays;

import downfall.monsters.FleeingMerchant;
import gremlin.characters.GremlinCharacter;
import guardian.characters.GuardianCharacter;
import guardian.patches.GuardianEnum;
import hermit.characters.hermit_2;
import slimebound.characters.SlimeboundCharacter;
import slimebound.patches.SlimeboundEnum;
import sneckomod.TheSnecko;
import theHexaghost.TheHexaghost;
import downfall.patches.EvilModeCharacterSelect;

@SpireInitializer
public class downfallMod implements StartActSubscriber, StartGameSubscriber {
    /** The encounters the evil modes draw their act bosses from (those the game stand-in can build). */
    public static final String[] EVIL_BOSSES = {MonsterHelper.GUARDIAN_ENC, MonsterHelper.AUTOMATON_ENC, MonsterHelper.GREMLIN_LEADER_ENC};

    public static CustomMod evilWithinSingleton = new CustomMod("downfall:EvilRun", "r", false);
    public static ArrayList<String> possEncounterList = new ArrayList<>();

    public static void initialize() {
        if (Loader.isModLoaded("downfall")) {
            BaseMod.subscribe(new downfallMod());
            BaseMod.addCharacter(new GremlinCharacter("The Gremlins"));
            BaseMod.addCharacter(new GuardianCharacter("The Guardian", GuardianEnum.GUARDIAN));
            BaseMod.addCharacter(new hermit_2("The Hermit", hermit_2.Enums.HERMIT));
            BaseMod.addCharacter(new TheHexaghost("Hexaghost", TheHexaghost.Enums.THE_SPIRIT));
            BaseMod.addCharacter(new SlimeboundCharacter("Slimebound", SlimeboundEnum.SLIMEBOUND));
            BaseMod.addCharacter(new TheSnecko("The Snecko", TheSnecko.Enums.THE_SNECKO));
        }
    }

    /** Refills the list of bosses the evil modes pick from. */
    public static void resetBossList() {
        possEncounterList.clear();
        possEncounterList.addAll(Arrays.asList(EVIL_BOSSES));
    }

    @Override
    public void receiveStartAct() {
        if ((EvilModeCharacterSelect.evilMode || evilWithinSingleton.selected) && !possEncounterList.isEmpty()) {
            int i = AbstractDungeon.monsterRng == null ? 0 : AbstractDungeon.monsterRng.random(possEncounterList.size() - 1);
            AbstractDungeon.bossKey = possEncounterList.remove(i);
        }
    }

    @Override
    public void receiveStartGame() {
        if (!CardCrawlGame.loadingSave) {
            resetBossList();
            FleeingMerchant.CURRENT_HP = FleeingMerchant.START_HP;
        }
    }
}
