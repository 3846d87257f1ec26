/*
 * Decodes a new-session message into a streaming format version, the pen's own timestamp and a
 * 64-bit pen ID, and keeps the pen address, data.length and a receive time. toString reports the
 * version as a single number taken from getVersion.
 */
package org.fenribex.ipaper.anoto.r41.message;

import org.sigtec.util.InstanceInfo;
import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

public class NewSessionMessage implements AnotoMessage
{

   private static final String TYPE = "messageType";
   private static final String LENGTH = "length";
   private static final String TIMESTAMP = "timestamp";
   private static final String PEN_TIMESTAMP = "penTimestamp";
   private static final String VERSION = "streamingFormatVersion";
   private static final String PEN_ID = "penID";

   private long length;

   private int majorVersion;
   
   private int minorVersion;
   
   /**
    * Because this is a field initializer, the receive time is taken when the object is created,
    * before the constructor body decodes data.
    */
   private long timestamp = UniqueTimestampGenerator.getTimestamp();
   
   private long penTimestamp;
   
   private long penID;
   
   private String penAddress;
   
   public NewSessionMessage(byte[] data)
   {
      this(data,null);
   }
   
   /**
    * Layout: byte 0 is the major version, byte 1 the minor, bytes 2 to 9 the pen timestamp and
    * bytes 10 to 17 the pen ID, each 64-bit value most significant byte first. Bytes after 17 are
    * not read, and data shorter than 18 bytes throws ArrayIndexOutOfBoundsException.
    */
   public NewSessionMessage(byte[] data,String penAddress)
   {
      length = data.length;
      this.penAddress = penAddress;
      majorVersion = data[0] & 0xFF; 
      minorVersion = data[1] & 0xFF; 
      penTimestamp = (data[9] & 0xFF) + 
                     (data[8] & 0xFF)* 256L +
                     (data[7] & 0xFF)* 65536L + 
                     (data[6] & 0xFF)* 16777216L +
                     (data[5] & 0xFF)* 4294967296L +
                     (data[4] & 0xFF)* 1099511627776L +
                     (data[3] & 0xFF)* 281474976710656L +
                     (data[2] & 0xFF)* 72057594037927936L
                     ;
      penID =  (data[17] & 0xFF) + 
               (data[16] & 0xFF) * 256L +
               (data[15] & 0xFF) * 65536L + 
               (data[14] & 0xFF) * 16777216L +
               (data[13] & 0xFF) * 4294967296L +
               (data[12] & 0xFF) * 1099511627776L +
               (data[11] & 0xFF) * 281474976710656L +
               (data[10] & 0xFF) * 72057594037927936L
               ;
      
   }
   
   public int getType()
   {
      return TYPE_NEW_SESSION;
   }
   
   public long getLength()
   {
      return length;
   }
   
   public long getTimestamp()
   {
      return timestamp;
   }
   
   public long getPenTimestamp()
   {
      return penTimestamp;
   }
   
   public double getMajorVersion()
   {
      return majorVersion;
   }
   
   public double getMinorVersion()
   {
      return minorVersion;
   }
   
   /**
    * Joins the two numbers as text and parses the result, so 2 and 5 give 2.5. Because the minor
    * part is read as a decimal fraction, minor 10 gives the same double as minor 1.
    */
   public double getVersion()
   {
      return Double.parseDouble(majorVersion + "." + minorVersion);
   }
   
   public long getPenID()
   {
      return penID;
   }

@Override
public String toString()
{
   InstanceInfo info = new InstanceInfo(this);
   info.addAttribute(TYPE, getType());
   info.addAttribute(TIMESTAMP, timestamp);
   info.addAttribute(PEN_TIMESTAMP, penTimestamp);
   info.addAttribute(VERSION, getVersion());
   info.addAttribute(PEN_ID, penID);
   info.addAttribute(LENGTH, length);

   return info.toString();
}

public String getPenAddress()
{
   return penAddress;
}
   
}
