package lorbeDex.customScreens.lobby;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.helpers.TrialHelper;
import com.megacrit.cardcrawl.random.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.customScreens.Screen;
import lorbeDex.customScreens.ScreenManager;
import lorbeDex.monsters.AbstractIronclad;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.client.Quick;
import lorbeDex.network.objets.NetworkColor;
import lorbeDex.network.objets.entities.NetworkPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.TextButton;
import lorbeDex.ui.elements.presets.MPLobbyPlayerPanel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireHelper;
import lorbeDex.util.SpireVariables;

import static lorbeDex.LorbeDexMod.client;
import static lorbeDex.LorbeDexMod.isServer;
import static lorbeDex.LorbeDexMod.server;
import static lorbeDex.util.UIElements.cancelButton;
import static lorbeDex.util.UIElements.largeButton;
import static lorbeDex.util.UIElements.leftArrow;
import static lorbeDex.util.UIElements.leftArrowBlue;
import static lorbeDex.util.UIElements.mpLobbyBackground;
import static lorbeDex.util.UIElements.rightArrow;
import static lorbeDex.util.UIElements.rightArrowBlue;
import static lorbeDex.util.UIElements.whiteBackground;

/**
 * Lobby screen where the local player picks a character, skin and color, then readies up or
 * embarks. Each pick is written into this client's own slot of client.playerGroup.players and sent
 * out with Quick.SendPresetUpdatedPlayer.
 */
public class MPLobbyScreen extends Screen
{
    public MPLobbyPlayerPanel playerPanel;
    public MPLobbyPlayerPanel[] otherPlayerPanels;

    public CharacterEntity selectedPlayer;
    public AbstractPlayer.PlayerClass selectedPlayerGame;
    public Integer selectedSkin;

    public MPLobbyScreen()
    {
        super();
    }

    @Override
    public void init()
    {
        // The seed must be set up before anything else. Embark later reads personalSeed and
        // serverSeed.
        SetRandomSeed(isServer);
        // This player's own slot is filled first because the tinted color bar below reads its
        // playerColor on every frame.
        client.playerGroup.players[client.data.clientID] = NetworkPlayer.GenerateLobbyPlayer();

        selectedPlayer = new AbstractIronclad();
        selectedPlayer.SetDrawPosition(1420 * Settings.scale, 400 * Settings.scale);
        selectedPlayerGame = AbstractPlayer.PlayerClass.IRONCLAD;
        if (selectedPlayer.name == "DEFECT")
        {
            selectedPlayer.SetScale(0.4f * (1f/Settings.scale));
        }
        else
        {
            selectedPlayer.SetScale(0.46f * (1f/Settings.scale));
        }
        selectedSkin = 0;

        playerPanel = new MPLobbyPlayerPanel(84, 875, true, 0);
        playerPanel.SetName(CardCrawlGame.playerName);

        // The array holds playerMax entries, but only playerMax - 1 are filled, so the last entry
        // stays null. update and render skip null entries.
        otherPlayerPanels = new MPLobbyPlayerPanel[client.data.settings.playerMax];
        for (int i = 0; i < client.data.settings.playerMax - 1; i++)
        {
            // Panel i is placed at relative index i - 1. For example, i = 0 gives y = 600, i = 1
            // gives y = 410 and i = 2 gives y = 220, each 190 lower than the one before.
            otherPlayerPanels[i] = new MPLobbyPlayerPanel(GetPlayerPanelPosition(i - 1), i);
        }

        elementManager.Register(new Renderable(mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/MultiplayerBackgroundDividers.png")));
        elementManager.Register(new Renderable(largeButton, 1211, 232, 422, 82));
        elementManager.Register(new Renderable(whiteBackground, 1230, 245, 386, 55) { public void render(SpriteBatch sb) {
            // The color is read each frame, so a color change shows at once.
            activeColor = client.playerGroup.players[client.data.clientID].playerColor.ToColor();
            super.render(sb);
        }});

        elementManager.Register(new Clickable(leftArrow, 990, 370, 80, 80)
        {
            @Override
            public void onClick()
            {
                for (int i = 0; i < CardCrawlGame.characterManager.getAllCharacters().size(); i++)
                {
                    // This finds the current character's position in the list, then steps one
                    // back, wrapping from the first to the last.
                    if (selectedPlayer.name == CardCrawlGame.characterManager.getAllCharacters().get(i).chosenClass.name())
                    {
                        if (i == 0)
                        {
                            i = CardCrawlGame.characterManager.getAllCharacters().size() - 1;
                        }
                        else
                        {
                            i--;
                        }

                        selectedPlayer = SpireHelper.abstractPlayerToCustom(CardCrawlGame.characterManager.getAllCharacters().get(i));
                        selectedPlayer.SetDrawPosition(1420 * Settings.scale, 400 * Settings.scale);
                        if (selectedPlayer.name == "DEFECT")
                        {
                            selectedPlayer.SetScale(0.4f * (1f/Settings.scale));
                        }
                        else
                        {
                            selectedPlayer.SetScale(0.46f * (1f/Settings.scale));
                        }
                        // The skin resets to 0 because skin indices belong to each character.
                        selectedSkin = 0;
                        client.playerGroup.players[client.data.clientID].character = selectedPlayer.name;
                        client.playerGroup.players[client.data.clientID].HP = CardCrawlGame.characterManager.getAllCharacters().get(i).maxHealth;
                        Quick.SendPresetUpdatedPlayer();
                        selectedPlayerGame = CardCrawlGame.characterManager.getAllCharacters().get(i).chosenClass;
                        // The break is required because i was just changed. Without it the loop
                        // would go on from the new index and could step again.
                        break;
                    }
                }
            }
        });

        elementManager.Register(new Clickable(rightArrow, 1780, 370, 80, 80)
        {
            @Override
            public void onClick()
            {
                for (int i = 0; i < CardCrawlGame.characterManager.getAllCharacters().size(); i++)
                {
                    if (selectedPlayer.name == CardCrawlGame.characterManager.getAllCharacters().get(i).chosenClass.name())
                    {
                        if (i == CardCrawlGame.characterManager.getAllCharacters().size() - 1)
                        {
                            i = 0;
                        }
                        else
                        {
                            i++;
                        }

                        selectedPlayer = SpireHelper.abstractPlayerToCustom(CardCrawlGame.characterManager.getAllCharacters().get(i));
                        selectedPlayer.SetDrawPosition(1420 * Settings.scale, 400 * Settings.scale);
                        if (selectedPlayer.name == "DEFECT")
                        {
                            selectedPlayer.SetScale(0.4f * (1f/Settings.scale));
                        }
                        else
                        {
                            selectedPlayer.SetScale(0.46f * (1f/Settings.scale));
                        }
                        selectedSkin = 0;
                        selectedPlayerGame = CardCrawlGame.characterManager.getAllCharacters().get(i).chosenClass;
                        client.playerGroup.players[client.data.clientID].character = selectedPlayer.name;
                        client.playerGroup.players[client.data.clientID].HP = CardCrawlGame.characterManager.getAllCharacters().get(i).maxHealth;
                        Quick.SendPresetUpdatedPlayer();
                        // The break is required for the same reason, since i was moved forward
                        // inside the loop.
                        break;
                    }
                }
            }
        });

        elementManager.Register(new Clickable(leftArrowBlue, 990, 477, 80, 80)
        {
            @Override
            public void onClick()
            {
                selectedSkin--;
                if (selectedSkin < 0) selectedSkin = selectedPlayer.skins.size() - 1;
                selectedPlayer.LoadSkin(selectedSkin);
                client.playerGroup.players[client.data.clientID].skin = selectedSkin;
                Quick.SendPresetUpdatedPlayer();
            }

            public void render(SpriteBatch sb)
            {
                // The left arrow is hidden on the first skin, so the wrap in onClick only runs if
                // it is clicked while hidden.
                if (selectedSkin == 0) render = false;
                else render = true;
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(rightArrowBlue, 1780, 477, 80, 80)
        {
            @Override
            public void onClick()
            {
                selectedSkin++;
                if (selectedSkin >= selectedPlayer.skins.size()) selectedSkin = 0;
                selectedPlayer.LoadSkin(selectedSkin);
                client.playerGroup.players[client.data.clientID].skin = selectedSkin;
                Quick.SendPresetUpdatedPlayer();
            }

            public void render(SpriteBatch sb)
            {
                // The right arrow is hidden on the last skin, or when there is only one skin.
                if (selectedSkin >= selectedPlayer.skins.size() - 1) render = false;
                else render = true;
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(leftArrow, 1093, 231, 80, 80)
        {
            @Override
            public void onClick()
            {
                for (int i = 0; i < NetworkColor.getColorList().size(); i++)
                {
                    // If the current color is not in the list, nothing matches and the click does
                    // nothing.
                    if (NetworkColor.getColorList().get(i).equals(client.playerGroup.players[client.data.clientID].playerColor))
                    {
                        i--;
                        if (i < 0)
                        {
                            i = NetworkColor.getColorList().size() - 1;
                        }

                        client.playerGroup.players[client.data.clientID].playerColor = NetworkColor.getColorList().get(i);
                        Quick.SendPresetUpdatedPlayer();
                        // The break is required because i was changed inside the loop.
                        break;
                    }
                }
            }
        });

        elementManager.Register(new Clickable(rightArrow, 1678, 231, 80, 80)
        {
            @Override
            public void onClick()
            {
                for (int i = 0; i < NetworkColor.getColorList().size(); i++)
                {
                    if (NetworkColor.getColorList().get(i).equals(client.playerGroup.players[client.data.clientID].playerColor))
                    {
                        i++;
                        if (i >= NetworkColor.getColorList().size())
                        {
                            i = 0;
                        }

                        client.playerGroup.players[client.data.clientID].playerColor = NetworkColor.getColorList().get(i);
                        Quick.SendPresetUpdatedPlayer();
                        break;
                    }
                }
            }
        });

        elementManager.Register(new Clickable(cancelButton, 1752, 876, 150, 150) {
            @Override
            public void onClick() {
                ScreenManager.Open(ScreenManager.CurScreenEnums.MP_ROOM_MAIN);
                SpireHelper.Disconnect();
            }
        });

        elementManager.Register(new TextButton(new Clickable(largeButton, 1042, 38, 768, 150)
        {
            @Override
            public void onClick()
            {
                GameSettings settings = client.data.settings;
                // With ready checks on, the click toggles ready and embarks only once everyone
                // connected is ready. With them off, this player embarks alone right away.
                if (settings.doReadyChecks)
                {
                    client.playerGroup.players[client.data.clientID].ready = !client.playerGroup.players[client.data.clientID].ready;
                    Quick.SendPresetUpdatedPlayer();
                    CheckIfCanEmbark();
                }
                else
                {
                    client.playerGroup.players[client.data.clientID].embarked = true;
                    Quick.SendPresetUpdatedPlayer();
                    Embark();
                }
            }
        },
        new Label("", 1281, 90, 75)
        {
            public void render(SpriteBatch sb)
            {
                GameSettings settings = client.data.settings;
                if (settings.doReadyChecks)
                {
                    // The text follows playerPanel.ready, so it shows CANCEL while that panel
                    // counts as ready.
                    if (!playerPanel.ready) text = "READY";
                    else text = "CANCEL";
                }
                else
                {
                    text = "EMBARK";
                }
                super.render(sb);
            }
        }));
    }

    @Override
    public void update()
    {
        super.update();
        // The local panel gets -1, and the other panels get their own array index.
        if (playerPanel != null) playerPanel.update(-1);

        if (otherPlayerPanels != null)
        {
            for (int i = 0; i < client.data.settings.playerMax; i++)
            {
                if (otherPlayerPanels[i] != null)
                {
                    otherPlayerPanels[i].update(i);
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);

        //Render chosen player
        if (selectedPlayer != null) selectedPlayer.render(sb);

        //Render current player panel
        if (playerPanel != null) playerPanel.render(sb);

        //Render other player panels
        if (otherPlayerPanels != null)
        {
            for (int i = 0; i < client.data.settings.playerMax; i++)
            {
                if (otherPlayerPanels[i] != null)
                {
                    otherPlayerPanels[i].render(sb);
                }
            }
        }
    }

    public Vector2 GetPlayerPanelPosition(int playerRelativeIndex)
    {
        int x = 84;
        // Each step of the relative index moves the panel 190 lower, and an index of -1 puts it at
        // y = 600.
        int y = 600 - 190 * (playerRelativeIndex + 1);
        return new Vector2(x, y);
    }


    /////// LOBBY MANAGING /////////

    public void CheckIfCanEmbark()
    {
        boolean canEmbark = true;

        for (int i = 0; i < client.data.settings.playerMax; i++)
        {
            // Disconnected slots are ignored. If no slot is connected, canEmbark stays true.
            if (client.playerGroup.players[i].connected)
            {
                canEmbark = canEmbark && client.playerGroup.players[i].ready;
            }
        }

        if (canEmbark)
        {
            Embark();
        }
    }

    void Embark()
    {
        // The shared seed from the host is used, so the seeds built from it match across players.
        Settings.seed = client.data.serverSeed;

        CardCrawlGame.chosenCharacter = selectedPlayerGame;
        SpireVariables.currentSkin = client.playerGroup.players[client.data.clientID].skin;
        SpireVariables.appliedSkin = false;

        CardCrawlGame.mainMenuScreen.isFadingOut = true;
        CardCrawlGame.mainMenuScreen.fadeOutMusic();

        Settings.isDailyRun = false;

        // A seed that reads as a trial seed is moved to specialSeed and replaced by a fresh random
        // seed, and the run is marked as a trial.
        boolean isTrialSeed = TrialHelper.isTrialSeed(SeedHelper.getString(Settings.seed));
        if (isTrialSeed)
        {
            Settings.specialSeed = Settings.seed;
            long sourceTime = System.nanoTime();
            Random rng = new Random(sourceTime);
            Settings.seed = SeedHelper.generateUnoffensiveSeed(rng);
            Settings.isTrial = true;
        }

        // generateSeeds must run before the lines below, or it would overwrite the personal random
        // streams.
        AbstractDungeon.generateSeeds();
        long personalSeed = LorbeDexMod.client.data.personalSeed;

        // These streams are reseeded with this player's personal seed, so shops, treasure, relics,
        // potions, shuffles and card rewards differ per player. All other streams stay on the
        // shared seed.
        AbstractDungeon.merchantRng = new Random(personalSeed);
        AbstractDungeon.treasureRng = new Random(personalSeed);
        AbstractDungeon.relicRng = new Random(personalSeed);
        AbstractDungeon.potionRng = new Random(personalSeed);
        AbstractDungeon.shuffleRng = new Random(personalSeed);
        AbstractDungeon.cardRandomRng = new Random(personalSeed);
        AbstractDungeon.cardRng = new Random(personalSeed);

        // Ascension is always turned off for lobby runs.
        AbstractDungeon.isAscensionMode = false;
        AbstractDungeon.ascensionLevel = 0;
    }

    /**
     * This creates this player's personal seed. The host also uses it as the shared game seed, and
     * other clients ask the server for the shared seed instead.
     */
    void SetRandomSeed(boolean isHost)
    {
        long sourceTime = System.nanoTime();
        Random rng = new Random(sourceTime);

        Settings.seedSourceTimestamp = sourceTime;
        // seedSet is cleared so the seed counts as generated, not entered by hand.
        Settings.seedSet = false;
        client.data.personalSeed = SeedHelper.generateUnoffensiveSeed(rng);

        if (isHost)
        {
            server.data.gameSeed = client.data.personalSeed;
            client.data.serverSeed = client.data.personalSeed;
        }
        else
        {
            // On non-hosts serverSeed is only known once the server replies. Embarking before that
            // reply would use whatever serverSeed already holds.
            client.SendMessage(new NetworkObject("getServerSeed", null));
        }
    }
}
