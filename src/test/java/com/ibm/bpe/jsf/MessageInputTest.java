/*
 * Checks that decoding and updating a MessageComponent bound to the task input message bean writes
 * posted field values back into the message map, converting each to the type the part already
 * holds. A second submit with the component marked read-only must leave the parts as they were.
 */
package com.ibm.bpe.jsf;

import static org.junit.Assert.assertEquals;

import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;
import com.ibm.bpe.jsf.component.MessageComponent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The input message page: the fields of the message component go back into the parts of the task's input message.
 */
public class MessageInputTest {

  @After
  public void tearDown() {
    // The test installs the fixture itself, so only the uninstall is shared.
    FacesFixture.uninstall();
  }

  @Test
  public void theFieldsGoBackIntoThePartsKeepingTheirTypes() {
    FacesFixture faces = FacesFixture.install();
    // The map is the message itself, so the assertions read the component's writes from it
    // directly; LinkedHashMap keeps the parts in insertion order.
    Map<String, Object> message = new LinkedHashMap<String, Object>();
    message.put("customer", "ACME");
    message.put("amount", Integer.valueOf(5));
    TaskInputMessageBean bean = new TaskInputMessageBean();
    MessageWrapperImpl wrapper = new MessageWrapperImpl(null);
    wrapper.setMessage(message);
    bean.setInputMessageWrapper(wrapper);
    faces.beans.put("TaskInputMessageBean", bean);
    MessageComponent input = new MessageComponent();
    input.setId("input");
    input.setValueBinding("value", faces.valueBinding("#{TaskInputMessageBean.inputMessageWrapper}"));

    // Parameter names are the component's client ID "input", then "part", then the part name.
    faces.parameters.put("input:part:customer", new String[] { "Acme Ltd" });
    // The padded " 7 " must end up as Integer 7: it is trimmed and converted because the part held
    // an Integer before.
    faces.parameters.put("input:part:amount", new String[] { " 7 " });
    input.decode(faces.context);
    // decode only reads the request; the parts change in processUpdates.
    input.processUpdates(faces.context);
    assertEquals("Acme Ltd", message.get("customer"));
    assertEquals(Integer.valueOf(7), message.get("amount"));

    // a read-only message keeps its parts
    input.getAttributes().put("readonly", "true");
    faces.parameters.put("input:part:customer", new String[] { "Other" });
    input.decode(faces.context);
    input.processUpdates(faces.context);
    assertEquals("Acme Ltd", message.get("customer"));
  }
}
