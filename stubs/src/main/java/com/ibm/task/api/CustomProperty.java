/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** A named string property of a task, task template or escalation. */
public interface CustomProperty extends java.io.Serializable {
    String getName();
    String getValue();
}
