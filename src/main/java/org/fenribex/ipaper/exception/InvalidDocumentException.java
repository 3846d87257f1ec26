package org.fenribex.ipaper.exception;

import org.sigtec.exception.GeneralException;

/**
 * The Class InvalidDocumentException.
 */
public class InvalidDocumentException extends GeneralException
{

  /**
   * Instantiates a new invalid document exception.
   */
  public InvalidDocumentException()
  {
    // Leaves the message unset; use the String constructor when the rejected document should be
    // described.
    super();
  }

  /**
   * Instantiates a new invalid document exception.
   * 
   * @param message
   *          the message
   */
  public InvalidDocumentException(String message)
  {
    super(message);
  }

}
