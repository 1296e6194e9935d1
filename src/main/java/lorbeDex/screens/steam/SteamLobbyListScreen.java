/*
 * Builds a lobby browser whose filter controls write static fields and ask SteamManager to
 * refilter, then lists the filtered lobbies as paged panels. init restores the filter defaults,
 * requests a lobby list and adds the fixed controls. update rebuilds the list whenever
 * refreshLobbies holds an offset, and re-requests the list every five seconds once lastRefreshed
 * is set. Callers trigger a rebuild through the public RefreshLobbies(), which only records the
 * page to show; the private overload builds the panels on the next update. Special lobbies are
 * pinned above the regular ones, and only the regular ones are paged.
 */
package lorbeDex.screens.steam;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import sayTheSpire.Output;

import lorbeDex.modcompat.ModManager;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.steam.SteamLobby;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.presets.SteamLobbyPanel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Toggle;

public class SteamLobbyListScreen extends Screen {
    /**
     * Compared against System.nanoTime() in update; while it stays null, no periodic re-request
     * happens.
     */
    public static Long lastRefreshed = null;
    /**
     * A null preset means no preset filter; the preset button cycles through the values and back
     * to null.
     */
    public static GameSettings.Presets filter_preset;
    public static boolean showLobbiesWithPasswordFilter;
    public static String lobbyNameFilter;
    public static boolean modlistFilter;
    public static boolean hideOldTisVersions;

    @Override
    public void init() {
        // Being static, the filters outlive the screen, so init restores their defaults each time
        // the screen opens.
        lobbyNameFilter = "";
        // Equals the seven AddIterable calls in init, so the lobby panels, arrows and page label
        // added later are the iterables beyond this count.
        baseIteratorCount = 7;

        RegisterGenericBG();
        filter_preset = null;
        showLobbiesWithPasswordFilter = true;
        modlistFilter = false;
        hideOldTisVersions = true;

        SteamManager.RequestInitialLobbyList();

        frontLayer.Add(new BoxedLabel(localStrings.TEXT[0],1440, 870,450, 150, false, true));
        frontLayer.Add(new BoxedLabel(localStrings.TEXT[1], 1456, 807, 223, 60, false, true));
        AddIterable(new InputField(ui.inputfield, 1565, 807, 265, 60)
        {
            @Override
            public void OnTextChange(String newText) {
                super.OnTextChange(newText);
                // Each keystroke updates the name filter and refilters straight away.
                lobbyNameFilter = newText;
                SteamManager.RefilterLobbies();
            }
            @Override
            public String GetSelectedLine() {
                return label.text.equals("") ? "Enter lobby name filter." : "Edit current lobby name filter of " + label.text;
            }
            @Override
            public String GetInteractLine() {
                return null;
            }
            @Override
            public String GetOnTextChangedLine(String newText) {
                return "Entered lobby name filter: " + newText;
            }
        }.SetCharLimit(20));

        frontLayer.Add(new BoxedLabel(localStrings.TEXT[2], 1456, 717, 223, 60, false, true));
        AddIterable(new Clickable(ui.button_large, 1565, 715, 265, 60) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                if(filter_preset != null)
                {
                    // Advance to the next preset, wrapping back to no filter after the last one
                    for(int i = 0; i < GameSettings.Presets.values().length; i++)
                    if(GameSettings.Presets.values()[i].equals(filter_preset))
                    {
                        // Stepping i inside the loop and then returning means the loop's own
                        // increment never runs after a match. For example, with three presets the
                        // last one sits at index 2, i becomes 3, which is out of range, so the
                        // filter drops back to null. The next press then selects index 0.
                        i++;
                        if(i >= GameSettings.Presets.values().length)
                        {
                            filter_preset = null;
                        }
                        else
                        {
                            filter_preset = GameSettings.Presets.values()[i];
                        }
                        SteamManager.RefilterLobbies();
                        return;
                    }
                }
                else
                {
                    filter_preset = GameSettings.Presets.values()[0];
                    SteamManager.RefilterLobbies();
                }
            }
        });
        // The label sits over the preset button and resets its text on every update, so it follows
        // each click; the constructor text only covers the first frame.
        frontLayer.Add(new BoxedLabel(filter_preset == null ? "NONE" : filter_preset.name(),1565,715,265,60){
            @Override
            public void update()
            {
                SetText(filter_preset == null ? "NONE" : filter_preset.name());
                super.update();
            }
        });

        frontLayer.Add(new BoxedLabel(localStrings.TEXT[3], 1540, 622, 300, 60, false, true));
        AddIterable(new Toggle(ui.button_small,ui.button_small_confirm, 1471, 622, 65, 65)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // The toggle's state after super.onLeftClick() becomes the filter value, and only
                // then is the list refiltered.
                showLobbiesWithPasswordFilter = this.toggled;
                SteamManager.RefilterLobbies();
            }
            @Override
            public String GetSelectedLine() {
                return "Filter lobbies without a password button";
            }
            @Override
            public String GetInteractLine() {
                return toggled ? "Not filtering lobbies without a password" : "Filtering lobbies without a password";
            }
        }.setState(showLobbiesWithPasswordFilter));

        frontLayer.Add(new BoxedLabel(localStrings.TEXT[4], 1540, 522, 300, 60, false, true));
        AddIterable(new Toggle(ui.button_small,ui.button_small_confirm, 1471, 522, 65, 65)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                modlistFilter = this.toggled;
                SteamManager.RefilterLobbies();
            }
            @Override
            public String GetSelectedLine() {
                return "Filter lobbies with different mod lists";
            }
            @Override
            public String GetInteractLine() {
                return toggled ? "Filtering lobbies with different mod lists" : "Not filtering lobbies with different mod lists";
            }
        }.setState(modlistFilter));


        frontLayer.Add(new BoxedLabel(localStrings.TEXT[5], 1540, 256, 350, 60, false, true){
            @Override
            public void render(SpriteBatch sb) {
                // The label is drawn red whenever old versions are not hidden.
                if(hideOldTisVersions)
                    this.setColor(Screen.ui.textColor);
                else
                    this.setColor(Color.RED);
                super.render(sb);
            }
        });
        AddIterable(new Toggle(ui.button_small,ui.button_small_confirm, 1471, 256, 65, 65) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                hideOldTisVersions = this.toggled;
                SteamManager.RefilterLobbies();
            }
            @Override
            public String GetSelectedLine() {
                return "Filter incompatible TiS versions";
            }
            @Override
            public String GetInteractLine() {
                return toggled ? "Filtering incompatible TiS versions" : "Not filtering incompatible TiS versions";
            }
        }.setState(hideOldTisVersions));

        AddIterable(new Clickable(ui.button_small_decline, 45, 25) {
            @Override
            public void onLeftClick() {
                ScreenManager.Close();
                super.onLeftClick();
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

        AddIterable(new Clickable(ui.button_large, 1400,30,462,125){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Open(CreateLobbyScreen.class);
            }
            @Override
            public String GetSelectedLine() {
                return "CREATE LOBBY";
            }
            @Override
            public String GetInteractLine() {
                return null;
            }
        });
        // Drawn over the same rectangle as the CREATE LOBBY button to caption it.
        frontLayer.Add(new BoxedLabel(globalStrings.TEXT[3],1400,30,462,125));
    }

    @Override
    public void update() {
        super.update();

        // A value of -1 means no rebuild is pending; resetting it afterwards makes each request
        // rebuild exactly once.
        if(refreshLobbies != -1) {
            RefreshLobbies(refreshLobbies);
            refreshLobbies = -1;
        }

        // toSeconds truncates, so a gap of 5.2 s counts as 5 and triggers a new request, while 4.9
        // s counts as 4 and does not.
        if(lastRefreshed != null && TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - lastRefreshed) >= 5)
            SteamManager.RequestInitialLobbyList();

    }

    public void RefreshLobbies()
    {
        // Reshows the current page, or the first page if none has been shown; the rebuild itself
        // waits for the next update.
        refreshLobbies = lastOffset != null ? lastOffset : 0;
    }

    public Integer refreshLobbies = -1;
    public Integer lastOffset = null;
    public Integer lobbiesShown = 0;

    private void RefreshLobbies(Integer offset)
    {
        // An offset past the end of the regular list, for example after refiltering shrank it,
        // falls back to the first page.
        if(offset >= SteamManager.filteredLobbies.getValue().size())
            offset = 0;

        lastOffset = offset;

        if(ModManager.SayTheSpire_Running)
            Output.text("Choose a lobby to join ", true);

        ClearNonBaseIterables();

        // The key half of filteredLobbies holds the pinned special lobbies and the value half
        // holds the pageable regular ones.
        ArrayList<SteamLobby> specialLobbies = SteamManager.filteredLobbies.getKey();
        ArrayList<SteamLobby> regularLobbies = SteamManager.filteredLobbies.getValue();

        // Rows are 110 px apart from y = 165, and the 870 cutoff allows seven rows: 165, 275, 385,
        // 495, 605, 715 and 825.
        int buffX = 45;
        int buffY = 165;

        lobbiesShown = 0;
        for (int i = 0; i < specialLobbies.size(); i++) {
            AddIterable(new SteamLobbyPanel(specialLobbies.get(i),buffX,buffY,true));
            buffY += 110;
        }

        // One empty row separates the special lobbies from the regular ones.
        if (specialLobbies.size() > 0)
            buffY += 110;

        // For example, two special lobbies take 165 and 275, the gap takes 385, and the regular
        // lobbies fill 495, 605, 715 and 825, so four fit on a page.
        for (int i = offset; i < regularLobbies.size(); i++, buffY += 110) {
            if(buffY >= 870)
                break;
            AddIterable(new SteamLobbyPanel(regularLobbies.get(i),buffX,buffY,false));
            lobbiesShown++;
        }

        // The anonymous classes need an effectively final copy, because offset is reassigned
        // above.
        Integer finalOffset = offset;
        if(offset != 0)
        AddIterable(new Clickable(ui.arrow_left, 220,50){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // Steps back one full page of regular rows, clamped at zero. With two special
                // lobbies that is 7 - 3 = 4, so offset 8 goes back to 4.
                refreshLobbies = finalOffset - (7 - (specialLobbies.size() + (specialLobbies.size() > 0 ? 1 : 0)));
                if(refreshLobbies < 0)
                    refreshLobbies = 0;
            }
        });

        // The right arrow appears only while regular lobbies remain beyond this page.
        if(lobbiesShown + offset < regularLobbies.size()) {
            AddIterable(new Clickable(ui.arrow_right, 1243, 50) {
                @Override
                public void onLeftClick() {
                    super.onLeftClick();
                    // lobbiesShown is read at click time and was set by the latest rebuild, which
                    // is the page being shown.
                    refreshLobbies = finalOffset + lobbiesShown;
                }
            });
        }

        // Pages count the regular lobbies only, as many a page as the rows the special ones leave.
        int perPage = Math.max(1, 7 - (specialLobbies.size() + (specialLobbies.size() > 0 ? 1 : 0)));
        // For example, with no special lobbies, 20 regular ones and offset 14, the label reads
        // 14/7+1 = 3 and 19/7+1 = 3, giving "3 / 3". With no lobbies at all it reads "0 / 0". With
        // special lobbies only, (0-1)/perPage truncates to 0 in Java, giving "1 / 1".
        AddIterable(new BoxedLabel(((specialLobbies.size() + regularLobbies.size()) > 0 ? (offset/perPage)+1 : 0)+" / "+((specialLobbies.size() + regularLobbies.size() > 0) ? ((regularLobbies.size()-1) / perPage)+1 : 0),600,55,270,75));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Getting steam lobbies";
    }
}
