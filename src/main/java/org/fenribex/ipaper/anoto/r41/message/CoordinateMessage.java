/*
 * Decodes a coordinate message from raw bytes into a pen timestamp, fixed-point x and y, page
 * address parts and a force, or builds one from given values. The byte constructor stamps a local
 * receive time and records data.length. Positions are scaled by RESOLUTION when decoded, then by
 * Constant.ANOTO_GRID_UNIT in getPositionX and getPositionY. Messages built from values have a
 * null pen address.
 */
package org.fenribex.ipaper.anoto.r41.message;

import org.sigtec.util.InstanceInfo;
import org.fenribex.ipaper.anoto.Constant;
import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

public class CoordinateMessage implements AnotoMessage
{

   
   private static final String TYPE = "messageType";
   private static final String LENGTH = "length";
   private static final String TIMESTAMP = "timestamp";
   private static final String PEN_TIMESTAMP = "penTimestamp";
   private static final String FORCE = "force";
   private static final String X = "x";
   private static final String Y = "y";
   private static final String PAGE = "page";
   private static final String BOOK = "book";
   private static final String SHELF = "shelf";
   private static final String SEGMENT = "segment";
   
   /**
    * Coordinates arrive in eighths of a grid unit.
    */
   private static final double RESOLUTION = 0.125;
   
   private long length;
   
   private long timestamp;
   
   private long penTimestamp;
   
   private double x;
   
   private double y;
   
   private int force;
   
   private int page;
   
   private int book;
   
   private int shelf;
   
   private int segment;
   
   private String penAddress;
   
   
   public CoordinateMessage(byte[] data)
   {
      this(data,null);
   }
   
   /**
    * Reads bytes 0 to 20 only; data shorter than 21 bytes throws ArrayIndexOutOfBoundsException.
    */
   public CoordinateMessage(byte[] data,String penAddress)
   {
      timestamp = UniqueTimestampGenerator.getTimestamp();
      length = data.length;
      this.penAddress = penAddress;
      // Bytes 0 to 7 form a big-endian 64-bit value, so 00 00 00 00 00 00 01 02 gives 258. Long
      // products wrap on overflow, so a first byte of 0x80 or more gives a negative number, as a
      // signed read would.
      penTimestamp = (data[7] & 0xFF) + 
                     (data[6] & 0xFF)* 256L +
                     (data[5] & 0xFF)* 65536L + 
                     (data[4] & 0xFF)* 16777216L +
                     (data[3] & 0xFF)* 4294967296L +
                     (data[2] & 0xFF)* 1099511627776L +
                     (data[1] & 0xFF)* 281474976710656L +
                     (data[0] & 0xFF)* 72057594037927936L
                     ;

      // Two big-endian bytes times 0.125: bytes 01 10 give 272 * 0.125 = 34.0, which getPositionX
      // turns into 34.0 * 0.3 = 10.2. The range is 0 to 8191.875.
      x = ((data[17] & 0xFF) + (data[16] & 0xFF)* 256L) * RESOLUTION;
      y = ((data[19] & 0xFF) + (data[18] & 0xFF)* 256L) * RESOLUTION;

      // Byte 14 is shared: its low nibble supplies page bits 8 to 11 and its high nibble goes to
      // book below, so page runs from 0 to 4095.
      page = Long.valueOf((data[15] & 0xFF) + (data[14] & 0xF)* 256L).intValue();
      // Byte 13 gives the high 8 bits and the high nibble of byte 14 the low 4 bits, 0 to 4095.
      book = Long.valueOf(((data[14] & 0xF0) >>> 4) + (data[13] & 0xFF)* 16L).intValue();
      // Shelf uses all of bytes 11 and 12, giving 0 to 65535.
      shelf = Long.valueOf((data[12] & 0xFF) + (data[11] & 0xFF)* 256L).intValue();
      // Only the low nibble of byte 9 is used, so segment runs from 0 to 4095.
      segment = Long.valueOf((data[10] & 0xFF) + (data[9] & 0xF)* 256L).intValue();
     
      // Force is one unsigned byte, 0 to 255.
      force = (data[20] & 0xFF);
      
   }
   
   public CoordinateMessage(long length,long timestamp,long penTimestamp,double x,double y,int segment,int shelf,int book,int page,int force)
   {
      this.length = length;
      this.timestamp=timestamp;
      this.penTimestamp=penTimestamp;
      this.x=x;
      this.y=y;
      this.segment=segment;
      this.shelf=shelf;
      this.book=book;
      this.page=page;
      this.force = force;
   }
   
   public CoordinateMessage(double x,double y,int segment,int shelf,int book,int page)
   {
      // length, timestamps and force are marked as unknown
      this(-Long.MAX_VALUE,-Long.MAX_VALUE,-Long.MAX_VALUE,x,y,segment,shelf,book,page,-Integer.MAX_VALUE);
   }
   
   public int getType()
   {
      return TYPE_COORDINATE;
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
   
   public double getX()
   {
      return x;
   }
   
   public double getY()
   {
      return y;
   }
   
   public double getPositionX()
   {
      return getX() * Constant.ANOTO_GRID_UNIT;
   }
   
   public double getPositionY()
   {
      return getY() * Constant.ANOTO_GRID_UNIT;
   }   
   
   public int getForce()
   {
      return force;
   }
   
   public int getPage()
   {
      return page;
   }
   
   public int getBook()
   {
      return book;
   }
   
   public int getShelf()
   {
      return shelf;
   }
   
   public int getSegment()
   {
      return segment;
   }

@Override
public String toString()
{
   InstanceInfo info = new InstanceInfo(this);
   info.addAttribute(TYPE, getType());
   info.addAttribute(X, x);
   info.addAttribute(Y, y);
   info.addAttribute(PAGE, page);
   info.addAttribute(BOOK, book);
   info.addAttribute(SHELF, shelf);
   info.addAttribute(SEGMENT, segment);
   info.addAttribute(TIMESTAMP, timestamp);
   info.addAttribute(PEN_TIMESTAMP, penTimestamp);
   info.addAttribute(FORCE, force);
   info.addAttribute(LENGTH, length);

   return info.toString();
}

public String getPenAddress()
{
   return penAddress;
}

   
}
