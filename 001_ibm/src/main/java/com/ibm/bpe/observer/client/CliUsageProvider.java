package com.ibm.bpe.observer.client;

/**
 * Supplies the texts of a command-line tool's usage message, which {@link CliParser} prints
 * around the list of options.
 */
public interface CliUsageProvider {

  /**
   * @return the class whose main method the tool runs
   */
  Class getCliExecutable();

  /**
   * @return the syntax after the command, e.g. " [options]"
   */
  String getCliSystax();

  /**
   * @return the text before the list of options
   */
  String getOpeningInfo();

  /**
   * @return the text after the list of options; never null
   */
  String getClosingInfo();
}
