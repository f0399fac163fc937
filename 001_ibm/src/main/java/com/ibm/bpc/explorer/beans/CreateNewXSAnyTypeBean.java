package com.ibm.bpc.explorer.beans;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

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
     * This returns null, so JSF keeps the current view. No other state is changed.
     */
    public String performSubmit(){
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
