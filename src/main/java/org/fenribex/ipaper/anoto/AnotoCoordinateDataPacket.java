/*
 * Represents one pen sample: a grid position with a sub-unit fraction, a force and timestamps,
 * built either from values or by decoding a raw byte packet. The byte constructors read x and y as
 * unsigned big-endian 32-bit integers plus one fraction byte each, then add each fraction as 1/256
 * of a unit to give the values that getX and getY return. getPositionX and getPositionY scale
 * those values by Constant.ANOTO_GRID_UNIT. A device timestamp of -Long.MAX_VALUE means none was
 * given, and toString then prints n/a.
 */
package org.fenribex.ipaper.anoto;

import org.sigtec.util.InstanceInfo;
import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

public class AnotoCoordinateDataPacket extends AnotoDataPacket
{

   /**
    * Divisor for the fraction bytes: a byte of 128 adds 128/256 = 0.5 of a grid unit.
    */
   private static final double FRACT = 256.0;

   /** Property name (x) of an AnotoCoordinateDataPacket object. */
   static final String X = "X";

   /** Property name (y) of an AnotoCoordinateDataPacket object. */
   static final String Y = "Y";

   /** Property name (timestamp) of an AnotoCoordinateDataPacket object. */
   static final String TIMESTAMP = "timestamp";

   /** Property name (device timestamp) of an AnotoCoordinateDataPacket object. */
   static final String DEVICE_TIMESTAMP = "deviceTimestamp";

   /** Property name (position x) of an AnotoCoordinateDataPacket object. */
   static final String POSITION_X = "positionX";

   /** Property name (position y) of an AnotoCoordinateDataPacket object. */
   static final String POSITION_Y = "positionY";

   /** Property name (force) of an AnotoCoordinateDataPacket object. */
   static final String FORCE = "force";

   /** Property name (address) of an AnotoCoordinateDataPacket object. */
   static final String DEVICE_ADDRESS = "deviceAddress";

   /**
    * Integer grid coordinate, set only by the byte constructors; the getters read finalX and
    * finalY instead.
    */
   private double x;

   private double y;
   
   private int xFract;

   private int yFract;

   int force;
   
   long deviceTimestamp;

   /**
    * Coordinate plus fraction, as returned by getX and getY; the value constructors store their x
    * and y here directly.
    */
   private double finalX;

   private double finalY;

   public AnotoCoordinateDataPacket(double x, double y, int force, long timestamp)
   {
      this(x, y, force, timestamp, null);
   }

   public AnotoCoordinateDataPacket(double x, double y, int force, long timestamp, String penAddress)
   {
      // -Long.MAX_VALUE marks a missing device timestamp
      this(x, y, force, timestamp, -Long.MAX_VALUE, penAddress);
   }

   public AnotoCoordinateDataPacket(double x, double y, int force, long timestamp, long deviceTimestamp)
   {
      this(x, y, force, timestamp, deviceTimestamp, null);
   }
   
   public AnotoCoordinateDataPacket(double x, double y, int force, long timestamp,long deviceTimestamp, String penAddress)
   {
      super(penAddress,timestamp);
      this.finalX = x;
      this.finalY = y;
      this.force = force;
      this.timestamp = timestamp;
      this.deviceTimestamp = deviceTimestamp;
      this.penAddress = penAddress;
   }

   
   /**
    * Fields start at byte 3: x in bytes 3 to 6 and y in 7 to 10, most significant byte first,
    * fractions at 11 and 12, force at 13. Example: x bytes 00 00 01 00 give 256, and a fraction
    * byte of 128 makes getX return 256.5.
    */
   public AnotoCoordinateDataPacket(byte[] code)
   {
      super(null, UniqueTimestampGenerator.getTimestamp());
      penAddress = null;
      // The L multipliers make the sum a long, so a top byte of 0xFF gives values up to 4294967295
      // rather than a negative int.
      this.x =
            ((code[6] & 0xFF)) + ((code[5] & 0xFF) * 256L) + ((code[4] & 0xFF) * 65536L)
                  + ((code[3] & 0xFF) * 16777216L);
      this.y =
            ((code[10] & 0xFF)) + ((code[9] & 0xFF) * 256L) + ((code[8] & 0xFF) * 65536L)
                  + ((code[7] & 0xFF) * 16777216L);
      this.xFract = ((code[11] & 0xFF));
      this.yFract = ((code[12] & 0xFF));
      this.force = (code[13] & 0xFF);
      this.finalX = this.x + this.xFract/FRACT;
      this.finalY = this.y + this.yFract/FRACT;
      deviceTimestamp = -Long.MAX_VALUE;
   }

   /**
    * Same layout as the other byte constructor, but starting at byte 0: x in 0 to 3, y in 4 to 7,
    * fractions at 8 and 9, force at 10.
    */
   public AnotoCoordinateDataPacket(byte[] code, String penAddress)
   {
      super(penAddress,UniqueTimestampGenerator.getTimestamp());
      this.penAddress = penAddress;
      this.x =
            ((code[3] & 0xFF)) + ((code[2] & 0xFF) * 256L) + ((code[1] & 0xFF) * 65536L)
                  + ((code[0] & 0xFF) * 16777216L);
      this.y =
            ((code[7] & 0xFF)) + ((code[6] & 0xFF) * 256L) + ((code[5] & 0xFF) * 65536L)
                  + ((code[4] & 0xFF) * 16777216L);
      this.xFract = ((code[8] & 0xFF));
      this.yFract = ((code[9] & 0xFF));
      this.force = (code[10] & 0xFF);
      this.finalX = this.x + this.xFract/FRACT;
      this.finalY = this.y + this.yFract/FRACT;
      deviceTimestamp = -Long.MAX_VALUE;
   }
   
   
   public double getX()
   {
      return this.finalX;
   }

   public double getY()
   {
      return this.finalY;
   }
 
   public int getForce()
   {
      return this.force;
   }
   
   public double getPositionX()
   {
      // With a grid unit of 0.3, a getX of 256.5 gives 76.95, in mm according to Constant.
      return getX() * Constant.ANOTO_GRID_UNIT;
   }
   
   public double getPositionY()
   {
      return getY() * Constant.ANOTO_GRID_UNIT;
   }   
   
   public long getDeviceTimestamp()
   {
      return deviceTimestamp;
   }

   /**
    * Compares final coordinates, force and timestamp only, so the pen address and device timestamp
    * do not affect equality.
    */
   @Override
   public boolean equals(Object dataPacket)
   {
      if (dataPacket instanceof AnotoCoordinateDataPacket)
      {
         AnotoCoordinateDataPacket packet = (AnotoCoordinateDataPacket)dataPacket;
         return packet.getX() == this.getX() && packet.getY() == this.getY()
               && packet.getForce() == this.getForce()
               && packet.getTimestamp() == this.getTimestamp();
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
      info.addAttribute(X, getX());
      info.addAttribute(Y, getY());
      info.addAttribute(POSITION_X, getPositionX());
      info.addAttribute(POSITION_Y, getPositionY());
      info.addAttribute(TIMESTAMP, timestamp);
      // The sentinel check prints n/a instead of the placeholder number.
      if (getDeviceTimestamp()!=-Long.MAX_VALUE) 
      {
         info.addAttribute(DEVICE_TIMESTAMP, deviceTimestamp);
      } else 
      {
         info.addAttribute(DEVICE_TIMESTAMP, "n/a");
      }
      info.addAttribute(FORCE, force);
      return info.toString();
   }

}
