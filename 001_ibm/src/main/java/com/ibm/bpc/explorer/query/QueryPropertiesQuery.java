package com.ibm.bpc.explorer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.util.BFMQueryProperties;

import java.util.List;

/**
* BFM Query that returns the query properties of the object identified by the oid.
*/
public class QueryPropertiesQuery extends BFMQuery {
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";
   
   /**
    * The type is the query property constant from BFMQueryConstants, not a bean class name as in
    * the custom property queries.
    */
   private static final String TYPE = BFMQueryConstants.QUERYPROPERTYQUERYTYPE;

   private OID oid = null;

   /**
    * Returns the sorted query property beans of the object identified by the oid.
    */
   public List executeBFMQuery() throws ClientException {
       if (BPCClientTrace.isTracing) {
           BPCClientTrace.entry(oid);
       }

       Object targets = null;
       
       // The oid must be set before execution; without it no backend call is made and
       // PropertyNotSetException is raised naming "oid" and this class.
       if (oid != null) {
           // The lookup uses the connection supplied by the BFMQuery base class for this
           // execution.
           List res = BFMQueryProperties.getQueryPropertyBeans(oid, getConnection());
                   
           if (BPCClientTrace.isTracing) {
               BPCClientTrace.exit();
           }
           // Sorting is delegated to LocaleUtils, so the order depends on its locale handling
           // rather than on the order the backend returns.
           return LocaleUtils.sortProperties(res);
       }
       throw new PropertyNotSetException(new Object[] { "oid", getClass() });
   }
   
   /**
    * @see com.ibm.bpc.clientcore.Query#getType()
    */
   @Override
   public String getType() {
       return TYPE;
   }

   /**
    * Returns the oid.
    * 
    * @return OID. The oid.
    */
   public OID getOid() {
       return oid;
   }
   /**
    * Sets the oid.
    * 
    * @param oid The oid to set
    */
   public void setOid(OID oid) {
       this.oid = oid;
   }

   /**
    * Returns a String that identifies this query
    * 
    * @return String containing the java command for this query
    */
   protected String getQueryString() {
       // The text mirrors the backend call with the oid's string form and identifies the query;
       // with no oid set it contains "null".
       return new String("BFMQueryProperties.getQueryProperties(" + oid + ")"); 
   }

}
