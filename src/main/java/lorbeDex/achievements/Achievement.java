/*
 * Achievement tile for the game's stats screen that keeps its own unlocked and locked textures. It
 * picks one of them from the saved unlocks at construction and again on reloadImg. It draws the
 * tile centered on a point, enlarges it by 10% while hovered, and moves its hitbox to that point.
 */
package lorbeDex.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.screens.stats.AchievementItem;

import lorbeDex.LorbeDexMod;

public class Achievement extends AchievementItem {
    public Texture unlockedImg;
    public Texture lockedImg;
    public Texture img;
    /**
     * Set to the display name, which is also the key looked up in the saved unlocks.
     */
    public String ID;

    /**
     * Images go to the superclass as null and are kept in this class instead.
     * LorbeDexMod.unlocks must already be loaded, or this throws.
     */
    public Achievement(String name, String des, Texture unlocked, Texture locked, boolean hide){
        super(name, des, null, null, hide);
        ID = name;
        unlockedImg = unlocked;
        lockedImg = locked;

        isUnlocked = LorbeDexMod.unlocks.HasAchievement(name);

        img = isUnlocked ? unlockedImg : lockedImg;
    }

    @Override
    public void update() {
        super.update();
    }

    public static final Color LOCKED_COLOR = new Color(1.0F, 1.0F, 1.0F, 1.0F);

    /**
     * The origin is half the texture size, so the 1.1 hover scale grows the tile around its
     * center. The hitbox is moved after each draw, so hover detection follows the last drawn
     * position.
     */
    public void render(SpriteBatch sb, float x, float y) {
        if (isUnlocked) {
            sb.setColor(Color.WHITE);
        } else {
            sb.setColor(LOCKED_COLOR);
        }

        if (hb.hovered) {
            sb.draw(new TextureRegion(img), x - img.getWidth()/2f, y - img.getHeight() / 2f, img.getWidth() / 2f, img.getHeight() / 2f, img.getWidth(), img.getHeight(), Settings.scale * 1.1f, Settings.scale * 1.1f, 0f);
        } else {
            sb.draw(new TextureRegion(img), x - img.getWidth()/2f, y - img.getHeight() / 2f, img.getWidth() / 2f, img.getHeight() / 2f, img.getWidth(), img.getHeight(), Settings.scale, Settings.scale, 0f);
        }

        hb.move(x, y);
        hb.render(sb);
    }

    /**
     * Returns the same strings used as names of the HELL mode achievements, so the result can
     * serve as an achievement ID. Any other class gives "".
     */
    public static String GetHellModeName(AbstractPlayer.PlayerClass ply){
        switch (ply){
            default:
                return "";
            case IRONCLAD:
                return "The Red Vanquisher";
            case THE_SILENT:
                return "The Green Vanquisher";
            case DEFECT:
                return "The Blue Vanquisher";
            case WATCHER:
                return "The Purple Vanquisher";
        }
    }

    /**
     * Call after unlocks change so the tile shows the current state without being rebuilt.
     */
    public void reloadImg(){
        isUnlocked = LorbeDexMod.unlocks.HasAchievement(ID);
        img = isUnlocked ? unlockedImg : lockedImg;
    }
}
