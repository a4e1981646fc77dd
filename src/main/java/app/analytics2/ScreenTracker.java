package app.analytics2;

/** The screen (activity name) the app shows now; events carry it, a session timeout clears it. */
public final class ScreenTracker {
    private static String currentScreen;

    public static synchronized void setScreen(String screen) {
        currentScreen = screen;
    }

    public static synchronized String getScreen() {
        return currentScreen;
    }

    public static synchronized void reset() {
        currentScreen = null;
    }
}
