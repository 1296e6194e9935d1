/*
 * Builds the game settings page: a seed field, an ascension arrow, and three buttons that open
 * pickers for starting relics, blights and potions. Every control writes straight into the shared
 * MPHostPresetsScreen.settings object, so nothing needs saving when the page closes. Rows are
 * placed at 1080 minus the running offset, which gives heights of 960, 870, 730, 640 and 550 in
 * order. Each picker button saves the screen that was active when it was clicked and puts it back
 * once a selection arrives.
 */
package lorbeDex.screens.lobby.settings;

import basemod.BaseMod;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.helpers.BlightHelper;
import com.megacrit.cardcrawl.helpers.PotionHelper;
import com.megacrit.cardcrawl.helpers.RelicLibrary;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.screens.misc.BlightSelectScreen;
import lorbeDex.screens.misc.PotionSelectScreen;
import lorbeDex.screens.misc.RelicSelectScreen;
import lorbeDex.ui.elements.settings.ButtonUISetting;
import lorbeDex.ui.elements.settings.InputfieldUISetting;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;
import lorbeDex.util.Reflection;

public class GameSettingsScreen extends AbstractSettingsScreen
{
	public void init()
	{
		// Resets the offset to 30 so a repeated init lays the rows out from the top again instead
		// of continuing below the previous run.
		super.init();

		name = "GAME";

		InputfieldUISetting seed = new InputfieldUISetting("GAME SEED", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.setSeed)
		{
			@Override
			public void OnValueChange(String newValue)
			{
				// The cleaned text is written back into the field only when it differs, so the
				// field always shows the same seed that gets stored.
				String sterilised = SeedHelper.sterilizeString(newValue);
				if (!sterilised.equals(newValue))
					SetText(sterilised);

				MPHostPresetsScreen.settings.setSeed = sterilised;
			}

			@Override
			public String SGetSelectedLine()
			{
				// An empty stored seed gets a prompt line instead of a sentence naming an empty
				// value.
				return MPHostPresetsScreen.settings.setSeed.equals("") ? "Input game seed" : "Change current set seed with value of " + MPHostPresetsScreen.settings.setSeed;
			}

			@Override
			public String SGetInputChangedLine(String newText)
			{
				return "Changed game seed value to " + MPHostPresetsScreen.settings.setSeed;
			}
		};
		// Only letters and digits are accepted, with at most 13 characters, before the cleaning
		// above is applied.
		seed.inputField.FilterAddNumerical().FilterAddLetters().SetCharLimit(13);
		AddIterable(seed);

		AddIterable(new IntegerArrowUISetting("ASCENSION LEVEL", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.ascensionLevel, 1, 0, 20)
		{
			@Override
			public void OnValueChange(Integer newValue)
			{
				MPHostPresetsScreen.settings.ascensionLevel = newValue;
			}

			@Override
			public String SGetSelectLine()
			{
				return "Change ascension level arrows. Current value: " + MPHostPresetsScreen.settings.ascensionLevel;
			}

			@Override
			public String SGetValueChangedLine()
			{
				return "Set ascension level to " + MPHostPresetsScreen.settings.ascensionLevel;
			}
		});

		// The extra 50 of space sets the buttons apart from the value rows: the offset goes from
		// 210 to 350, so this row sits at 730.
		AddIterable(new ButtonUISetting("STARTING RELICS", 75, 1080 - makeSpaceAndGetNextLineY())
		{
			// Set on each click and read back when the picker reports its selection.
			private Screen oldScreen;

			@Override
			public void OnClicked()
			{
				oldScreen = ScreenManager.screen;
				// The candidate pool is the four colour lists, plus the private shared relic map
				// read by reflection, plus every mod's custom relics from BaseMod.
				ArrayList<AbstractRelic> relicList = new ArrayList<>(RelicLibrary.redList);
				relicList.addAll(RelicLibrary.blueList);
				relicList.addAll(RelicLibrary.greenList);
				relicList.addAll(RelicLibrary.whiteList);
				relicList.addAll(((HashMap<String, AbstractRelic>) Reflection.getFieldValue("sharedRelics", RelicLibrary.class)).values());
				for (HashMap<String, AbstractRelic> h : BaseMod.getAllCustomRelics().values())
					relicList.addAll(h.values());
				// The relics already stored in settings are converted back to standard relics so
				// the picker opens with them preselected.
				ScreenManager.Open(new RelicSelectScreen(RelicLibrary.sortByName(relicList, false), NetworkRelic.ListToStandard(MPHostPresetsScreen.settings.startingRelics), -1)
				{
					@Override
					public void OnRelicsSelected(ArrayList<AbstractRelic> selectedRelics)
					{
						// Clearing before refilling makes the stored list match the new selection
						// exactly, so entries left from an earlier pick are not kept.
						MPHostPresetsScreen.settings.startingRelics.clear();
						for (AbstractRelic e : selectedRelics)
							MPHostPresetsScreen.settings.startingRelics.add(NetworkRelic.Generate(e));
						// Assigns the saved screen directly, which returns to the page that was
						// showing when the button was clicked.
						ScreenManager.screen = oldScreen;
					}
				});
			}

			@Override
			public String SGetSelectLine()
			{
				return "Change starting relics.";
			}

			@Override
			public String SGetValueChangedLine()
			{
				// These buttons change nothing in place, so they have no value-change line.
				return "";
			}
		});

		AddIterable(new ButtonUISetting("STARTING BLIGHTS", 75, 1080 - getNextLineY())
		{
			private Screen oldScreen;

			@Override
			public void OnClicked()
			{
				oldScreen = ScreenManager.screen;
				// BlightHelper is initialized first so its id list is filled before it is copied,
				// and each id is then turned into a blight object.
				BlightHelper.initialize();
				ArrayList<String> blights = new ArrayList<>(BlightHelper.blights);
				ArrayList<AbstractBlight> blightObjs = new ArrayList<>();
				for (String s : blights)
					blightObjs.add(BlightHelper.getBlight(s));
				ScreenManager.Open(new BlightSelectScreen(blightObjs, NetworkBlight.ListToStandard(MPHostPresetsScreen.settings.startingBlights), -1)
				{
					@Override
					public void OnBlightsSelected(ArrayList<AbstractBlight> selectedBlights)
					{
						MPHostPresetsScreen.settings.startingBlights.clear();
						for (AbstractBlight e : selectedBlights)
							MPHostPresetsScreen.settings.startingBlights.add(new NetworkBlight(e));
						ScreenManager.screen = oldScreen;
					}
				});
			}

			@Override
			public String SGetSelectLine()
			{
				return "Change starting blights.";
			}

			@Override
			public String SGetValueChangedLine()
			{
				return "";
			}
		});

		AddIterable(new ButtonUISetting("STARTING POTIONS", 75, 1080 - getNextLineY())
		{
			private Screen oldScreen;

			@Override
			public void OnClicked()
			{
				oldScreen = ScreenManager.screen;
				ArrayList<AbstractPotion> potionList = new ArrayList<>();
				// The potion pool is requested from PotionHelper for the Ironclad class, so the
				// picker lists only what that call returns.
				for (String s: PotionHelper.getPotions(AbstractPlayer.PlayerClass.IRONCLAD, true))
					potionList.add(PotionHelper.getPotion(s));
				ScreenManager.Open(new PotionSelectScreen(potionList, NetworkPotion.ListToStandard(MPHostPresetsScreen.settings.startingPotions), -1)
				{
					@Override
					public void OnPotionsSelected(ArrayList<AbstractPotion> selectedPotions)
					{
						MPHostPresetsScreen.settings.startingPotions.clear();
						for (AbstractPotion e : selectedPotions)
							MPHostPresetsScreen.settings.startingPotions.add(new NetworkPotion(e));
						ScreenManager.screen = oldScreen;
					}
				});
			}

			@Override
			public String SGetSelectLine()
			{
				return "Change starting potions.";
			}

			@Override
			public String SGetValueChangedLine()
			{
				return "";
			}
		});
	}

	/**
	 * This page adds no per-frame update, rendering or input handling of its own.
	 */
	@Override
	public void UpdateIterables() {}

	@Override
	public void RenderIterables(SpriteBatch sb) {}

	@Override
	public void UpdateInputs() {}
}
