// Stand-in for the missing pen-and-ink utility library: a note as XML.
package org.sigtec.ink.jdom;

import org.jdom.Element;
import org.sigtec.ink.Note;
import org.sigtec.ink.Point;
import org.sigtec.ink.Trace;

/** {@code <note><trace><point x="" y="" force="" time=""/>...</trace>...</note>} */
public class JdomNote extends Element {

  private static final long serialVersionUID = 1L;

  public JdomNote(Note note) {
    super("note");
    for (Trace trace : note.getTraces()) {
      Element traceElement = new Element("trace");
      for (Point point : trace.getPoints()) {
        traceElement.addContent(new Element("point").setAttribute("x", String.valueOf(point.x))
            .setAttribute("y", String.valueOf(point.y)).setAttribute("force", String.valueOf(point.getForce()))
            .setAttribute("time", String.valueOf(point.getTime())));
      }
      addContent(traceElement);
    }
  }
}
