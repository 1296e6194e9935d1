/*
 * Runs the multiplayer lobby. init clears this player's ready and embarked flags, restores the
 * saved preset, and builds anonymous UI elements that read live state from P2PManager.GetSelf() on
 * each frame. Each character, skin or color change goes through SelectCharacter, SetSkin or
 * ChangeColor and ends in PlayerChanged, which broadcasts the change and saves it. Each update
 * rebuilds the player list and, under ALL_READY, checks whether everyone is ready. Embark sets the
 * shared map seed from the host's settings and the personal random streams from the private seed,
 * so SetRandomSeed must run before Embark.
 */
package lorbeDex.screens.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.helpers.TrialHelper;
import com.megacrit.cardcrawl.random.Random;

import java.util.ArrayList;
import java.util.Comparator;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.PlayerPresetSave;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

/**
 * Lobby screen where the local player picks a character, skin and color, then readies up or
 * embarks. Each pick is written into the own P2PPlayer, sent to the others with
 * Send_ChangedPlayerData, and kept in PlayerPresetSave for the next lobby. The left column lists
 * every player in the session.
 */
public class MPLobbyScreen extends Screen
{
    /**
     * The colors the color arrows cycle through.
     */
    public static final String[] COLORS = {"#FFFFFF", "#FF4B4B", "#FF9F40", "#FFE640", "#5BE35B", "#40E0E0", "#4B8BFF", "#B05BFF", "#FF5BC8"};

    /**
     * Preview entity for the chosen character. It is null until init calls SelectCharacter, which
     * replaces it on each character change; update and render skip it while null.
     */
    public CharacterEntity selectedPlayer;
    /**
     * The chosen class. LoadPreset sets it before any label reads it, and the label updates call
     * name() on it each frame.
     */
    public AbstractPlayer.PlayerClass selectedPlayerGame;

    /**
     * These three lists run in parallel, one entry per player slot at the same index. update only
     * grows them and hides slots beyond the current player count.
     */
    public ArrayList<BoxedLabel> playerRows = new ArrayList<>();
    public ArrayList<Renderable> playerIcons = new ArrayList<>();
    public ArrayList<Renderable> playerSwatches = new ArrayList<>();

    /**
     * Set by Embark so the embark runs only once. CanEmbarkAlone and CheckIfCanEmbark return early
     * while it is true.
     */
    private boolean embarked = false;

    public MPLobbyScreen()
    {
        super();
    }

    @Override
    public void init()
    {
        // The personal seed must be set up before anything else. Embark later reads it.
        SetRandomSeed();
        // Reset so that reopening the lobby allows a new embark.
        embarked = false;

        P2PPlayer self = P2PManager.GetSelf();
        // Both flags are cleared locally here. They reach the others when SelectCharacter at the
        // end of init calls PlayerChanged.
        self.ready = false;
        self.embarked = false;
        // Must run before the UI is built, because the labels and SelectCharacter read
        // selectedPlayerGame, the color and the skin.
        LoadPreset(self);

        RegisterGenericBG();
        // Color strip behind the color picker. Its color is read again on every render, so a
        // ChangeColor shows at once without rebuilding the element.
        backLayer.Add(new Renderable(UIElements.whiteBackground, 1230, 245, 386, 55)
        {
            public void render(SpriteBatch sb)
            {
                color = P2PManager.GetSelf().playerColor.ToStandard();
                super.render(sb);
            }
        });

        frontLayer.Add(new BoxedLabel("", 1100, 580, 650, 80)
        {
            @Override
            public void update()
            {
                SetText(selectedPlayerGame.name());
                super.update();
            }
        });
        frontLayer.Add(new BoxedLabel("", 1100, 475, 650, 80)
        {
            @Override
            public void update()
            {
                PlayerSkin s = P2PManager.GetSelf().skin;
                // Shows the skin's ID when it has no displayName, and blank text when no skin is
                // set.
                SetText(s == null ? "" : (s.displayName != null ? s.displayName : s.ID));
                super.update();
            }
        });

        // Character arrows: step through the characters, wrapping around.
        AddIterable(new Clickable(ui.arrow_left, 990, 585, 80, 80)
        {
            @Override
            public void onClick()
            {
                ChangeCharacter(-1);
            }

            @Override
            public String GetSelectedLine()
            {
                return "Previous character. Current: " + selectedPlayerGame.name();
            }
        });
        AddIterable(new Clickable(ui.arrow_right, 1780, 585, 80, 80)
        {
            @Override
            public void onClick()
            {
                ChangeCharacter(1);
            }

            @Override
            public String GetSelectedLine()
            {
                return "Next character. Current: " + selectedPlayerGame.name();
            }
        });

        // Skin arrows: only owned skins of the character.
        AddIterable(new Clickable(ui.arrow_left, 990, 477, 80, 80)
        {
            @Override
            public void onClick()
            {
                P2PPlayer self = P2PManager.GetSelf();
                // The chosen skin goes through SetSkin, so it is applied to the preview, broadcast
                // and saved like every other pick.
                SetSkin(CharacterEntity.Get(selectedPlayerGame, false).GetPrevSkin(self.skin, true));
            }

            @Override
            public String GetSelectedLine()
            {
                return "Previous skin";
            }
        });
        AddIterable(new Clickable(ui.arrow_right, 1780, 477, 80, 80)
        {
            @Override
            public void onClick()
            {
                P2PPlayer self = P2PManager.GetSelf();
                SetSkin(CharacterEntity.Get(selectedPlayerGame, false).GetNextSkin(self.skin, true));
            }

            @Override
            public String GetSelectedLine()
            {
                return "Next skin";
            }
        });

        // Color arrows.
        AddIterable(new Clickable(ui.arrow_left, 1093, 233, 80, 80)
        {
            @Override
            public void onClick()
            {
                ChangeColor(-1);
            }

            @Override
            public String GetSelectedLine()
            {
                return "Previous color";
            }
        });
        AddIterable(new Clickable(ui.arrow_right, 1678, 233, 80, 80)
        {
            @Override
            public void onClick()
            {
                ChangeColor(1);
            }

            @Override
            public String GetSelectedLine()
            {
                return "Next color";
            }
        });

        AddIterable(new Clickable(ui.button_small_decline, 1752, 900, 150, 150)
        {
            @Override
            public void onClick()
            {
                // update notices that the screen changed this frame and stops before touching the
                // lobby state.
                SpireHelp.Multiplayer.ResetMod(false);
                ScreenManager.Open(MPMenuScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "LEAVE LOBBY";
            }
        });

        AddIterable(new Clickable(ui.button_large, 1042, 38, 768, 150)
        {
            @Override
            public void onClick()
            {
                P2PPlayer self = P2PManager.GetSelf();
                // With ready checks on, the click toggles ready and embarks only once everyone
                // connected is ready. Otherwise this player embarks alone right away.
                if (GetStartType() == GameSettings.StartType.ALL_READY)
                {
                    // Un-readying is broadcast as well. CheckIfCanEmbark then returns early
                    // because this player is no longer ready.
                    self.ready = !self.ready;
                    P2PMessageSender.Send_ChangedPlayerData(self);
                    CheckIfCanEmbark();
                }
                else
                {
                    Embark();
                }
            }

            @Override
            public boolean IsClickable()
            {
                // The button goes inert once this player has embarked, and under OWNER_UNLOCK
                // until the owner has embarked.
                return super.IsClickable() && CanEmbarkAlone();
            }

            @Override
            public String GetSelectedLine()
            {
                return GetEmbarkButtonText();
            }
        });
        // Has the same bounds as the button, so its text sits on the button and is refreshed every
        // frame.
        frontLayer.Add(new BoxedLabel("", 1042, 38, 768, 150)
        {
            @Override
            public void update()
            {
                SetText(GetEmbarkButtonText());
                super.update();
            }
        });

        // Builds the preview and keeps the preset skin only if it belongs to this class. Through
        // SetSkin and PlayerChanged it also sends the initial state and saves it.
        SelectCharacter(selectedPlayerGame);
    }

    /**
     * Takes the last lobby's character, skin and color when they still exist (and the skin is
     * owned); else the first character with its default skin, in white.
     */
    private void LoadPreset(P2PPlayer self)
    {
        ArrayList<AbstractPlayer.PlayerClass> classes = GetCharacters();
        // Needs at least one registered character entity. The first one in ordinal order is the
        // fallback.
        selectedPlayerGame = classes.get(0);
        // Defaults come first, so a missing save or a missing field keeps them.
        self.playerColor = NetworkColor.valueOf(COLORS[0]);
        self.skin = null;

        PlayerPresetSave preset = new PlayerPresetSave().Load();
        if (preset == null)
            return;

        // An unknown characterID matches nothing and leaves the first character selected.
        for (AbstractPlayer.PlayerClass c : classes)
            if (c.name().equals(preset.characterID))
                selectedPlayerGame = c;
        if (preset.colorHex != null)
            self.playerColor = NetworkColor.valueOf(preset.colorHex);
        if (preset.skinID != null)
        {
            // The skin is looked up for the class just chosen. An unowned or unknown skin leaves
            // skin null, so SelectCharacter falls back to the default skin.
            PlayerSkin s = PlayerSkin.GetSkin(preset.skinID, selectedPlayerGame);
            if (s != null && s.Owned())
                self.skin = s;
        }
    }

    /**
     * The characters that have a multiplayer entity, in the game's order.
     */
    public static ArrayList<AbstractPlayer.PlayerClass> GetCharacters()
    {
        ArrayList<AbstractPlayer.PlayerClass> classes = new ArrayList<>(LorbeDexMod.allCharacterEntities.keySet());
        // The map's key order is not used as is; sorting by enum ordinal gives a stable order for
        // the arrows to wrap through.
        classes.sort(Comparator.comparingInt(Enum::ordinal));
        return classes;
    }

    public void ChangeCharacter(int step)
    {
        ArrayList<AbstractPlayer.PlayerClass> classes = GetCharacters();
        int i = classes.indexOf(selectedPlayerGame);
        // Keeps the index in range for negative steps. With 4 classes, i=0 and step -1: (-1 % 4 +
        // 4) % 4 = 3, the last class. If the class is not in the list, indexOf gives -1 and step 1
        // lands on 0.
        i = ((i + step) % classes.size() + classes.size()) % classes.size();
        // The skin resets to the new character's default because skins belong to each character.
        P2PManager.GetSelf().skin = null;
        SelectCharacter(classes.get(i));
    }

    private void SelectCharacter(AbstractPlayer.PlayerClass c)
    {
        selectedPlayerGame = c;
        P2PPlayer self = P2PManager.GetSelf();
        self.playerClass = c;

        selectedPlayer = CharacterEntity.Get(c, true);
        // The position is in screen pixels scaled by Settings.scale, while the entity scale
        // divides by it.
        selectedPlayer.SetDrawPosition(1420 * Settings.scale, 300 * Settings.scale);
        selectedPlayer.SetScale(0.46f * (1f / Settings.scale));

        // After ChangeCharacter the skin is null, so this always takes the new class's default
        // skin. On init a preset skin of the same class survives.
        SetSkin(self.skin != null && self.skin.playerClass == c ? self.skin : CharacterEntity.Get(c, false).GetDefaultSkin());
    }

    public void SetSkin(PlayerSkin skin)
    {
        P2PPlayer self = P2PManager.GetSelf();
        self.skin = skin;
        // A null skin leaves the preview as it was but is still broadcast and saved.
        if (skin != null)
            skin.LoadSkin(selectedPlayer);
        PlayerChanged();
    }

    public void ChangeColor(int step)
    {
        P2PPlayer self = P2PManager.GetSelf();
        // If the current color is not in COLORS (for example, a preset hex not in the list), i
        // stays 0, so "next" gives COLORS[1] and "previous" gives the last color.
        int i = 0;
        for (int j = 0; j < COLORS.length; j++)
            if (NetworkColor.valueOf(COLORS[j]).equals(self.playerColor))
                i = j;
        // The same wrap as in ChangeCharacter. From index 8, step 1 gives (9 % 9 + 9) % 9 = 0.
        i = ((i + step) % COLORS.length + COLORS.length) % COLORS.length;
        self.playerColor = NetworkColor.valueOf(COLORS[i]);
        PlayerChanged();
    }

    /**
     * Tells the others and remembers the pick for the next lobby.
     */
    private void PlayerChanged()
    {
        P2PPlayer self = P2PManager.GetSelf();
        // Every pick ends here: it is sent to the other players first, then written to the preset
        // save.
        P2PMessageSender.Send_ChangedPlayerData(self);
        new PlayerPresetSave(self).Save();
    }

    public GameSettings.StartType GetStartType()
    {
        // Read from the shared session settings, so every player applies the same start rule.
        return P2PManager.data.settings.startType;
    }

    /**
     * With OWNER_UNLOCK, the others may set out only once the lobby owner has.
     */
    public boolean CanEmbarkAlone()
    {
        if (embarked)
            return false;
        // Every start type other than OWNER_UNLOCK, and the owner in any mode, may embark at once.
        // Otherwise the embarked players are searched for the owner.
        if (GetStartType() != GameSettings.StartType.OWNER_UNLOCK || P2PManager.GetSelf().IsLobbyOwner())
            return true;
        for (P2PPlayer p : SpireHelp.Multiplayer.Players.GetEmbarkedPlayers())
            if (p.IsLobbyOwner())
                return true;
        return false;
    }

    public String GetEmbarkButtonText()
    {
        if (GetStartType() == GameSettings.StartType.ALL_READY)
            return P2PManager.GetSelf().ready ? "CANCEL" : "READY";
        return CanEmbarkAlone() ? "EMBARK" : "WAITING FOR HOST";
    }

    @Override
    public void update()
    {
        // Captured before super.update, since a click handled there can switch screens. Comparing
        // the references shows whether this screen was left during this frame.
        Screen open = ScreenManager.screen;
        super.update();
        // Leaving the lobby this frame ended the session.
        if (ScreenManager.screen != open)
            return;

        if (selectedPlayer != null)
            selectedPlayer.update();

        // Everyone may have become ready through the others' messages.
        if (GetStartType() == GameSettings.StartType.ALL_READY)
            CheckIfCanEmbark();

        // One row per player in the session.
        ArrayList<P2PPlayer> players = P2PManager.players;
        while (playerRows.size() < players.size())
        {
            // Rows stack downward from y=875 in steps of 120: slot 0 at 875, slot 1 at 755, slot 2
            // at 635.
            int y = 875 - 120 * playerRows.size();
            playerRows.add(new BoxedLabel("", 124, y, 660, 100, false, true));
            playerIcons.add(new Renderable(UIElements.readyIcon, 800, y + 10, 80, 80));
            playerSwatches.add(new Renderable(UIElements.whiteBackground, 84, y + 30, 30, 40));
        }
        for (int i = 0; i < playerRows.size(); i++)
        {
            boolean shown = i < players.size();
            playerRows.get(i).render = shown;
            // Icons and swatches are hidden first and re-enabled only for occupied slots, so a
            // slot whose player left shows nothing.
            playerIcons.get(i).render = false;
            playerSwatches.get(i).render = false;
            if (!shown)
                continue;

            P2PPlayer p = players.get(i);
            playerRows.get(i).SetText(p.username + " - " + (p.playerClass == null ? "" : p.playerClass.name()));
            playerSwatches.get(i).render = true;
            playerSwatches.get(i).setColor(p.playerColor == null ? Color.WHITE : p.playerColor.ToStandard());
            // The embarked icon takes precedence over the ready icon when both flags are set.
            if (p.embarked || p.ready)
            {
                playerIcons.get(i).image = p.embarked ? UIElements.embarkedIcon : UIElements.readyIcon;
                playerIcons.get(i).render = true;
            }
        }
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // The layers are drawn first, then the preview entity, then the player rows on top.
        super.render(sb);

        //Render chosen player
        if (selectedPlayer != null) selectedPlayer.render(sb);

        for (int i = 0; i < playerRows.size(); i++)
        {
            playerRows.get(i).render(sb);
            playerIcons.get(i).render(sb);
            playerSwatches.get(i).render(sb);
        }
    }


    /////// LOBBY MANAGING /////////

    public void CheckIfCanEmbark()
    {
        // Only a player who is ready can trigger the embark. This player is also among
        // P2PManager.players, so it is counted in the loop.
        if (embarked || !P2PManager.GetSelf().ready)
            return;

        boolean canEmbark = true;

        for (P2PPlayer p : P2PManager.players)
        {
            // A player who has already embarked counts as ready, so players who set out earlier do
            // not block the rest.
            canEmbark = canEmbark && (p.ready || p.embarked);
        }

        if (canEmbark)
        {
            Embark();
        }
    }

    public void Embark()
    {
        // Set first so that later frames calling CheckIfCanEmbark return early instead of
        // embarking again.
        embarked = true;
        P2PPlayer self = P2PManager.GetSelf();
        self.embarked = true;
        // Broadcast so the others see this player as embarked, which their ready check and
        // OWNER_UNLOCK check rely on.
        P2PMessageSender.Send_ChangedPlayerData(self);

        GameSettings settings = P2PManager.data.settings;

        // Every player uses the same map seed: the host's set seed, else the session's game id.
        Settings.seedSet = !settings.setSeed.isEmpty();
        Settings.seed = Settings.seedSet ? SeedHelper.getLong(settings.setSeed) : P2PManager.data.gameID;

        CardCrawlGame.chosenCharacter = selectedPlayerGame;

        CardCrawlGame.mainMenuScreen.isFadingOut = true;
        CardCrawlGame.mainMenuScreen.fadeOutMusic();

        Settings.isDailyRun = false;

        // If the seed's string form is a trial seed, that seed is kept in specialSeed. A new seed
        // drawn from the current time then takes its place, and the run is flagged as a trial.
        boolean isTrialSeed = TrialHelper.isTrialSeed(SeedHelper.getString(Settings.seed));
        if (isTrialSeed)
        {
            Settings.specialSeed = Settings.seed;
            long sourceTime = System.nanoTime();
            Random rng = new Random(sourceTime);
            Settings.seed = SeedHelper.generateUnoffensiveSeed(rng);
            Settings.isTrial = true;
        }

        // generateSeeds derives the game's random streams from Settings.seed. The next seven lines
        // then replace those streams with ones seeded from this player's private seed, while the
        // rest keep following the map seed.
        AbstractDungeon.generateSeeds();
        long personalSeed = P2PManager.data.privateSeed;

        AbstractDungeon.merchantRng = new Random(personalSeed);
        AbstractDungeon.treasureRng = new Random(personalSeed);
        AbstractDungeon.relicRng = new Random(personalSeed);
        AbstractDungeon.potionRng = new Random(personalSeed);
        AbstractDungeon.shuffleRng = new Random(personalSeed);
        AbstractDungeon.cardRandomRng = new Random(personalSeed);
        AbstractDungeon.cardRng = new Random(personalSeed);

        // The ascension level is the host's setting.
        AbstractDungeon.isAscensionMode = settings.ascensionLevel > 0;
        AbstractDungeon.ascensionLevel = settings.ascensionLevel;

        // Runs last, after every seed, character and ascension value has been set.
        ScreenManager.CloseAll();
    }

    /**
     * This creates this player's personal seed, which seeds the personal random streams.
     */
    void SetRandomSeed()
    {
        // The current nanoTime seeds a temporary generator; the same time is stored in
        // seedSourceTimestamp.
        long sourceTime = System.nanoTime();
        Random rng = new Random(sourceTime);

        Settings.seedSourceTimestamp = sourceTime;
        Settings.seedSet = false;
        // Stored in the shared session data, where Embark reads it to seed the personal streams.
        P2PManager.data.privateSeed = SeedHelper.generateUnoffensiveSeed(rng);
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Lobby";
    }
}
