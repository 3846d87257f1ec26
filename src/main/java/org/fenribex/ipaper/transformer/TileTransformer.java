package org.fenribex.ipaper.transformer;

import java.awt.Dimension;
import java.awt.Point;
import java.util.logging.Logger;

import org.sigtec.ink.input.Location;
import org.fenribex.ipaper.util.Message;

/**
 * The <code>TileTransformer</code> reads barcodes of pages divided into
 * tiles. A barcode is a decimal number made of fixed width fields: the
 * document ID, the page number and the column and row of the tile. The
 * location is the centre of the tile in millimetres.
 */
public class TileTransformer implements BarcodeTransformer {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(TileTransformer.class
      .getName());

  private static final int DEFAULT_DIGITS = 2;

  private static final String DEVICE = "barcode";

  //--------------------------------------------------------------------------
  // instance variables
  //

  private Dimension size;

  private int documentDigits;

  private int pageDigits;

  private int xDigits;

  private int yDigits;

  private int tilesX;

  private int tilesY;

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a transformer for barcodes with two digits for each field.
   * 
   * @param size
   *          the page size in mm.
   * @param tilesX
   *          the number of tiles across the page.
   * @param tilesY
   *          the number of tiles down the page.
   */
  public TileTransformer(Dimension size, int tilesX, int tilesY) {
    this(size, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS,
        tilesX, tilesY);
  }

  /**
   * Creates a transformer for barcodes with the given field widths.
   * 
   * @param size
   *          the page size in mm.
   * @param documentDigits
   *          the digits of the document ID.
   * @param pageDigits
   *          the digits of the page number.
   * @param xDigits
   *          the digits of the tile column.
   * @param yDigits
   *          the digits of the tile row.
   * @param tilesX
   *          the number of tiles across the page.
   * @param tilesY
   *          the number of tiles down the page.
   */
  public TileTransformer(Dimension size, int documentDigits, int pageDigits,
      int xDigits, int yDigits, int tilesX, int tilesY) {
    this.size = size;
    this.documentDigits = documentDigits;
    this.pageDigits = pageDigits;
    this.xDigits = xDigits;
    this.yDigits = yDigits;
    this.tilesX = tilesX;
    this.tilesY = tilesY;
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the centre of the tile the barcode names, or null if the barcode
   * does not have the expected digits.
   * 
   * @param barcode
   *          the barcode, e.g. "07014512" for document "07", page 1, column
   *          45 and row 12 with two digits each.
   */
  public Location transform(String barcode) {
    String code = barcode.trim();
    int pageStart = documentDigits;
    int xStart = pageStart + pageDigits;
    int yStart = xStart + xDigits;
    if (code.length() != yStart + yDigits || !code.matches("[0-9]*")) {
      LOGGER.warning(Message.BARCODE_ERROR + ": " + code);
      return null;
    }
    int page = Integer.parseInt(code.substring(pageStart, xStart));
    int x = Integer.parseInt(code.substring(xStart, yStart));
    int y = Integer.parseInt(code.substring(yStart));
    Point position = new Point((int) ((x + 0.5) * size.width / tilesX),
        (int) ((y + 0.5) * size.height / tilesY));
    return new Location(code.substring(0, pageStart), page, position, DEVICE);
  }

  /**
   * Prints the barcode of the tile at a position on a page.
   * 
   * @param args
   *          see <code>Message.TILE_TRANSFORMER_USAGE</code>.
   */
  public static void main(String[] args) {
    if (args.length != 10) {
      System.out.println(Message.WRONG_ARGUMENTS);
      System.out.println(Message.TILE_TRANSFORMER_USAGE);
      return;
    }
    try {
      double width = Double.parseDouble(args[0]);
      double height = Double.parseDouble(args[1]);
      int tileX = Integer.parseInt(args[2]);
      int tileY = Integer.parseInt(args[3]);
      int pageNo = Integer.parseInt(args[7]);
      int x = (int) Math.floor(Double.parseDouble(args[8]) * tileX / width);
      int y = (int) Math.floor(Double.parseDouble(args[9]) * tileY / height);
      System.out.println(String.format("%0" + Integer.parseInt(args[4])
          + "d%0" + Integer.parseInt(args[5]) + "d%0"
          + Integer.parseInt(args[6]) + "d", pageNo, x, y));
    } catch (RuntimeException e) {
      System.out.println(Message.WRONG_ARGUMENTS);
      System.out.println(Message.TILE_TRANSFORMER_USAGE);
    }
  }

}
