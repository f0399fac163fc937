package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.AuthorizationInfo;
import com.ibm.bpe.api.AuthorizationType;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

/**
 * This wrapper class can be used to wrap either a com.ibm.bpe.api.AuthorizationInfo object or a com.ibm.task.api.AuthorizationInfo object.
 * Bpe data can be retrieved by calling getBFM-xxx methods. Else wrappers for getters are generated.
 */
public class AuthorizationInfoWrapper
{

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

  /* Flag for HumanTask container context */
  private boolean isHTM = false;

  /* Holds either data of class com.ibm.bpe.api.AuthorizationInfo or com.ibm.task.api.AuthorizationInfo. */
  private Object authorizationInfo = null;

  /**
   * Constructs a AuthorizationInfoWrapper for specified com.ibm.bpe.api.AuthorizationInfo or com.ibm.task.api.AuthorizationInfo.
   * 
   * @param authorizationInfo
   *          com.ibm.bpe.api.AuthorizationInfo or com.ibm.task.api.AuthorizationInfo instance that is to be wrapped.
   */
  public AuthorizationInfoWrapper(Object authorizationInfo)
  {
    // Only bpe API AuthorizationInfo passes, which makes the cast in getBFMAuthorizationInfo
    // succeed.
    Assert.assertion(authorizationInfo instanceof AuthorizationInfo,
        "authorizationInfo must be a bpe or task API AuthorizationInfo!");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, authorizationInfo.getClass().getName());
    }
    this.authorizationInfo = authorizationInfo;
  }

  /**
   * @return BFM (BPE or Task API) data
   */
  public AuthorizationInfo getBFMAuthorizationInfo()
  {
    // isHTM stays false in this class, so the wrapped object is always returned and the delegating
    // methods below never see null.
    if (isHTM == false)
    {
      return (AuthorizationInfo)authorizationInfo;
    }
    else
    {
      return null;
    }
  }

  public AuthorizationType getBFMAuthorizationType()
  {
    return getBFMAuthorizationInfo().getType();
  }

  public boolean isAuthorizationTypeNone()
  {
    // The constant is the receiver of equals, so a null type yields false and does not throw.
    return AuthorizationType.NONE.equals(getBFMAuthorizationType());
  }

  public boolean isAuthorizationTypeRoleBased()
  {
    return AuthorizationType.ROLE_BASED.equals(getBFMAuthorizationType());
  }

  public boolean isAuthorizationTypeInstanceBased()
  {
    return AuthorizationType.INSTANCE_BASED.equals(getBFMAuthorizationType());
  }

  public boolean isEverybodyUsed()
  {
    return getBFMAuthorizationInfo().isEverybodyUsed();
  }

  public boolean areIndividualsUsed()
  {
    return getBFMAuthorizationInfo().areIndividualsUsed();
  }

  public boolean areGroupsUsed()
  {
    return getBFMAuthorizationInfo().areGroupsUsed();
  }

  public boolean areInheritedWorkItemsUsed()
  {
    return getBFMAuthorizationInfo().areInheritedWorkItemsUsed();
  }

  public String toString()
  {
    return getBFMAuthorizationInfo().toString();
  }
}
