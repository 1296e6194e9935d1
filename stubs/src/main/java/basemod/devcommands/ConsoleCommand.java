// Stand-in for the class basemod.devcommands.ConsoleCommand: a command of the developer console. The registered
// commands are kept here by name; execute(String[]) checks a command's rules and runs it.
package basemod.devcommands;

import basemod.DevConsole;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.HashMap;
import java.util.Locale;

public abstract class ConsoleCommand {
    private static final HashMap<String, Class<? extends ConsoleCommand>> root = new HashMap<>();

    protected boolean requiresPlayer = false;
    protected int minExtraTokens = 0;
    protected int maxExtraTokens = 0;
    protected boolean simpleCheck = false;

    protected abstract void execute(String[] tokens, int depth);

    public void errorMsg() {
        DevConsole.couldNotParse();
    }

    public static void addCommand(String key, Class<? extends ConsoleCommand> command) {
        root.put(key.toLowerCase(Locale.ROOT), command);
    }

    public static void removeCommand(String key) {
        root.remove(key.toLowerCase(Locale.ROOT));
    }

    /**
     * Runs the command named by tokens[0] with the rest as its extra tokens.
     */
    public static void execute(String[] tokens) {
        Class<? extends ConsoleCommand> type = root.get(tokens[0].toLowerCase(Locale.ROOT));
        if (type == null) {
            DevConsole.log("invalid command");
            return;
        }
        ConsoleCommand command;
        try {
            command = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create command " + type.getName(), e);
        }
        command.run(tokens, 1);
    }

    private void run(String[] tokens, int depth) {
        if (requiresPlayer && AbstractDungeon.player == null) {
            DevConsole.log("action not available outside dungeon");
            return;
        }
        int extraTokens = tokens.length - depth;
        if (simpleCheck && (extraTokens < minExtraTokens || extraTokens > maxExtraTokens)) {
            errorMsg();
            return;
        }
        execute(tokens, depth);
    }
}
