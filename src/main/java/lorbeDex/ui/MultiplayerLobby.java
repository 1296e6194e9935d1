/*
 * A character select screen reused as a multiplayer lobby. initialize builds a Server when hosting
 * or a Client when joining, moves the ascension and seed controls off-screen, and picks a random
 * seed for this player. render draws the base screen, then the lobby background, four slot frames,
 * the players in PlayerRenderGroup and the character options. updateButtons either leaves the
 * lobby and resets the selection, or starts a run on the shared server seed while giving some
 * random streams this player's own seed.
 */
package lorbeDex.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.helpers.TrialHelper;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.random.Random;
import com.megacrit.cardcrawl.screens.charSelect.CharacterOption;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.client.Client;
import lorbeDex.network.client.ClientData;
import lorbeDex.network.server.Server;
import lorbeDex.util.FieldManager;
import lorbeDex.util.NetworkObject;
import lorbeDex.other.PlayerRenderGroup;
import lorbeDex.util.SpireVariables;

public class MultiplayerLobby extends CharacterSelectScreen {

    public Texture lobbyBackground;
    public Texture characterSlot;
    public Texture hostIcon;
    /**
     * Vertical shift added to the background in the 4:3 and default branches of RenderBackground;
     * it is 0 on 4:3 screens, otherwise 100 * scale / 2, so 50 pixels at scale 1.
     */
    public float bg_y_offset;

    public MultiplayerLobby()
    {
        lobbyBackground = ImageMaster.loadImage("lorbeDexResources/images/rooms/lobby_bg.png");
        characterSlot = ImageMaster.loadImage("lorbeDexResources/images/ui/characterslot.png");
        hostIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/hosticon.png");

        this.bg_y_offset = Settings.isFourByThree? 0.0f * Settings.scale:  100.0f * Settings.scale / 2.0f;
    }

    /**
     * isHost is a boxed Boolean, so a null argument throws when it is unboxed at the if. The
     * server must exist before SetRandomSeed runs, because the host branch writes the seed into
     * its data.
     */
    public void initialize(Boolean isHost)
    {
        super.initialize();

        if (isHost) { LorbeDexMod.server = new Server(false); }
        else {  LorbeDexMod.client = new Client(false); }

        DisableHitbox("ascensionModeHb");
        DisableHitbox("ascLeftHb");
        DisableHitbox("ascRightHb");
        DisableHitbox("seedHb");

        SetRandomSeed(isHost);
    }

    /**
     * Reads the named private field of CharacterSelectScreen through FieldManager and moves that
     * hitbox far outside the screen, so it can no longer be hovered or clicked while the base
     * screen keeps updating it.
     */
    public void DisableHitbox(String hbName)
    {
        Hitbox hb = (Hitbox) FieldManager.getField(hbName, this, CharacterSelectScreen.class);
        hb.move(999999.0f, 999999.0f);
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // The base screen is drawn first so the lobby art and the players are painted over it.
        super.render(sb);

        RenderBackground(sb);
        RenderButtons(sb);

        //Draw the in-lobby players
        ClientData clientData = LorbeDexMod.client.data;
        // Slots step 450 * scale to the left: at scale 1, slot 0 is drawn at WIDTH - 250 and slot
        // 1 at WIDTH - 700. playerMax must not exceed the length of playerEntities.
        for (int i = 0; i < clientData.settings.playerMax; ++i)
        {
            if (PlayerRenderGroup.playerEntities[i] != null)
            {
                PlayerRenderGroup.playerEntities[i].SetDrawPosition(Settings.WIDTH - 250.0f * Settings.scale - i * 450.0f * Settings.scale, 350.0f * Settings.scale);
                PlayerRenderGroup.playerEntities[i].render(sb);
            }
        }

        //Render the character options and check whether one is selected
        for (CharacterOption o : this.options) {
            // This only ever sets the flag to true. In this class it is cleared only by the cancel
            // branch of updateButtons.
            if (o.selected) { FieldManager.setField("anySelected", this, true, CharacterSelectScreen.class); }
            o.render(sb);
        }

        //If no character is selected, render the Choose Your Character message
        if (!(Boolean)FieldManager.getField("anySelected", this, CharacterSelectScreen.class)) {
            // The prompt sits at 340 * scale on most screens and at 404 * scale on 4:3 screens.
            if (!Settings.isFourByThree) {
                FontHelper.renderFontCentered(sb, FontHelper.menuBannerFont, (String)FieldManager.getField("CHOOSE_CHAR_MSG", this, CharacterSelectScreen.class),Settings.WIDTH / 2.0F, 340.0F * Settings.scale, Settings.CREAM_COLOR);
            } else {
                FontHelper.renderFontCentered(sb, FontHelper.menuBannerFont, (String)FieldManager.getField("CHOOSE_CHAR_MSG", this, CharacterSelectScreen.class),Settings.WIDTH / 2.0F, 404.0F * Settings.scale, Settings.CREAM_COLOR);
            }
        }

    }

    public void RenderBackground(SpriteBatch sb)
    {
        // Cancel sets the background to null, so afterwards this block is skipped and only the
        // host crown is drawn.
        if (lobbyBackground != null) {
            if (Settings.isSixteenByTen) {
                // The 1920x1200 image has its origin at its centre (960, 600) and is scaled by
                // Settings.scale around that centre; only the 4:3 and default branches add
                // bg_y_offset.
                sb.draw(
                        lobbyBackground,
                        Settings.WIDTH / 2.0F - 960.0F,
                        Settings.HEIGHT / 2.0F - 600.0F, 960.0F, 600.0F, 1920.0F, 1200.0F, Settings.scale, Settings.scale,
                        0.0F, 0, 0, 1920, 1200, false, false);
            } else if (Settings.isFourByThree) {
                sb.draw(
                        lobbyBackground,
                        Settings.WIDTH / 2.0F - 960.0F,
                        Settings.HEIGHT / 2.0F - 600.0F + bg_y_offset, 960.0F, 600.0F, 1920.0F, 1200.0F, Settings.scale,
                        Settings.scale, 0.0F, 0, 0, 1920, 1200, false, false);
            } else {
                sb.draw(lobbyBackground, Settings.WIDTH / 2.0F - 960.0F,
                        Settings.HEIGHT / 2.0F - 600.0F + bg_y_offset, 960.0F, 600.0F, 1920.0F, 1200.0F, Settings.scale,
                        Settings.scale, 0.0F, 0, 0, 1920, 1200, false, false);
            }
        }

        //Draw the host crown
        sb.draw(hostIcon, Settings.WIDTH - 300.0f * Settings.scale - 0.0f * Settings.scale, 650.0f * Settings.scale, 50.0f * Settings.scale, 50.0f * Settings.scale);
    }

    public void RenderButtons(SpriteBatch sb)
    {
        // Four frames are always drawn, whatever playerMax is. A frame's left edge lies 270 *
        // scale left of the matching player position, since 520 - 250 = 270.
        for (int i = 0; i < 4; ++i)
        {
            sb.draw(characterSlot, Settings.WIDTH - 520.0f * Settings.scale - i * 450.0f * Settings.scale, 200.0f * Settings.scale, 500.0f * Settings.scale, 270.0f * Settings.scale);
        }

        //Draw the cancel and confirm buttons
        this.cancelButton.render(sb);
        this.confirmButton.render(sb);

    }

    /**
     * The personal seed comes from the nanosecond clock. The host also copies it as the game seed
     * into both the server and its own client. A joining client instead sends a "getServerSeed"
     * request with no payload.
     */
    public void SetRandomSeed(boolean isHost) {
        long sourceTime = System.nanoTime();
        Random rng = new Random(sourceTime);
        Settings.seedSourceTimestamp = sourceTime;
        Settings.seedSet = false;
        LorbeDexMod.client.data.personalSeed = SeedHelper.generateUnoffensiveSeed(rng);

        if (isHost)
        {
            LorbeDexMod.server.data.gameSeed = LorbeDexMod.client.data.personalSeed;
            LorbeDexMod.client.data.serverSeed = LorbeDexMod.client.data.personalSeed; //Also store a copy of the seed in the client
        }
        else { LorbeDexMod.client.SendMessage(new NetworkObject("getServerSeed", null)); }

    }

    public void updateButtons() {
        this.cancelButton.update();
        this.confirmButton.update();

        // Escape is handled the same way as a cancel click. The flags are cleared and the options
        // are deselected so that reopening the lobby starts with nothing chosen.
        if (this.cancelButton.hb.clicked || InputHelper.pressedEscape) {

            Client.Disconnect();

            CardCrawlGame.mainMenuScreen.superDarken = false;
            InputHelper.pressedEscape = false;
            this.cancelButton.hb.clicked = false;
            this.cancelButton.hide();

            CardCrawlGame.mainMenuScreen.panelScreen.refresh();
            for (CharacterOption o : this.options) {
                o.selected = false;
            }
            this.lobbyBackground = null;
            FieldManager.setField("anySelected", this, false, CharacterSelectScreen.class);
        }

        if (this.confirmButton.hb.clicked) {

            this.confirmButton.hb.clicked = false;
            this.confirmButton.isDisabled = true;
            this.confirmButton.hide();
            // Every player starts from the same server seed. A trial seed is kept in specialSeed
            // and swapped for a freshly generated Settings.seed.
            Settings.seed = LorbeDexMod.client.data.serverSeed;
            CardCrawlGame.mainMenuScreen.isFadingOut = true;
            CardCrawlGame.mainMenuScreen.fadeOutMusic();
            Settings.isDailyRun = false;
            boolean isTrialSeed = TrialHelper.isTrialSeed(SeedHelper.getString(Settings.seed));
            if (isTrialSeed) {
                Settings.specialSeed = Settings.seed;
                long sourceTime = System.nanoTime();
                Random rng = new Random(sourceTime);
                Settings.seed = SeedHelper.generateUnoffensiveSeed(rng);
                Settings.isTrial = true;
            }

            //Generate Seeds
            AbstractDungeon.generateSeeds();
            long personalSeed = LorbeDexMod.client.data.personalSeed;
            AbstractDungeon.merchantRng = new Random(personalSeed);
            AbstractDungeon.treasureRng = new Random(personalSeed);
            AbstractDungeon.relicRng = new Random(personalSeed);
            AbstractDungeon.potionRng = new Random(personalSeed);
            AbstractDungeon.shuffleRng = new Random(personalSeed);
            AbstractDungeon.cardRandomRng = new Random(personalSeed);
            AbstractDungeon.cardRng = new Random(personalSeed);

            // Ascension is forced off because its controls were moved away in initialize.
            AbstractDungeon.isAscensionMode = false;
            AbstractDungeon.ascensionLevel = 0;

            this.confirmButton.hb.clicked = false;
            this.confirmButton.hide();
        }

    }
}
