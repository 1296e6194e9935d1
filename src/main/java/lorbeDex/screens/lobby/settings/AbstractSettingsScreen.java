/*
 * Keeps a running row offset that starts at 30: each row adds 90, a spaced row adds 140, and init
 * resets it.
 */
package lorbeDex.screens.lobby.settings;

import lorbeDex.screens.Screen;

public abstract class AbstractSettingsScreen extends Screen
{
	private int lastSettingsY = 30;

	public void init()
	{
		lastSettingsY = 30;
	}

	protected int getNextLineY()
	{
		lastSettingsY += 90;
		return lastSettingsY;
	}

	protected int makeSpaceAndGetNextLineY()
	{
		lastSettingsY += 50;
		return getNextLineY();
	}
}
