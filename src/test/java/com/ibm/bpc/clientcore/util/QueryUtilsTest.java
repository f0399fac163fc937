package com.ibm.bpc.clientcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class QueryUtilsTest {

  /** The pseudo functions a where clause may hold are replaced in the order a query does it. */
  private static String resolve(String where) {
    // The innermost call runs first: the current timestamp, then TS_ADD, then TS_SPAN.
    return QueryUtils.replaceTsSpan(QueryUtils.replaceTsAdd(QueryUtils.replaceCurrentTimestamp(where)));
  }

  private static String ts(long millis) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return "TS('" + f.format(new Date(millis)) + "')";
  }

  @Test
  public void tsAddAndTsSpanAreReplacedByTimestampConditions() {
    // 2024-01-31T10:00 plus one day and two hours gives 2024-02-01T12:00. The rest of the clause
    // is left unchanged.
    assertEquals("TASK.DUE < TS('2024-02-01T12:00:00') AND TASK.STATE = 2",
        QueryUtils.replaceTsAdd("TASK.DUE < TS_ADD(TS('2024-01-31T10:00:00'),'P1DT2H') AND TASK.STATE = 2"));
    // the bounds are ordered, whichever comes first
    assertEquals("(TASK.DUE >= TS('2024-01-01T00:00:00') AND TASK.DUE <= TS('2024-02-01T00:00:00'))",
        QueryUtils.replaceTsSpan("(TS_SPAN(TASK.DUE,TS('2024-02-01T00:00:00'),TS('2024-01-01T00:00:00')))"));
    // Equal bounds become a single equality instead of a range.
    assertEquals("TASK.DUE = TS('2024-01-01T00:00:00')",
        QueryUtils.replaceTsSpan("TS_SPAN(TASK.DUE,TS('2024-01-01T00:00:00'),TS('2024-01-01T00:00:00'))"));
  }

  /** Search filters such as "due in the last two days" or "due from now until a date". */
  @Test
  public void relativeDateConditionsBecomeRangesAroundNow() {
    // "Now" is taken inside the call, so either of the ranges built from before or after is
    // accepted. before is cut to whole seconds to match the TS format, which has no milliseconds.
    long before = System.currentTimeMillis() / 1000 * 1000;
    String lastTwoDays = resolve(QueryUtils.getDateTimeCondition("TASK.DUE", null, null, null, "-P2D"));
    String untilDate = resolve(QueryUtils.getDateTimeCondition("TASK.DUE", null, null, "TS('2024-01-31T10:00:00')", "P1D"));
    long after = System.currentTimeMillis();

    // Two days are 2 × 86,400,000 = 172,800,000 ms before the upper bound.
    String expected = "TASK.DUE >= " + ts(before - 2 * 86400000L) + " AND TASK.DUE <= " + ts(before);
    assertTrue(lastTwoDays, lastTwoDays.equals(expected)
        || lastTwoDays.equals("TASK.DUE >= " + ts(after - 2 * 86400000L) + " AND TASK.DUE <= " + ts(after)));
    // 2024-01-31T10:00 plus P1D gives the lower bound 2024-02-01T10:00. The upper bound depends on
    // the clock, so only the prefix is checked.
    assertTrue(untilDate, untilDate.startsWith("TASK.DUE >= TS('2024-02-01T10:00:00') AND TASK.DUE <= TS('"));
    // A fixed lower bound with the bare duration "P" gives only the >= condition.
    assertEquals("TASK.DUE >= TS('2024-01-31T10:00:00')",
        QueryUtils.getDateTimeCondition("TASK.DUE", "TS('2024-01-31T10:00:00')", null, null, "P"));
  }

  /** The work items of a user who logs in with a domain name. */
  @Test
  public void aDomainUserNameIsPutInLiterally() {
    // The Java literal holds a single backslash. The user name is inserted as is, without
    // escaping.
    assertEquals("WORK_ITEM.OWNER_ID = 'EXAMPLE\\alice'",
        QueryUtils.replaceCurrentUser("WORK_ITEM.OWNER_ID = CURRENT_USER", "EXAMPLE\\alice"));
  }
}
