package org.fenribex.ipaper.mapper;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The <code>TileMapper</code> maps the cell of a grid printed on a page to
 * the position of the cell's centre on the page in millimetres. The grid
 * covers an area of the page that starts at an offset from its upper left
 * corner.
 */
public class TileMapper {

  //--------------------------------------------------------------------------
  // instance variables
  //

  private Dimension area;

  private int tilesX;

  private int tilesY;

  private int offsetX;

  private int offsetY;

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a mapper for a grid starting at the upper left corner.
   * 
   * @param area
   *          the size of the grid in mm.
   * @param tilesX
   *          the number of columns.
   * @param tilesY
   *          the number of lines.
   */
  public TileMapper(Dimension area, int tilesX, int tilesY) {
    this(area, tilesX, tilesY, 0, 0);
  }

  /**
   * Creates a mapper for a grid at the given offset.
   * 
   * @param area
   *          the size of the grid in mm.
   * @param tilesX
   *          the number of columns.
   * @param tilesY
   *          the number of lines.
   * @param offsetX
   *          the distance of the grid from the left edge in mm.
   * @param offsetY
   *          the distance of the grid from the top edge in mm.
   */
  public TileMapper(Dimension area, int tilesX, int tilesY, int offsetX,
      int offsetY) {
    this.area = area;
    this.tilesX = tilesX;
    this.tilesY = tilesY;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the centre of the cell on the page in mm. For example the grid
   * 150x105 mm of 150 columns and 7 lines gives (75, 52) for column 75 and
   * line 3.
   * 
   * @param column
   *          the column of the cell, from 0.
   * @param line
   *          the line of the cell, from 0.
   */
  public Point transform(int column, int line) {
    return new Point((int) (offsetX + (column + 0.5) * area.width / tilesX),
        (int) (offsetY + (line + 0.5) * area.height / tilesY));
  }

}
