/*
 * Base for decoded pen packets; it holds the pen address and timestamp, which subclasses read
 * directly, and each subclass must supply its own equals and toString.
 */
package org.fenribex.ipaper.anoto;

public abstract class AnotoDataPacket 
{
   protected long timestamp;
   
   protected String penAddress;

   
   protected AnotoDataPacket(String penAddress,long timestamp)
   {
      super();
      this.penAddress = penAddress;
      this.timestamp = timestamp;
   }
   
   public String getPenAddress()
   {
      return penAddress;
   }
   
   public long getTimestamp()
   {
      return timestamp;
   }

   @Override
   public abstract boolean equals(Object dataPacket);
   
   @Override
   public abstract String toString();
}
