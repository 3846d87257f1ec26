package org.fenribex.ipaper.exception;

import org.sigtec.exception.GeneralException;

/**
 * The Class InvalidPageException.
 */
public class InvalidPageException extends GeneralException
{

  /**
   * Instantiates a new invalid page exception.
   */
  public InvalidPageException()
  {
    super();
  }

  /**
   * Instantiates a new invalid page exception.
   * 
   * @param message
   *          the message
   */
  public InvalidPageException(String message)
  {
    // Passes the text to GeneralException unchanged; it is the only detail this exception carries.
    super(message);
  }

}
