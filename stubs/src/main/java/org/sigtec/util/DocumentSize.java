// Stand-in for the missing pen-and-ink utility library: paper sizes in millimetres.
package org.sigtec.util;

import java.awt.Dimension;

public class DocumentSize extends Dimension {

  private static final long serialVersionUID = 1L;

  public static final DocumentSize A4_PORTRAIT = new DocumentSize(210, 297);

  public static final DocumentSize A0_PORTRAIT = new DocumentSize(841, 1189);

  private DocumentSize(int width, int height) {
    super(width, height);
  }
}
