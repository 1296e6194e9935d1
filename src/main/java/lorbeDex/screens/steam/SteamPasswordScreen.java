/*
 * Shows a password prompt for a Steam lobby and joins the lobby only if the typed text equals the
 * expected password. The static lobbyID and password must be set before the JOIN button is
 * pressed, because its handler reads both. enteredPassword is reset on each open and kept in step
 * with the input field, and Cancel returns to the lobby list.
 */
package lorbeDex.screens.steam;

import com.codedisaster.steamworks.SteamID;

import sayTheSpire.Output;

import lorbeDex.modcompat.ModManager;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;

public class SteamPasswordScreen extends Screen {


    /**
     * Read only by the JOIN button, which passes it to SteamManager.JoinLobby.
     */
    public static SteamID lobbyID;
    public static String password;
    public static String enteredPassword;
    public InputField passInputfield;
    @Override
    public void init() {
        frontLayer.Add(new Label("Enter lobby password:", 85, 564, 75));
        RegisterGenericBG();

        // Cleared on every open so that an earlier attempt or the error text does not reappear.
        enteredPassword = "";

        passInputfield = new InputField(ui.inputfield, 85, 400,1766,142) {
            @Override
            public void OnTextChange(String newText) {
                super.OnTextChange(newText);
                enteredPassword = newText;
            }
            @Override
            public String GetSelectedLine() {
                return enteredPassword.equals("") ? "Enter lobby password" : "Edit current lobby password of " + enteredPassword;
            }
            @Override
            public String GetInteractLine() {
                return null;
            }
            @Override
            public String GetOnTextChangedLine(String newText) {
                return "Entered lobby password: " + newText;
            }
        }.FilterAddLetters().FilterAddNumerical().SetCharLimit(20).SetText(enteredPassword);
        AddIterable(passInputfield);

        AddIterable(new Clickable(ui.button_small_decline, 1761, 924,140,140) {
            @Override
            public void onLeftClick() {
                // Opening the list screen runs its init, which resets the filters and requests a
                // fresh lobby list.
                ScreenManager.Open(SteamLobbyListScreen.class);
            }
            @Override
            public String GetSelectedLine() {
                return "CANCEL";
            }
            @Override
            public String GetInteractLine() {
                return null;
            }
        });

        AddIterable(new Clickable(ui.button_large, 729,108,500,100) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();

                // The comparison is exact and case-sensitive, and password must be non-null by the
                // time JOIN is pressed.
                if(password.equals(enteredPassword))
                {
                    SteamManager.JoinLobby(lobbyID);
                }
                else
                {
                    // The error message replaces both the stored entry and the field text, so a
                    // second JOIN without editing compares against the message and fails again.
                    enteredPassword = "Password is incorrect!";
                    passInputfield.SetText(enteredPassword);
                    if(ModManager.SayTheSpire_Running)
                        Output.text("Incorrect password", true);
                }
            }
            @Override
            public String GetSelectedLine() {
                return "JOIN";
            }
            @Override
            public String GetInteractLine() {
                return null;
            }
        });
        // Drawn over the same rectangle as the JOIN button to caption it.
        frontLayer.Add(new BoxedLabel("CONNECT",729,108,500,100));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Enter lobby password screen";
    }
}
