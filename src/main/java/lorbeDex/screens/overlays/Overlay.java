package lorbeDex.screens.overlays;

import lorbeDex.screens.Screen;

/**
 * A screen shown on top of the current one (or of the menu/game), opened with
 * ScreenManager.OpenOverlay. While it is up, only it gets input.
 */
public class Overlay extends Screen
{
}
