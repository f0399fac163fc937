/* Stand-in engine (not the real process/task engine): the caller principal, as an EJB container passes it. */
package standin.engine;

/** The user the engine works for on this thread; set per request by the container stand-in, in tests by runAs. */
public final class Caller {
    private static final ThreadLocal<String> USER = new ThreadLocal<String>();

    private Caller() { }

    public static void set(String user) {
        if (user == null) {
            USER.remove();
        } else {
            USER.set(user);
        }
    }

    /** The caller, or null. */
    public static String get() {
        return USER.get();
    }
}
