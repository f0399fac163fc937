/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Local task manager. */
public interface LocalHumanTaskManager extends HumanTaskManagerService, javax.ejb.EJBLocalObject {
}
