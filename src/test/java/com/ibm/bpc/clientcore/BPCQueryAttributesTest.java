/*
 * Tests that process instance query attributes turn their column, filter, custom property, query
 * property and sort settings into the select, where and order clauses of the engine query, and
 * that the limit on custom properties is enforced. In each test the setters run first and
 * initializeHelpers is called afterwards; only then are the clauses read or the limit checked.
 */
package com.ibm.bpc.clientcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.clientcore.exception.TooManyCustomPropertiesInQueryException;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class BPCQueryAttributesTest {

  private static final String PI = BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE;

  /**
   * A process instance list with a state filter, a custom property column and condition, a query
   * property condition and a descending sort: the clauses its query sends to the engine.
   */
  @Test
  public void processListClauses() throws Exception {
    BPCQueryAttributes attributes = new ProcessInstanceQueryAttributes();
    // The second column names a custom property as customProperties['entity type:name']. The
    // expected select clause turns it into the value of a joined PROCESS_ATTRIBUTE0 table copy,
    // aliased PA_VALUE0.
    attributes.setColumnInfoList(new ArrayList<ColumnInfo>(Arrays.asList(new ColumnInfo("name", null, null),
        new ColumnInfo("customProperties['" + PI + ":customer']", null, null))));
    // The state filter values are given as strings, yet the expected where clause lists them
    // unquoted: STATE IN (2,11).
    attributes.setFilterAttribute(ProcessInstanceFilterAttributes.TYPE, "states", new String[] { "2", "11" });
    attributes.setCustomProperties(new ArrayList<CustomPropertyBean>(Arrays.asList(new CustomPropertyBean(PI, "customer", "ACME"))));
    QueryPropertyBean orderNo = new QueryPropertyBean("orderNo", "order", "http://example.com/orders");
    // The number value is expected unquoted in the where clause, as NUMBER_VALUE = 42.
    orderNo.setNumberValue(new Long(42));
    attributes.setQueryProperties(new ArrayList<QueryPropertyBean>(Arrays.asList(orderNo)));
    attributes.setOrderInfoList(new ArrayList<OrderInfo>(Arrays.asList(new OrderInfo("name", OrderInfo.ORDER_DESCENDING))));
    attributes.initializeHelpers("alice", false, false, Locale.ENGLISH);

    // Each custom property column appends one value column, numbered from 0, after the fixed
    // select clause. The bracketed part holds the join condition on the property name.
    assertEquals(ProcessInstanceQueryAttributes.SELECT_CLAUSE
        + ", PROCESS_ATTRIBUTE0.VALUE as PA_VALUE0 [AOJP:PROCESS_ATTRIBUTE0.NAME = 'customer']", attributes.getSelectClause());
    // The conditions are expected in this order, joined by AND: the state filter, then the custom
    // property, then the query property. Each property condition sits in its own parentheses.
    assertEquals("PROCESS_INSTANCE.STATE IN (2,11)"
        + " AND (PROCESS_ATTRIBUTE0.NAME = 'customer' AND PROCESS_ATTRIBUTE0.VALUE = 'ACME')"
        + " AND (QUERY_PROPERTY0.NAME = 'orderNo' AND QUERY_PROPERTY0.VARIABLE_NAME = 'order'"
        + " AND QUERY_PROPERTY0.NAMESPACE = 'http://example.com/orders' AND QUERY_PROPERTY0.NUMBER_VALUE = 42)",
        attributes.getWhereClause());
    assertEquals("PROCESS_INSTANCE.NAME DESC", attributes.getOrderClause());

    // a custom property column of the result row gives the property of its table copy
    CustomPropertyBean value = attributes.createCustomPropertyBeanFromResult("PROCESS_ATTRIBUTE", "PA_VALUE0", "ACME");
    assertEquals(PI + ":customer=ACME", value.toString());
    // A column of the process instance table is no custom property column, so no bean is expected.
    assertNull(attributes.createCustomPropertyBeanFromResult("PROCESS_INSTANCE", "NAME", "Order-1"));
  }

  /** A query may use at most 10 different custom properties. */
  @Test
  public void moreThanTenCustomPropertiesAreRejected() throws Exception {
    BPCQueryAttributes attributes = new ProcessInstanceQueryAttributes();
    List<CustomPropertyBean> properties = new ArrayList<CustomPropertyBean>();
    for (int i = 0; i < 11; i++) {
      properties.add(new CustomPropertyBean(PI, "p" + i, "v"));
    }
    // Exactly ten properties pass, so the limit of ten is inclusive.
    attributes.setCustomProperties(properties.subList(0, 10));
    attributes.initializeHelpers("alice", false, false, Locale.ENGLISH);
    // The setter is outside the try, so it must accept eleven; the rejection is expected only from
    // initializeHelpers.
    attributes.setCustomProperties(properties);
    try {
      attributes.initializeHelpers("alice", false, false, Locale.ENGLISH);
      fail("11 custom properties accepted");
    } catch (TooManyCustomPropertiesInQueryException expected) {
      assertEquals("CWWBU0016E", expected.getMessageID());
    }
  }
}
