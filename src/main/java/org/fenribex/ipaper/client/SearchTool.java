package org.fenribex.ipaper.client;

import org.sigtec.ink.input.Location;
import org.sigtec.net.Browser;
import org.sigtec.net.ServletRequest;

/**
 *
 * The SearchTool provides the capability of interacting dynamically with a web server.
 * It opens a request to the given <code>commandServlet</code> in the browser,
 * carrying information about the current location on the paper.
 */
public class SearchTool {

   //--------------------------------------------------------------------------
   // public
   //
   
   /** 
    * The search method opens a servlet request in the browser with the
    * location ID, the page and the X and Y parameters. It uses the following
    * structure:<br>servlet?c=SE&document=<id>&page=<page>&x=<x>&y=<y>
    */
   public static void search(String commandServlet, Location location){
     // Each call opens a new browser request. The location must not be null, because its ID, page
     // and position are all read to build the query.
     ServletRequest request = new ServletRequest(commandServlet);
     // The command code SE is sent as parameter c, ahead of the location values.
     request.addParameter("c", "SE");
     request.addParameter("document", location.getID());
     request.addParameter("page", location.getPage());
     request.addParameter("x", location.getPosition().x);
     request.addParameter("y", location.getPosition().y);
     Browser.openURL(request.toString());
   }
    
}
