/*
 * No-op callback taking the current text; being void, OnInput is a method, not a constructor.
 */
package lorbeDex.ui.activators;

public class OnInput
{
    public void OnInput(String currText){}
}
