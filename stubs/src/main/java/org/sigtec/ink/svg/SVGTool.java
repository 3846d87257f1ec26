// Stand-in for the missing pen-and-ink utility library: traces as an SVG picture.
package org.sigtec.ink.svg;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.sigtec.ink.Point;
import org.sigtec.ink.Trace;
import org.sigtec.ink.TraceTool;
import org.sigtec.jdom.JdomDocument;

public class SVGTool {

  private static final Namespace SVG = Namespace.getNamespace("http://www.w3.org/2000/svg");

  /** An {@code <svg>} covering the traces' bounds, with one polyline per trace. */
  public static JdomDocument createDocument(List<Trace> traces) {
    JdomDocument document = new JdomDocument("svg");
    Element svg = document.getRootElement();
    svg.setNamespace(SVG);
    Rectangle2D b = TraceTool.getBounds2D(traces);
    svg.setAttribute("viewBox", b.getX() + " " + b.getY() + " " + (b.getWidth() + 1) + " " + (b.getHeight() + 1));
    for (Trace trace : traces) {
      StringBuilder points = new StringBuilder();
      for (Point point : trace.getPoints()) {
        points.append(point.x).append(',').append(point.y).append(' ');
      }
      svg.addContent(new Element("polyline", SVG).setAttribute("points", points.toString().trim())
          .setAttribute("fill", "none").setAttribute("stroke", "black"));
    }
    return document;
  }
}
