/*
 * Sends debug messages to every log tree that has been planted. Logger.log hands the message to a
 * private broadcast tree, which calls debug on each tree in the current snapshot array. Each
 * LogTree's debug goes through prepareLog, which takes the thread's tag, checks isLoggable,
 * formats the message and adds any stack trace, then calls the subclass's write. plant and the
 * broadcast share the volatile trees array: plant replaces the array and the broadcast only reads
 * it.
 */
package app.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public final class Logger {

    private static final LogTree[] EMPTY_TREES = new LogTree[0];
    /**
     * The mutable master list, guarded by its own monitor; trees is an array copy of it, rebuilt
     * after each add, so broadcasting reads trees without taking the lock.
     */
    private static final List<LogTree> plantedTrees = new ArrayList<>();

    static volatile LogTree[] trees = EMPTY_TREES;

    private static final LogTree broadcastTree = new LogTree() {
        @Override
        public void debug(String message, Object... args) {
            // Reads the volatile array once, so a tree planted during this loop only receives
            // later calls.
            for (LogTree tree : trees) {
                tree.debug(message, args);
            }
        }

        @Override
        protected void write(int priority, String tag, String message, Throwable t) {
            // debug is overridden above, and prepareLog, the only caller of write, is reached only
            // through debug, so the broadcast path does not reach this method.
            throw new AssertionError("Missing override for log method.");
        }
    };


    public static void log(@NonNls String message, Object... args) {
        broadcastTree.debug(message, args);
    }

    public static void plant(LogTree tree) {
        synchronized (plantedTrees) {
            plantedTrees.add(tree);
            // toArray builds a new array each time, so a broadcast already looping over the
            // previous array is unaffected.
            trees = plantedTrees.toArray(EMPTY_TREES);
        }
    }

    public abstract static class LogTree {

        final ThreadLocal<String> tag = new ThreadLocal<>();

        /**
         * Returns the tag set on the calling thread and removes it, so a tag applies to one log
         * call only; returns null when none was set.
         */
        String consumeTag() {
            String tag = this.tag.get();
            if (tag != null) {
                this.tag.remove();
            }
            return tag;
        }

        public void debug(String message, Object... args) {
            // Log.DEBUG is the priority passed to isLoggable and write.
            prepareLog(Log.DEBUG, null, message, args);
        }


        protected boolean isLoggable(int priority) {
            return true;
        }

        private void prepareLog(int priority, Throwable t, String message, Object... args) {
            // The tag is taken before the isLoggable check so that a tag set for a suppressed
            // message does not carry over to the next message.
            String tag = consumeTag();
            if (!isLoggable(priority)) {
                return;
            }
            // An empty message counts as null: with no throwable the call is dropped, and with one
            // the stack trace becomes the whole message.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    // Swallow message if it's null and there's no throwable
                    return;
                }
                message = stackTraceToString(t);
            } else {
                // Formats only when arguments are given, so a message containing a literal percent
                // sign and no args passes through unchanged; for example "x=%d" with 5 becomes
                // "x=5".
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                if (t != null) {
                    message += "\n" + stackTraceToString(t);
                }
            }
            write(priority, tag, message, t);
        }

        private String stackTraceToString(Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            // The PrintWriter was created without autoflush, so it is flushed before the buffer is
            // read.
            pw.flush();
            return sw.toString();
        }


        protected abstract void write(int priority, String tag, String message, Throwable t);

    }
}
