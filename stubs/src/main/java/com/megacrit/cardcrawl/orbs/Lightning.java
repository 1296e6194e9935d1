// Stand-in for the game's class orbs.Lightning (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Passive: at the end of turn, deals its passive amount to a random enemy. Evoke: deals its evoke amount to a random enemy. */
public class Lightning extends AbstractOrb {
    public static final String ORB_ID = "Lightning";

    public Lightning() {
        this.ID = ORB_ID;
        this.name = "Lightning";
        this.baseEvokeAmount = 8;
        this.evokeAmount = 8;
        this.basePassiveAmount = 3;
        this.passiveAmount = 3;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        applyFocus();
        this.description = "Passive: at the end of turn, deals its passive amount to a random enemy. Evoke: deals its evoke amount to a random enemy.";
    }

    @Override
    public void onEndOfTurn() {
        hitRandom(this.passiveAmount);
    }

    @Override
    public void onEvoke() {
        hitRandom(this.evokeAmount);
    }

    private void hitRandom(int amount) {
        AbstractMonster m = AbstractDungeon.getMonsters() == null ? null : AbstractDungeon.getMonsters().getRandomMonster(true);
        if (m != null) {
            AbstractDungeon.actionManager.addToBottom(new DamageAction(m, new DamageInfo(AbstractDungeon.player, amount, DamageInfo.DamageType.THORNS)));
        }
    }

    @Override
    public AbstractOrb makeCopy() {
        return new Lightning();
    }

    @Override
    public void render(SpriteBatch sb) {
        renderImage(sb, this.img);
        renderText(sb);
    }

    @Override
    public void playChannelSFX() {
    }
}
