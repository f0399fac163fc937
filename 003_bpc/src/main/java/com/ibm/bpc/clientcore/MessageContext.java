package com.ibm.bpc.clientcore;

/**
 * Adds the input, output and fault message wrappers to the user locale of CommandContext.
 */
public interface MessageContext extends CommandContext {

  static final String COPYRIGHT = 
    "\n\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corporation 2005, 2009.\n\n"; //$NON-NLS-1$
    
  
  /**
   * returns the input message variables 
   * @return input message variables
   */
  public MessageWrapper getInputMessageWrapper() throws ClientException;

  /**
   * Replaces the wrapper returned by getInputMessageWrapper.
   */
  public void setInputMessageWrapper(MessageWrapper inputMessageWrapper);


  /**
   * returns the output message variables 
   * @return output message variables
   */
  public MessageWrapper getOutputMessageWrapper()throws ClientException;

  public void setOutputMessageWrapper(MessageWrapper outputMessageWrapper);


  /**
   * returns the fault message variables 
   * @return fault message variables
   */
  public MessageWrapper getFaultMessageWrapper()throws ClientException;

  public void setFaultMessageWrapper(MessageWrapper faultMessageWrapper);

}
