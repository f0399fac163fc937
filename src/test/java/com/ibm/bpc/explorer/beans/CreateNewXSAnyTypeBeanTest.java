package com.ibm.bpc.explorer.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The new xsd:any element goes into the message being edited with the empty value of its simple type, named by
 * its namespace and name; without a name nothing is added.
 */
public class CreateNewXSAnyTypeBeanTest {

    @Test
    public void addsTypedElementsNamedByNamespace() {
        Map<String, Object> parts = new HashMap<String, Object>();
        MessageWrapper message = new MessageWrapperImpl("OrderApp");
        message.setMessage(parts);
        CreateNewXSAnyTypeBean bean = new CreateNewXSAnyTypeBean();
        bean.setMessageWrapper(message);

        bean.setQname("count");
        bean.setSimpleType("1");
        // With no namespace, the key is the bare name. Type "1" stores Integer 0, and the submit
        // returns null.
        assertNull(bean.performSubmit());
        bean.setQname("rate");
        bean.setQnamespace("http://example.org/x");
        // The namespace stays set for later submits, making the key {namespace}name. Type "2"
        // stores Double 0.
        bean.setSimpleType("2");
        bean.performSubmit();
        // An empty name adds nothing, even with a namespace and type still set.
        bean.setQname("");
        bean.performSubmit();

        assertEquals(2, parts.size());
        assertEquals(Integer.valueOf(0), parts.get("count"));
        assertEquals(Double.valueOf(0), parts.get("{http://example.org/x}rate"));
    }
}
