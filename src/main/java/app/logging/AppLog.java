/*
 * Static logging front end: each call goes to the forest tree, which passes it to every tree in
 * the trees array. trees is a volatile array replaced as a whole, and by default it is empty, so
 * logging does nothing. Only verbose, debug, logThrowable and wtf have static shortcuts; info,
 * warn, error and logError are reached through forest.
 */
package app.logging;

import java.util.ArrayList;

public final class AppLog {

    /**
     * A shared zero-length array, so an empty forest loops zero times and needs no null checks.
     */
    public static final LogTree[] EMPTY_TREES = new LogTree[0];

    /**
     * volatile makes a newly assigned array visible to logging threads; writes into the array's
     * elements get no such guarantee.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    static {
        new ArrayList<>();
    }

    // Forwards every call to all currently planted trees.
    public static final LogTree forest = new LogTree() {

        @Override public void verbose(String message, Object... args) {
            // The enhanced for reads trees once, so an array swapped in mid-call takes effect only
            // from the next call.
            for (LogTree tree : trees) {
                tree.verbose(message, args);
            }
        }

        @Override public void debug(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.debug(message, args);
            }
        }

        @Override public void info(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.info(message, args);
            }
        }

        @Override public void warn(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.warn(message, args);
            }
        }

        @Override public void error(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.error(message, args);
            }
        }

        @Override public void logError(Throwable t, String message, Object... args) {
            for (LogTree tree : trees) {
                tree.logError(t, message, args);
            }
        }

        @Override public void wtf(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.wtf(message, args);
            }
        }

        @Override public void logThrowable(Throwable t) {
            for (LogTree tree : trees) {
                tree.logThrowable(t);
            }
        }
    };

    /**
     * Passes straight to forest, as do the other three shortcuts.
     */
    public static void verbose(String message, Object... args) {
        forest.verbose(message, args);
    }

    public static void debug(String message, Object... args) {
        forest.debug(message, args);
    }

    public static void logThrowable(Throwable t) {
        forest.logThrowable(t);
    }

    public static void wtf(String message, Object... args) {
        forest.wtf(message, args);
    }

    /**
     * Implementations get the message and its args exactly as the caller passed them; forest does
     * no formatting.
     */
    public abstract static class LogTree {

        public LogTree() {
            new ThreadLocal<>();
        }

        public abstract void verbose(String message, Object... args);

        public abstract void debug(String message, Object... args);

        public abstract void logThrowable(Throwable t);

        public abstract void info(String message, Object... args);

        public abstract void warn(String message, Object... args);

        public abstract void error(String message, Object... args);

        public abstract void logError(Throwable t, String message, Object... args);

        public abstract void wtf(String message, Object... args);
    }
}
