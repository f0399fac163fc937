/* Stand-in engine (not the real process/task engine): an error the service proxy turns into the API exception. */
package standin.engine;

/** A failed engine call; the kind picks the API exception of the service that was called. */
public class Fault extends RuntimeException {
    private static final long serialVersionUID = 1L;

    static final int NOT_AUTHORIZED = 1;
    static final int WRONG_STATE = 2;
    static final int NOT_FOUND = 3;
    static final int ID_FORMAT = 4;
    static final int ID_WRONG_TYPE = 5;
    static final int PARAMETER_NULL = 6;
    static final int INVALID_PARAMETER = 7;
    static final int WRONG_KIND = 8;
    static final int USER_NOT_FOUND = 9;
    static final int SUBSTITUTE_NOT_FOUND = 10;
    static final int END_NOT_AFTER_START = 11;
    static final int FAILURE = 12;
    static final int TASK_NOT_FOUND = 13;
    static final int INVALID_LENGTH = 14;

    final int kind;

    Fault(int kind, String message) {
        super(message);
        this.kind = kind;
    }
}
