// Stand-in for the Say the Spire mod's sayTheSpire.Output (plain, only the member lorbeDex uses): hands a line to the
// screen reader; the stand-in writes it to the log and keeps the last line spoken.
package sayTheSpire;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Output {
    private static final Logger logger = LogManager.getLogger(Output.class.getName());
    public static String lastText;

    /** Speaks text; with interrupt, what is being spoken is cut off first. */
    public static void text(String text, boolean interrupt) {
        lastText = text;
        logger.info((interrupt ? "[say, interrupting] " : "[say] ") + text);
    }
}
