/*
 * Background thread that repeatedly runs a session refresh query and waits between runs, reaching
 * every other step by reflection on classes in the prn package. It first invokes a boolean setter
 * with false, once while holding the monitor returned by a reflected method and once without it,
 * then calls a boolean method and discards the result. Each pass reads a static connection field.
 * When that field is null or the query returns false, the thread invokes the setter with true
 * under the monitor, calls one more method and returns; otherwise it polls a stop check before the
 * next pass.
 */
package app.ui;

import java.sql.Connection;
import java.sql.SQLException;

public final class SessionRefreshThread extends Thread {
    @Override
    public final void run() {
        try {
            Object lock;
            try {
                // Every synchronized block below locks whatever this method returns at that
                // moment, so the blocks exclude each other only if it returns the same object each
                // time.
                lock = ReflectionLoader.forName("prn.\uff89").getDeclaredMethod("\u02bc").invoke(null);
            } catch (Throwable e) {
                throw e.getCause();
            }
            synchronized (lock) {
                try {
                    ReflectionLoader.forName("prn.\uff89").getDeclaredMethod("\u02ca", boolean.class).invoke(null, false);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
            try {
                ReflectionLoader.forName("prn.\uff89").getMethod("\u02ca", boolean.class).invoke(null, false);
            } catch (Throwable e) {
                throw e.getCause();
            }
            try {
                ((Boolean) ReflectionLoader.forName("prn.\u027a").getMethod("\u02ca").invoke(null)).booleanValue();
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Each pass either returns or falls through to the wait loop. An SQLException from the
            // query breaks out of the labelled block straight to the wait, so the query is tried
            // again on the next pass.
            while (true) {
                refresh:
                {
                    boolean refreshed;
                    try {
                        // No connection: mark as stopped and leave
                        if (ReflectionLoader.forName("prn.\u027a").getField("\u02bd").get(null) == null) {
                            Object stopLock;
                            try {
                                stopLock = ReflectionLoader.forName("prn.\uff89").getMethod("\u02bc").invoke(null);
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                            synchronized (stopLock) {
                                try {
                                    ReflectionLoader.forName("prn.\uff89").getMethod("\u02ca", boolean.class).invoke(null, true);
                                } catch (Throwable e) {
                                    throw e.getCause();
                                }
                            }
                            try {
                                ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                                return;
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                        }
                        // PrintConfig.lineCount is the only argument sent to the refresh function.
                        String sql = "select * from sys_session_refresh(" + PrintConfig.lineCount + ")";
                        Object connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bd").get(null);
                        Object result;
                        try {
                            // Runs the query with the string "B" and the connection just read; the
                            // result is cast to Boolean, so any other type throws
                            // ClassCastException.
                            result = ReflectionLoader.forName("prn.\u025f")
                                    .getMethod("\u02ca", String.class, String.class, Connection.class)
                                    .invoke(null, sql, "B", connection);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        refreshed = (Boolean) result;
                    } catch (SQLException e) {
                        break refresh;
                    }
                    // Refresh refused: mark as stopped and leave
                    if (!refreshed) {
                        // An SQLException from this stop sequence is swallowed, and the thread
                        // goes on to wait and query again.
                        try {
                            Object stopLock;
                            try {
                                stopLock = ReflectionLoader.forName("prn.\uff89").getMethod("\u02bc").invoke(null);
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                            synchronized (stopLock) {
                                try {
                                    ReflectionLoader.forName("prn.\uff89").getMethod("\u02ca", boolean.class).invoke(null, true);
                                } catch (Throwable e) {
                                    throw e.getCause();
                                }
                            }
                            try {
                                ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                                return;
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                        } catch (SQLException e) {
                        }
                    }
                }
                // Wait for the next refresh, leaving early if a stop was requested
                int elapsed = 0;
                // The bound is re-read from a static int field on every turn. elapsed grows by
                // 1000 per turn while each sleep lasts 100 ms, so a bound of 5000 gives five turns
                // and about half a second of sleep.
                while (elapsed < ReflectionLoader.forName("prn.\uff89").getField("\u141d").getInt(null)) {
                    elapsed += 1000;
                    try {
                        // An interrupt only cuts one sleep short; the loop continues and the stop
                        // check below still runs.
                        sleep(100L);
                    } catch (InterruptedException e) {
                    }
                    Object waitLock;
                    try {
                        waitLock = ReflectionLoader.forName("prn.\uff89").getMethod("\u02bc").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    synchronized (waitLock) {
                        boolean stopRequested;
                        try {
                            // The stop check runs while holding the same monitor; when it returns
                            // true, a different class's method is invoked and the thread returns.
                            stopRequested = (Boolean) ReflectionLoader.forName("prn.\uff89").getDeclaredMethod("\u02bd")
                                    .invoke(null);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        if (stopRequested) {
                            try {
                                ReflectionLoader.forName("prn.\u027a").getMethod("\u02cf").invoke(null);
                                return;
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Anything not handled above, checked or not, is rethrown unchanged through
            // sneakyThrow and ends the thread.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
