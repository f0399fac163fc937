/*
 * Chooses which JSP to show for a human task or business process item. It walks a fixed role
 * priority list and asks the item's web client settings for a JSP under each role the user holds,
 * returning the first one found. The four public lookups each pick one of four order tables, split
 * by originating versus participating interface and by task api versus bpe api. Each passes its
 * table to one of two private walkers that differ only in those api types. Only the constant
 * tables are shared, so calls may come in any order.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

public class ClientUIHelper {
  
  public static final String COPYRIGHT = 
    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
  
  // The order of the roles in the following arrays defines which JSPs are being 
  // shown for Human Task items and work items when more than one JSP has been 
  // specified for the set of roles the invoking user has....
  // It is necessary to have separate tables, because the task api and the 
  // bpe api each have their own JspApplicableRoleEnum class.
  
  private static final com.ibm.task.api.JspApplicableRoleEnum[] ORDER_FOR_ORIGINATING_INTERFACE_HTM = 
    new com.ibm.task.api.JspApplicableRoleEnum[] {
      com.ibm.task.api.JspApplicableRoleEnum.ALL,
      com.ibm.task.api.JspApplicableRoleEnum.ADMIN,
      com.ibm.task.api.JspApplicableRoleEnum.ORIGINATOR,
      com.ibm.task.api.JspApplicableRoleEnum.POTENTIAL_STARTER,
      com.ibm.task.api.JspApplicableRoleEnum.READER
  };
  
  /**
   * After ALL and ADMIN this table puts the owning and editing roles ahead of READER. A user
   * holding both OWNER and READER therefore gets the owner JSP whenever one is configured.
   */
  private static final com.ibm.task.api.JspApplicableRoleEnum[] ORDER_FOR_PARTICIPATING_INTERFACE_HTM = 
    new com.ibm.task.api.JspApplicableRoleEnum[] {
      com.ibm.task.api.JspApplicableRoleEnum.ALL,
      com.ibm.task.api.JspApplicableRoleEnum.ADMIN,
      com.ibm.task.api.JspApplicableRoleEnum.OWNER,
      com.ibm.task.api.JspApplicableRoleEnum.EDITOR,
      com.ibm.task.api.JspApplicableRoleEnum.POTENTIAL_OWNER,
      com.ibm.task.api.JspApplicableRoleEnum.ESCALATION_RECEIVER,
      com.ibm.task.api.JspApplicableRoleEnum.STARTER,
      com.ibm.task.api.JspApplicableRoleEnum.READER
  };
  
  /**
   * Same sequence as the task originating table, but built from the bpe api enum, which is a
   * separate type and cannot be passed to the task api walker.
   */
  private static final com.ibm.bpe.api.JspApplicableRoleEnum[] ORDER_FOR_ORIGINATING_INTERFACE_BFM = 
    new com.ibm.bpe.api.JspApplicableRoleEnum[] {
      com.ibm.bpe.api.JspApplicableRoleEnum.ALL,
      com.ibm.bpe.api.JspApplicableRoleEnum.ADMIN,
      com.ibm.bpe.api.JspApplicableRoleEnum.ORIGINATOR,
      com.ibm.bpe.api.JspApplicableRoleEnum.POTENTIAL_STARTER,
      com.ibm.bpe.api.JspApplicableRoleEnum.READER
  };
  
  /**
   * Same sequence as the task participating table, built from the bpe api enum for use by
   * getBFMJspLocation.
   */
  private static final com.ibm.bpe.api.JspApplicableRoleEnum[] ORDER_FOR_PARTICIPATING_INTERFACE_BFM = 
    new com.ibm.bpe.api.JspApplicableRoleEnum[] {
      com.ibm.bpe.api.JspApplicableRoleEnum.ALL,
      com.ibm.bpe.api.JspApplicableRoleEnum.ADMIN,
      com.ibm.bpe.api.JspApplicableRoleEnum.OWNER,
      com.ibm.bpe.api.JspApplicableRoleEnum.EDITOR,
      com.ibm.bpe.api.JspApplicableRoleEnum.POTENTIAL_OWNER,
      com.ibm.bpe.api.JspApplicableRoleEnum.ESCALATION_RECEIVER,
      com.ibm.bpe.api.JspApplicableRoleEnum.STARTER,
      com.ibm.bpe.api.JspApplicableRoleEnum.READER
  };
  
  /**
   * Linear membership test calling item.equals, so item must be non-null, and set must be non-null
   * because its length is read. An empty set always yields false.
   */
  private static boolean contains(Object item, Object[] set) {
    int size = set.length;
    for(int j = 0;  j < size; j++)
    {
      if(item.equals(set[j])) {
        // not necessary to look further.
        return true;
      }
    }
    return false;
  }
  
  private static com.ibm.task.api.JspLocation getHTMJspLocation(
                                    com.ibm.task.api.JspUsageEnum usagePattern, 
                                    com.ibm.task.api.WebClientSetting webClientSettings, 
                                    com.ibm.task.api.JspApplicableRoleEnum[] order) {
    
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    
    com.ibm.task.api.JspLocation location = null;
    int numberOfPossibleRoles = order.length;
    
    // These are the roles the invoking user holds. The array must be non-null, since contains
    // reads its length for every entry of order.
    com.ibm.task.api.JspApplicableRoleEnum[] applicableRoles = webClientSettings.getApplicableRoles();
    if(BPCClientTrace.isTracing) {
      for(int i = 0 ; i < applicableRoles.length; i++) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                 "Applicable role: " + applicableRoles[i]);
      }
    }
    
    for(int i = 0; i < numberOfPossibleRoles;  i++)
    {
      // ALL is tried even when the user's roles do not list it, and it heads every order table, so
      // a JSP set for ALL beats any role-specific one. Example with roles {OWNER, READER} on the
      // participating order: ALL, OWNER and READER are queried in that order, while ADMIN, EDITOR
      // and the rest are skipped.
      if(contains(order[i], applicableRoles) || 
              com.ibm.task.api.JspApplicableRoleEnum.ALL.equals(order[i])) {
        if(BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                               "Checking " + order[i]);
        }
        // A null result means no JSP is set for this usage under this role, so the loop goes on to
        // the next role. The first non-null result ends the search.
        location = webClientSettings.getJspLocation(usagePattern, order[i]);
        if(location != null) {
          if(BPCClientTrace.isTracing) {
            BPCClientTrace.exit(location);
          }
          return location;
        }
      }
    }
    
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit("null");
    }
    // Reached only when no checked role has a JSP for this usage pattern. The public lookups pass
    // this null straight to their callers.
    return null;
    
  }
  
  /**
   * Mirror of getHTMJspLocation for the bpe api types. A change to the selection rule has to be
   * made in both walkers, or task items and process items will pick JSPs differently.
   */
  private static com.ibm.bpe.api.JspLocation getBFMJspLocation(
                                                               com.ibm.bpe.api.JspUsageEnum usagePattern, 
                                                               com.ibm.bpe.api.WebClientSetting webClientSettings, 
                                                               com.ibm.bpe.api.JspApplicableRoleEnum[] order) {
    
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    
    com.ibm.bpe.api.JspLocation location = null;
    int numberOfPossibleRoles = order.length;
    
    com.ibm.bpe.api.JspApplicableRoleEnum[] applicableRoles = webClientSettings.getApplicableRoles();
    if(BPCClientTrace.isTracing) {
      for(int i = 0 ; i < applicableRoles.length; i++) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                 "Applicable role: " + applicableRoles[i]);
      }
    }
    
    for(int i = 0; i < numberOfPossibleRoles;  i++)
    {
      if(contains(order[i], applicableRoles) || 
              com.ibm.bpe.api.JspApplicableRoleEnum.ALL.equals(order[i])) {
        if(BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                               "Checking " + order[i]);
        }
        location = webClientSettings.getJspLocation(usagePattern, order[i]);
        if(location != null) {
          if(BPCClientTrace.isTracing) {
            BPCClientTrace.exit(location);
          }
          return location;
        }
      }
    }
    
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit("null");
    }
    return null;
    
  }
  
  /**
   * Task api lookup for the originating interface. It overloads the bpe api method of the same
   * name, so the argument types alone decide which walker and which table are used.
   */
  public static com.ibm.task.api.JspLocation getJspLocationForOriginatingInterface(
                                com.ibm.task.api.JspUsageEnum usagePattern, 
                                com.ibm.task.api.WebClientSetting webClientSettings) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry(usagePattern);
    }
    com.ibm.task.api.JspLocation location = getHTMJspLocation(usagePattern, 
                                                              webClientSettings,
                                                              ORDER_FOR_ORIGINATING_INTERFACE_HTM);
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return location;
  }

  /**
   * Task api lookup for the participating interface. It differs from the originating lookup only
   * in the order table passed to the walker.
   */
  public static com.ibm.task.api.JspLocation getJspLocationForParticipatingInterface(
                                com.ibm.task.api.JspUsageEnum usagePattern, 
                                com.ibm.task.api.WebClientSetting webClientSettings) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry(usagePattern);
    }
    com.ibm.task.api.JspLocation location = getHTMJspLocation(usagePattern, 
                                                              webClientSettings,
                                                              ORDER_FOR_PARTICIPATING_INTERFACE_HTM);
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return location;
  }
  
  /**
   * Bpe api counterpart of the task originating lookup, using the bpe originating table.
   */
  public static com.ibm.bpe.api.JspLocation getJspLocationForOriginatingInterface(
                                                                                   com.ibm.bpe.api.JspUsageEnum usagePattern, 
                                                                                   com.ibm.bpe.api.WebClientSetting webClientSettings) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry(usagePattern);
    }
    com.ibm.bpe.api.JspLocation location = getBFMJspLocation(usagePattern, 
                                                            webClientSettings,
                                                            ORDER_FOR_ORIGINATING_INTERFACE_BFM);
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return location;
  }

  /**
   * Bpe api counterpart of the task participating lookup, using the bpe participating table.
   */
  public static com.ibm.bpe.api.JspLocation getJspLocationForParticipatingInterface(
                                                                                     com.ibm.bpe.api.JspUsageEnum usagePattern, 
                                                                                     com.ibm.bpe.api.WebClientSetting webClientSettings) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry(usagePattern);
    }
    com.ibm.bpe.api.JspLocation location = getBFMJspLocation(usagePattern, 
                                                             webClientSettings,
                                                             ORDER_FOR_PARTICIPATING_INTERFACE_BFM);
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
    return location;
  }
  
  /**
   * Returns a constant label that depends on no settings or caller input.
   */
  public static String getWebClientType() {
    return "Web Client V6";
  }

}
