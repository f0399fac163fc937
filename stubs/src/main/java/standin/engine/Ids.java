/* Stand-in engine (not the real process/task engine): its object identifiers. */
package standin.engine;

import java.util.HashMap;
import java.util.Map;

import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ATID;
import com.ibm.bpe.api.EIID;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.VTID;
import com.ibm.bpe.api.WIID;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ESIID;
import com.ibm.task.api.ESTID;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;

/** Engine IDs: the text form is the kind followed by a number, e.g. "TKI20"; one class per API ID type. */
public final class Ids {

    private Ids() { }

    /** An engine ID; equal when the text form is equal. */
    public abstract static class Id implements OID {
        private static final long serialVersionUID = 1L;
        private final String text;

        Id(String text) { this.text = text; }

        public String toString() { return text; }

        public boolean equals(Object o) { return o instanceof Id && ((Id) o).text.equals(text); }

        public int hashCode() { return text.hashCode(); }
    }

    static final class Pt extends Id implements PTID { Pt(String s) { super(s); } }
    static final class Pi extends Id implements PIID { Pi(String s) { super(s); } }
    static final class Ai extends Id implements AIID { Ai(String s) { super(s); } }
    static final class At extends Id implements ATID { At(String s) { super(s); } }
    static final class Vt extends Id implements VTID { Vt(String s) { super(s); } }
    static final class Wi extends Id implements WIID { Wi(String s) { super(s); } }
    static final class Ei extends Id implements EIID { Ei(String s) { super(s); } }
    static final class Tki extends Id implements TKIID { Tki(String s) { super(s); } }
    static final class Tkt extends Id implements TKTID { Tkt(String s) { super(s); } }
    static final class Esi extends Id implements ESIID { Esi(String s) { super(s); } }
    static final class Est extends Id implements ESTID { Est(String s) { super(s); } }
    static final class Aco extends Id implements ACOID { Aco(String s) { super(s); } }
    static final class Uo extends Id { Uo(String s) { super(s); } }

    private static final Map<String, Class<?>> KINDS = new HashMap<String, Class<?>>();
    static {
        KINDS.put("PT", Pt.class);
        KINDS.put("PI", Pi.class);
        KINDS.put("AI", Ai.class);
        KINDS.put("AT", At.class);
        KINDS.put("VT", Vt.class);
        KINDS.put("WI", Wi.class);
        KINDS.put("EI", Ei.class);
        KINDS.put("TKI", Tki.class);
        KINDS.put("TKT", Tkt.class);
        KINDS.put("ESI", Esi.class);
        KINDS.put("EST", Est.class);
        KINDS.put("ACO", Aco.class);
        KINDS.put("UO", Uo.class);
    }

    /** The kind of a text form ("TKI" for "TKI20"), or null if it is not one. */
    public static String kindOf(String text) {
        if (text == null) {
            return null;
        }
        int i = 0;
        while (i < text.length() && Character.isUpperCase(text.charAt(i))) {
            i++;
        }
        if (i == 0 || i == text.length() || !KINDS.containsKey(text.substring(0, i))) {
            return null;
        }
        for (int j = i; j < text.length(); j++) {
            if (!Character.isDigit(text.charAt(j))) {
                return null;
            }
        }
        return text.substring(0, i);
    }

    /** The ID object of a text form; a Fault (ID_FORMAT) if it is not one. */
    public static Id parse(String text) {
        String kind = kindOf(text);
        if (kind == null) {
            throw new Fault(Fault.ID_FORMAT, "Not an ID: " + text);
        }
        try {
            return (Id) KINDS.get(kind).getDeclaredConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ID object, or null for null. */
    @SuppressWarnings("unchecked")
    static <T> T of(String text) {
        return text == null ? null : (T) parse(text);
    }

    /** The text form of an ID given as object or String; checks the kind when one is named. */
    static String text(Object id, String kind) {
        if (id == null) {
            throw new Fault(Fault.PARAMETER_NULL, "The ID is null");
        }
        String s = id.toString();
        String k = kindOf(s);
        if (k == null) {
            throw new Fault(Fault.ID_FORMAT, "Not an ID: " + s);
        }
        if (kind != null && !kind.equals(k)) {
            throw new Fault(Fault.ID_WRONG_TYPE, "Not an ID of kind " + kind + ": " + s);
        }
        return s;
    }
}
