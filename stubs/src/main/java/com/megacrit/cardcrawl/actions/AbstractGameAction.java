// Stand-in for the game's class actions.AbstractGameAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions;

import com.badlogic.gdx.Gdx;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/**
 * One step of the game's action queue. GameActionManager calls update() every frame until
 * isDone is set; tickDuration() sets it once duration has run out.
 */
public abstract class AbstractGameAction {
    public enum ActionType {
        BLOCK, POWER, CARD_MANIPULATION, DAMAGE, DEBUFF, DISCARD, DRAW, EXHAUST, HEAL, ENERGY, TEXT, USE,
        CLEAR_CARD_QUEUE, DIALOG, SPECIAL, WAIT, SHUFFLE, REDUCE_POWER
    }

    public enum AttackEffect {
        BLUNT_LIGHT, BLUNT_HEAVY, SLASH_DIAGONAL, SMASH, SLASH_HEAVY, SLASH_HORIZONTAL, SLASH_VERTICAL, NONE,
        FIRE, POISON, SHIELD, LIGHTNING
    }

    public ActionType actionType;
    public AttackEffect attackEffect = AttackEffect.NONE;
    public AbstractCreature target;
    public AbstractCreature source;
    public int amount;
    public float duration;
    public float startDuration;
    public boolean isDone = false;

    protected void setValues(AbstractCreature target, AbstractCreature source, int amount) {
        this.target = target;
        this.source = source;
        this.amount = amount;
    }

    protected void setValues(AbstractCreature target, AbstractCreature source) {
        setValues(target, source, 0);
    }

    /** Lowers duration by the frame time; the action is done once it drops below zero. */
    protected void tickDuration() {
        this.duration -= Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1.0F / 60.0F;
        if (this.duration < 0.0F) {
            this.isDone = true;
        }
    }

    protected void addToTop(AbstractGameAction action) {
        AbstractDungeon.actionManager.addToTop(action);
    }

    protected void addToBot(AbstractGameAction action) {
        AbstractDungeon.actionManager.addToBottom(action);
    }

    /** True when the target is gone (dead, dying or escaped), so the action should do nothing. */
    protected boolean shouldCancelAction() {
        return this.target == null || this.target.isDying || this.target.isEscaping || this.target.currentHealth <= 0 && !this.target.isPlayer;
    }

    public abstract void update();
}
