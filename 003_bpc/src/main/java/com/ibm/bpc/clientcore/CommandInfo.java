/*
 * Wraps a single command identifier and carries it to and from XML. toXML writes the id as the id
 * attribute of a self-closing commandInfo element, and fromXML reads that attribute back into a
 * new instance.
 */
package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;

import org.w3c.dom.Node;

public class CommandInfo implements XMLSerializable {

   /**
    * Line separator of the running platform, so each serialized element ends with the host
    * system's line ending.
    */
   public final String eol = System.getProperty("line.separator");

   private String commandID;

   /**
    * constructor for command id
    * 
    * @param commandID
    */
   public CommandInfo(String commandID) {
      this.commandID = commandID;
   }


   /**
    * getter to retrieve command id 
    * 
    * @return command id
    */
   public String getCommandID() {
      return commandID;
   }


   public String toString() {
      return "commandID=" + commandID;
   }



   /**
    * The padding argument is not used; the element always gets a fixed six-space indent. For
    * commandID "approve" the result is six spaces, then <commandInfo id="approve" />, then eol.
    */
   public StringBuffer toXML(String padding) {

      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      StringBuffer xmlString = new StringBuffer();

      String commandInfoPad = "      ";

      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry("serialize CommandInfo id    : " + commandID);

      // commandID
      xmlString.append(commandInfoPad
                        + "<commandInfo id=\""
                        + commandID
                        + "\" />"
                        + eol);

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit();

      return xmlString;
   }

   public static CommandInfo fromXML(Node commandInfoNode) {

      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      String commandID = ParserUtils.attributeOf(commandInfoNode, "id");
      CommandInfo commandInfo = new CommandInfo(commandID);

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(commandInfo);

      return commandInfo;
   }

}
