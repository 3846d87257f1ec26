/*
 * A pen-up event that carries only the base packet's pen address and timestamp, and defines
 * equality and a string form over those two values.
 */
package org.fenribex.ipaper.anoto;

import org.sigtec.util.InstanceInfo;

public class AnotoPenUpPacket extends AnotoDataPacket
{
   /** Property name (timestamp) of an AnotoPenUpPacket object. */
   static final String TIMESTAMP = "timestamp";

   /** Property name (address) of an AnotoPenUpPacket object. */
   static final String DEVICE_ADDRESS = "deviceAddress";


   public AnotoPenUpPacket(String penAddress,long timestamp)
   {
      super(penAddress, timestamp);
   }

   @Override
   public boolean equals(Object dataPacket)
   {
      // Equal only to another pen-up packet with the same timestamp and an equal address; two null
      // addresses count as equal, and a null address never equals a non-null one.
      if (dataPacket instanceof AnotoPenUpPacket)
      {
         AnotoPenUpPacket packet = (AnotoPenUpPacket)dataPacket;
         return ((this.penAddress==null && packet.getPenAddress()==null) || (penAddress!=null && penAddress.equals(packet.getPenAddress()))) &&
               packet.getTimestamp() == this.getTimestamp();
      }
      else
      {
         return false;
      }
   }
   
   @Override
   public String toString()
   {
      InstanceInfo info = new InstanceInfo(this);
      info.addAttribute(TIMESTAMP, timestamp);
      info.addAttribute(DEVICE_ADDRESS, penAddress);
      return info.toString();
   }
  
   
}
