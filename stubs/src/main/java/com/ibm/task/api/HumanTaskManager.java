/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Remote task manager. */
public interface HumanTaskManager extends HumanTaskManagerService, javax.ejb.EJBObject {
}
