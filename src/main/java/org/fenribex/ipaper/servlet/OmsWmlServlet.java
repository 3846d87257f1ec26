package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.om.exception.InstanceNotFoundException;
import org.sigtec.om.util.WorkspaceTool;
import org.sigtec.util.IntegerTool;
import org.sigtec.util.MIME;
import org.fenribex.xima.jdom.OmsJdomCollection;
import org.fenribex.xima.jdom.OmsJdomInstance;
import org.fenribex.xima.jdom.OmsJdomView;
import org.fenribex.xima.jdom.OmsJdomWarning;
import org.fenribex.xima.jdom.util.OmsJdomException;
import org.fenribex.xima.transformer.WmlTransformer;
import org.fenribex.xima.util.ServletUtils;

//-----------------------------------------------------------------------------

/**
 * This servlet shows the WAP interface for iPaper.
 */
public class OmsWmlServlet extends CommandServlet {
   
   //--------------------------------------------------------------------------

   private static WmlTransformer transformer = ServletUtils
         .getWmlTransformer("main");

   //--------------------------------------------------------------------------

   @Override
   public Element processCommand(String command, HttpServletRequest request,
         HttpServletResponse response) {
      if (command != null) {
         // RESOURCE VIEW
         try {
            if (command.equals("I")) {
               String oid = request.getParameter("i");
               String type = request.getParameter("t");
               // The s parameter gives the start position, with 1 passed to IntegerTool as the
               // fallback.
               int start = IntegerTool.parseInt(request.getParameter("s"), 1);
               try {
                  // The instance is looked up in the servlet's workspace by oid i and type t; a
                  // missing instance yields a warning element instead of an exception.
                  return new OmsJdomInstance(WorkspaceTool.getInstance(
                        getWorkspace(), oid, type), start);
               } catch (InstanceNotFoundException e) {
                  return new OmsJdomWarning("Instance not found");
               }
            }
            // COLLECTION VIEW
            else if (command.equals("C")) {
               String oid = request.getParameter("i");
               int start = IntegerTool.parseInt(request.getParameter("s"), 1);
               // The collection with oid i is wrapped together with the start position and the
               // shared transformer's section table.
               return new OmsJdomCollection(getWorkspace()
                     .getCollection(oid), start, transformer
                     .getSectionTable());
            }
            // VIEW
            else if (command.equals("V")) {
               String oid = request.getParameter("i");
               int start = IntegerTool.parseInt(request.getParameter("s"), 1);
               return new OmsJdomView(getWorkspace().getCollection(oid),
                     start, transformer.getSectionTable());
            }
         } catch (OmsJdomException e) {
            // An OmsJdomException from any of the three views becomes a warning element here, so
            // it never reaches the inherited handler.
            return new OmsJdomWarning(e);
         }
      }
      // UNKNOWN COMMAND
      return super.processCommand(command, request, response);
   }
   
   //--------------------------------------------------------------------------

   /**
    * Constructs a servlet.
    */
   public OmsWmlServlet() {
      super();
   }

   //--------------------------------------------------------------------------

   public void init(HttpServletRequest request, HttpServletResponse response) {
      // Set MIME type
      response.setContentType(MIME.toString(5));
      // Disable caching
      response.setHeader("Cache-Control", "no-cache");
   }
   
   //--------------------------------------------------------------------------
   
   public void transform(JdomDocument document, PrintWriter out,
         HttpServletRequest request) {
      // Renders with the same static transformer whose section table the C and V views received;
      // this servlet's init marks responses with Cache-Control no-cache instead of an Expires
      // header.
      transformer.transform(document, out);
   }

   //--------------------------------------------------------------------------
   
}
