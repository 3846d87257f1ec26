/*
 * handle takes raw bytes and returns an AnotoMessage, which here is always null.
 */
package org.fenribex.ipaper.anoto.r41;

import org.fenribex.ipaper.anoto.r41.message.AnotoMessage;

public class DataHandler
{

   public AnotoMessage handle(byte[] data)
   {
      return null;
   }

}
