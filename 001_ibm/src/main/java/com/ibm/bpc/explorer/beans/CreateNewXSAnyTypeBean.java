package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Map;

import javax.faces.model.SelectItem;

/**
 * Bean for creating a new xs:anyType value of a selectable simple type.
 */
public class CreateNewXSAnyTypeBean {

    /** The copyright statement */
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor Ltd. 2006, 2008.\n\n";
    
    private String simpleType = null;
    private String qname = null;
    private String qnamespace = null;
    /** the message the new element goes into (its parts by name) */
    private MessageWrapper messageWrapper = null;

    public MessageWrapper getMessageWrapper() {
      return messageWrapper;
    }

    public void setMessageWrapper(MessageWrapper messageWrapper) {
      this.messageWrapper = messageWrapper;
    }

    public String getQnamespace() {
      return qnamespace;
    }

    public void setQnamespace(String qnamespace) {
      this.qnamespace = qnamespace;
    }

    // selectable simple types
    SelectItem[] allsimpleTypesItems = {  new SelectItem("0", "xs:string"),
                              new SelectItem("1", "xs:int"),
                              new SelectItem("2", "xs:double")};

    public SelectItem[] getSimpleTypes() {
        return allsimpleTypesItems;
    }

    public String getQname() {
      return qname;
    }

    public void setQname(String qname) {
      this.qname = qname;
    }

    /**
     * Adds the new element, with the empty value of its simple type, to the message; null keeps
     * the current view.
     */
    public String performSubmit(){
        if (messageWrapper != null && messageWrapper.getMessage() instanceof Map && qname != null && qname.length() > 0) {
            String name = (qnamespace == null || qnamespace.length() == 0) ? qname : "{" + qnamespace + "}" + qname;
            Object value = "1".equals(simpleType) ? (Object) Integer.valueOf(0) : "2".equals(simpleType) ? (Object) Double.valueOf(0) : "";
            ((Map) messageWrapper.getMessage()).put(name, value);
        }
        return null;
    }

    /**
     * Like submit, this stays on the same view and leaves the entered values in place.
     */
    public String performCancel(){
        return null;
    }

    public String getSimpleType() {
        return simpleType;
    }

    public void setSimpleType(String simpleType) {
        if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_EVENT,"simpleType:" + simpleType);}
        this.simpleType = simpleType;
    }

}
