/*
 * Common view of decoded messages: type codes, length constants per type, and accessors for the
 * type, byte count, receive timestamp and pen address.
 */
package org.fenribex.ipaper.anoto.r41.message;

public interface AnotoMessage 
{
   public static final int TYPE_NEW_SESSION = 0x02;
   public static final int TYPE_COORDINATE = 0x03;
   public static final int TYPE_PEN_UP = 0x04;
   
   public static final int NEW_SESSION_MESSAGE_LENGTH = 21;
   public static final int COORDINATE_MESSAGE_LENGTH = 24;
   public static final int PEN_UP_MESSAGE_LENGTH = 3;
   
   public int getType();
   public long getLength();
   public long getTimestamp();
   public String getPenAddress();
   
}
