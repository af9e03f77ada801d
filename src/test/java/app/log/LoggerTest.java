/*
 * Plants a tree that records priority and message, logs a format string with a string and an int,
 * and expects one entry at priority 3 with both arguments filled into the text.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void plantedTreeReceivesFormattedMessage() {
        final List<String> written = new ArrayList<>();
        Logger.plant(new Logger.LogTree() {
            @Override
            protected void write(int priority, String tag, String message, Throwable t) {
                written.add(priority + " " + message);
            }
        });

        Logger.log("room %s, %d coins", "7", 30);

        assertEquals("[3 room 7, 30 coins]", written.toString());
    }
}
