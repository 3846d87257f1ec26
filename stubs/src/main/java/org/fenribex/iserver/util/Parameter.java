// Stand-in for the missing platform library: the request parameters the command servlet reads.
package org.fenribex.iserver.util;

/**
 * Request parameter names.
 */
public class Parameter {

  /** The command. */
  public static final String COMMAND = "c";

  /** The identifier of an active component. */
  public static final String IDENTIFIER = "identifier";
}
