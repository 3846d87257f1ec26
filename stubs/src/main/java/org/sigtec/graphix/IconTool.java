// Stand-in for the icon set (outside artwork): a blank icon of the asked size.
package org.sigtec.graphix;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class IconTool {

  /** A transparent size x size icon, whatever the name. */
  public static ImageIcon getIcon(String name, int size) {
    int side = Math.max(1, size);
    return new ImageIcon(new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB), name);
  }
}
