package com.ibm.bpc.clientcore;

import java.util.List;

/**
 * A {@link DynamicalQuery} that also names the commands offered on its result.
 */
public interface DynamicalCommandQuery extends DynamicalQuery {

  /**
   * @return the {@link CommandInfo}s of the command buttons
   */
  public List<CommandInfo> getCommandInfoList();

  /**
   * @return whether the default set of commands is used
   */
  public boolean isDefaultCommandSetUsed();
}
