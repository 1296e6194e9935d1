// Stand-in for the game's interface com.megacrit.cardcrawl.integrations.PublisherIntegration (plain: the store/platform link the
// game was started with).
package com.megacrit.cardcrawl.integrations;

public interface PublisherIntegration {
    boolean isInitialized();

    /** The player's name on the platform, or null when it has none. */
    String getLocalUserName();
}
