package app.ui;

/**
 * Name to class: the one lookup through which the app reaches the classes of package prn by name.
 */
public final class ReflectionLoader {

    private ReflectionLoader() {
    }

    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
