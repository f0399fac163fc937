/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Users or groups resolved for a role. */
public interface StaffResultSet extends java.io.Serializable {
    int RESULT_TYPE_NOBODY = 0;
    int RESULT_TYPE_EVERYBODY = 1;
    int RESULT_TYPE_USERIDS = 3;
    int RESULT_TYPE_GROUPIDS = 4;
    int RESULT_TYPE_USERIDS_AND_GROUPIDS = 5;

    int getResultType();
    String[] getUserIDs();
    String[] getGroupIDs();
}
