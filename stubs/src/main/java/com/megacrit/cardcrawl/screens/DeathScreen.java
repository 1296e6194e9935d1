// Stand-in for the game's class com.megacrit.cardcrawl.screens.DeathScreen (plain: the game-over screen; its button ends the run
// and goes back to the main menu).
package com.megacrit.cardcrawl.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.ui.buttons.ConfirmButton;

public class DeathScreen {
    public MonsterGroup monsters;
    public ConfirmButton returnButton = new ConfirmButton("Main Menu");

    public DeathScreen(MonsterGroup m) {
        this.monsters = m;
        returnButton.isDisabled = false;
        returnButton.show();
    }

    public void update() {
        returnButton.update();
        if (returnButton.hb.clicked) {
            returnButton.hb.clicked = false;
            CardCrawlGame.startOver();
        }
    }

    public void render(SpriteBatch sb) {
        // Shows only a title; the game's death screen also lists the run's score breakdown.
        FontHelper.renderFontCentered(sb, FontHelper.dungeonTitleFont, "You died", Settings.WIDTH / 2.0F, Settings.HEIGHT * 0.7F, Settings.CREAM_COLOR);
        returnButton.render(sb);
    }
}
