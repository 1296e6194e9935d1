package lorbeDex.monsters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.stances.AbstractStance;
import com.megacrit.cardcrawl.stances.NeutralStance;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.patches.StanceSwitchPatch;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.PlayerDetailsScreen;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.skins.SpriterSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

/**
 * A player character drawn as a creature: the preview in the lobby and on other screens, and the
 * other players standing in the local player's room. LorbeDexMod.allCharacterEntities holds one
 * per class; it answers for its class (skins, icons, colour) and CreateNew() gives a fresh one
 * to draw.
 */
public abstract class CharacterEntity extends AbstractMonster
{
    public AbstractPlayer.PlayerClass playerClass;
    public Integer playerID;
    public String playerName;
    public PlayerSkin currentSkin;
    public ArrayList<PlayerSkin> skins = new ArrayList<>();
    public Texture corpseIMG;
    public Texture shoulderIMG;
    public Texture shoulder2IMG;
    public String ghostAtlasLoc;
    /**
     * The stance of the player this entity shows; its particles are placed on this entity.
     */
    public AbstractStance stance;

    protected float entityScale = 1f;
    protected float renderScale = Settings.scale;
    private float attackTimer = 0f;

    public CharacterEntity(String name, String id, int maxHealth, float hb_x, float hb_y, float hb_w, float hb_h, String imgUrl, float offsetX, float offsetY)
    {
        super(name, id, maxHealth, hb_x, hb_y, hb_w, hb_h, imgUrl, offsetX, offsetY);
    }

    /**
     * The registered entity of a class (fresh false: for its skins, icons and colours) or a new one
     * to draw (fresh true). Null for a class without an entity.
     */
    public static CharacterEntity Get(AbstractPlayer.PlayerClass playerClass, boolean fresh)
    {
        CharacterEntity e = LorbeDexMod.allCharacterEntities.get(playerClass);
        if (e == null)
            return null;
        return fresh ? e.CreateNew() : e;
    }

    ////// Per-class answers; the presets of playerChars and modcompat give their own. //////

    public CharacterEntity CreateNew()
    {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is no registered character");
    }

    public String GetThreeLetterID()
    {
        return name.length() > 3 ? name.substring(0, 3).toUpperCase() : name.toUpperCase();
    }

    public Texture GetNameplateIcon(String nameplateId)
    {
        return GetDefaultIcon();
    }

    public Texture GetDefaultIcon()
    {
        return UIElements.playerIcon;
    }

    public Color GetCharColor()
    {
        return Color.WHITE.cpy();
    }

    public Texture GetWhiteSpecialIcon()
    {
        return GetDefaultIcon();
    }

    /**
     * The skin a dead player wears, when the class has one.
     */
    public PlayerSkin GetGhostSkin()
    {
        for (PlayerSkin s : GetAllSkins())
            if (s.ID.equals("GHOST"))
                return s;
        return null;
    }

    /**
     * The nameplate won with this character; null when there is none.
     */
    public Nameplate GetNameplateUnlock()
    {
        return null;
    }

    public PlayerSkin GetDefaultSkin()
    {
        ArrayList<PlayerSkin> all = GetAllSkins();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Fills skins with every skin of the class.
     */
    public void GetSkins()
    {
    }

    public ArrayList<PlayerSkin> GetAllSkins()
    {
        if (skins.isEmpty())
            GetSkins();
        return skins;
    }

    public PlayerSkin GetPrevSkin(PlayerSkin s, boolean onlyOwned)
    {
        return GetSkinAtStep(s, -1, onlyOwned);
    }

    public PlayerSkin GetNextSkin(PlayerSkin s, boolean onlyOwned)
    {
        return GetSkinAtStep(s, 1, onlyOwned);
    }

    /**
     * Steps through the skins from s, wrapping around at both ends; with onlyOwned, skins not
     * owned are stepped over. With no skin given, stepping forward starts at the first skin and
     * back at the last. When no other skin qualifies, s is kept.
     */
    protected PlayerSkin GetSkinAtStep(PlayerSkin s, int step, boolean onlyOwned)
    {
        ArrayList<PlayerSkin> all = GetAllSkins();
        if (all.isEmpty())
            return s;

        int start = -1;
        for (int i = 0; i < all.size() && s != null; i++)
            if (all.get(i).ID.equals(s.ID))
                start = i;
        if (start < 0)
            start = step > 0 ? -1 : 0;

        for (int i = 1; i <= all.size(); i++)
        {
            PlayerSkin candidate = all.get(Math.floorMod(start + step * i, all.size()));
            if (!onlyOwned || candidate.Owned())
                return candidate;
        }
        return s;
    }

    ////// Drawing //////

    public void SetDrawPosition(float x, float y)
    {
        drawX = x;
        drawY = y;
        refreshHitboxLocation();
    }

    public void SetScale(float scale)
    {
        entityScale = scale;
    }

    public float GetScale()
    {
        return entityScale;
    }

    public void LoadSkin(Integer index)
    {
        ArrayList<PlayerSkin> all = GetAllSkins();
        if (index != null && index >= 0 && index < all.size())
            all.get(index).LoadSkin(this);
    }

    @Override
    public void loadAnimation(String atlasUrl, String skeletonUrl, float scale)
    {
        super.loadAnimation(atlasUrl, skeletonUrl, scale);
        renderScale = Settings.scale / scale;
    }

    public AnimationState.TrackEntry setStateAnimation(int trackIndex, String animationName, boolean loop)
    {
        return state.setAnimation(trackIndex, animationName, loop);
    }

    public void setStateDataMix(String fromName, String toName, float duration)
    {
        state.getData().setMix(fromName, toName, duration);
    }

    /**
     * Plays an animation another player's character played once, then goes back to idling.
     * Names the skeleton does not have are ignored.
     */
    public void playNetworkAnimation(String animation)
    {
        if (state == null || state.getData().getSkeletonData().findAnimation(animation) == null)
            return;
        String idle = currentSkin instanceof AtlasSkin ? ((AtlasSkin) currentSkin).idleAnimName : "Idle";
        state.setAnimation(0, animation, false);
        if (state.getData().getSkeletonData().findAnimation(idle) != null)
            state.addAnimation(0, idle, true, 0f);
    }

    /**
     * A short lunge forward, as a player's character does when it attacks.
     */
    public void useFastAttackAnimation()
    {
        attackTimer = 0.4f;
    }

    private P2PPlayer GetPlayer()
    {
        return playerID == null ? null : P2PManager.GetPlayer(playerID);
    }

    @Override
    public void update()
    {
        P2PPlayer p = GetPlayer();
        if (p != null)
        {
            if (p.maxHP != null)
                maxHealth = p.maxHP;
            if (p.HP != null)
                currentHealth = p.HP;
            currentBlock = p.block == null ? 0 : p.block;
            flipHorizontal = p.flipHorizontal;
            UpdateStance(p.stance);
        }

        if (attackTimer > 0f)
        {
            attackTimer -= Gdx.graphics == null ? 1f / 60f : Gdx.graphics.getDeltaTime();
            animX = Math.max(attackTimer, 0f) / 0.4f * 60f * Settings.scale * (flipHorizontal ? -1f : 1f);
        }

        refreshHitboxLocation();
        hb.update();
        // Clicking another player's character in the room shows that player's details.
        // The click is used up, so it does not also press the button under it on the new screen.
        if (p != null && SpireHelp.Gameplay.IsInRun() && hb.hovered && InputHelper.justClickedLeft && ScreenManager.screen == null)
        {
            ScreenManager.Open(new PlayerDetailsScreen(playerID));
            InputHelper.justClickedLeft = false;
        }
        updateAnimations();
        tint.update();
        if (currentSkin != null)
            currentSkin.update(this);
    }

    /**
     * Enters the player's stance when it changed and runs its particles, all placed on this
     * entity (StanceSwitchPatch.renderOn) and without telling the others.
     */
    private void UpdateStance(String stanceID)
    {
        String wanted = stanceID == null ? NeutralStance.STANCE_ID : stanceID;
        boolean notify = StanceSwitchPatch.NotifyOnStanceSwitch;
        StanceSwitchPatch.renderOn = this;
        StanceSwitchPatch.NotifyOnStanceSwitch = false;
        try
        {
            if (stance == null || !wanted.equals(stance.ID))
            {
                if (stance != null)
                    stance.onExitStance();
                stance = AbstractStance.getStanceFromName(wanted);
                stance.onEnterStance();
            }
            stance.updateAnimation();
        }
        finally
        {
            StanceSwitchPatch.renderOn = null;
            StanceSwitchPatch.NotifyOnStanceSwitch = notify;
        }
    }

    /**
     * Draws the character: its corpse when its player is dead, else its skin (a Spriter model or
     * the skeleton's atlas), else its image; then its stance.
     */
    @Override
    public void render(SpriteBatch sb)
    {
        Color color = currentSkin != null ? currentSkin.renderColor.ToStandard() : tint.color;
        P2PPlayer p = GetPlayer();
        float x = drawX + animX;
        float y = drawY + animY;

        if (p != null && p.IsTechnicallyDead() && corpseIMG != null)
        {
            sb.setColor(Color.WHITE);
            float w = corpseIMG.getWidth() * Settings.scale * entityScale;
            sb.draw(corpseIMG, x - w / 2f, y, w, corpseIMG.getHeight() * Settings.scale * entityScale, 0, 0,
                    corpseIMG.getWidth(), corpseIMG.getHeight(), flipHorizontal, flipVertical);
        }
        else if (currentSkin instanceof SpriterSkin)
        {
            ((SpriterSkin) currentSkin).renderModel(sb, (int) x, (int) y, flipHorizontal, flipVertical, entityScale);
        }
        else if (atlas != null)
        {
            sb.setColor(color);
            for (TextureAtlas.AtlasRegion r : atlas.getRegions())
            {
                float w = r.packedWidth * renderScale;
                float h = r.packedHeight * renderScale;
                sb.draw(r, flipHorizontal ? x + w / 2f : x - w / 2f, y, flipHorizontal ? -w : w, h);
            }
        }
        else if (img != null)
        {
            sb.setColor(color);
            float w = img.getWidth() * Settings.scale * entityScale;
            sb.draw(img, x - w / 2f, y, w, img.getHeight() * Settings.scale * entityScale, 0, 0,
                    img.getWidth(), img.getHeight(), flipHorizontal, flipVertical);
        }
        sb.setColor(Color.WHITE);

        if (stance != null)
            stance.render(sb);
    }

    /**
     * Draws the character as the iPos-th ally in the local player's room, with its name and
     * health.
     */
    protected void RenderCharacter(SpriteBatch sb, Integer iPos)
    {
        SetRoomPosition(iPos);
        render(sb);
        renderHealth(sb);
        P2PPlayer p = GetPlayer();
        if (playerName != null)
            FontHelper.renderFontCentered(sb, FontHelper.healthInfoFont, playerName, hb.cX, hb.y + hb.height + 20f * Settings.scale,
                    p != null && p.playerColor != null ? p.playerColor.ToStandard() : Color.WHITE);
    }

    /**
     * Allies stand in a row behind the local player.
     */
    public void SetRoomPosition(int iPos)
    {
        SetDrawPosition(AbstractDungeon.player.drawX - (iPos + 1) * 220f * Settings.scale, AbstractDungeon.player.drawY);
    }

    @Override
    public void takeTurn()
    {
    }

    @Override
    protected void getMove(int num)
    {
    }

    ////// The other players in the local player's room //////

    /**
     * The entities of the connected players standing in the local player's room, placed in a row
     * behind the player.
     */
    public static ArrayList<CharacterEntity> GetAlliesInRoom()
    {
        ArrayList<CharacterEntity> allies = new ArrayList<>();
        if (!LorbeDexMod.isConnected || !SpireHelp.Gameplay.IsInRun() || AbstractDungeon.player == null)
            return allies;

        P2PPlayer self = P2PManager.GetSelf();
        for (P2PPlayer p : P2PManager.players)
        {
            if (p == self || !p.connected || p.location == null || !p.location.IsSameAsCurrentRoom())
                continue;
            CharacterEntity e = p.GetEntity();
            if (e == null)
                continue;
            e.SetRoomPosition(allies.size());
            allies.add(e);
        }
        return allies;
    }

    @SpirePatch(clz = AbstractRoom.class, method = "update")
    public static class AllyUpdatePatch
    {
        public static void Postfix(AbstractRoom __instance)
        {
            for (CharacterEntity e : GetAlliesInRoom())
                e.update();
        }
    }

    @SpirePatch(clz = AbstractRoom.class, method = "render")
    public static class AllyRenderPatch
    {
        public static void Postfix(AbstractRoom __instance, SpriteBatch sb)
        {
            ArrayList<CharacterEntity> allies = GetAlliesInRoom();
            for (int i = 0; i < allies.size(); i++)
                allies.get(i).RenderCharacter(sb, i);
        }
    }
}
