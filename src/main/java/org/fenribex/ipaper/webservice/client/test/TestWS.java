/*
 * Exercises the client end to end against a local server: it gets the cached client, points its
 * requests at the base address, and creates an individual, a document, a layer and a page. It then
 * adds a polygon, a circle and an ellipse and commits. The individual's name is passed as creator
 * to every later add call, and the document id and page number tie the shapes to that page. Any
 * exception outside the polygon block ends the run before commitDB is reached.
 */
package org.fenribex.ipaper.webservice.client.test;

import java.awt.Point;
import java.util.Vector;

import org.fenribex.ipaper.webservice.client.IPaperWSClient;
import org.fenribex.ipaper.webservice.client.ws.WebServiceException_Exception;

/**
 * Test class for the webservice
 * 
 *
 */
public class TestWS
{

   /**
    * Main method
    * @param args not used
    */
   public static void main(String[] args)
   {

      try
      {

         // Get instance of client
         String iPaperUrl = "http://localhost:8080/iPaper";
         // getInstance fetches the WSDL from this address with "?wsdl" appended, while setEndPoint
         // below sends calls to the plain address.
         IPaperWSClient iPaper = IPaperWSClient.getInstance(iPaperUrl);

         // Set server address
         iPaper.setEndPoint(iPaperUrl);

         // Add Individual
         String creator = "Test";
         String description = "None";
         String login = "testuser";
         String password = "password";

         iPaper.addIndividual(creator, description, login, password);

         String docID = "test";
         String docName = "Test Document";
         int width = 210;
         int height = 297;
         iPaper.addDocument(docID, docName, width, height, "A test document from the webservice",
                  creator);

         // Add a layer
         String layer = "DefaultLayer";
         iPaper.addLayer(layer);

         // Add a page
         String pageName = "Page1";
         int pageNr = 1;
         iPaper.addPage(pageName, docID, pageNr, creator);

         // Add a polygon
         String polyName = "Polygon";
         Vector<Point> points = new Vector<Point>();
         Point p1 = new Point(10, 10);
         Point p2 = new Point(20, 20);
         points.add(p1);
         points.add(p2);
         
         
         try
         {
            // This call is caught on its own so that a rejected polygon is only reported and the
            // circle and ellipse are still added.
            iPaper.addPolygon(polyName, docID, pageNr, points, creator, layer);
         }
         catch (WebServiceException_Exception e)
         {
            System.err.println("\nException: " + e.getMessage() + "\n");
         }

         // Add a circle
         String circleName = "Circle";
         Point centre = new Point(10, 10);
         int radius = 5;
         iPaper.addCircle(circleName, docID, pageNr, centre, radius, creator, layer);

         // Add a ellipse
         String ellipseName = "Ellipse";
         Point eCentre = new Point(20, 20);
         int eWidth = 10;
         int eHeight = 5;
         iPaper.addEllipse(ellipseName, docID, pageNr, eCentre, eWidth, eHeight, creator, layer);
         
         iPaper.commitDB();
      }
      catch (Exception e)
      {
         System.err.println("Exception: " + e.getMessage());
         e.printStackTrace();
      }
   }
}
