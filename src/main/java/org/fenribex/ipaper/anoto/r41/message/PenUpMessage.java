/*
 * A pen-up message has no decoded payload: the byte constructor keeps only data.length and the pen
 * address. The receive time comes from UniqueTimestampGenerator when the object is created.
 */
package org.fenribex.ipaper.anoto.r41.message;

import org.sigtec.util.InstanceInfo;
import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

public class PenUpMessage implements AnotoMessage
{

   private static final String TYPE = "messageType";
   private static final String LENGTH = "length";
   private static final String TIMESTAMP = "timestamp";

   
   private long length;
   
   private long timestamp = UniqueTimestampGenerator.getTimestamp();
  
   private String penAddress;
   
   public PenUpMessage(byte[] data)
   {
      this(data,null);
   }
   
   /**
    * data is not read beyond its length, so any size is accepted, including zero; null data throws
    * NullPointerException at data.length.
    */
   public PenUpMessage(byte[] data,String penAddress)
   {
      length = data.length;
      this.penAddress = penAddress;
   }
   
   public int getType()
   {
      return TYPE_PEN_UP;
   }
   
   public long getLength()
   {
      return length;
   }
   
   public long getTimestamp()
   {
      return timestamp;
   }

@Override
public String toString()
{
   InstanceInfo info = new InstanceInfo(this);
   info.addAttribute(TYPE, getType());
   info.addAttribute(TIMESTAMP, timestamp);
   info.addAttribute(LENGTH, length);

   return info.toString();
}

public String getPenAddress()
{
   return penAddress;
}

   
  
}
