// Stand-in for the game's non-Steam platform link (plain: no platform; the player's name is the OS user name).
package com.megacrit.cardcrawl.integrations;

public class LocalIntegration implements PublisherIntegration {
    public boolean isInitialized() {
        return true;
    }

    public String getLocalUserName() {
        return System.getProperty("user.name");
    }
}
