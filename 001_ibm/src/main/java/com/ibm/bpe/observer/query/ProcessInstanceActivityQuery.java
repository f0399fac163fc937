package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;

import java.util.List;

/**
 * A concrete ProcessInstanceActivity query.
 */
public class ProcessInstanceActivityQuery extends ObserverQuery {
  
  /** The copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$

	/**
	 * Constructor.
	 */
	public ProcessInstanceActivityQuery() {

	}

	/**
	 * @return always null, this query yields no result
	 * @throws ClientException
	 */
	public List execute() throws ClientException {
		// Callers must handle a null result here.
		return null;
	}

	public List getColumnInfoList() {
		return null;
	}
}
