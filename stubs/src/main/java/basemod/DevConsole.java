// Stand-in for the developer console (basemod.DevConsole), as a plain text console: a daemon thread reads the
// lines typed on the program's standard input, and update() (called each frame on the main
// thread by the loader) runs each as a console command. Output goes to the log.
package basemod;

import basemod.devcommands.ConsoleCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DevConsole {
    private static final Logger logger = LogManager.getLogger(DevConsole.class.getName());

    private static final ConcurrentLinkedQueue<String> typed = new ConcurrentLinkedQueue<>();
    public static final ArrayList<String> log = new ArrayList<>();
    private static Thread reader;

    public static void log(String text) {
        log.add(text);
        logger.info(text);
    }

    public static void couldNotParse() {
        log("could not parse previous command");
    }

    /**
     * Starts reading standard input once; lines wait in a queue for update().
     */
    public static synchronized void startInput() {
        if (reader != null) {
            return;
        }
        reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    typed.add(line);
                }
            } catch (IOException e) {
                logger.error("Console input closed", e);
            }
        }, "DevConsole input");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Runs the typed lines on the calling (main) thread.
     */
    public static void update() {
        String line;
        while ((line = typed.poll()) != null) {
            execute(line);
        }
    }

    public static void execute(String line) {
        String[] tokens = line.trim().split("\\s+");
        if (tokens.length == 0 || tokens[0].isEmpty()) {
            return;
        }
        logger.info("> " + line.trim());
        ConsoleCommand.execute(tokens);
    }
}
