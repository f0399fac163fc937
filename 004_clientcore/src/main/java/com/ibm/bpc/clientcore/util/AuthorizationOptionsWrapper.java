/*
 * Builds the authorization options that go with a query, where the query must be a BFMQuery or
 * HTMQuery. The constructor picks the options class from the query's admin or monitor flags, then
 * initialize sets values for that case. Every private setter writes through
 * getBFMAuthorizationOptions, which casts the stored object. So the object has to exist before
 * initialize runs.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpe.api.AdminAuthorizationOptions;
import com.ibm.bpe.api.AuthorizationOptions;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQuery;

/**
 * This wrapper class can be used to wrap either a com.ibm.bpe.api.AuthorizationOptions object or a com.ibm.task.api.AuthorizationOptions object.
 * Bpe data can be retrieved by calling getBFM-xxx methods. Else wrappers for getters are generated.
 */
public class AuthorizationOptionsWrapper
{

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

  /* Flag for HumanTask container context */
  private boolean isHTM = false;

  /* Holds either data of class com.ibm.bpe.api.AuthorizationOptions or com.ibm.task.api.AuthorizationOptions. */
  private Object authorizationOptions = null;
  
  public AuthorizationOptionsWrapper(BPCQuery query)
  {
    // The null test comes first, and && stops there, so a null query never reaches the instanceof
    // checks.
    Assert
        .assertion(
            query != null && ((query instanceof BFMQuery) || (query instanceof HTMQuery)),
            "A query of class BFMQuery or HTMQuery must be set!");

    // A system administrator or monitor gets AdminAuthorizationOptions, the only type that accepts
    // an on-behalf user. Everyone else gets plain AuthorizationOptions.
    if (query.isSystemAdmin() || query.isSystemMonitor())
    {
      this.authorizationOptions = new AdminAuthorizationOptions();
    }
    else
    {
      this.authorizationOptions = new AuthorizationOptions();
    }

    // Runs only after the field is assigned, because the setters it calls go through the cast in
    // getBFMAuthorizationOptions.
    initialize(query);

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, this.authorizationOptions.getClass().getName());
    }
  }
  
  private void initialize(BPCQuery query)
  {
    if (query.isSystemAdmin() || query.isSystemMonitor())
    {
      // An admin who acts as a user queries on behalf of the query's current user. Otherwise
      // inherited work items are switched off.
      if (query.getQueryAttributes().getAdminAsUser())
      {
        this.setOnBehalfUser(query.getCurrentUser());
      }
      else
      {
        // This branch is reached only for an admin or monitor who is not acting as a user.
        this.setInheritedUsed(new Boolean(false));
      }
    }
  }

  /* Setters and other methods */
  public AuthorizationOptions getBFMAuthorizationOptions()
  {
    if (isHTM == false)
    {
      return (AuthorizationOptions)authorizationOptions;
    }
    else
    {
      return null;
    }
  }

  private void setEverybodyUsed(Boolean everybodyUsed)
  {
    getBFMAuthorizationOptions().setEverybodyUsed(everybodyUsed);
  }

  private void setIndividualsUsed(Boolean individualsUsed)
  {
    getBFMAuthorizationOptions().setIndividualsUsed(individualsUsed);
  }

  private void setGroupsUsed(Boolean groupsUsed)
  {
    getBFMAuthorizationOptions().setGroupsUsed(groupsUsed);
  }

  private void setInheritedUsed(Boolean inheritedUsed)
  {
    getBFMAuthorizationOptions().setInheritedUsed(inheritedUsed);
  }

  private void setOnBehalfUser(String user)
  {
    // initialize calls this only inside the admin-or-monitor branch, and that branch always
    // created AdminAuthorizationOptions in the constructor, so the assertion holds there.
    Assert.assertion(authorizationOptions instanceof AdminAuthorizationOptions,
        "setOnBehalsser is only available for System Administrators or SystemMonitors!");
    ((AdminAuthorizationOptions)getBFMAuthorizationOptions()).setOnBehalfUser(user);
  }

  public String toString()
  {
    return getBFMAuthorizationOptions().toString();
  }

}
