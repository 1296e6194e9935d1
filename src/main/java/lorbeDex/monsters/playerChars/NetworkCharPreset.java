package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;

import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.FieldManager;
import lorbeDex.util.Reflection;

/**
 * The entity of a character class built around a character of that class (source): the
 * skeleton is loaded on the source, which is placed where the entity stands, and the entity
 * draws and animates it. Each preset names its skins, icons, colour, energy orb and skeleton.
 */
public abstract class NetworkCharPreset extends CharacterEntity
{
    public AbstractPlayer source;
    public CustomizableEnergyOrbCustom energyOrb;
    /**
     * The character's own skeleton, used by skins that bring only an atlas.
     */
    public String skeletonUrl;
    /**
     * How much larger than others the character is drawn in the lobby.
     */
    public float lobbyScale = 1f;

    public NetworkCharPreset(AbstractPlayer source)
    {
        super(source.name, source.id, source.maxHealth, source.hb_x / Settings.scale, source.hb_y / Settings.scale,
                source.hb_w / Settings.scale, source.hb_h / Settings.scale, null, 0f, 0f);
        this.source = source;
        this.playerClass = source.chosenClass;
        this.img = source.img;
        this.corpseIMG = source.corpseImg;
        this.shoulderIMG = source.shoulderImg;
        this.shoulder2IMG = source.shoulder2Img;
        TakeAnimationFromSource();
    }

    /**
     * The entity animates the source's skeleton.
     */
    protected void TakeAnimationFromSource()
    {
        state = source.state;
        stateData = state == null ? null : state.getData();
        skeleton = (Skeleton) FieldManager.getField("skeleton", source, AbstractCreature.class);
        atlas = (TextureAtlas) FieldManager.getField("atlas", source, AbstractCreature.class);
    }

    @Override
    public void loadAnimation(String atlasUrl, String skeletonUrl, float scale)
    {
        Reflection.InvokeMethod("loadAnimation", source, atlasUrl, skeletonUrl, scale);
        TakeAnimationFromSource();
        renderScale = Settings.scale / scale;
    }

    @Override
    public void SetDrawPosition(float x, float y)
    {
        super.SetDrawPosition(x, y);
        source.drawX = x;
        source.drawY = y;
    }

    /**
     * The lobby's size, times how much larger this character is drawn there.
     */
    @Override
    public void SetScale(float scale)
    {
        super.SetScale(scale * lobbyScale);
    }

    @Override
    public void update()
    {
        super.update();
        source.animX = animX;
        source.animY = animY;
        source.flipHorizontal = flipHorizontal;
    }

    @Override
    public abstract CharacterEntity CreateNew();

    @Override
    public abstract String GetThreeLetterID();

    @Override
    public abstract Texture GetNameplateIcon(String nameplate);

    @Override
    public abstract Texture GetDefaultIcon();

    @Override
    public abstract Color GetCharColor();

    @Override
    public abstract Texture GetWhiteSpecialIcon();

    @Override
    public abstract PlayerSkin GetGhostSkin();

    @Override
    public abstract Nameplate GetNameplateUnlock();

    @Override
    public abstract PlayerSkin GetDefaultSkin();

    @Override
    public abstract void GetSkins();
}
