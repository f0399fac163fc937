package com.ibm.bpe.clientmodel.command;

/**
 * Context of {@link ActivityForceNavigateCommand}: the links to follow, or the case to execute,
 * after a stopped activity.
 */
public interface ActivityForceNavigateContext extends ActivityForceCommandContext
{
	/**
	 * @return true if the selected links of the activity should be followed
	 */
	public boolean isForceNavigateLinks();

	/**
	 * @return the names of the links to follow
	 */
	public String[] getLinksToBeFollowed();

	/**
	 * @return true if a case of the activity (a switch activity) should be executed
	 */
	public boolean isForceNavigateBranch();

	/**
	 * @return the zero-based index of the case to execute
	 */
	public int getPositionOfBranch();
}
