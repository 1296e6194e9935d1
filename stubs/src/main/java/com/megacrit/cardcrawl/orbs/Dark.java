// Stand-in for the game's class orbs.Dark (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Passive: at the end of turn, its evoke damage grows by its passive amount. Evoke: deals its evoke amount to the enemy with the least HP. */
public class Dark extends AbstractOrb {
    public static final String ORB_ID = "Dark";

    public Dark() {
        this.ID = ORB_ID;
        this.name = "Dark";
        this.baseEvokeAmount = 6;
        this.evokeAmount = 6;
        this.basePassiveAmount = 6;
        this.passiveAmount = 6;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        applyFocus();
        this.description = "Passive: at the end of turn, its evoke damage grows by its passive amount. Evoke: deals its evoke amount to the enemy with the least HP.";
    }

    @Override
    public void applyFocus() {
        // Only the passive amount resets, so the evoke damage stored by onEndOfTurn survives;
        // Focus is ignored here, while the game adds the player's Focus to the passive amount.
        this.passiveAmount = this.basePassiveAmount;
    }

    @Override
    public void onEndOfTurn() {
        this.evokeAmount += this.passiveAmount;
    }

    @Override
    public void onEvoke() {
        AbstractMonster weakest = null;
        if (AbstractDungeon.getMonsters() != null) {
            for (AbstractMonster m : AbstractDungeon.getMonsters().monsters) {
                if (!m.isDeadOrEscaped() && (weakest == null || m.currentHealth < weakest.currentHealth)) {
                    weakest = m;
                }
            }
        }
        if (weakest != null) {
            AbstractDungeon.actionManager.addToBottom(new DamageAction(weakest, new DamageInfo(AbstractDungeon.player, this.evokeAmount, DamageInfo.DamageType.THORNS)));
        }
    }

    @Override
    public AbstractOrb makeCopy() {
        return new Dark();
    }

    @Override
    public void render(SpriteBatch sb) {
        renderImage(sb, this.img);
        renderText(sb);
    }

    @Override
    public void playChannelSFX() {
    }

    /** Shows both amounts: the growth per turn and the damage stored so far. */
    @Override
    protected void renderText(SpriteBatch sb) {
        if (sb == null || FontHelper.cardEnergyFont_L == null) {
            return;
        }
        FontHelper.renderFontCentered(sb, FontHelper.cardEnergyFont_L, Integer.toString(this.evokeAmount), this.cX + 36.0F * Settings.scale, this.cY + this.bobEffect.y / 2.0F - 40.0F * Settings.scale, this.c);
        if (!this.showEvokeValue) {
            FontHelper.renderFontCentered(sb, FontHelper.cardEnergyFont_L, "+" + this.passiveAmount, this.cX + 36.0F * Settings.scale, this.cY + this.bobEffect.y / 2.0F + 40.0F * Settings.scale, this.c);
        }
    }
}
