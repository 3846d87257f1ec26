/*
 * Holds a client's document, page, user and layer details and copies them as form parameters onto
 * an Apache HttpClient POST request. The constructors set all fields, and only the document and
 * page can be changed afterwards through their setters.
 */
package org.fenribex.ipaper.activecomponent.util;

import org.apache.commons.httpclient.methods.PostMethod;

public class ClientContext
{

   private String documentID;

   private int pageID;

   private String userName;

   private String userDescription;

   private String userLogin;

   private String userPwd;

   private String layerName;


   /**
    * Leaves document null and page 0, so documentIsSet and isValid return false until
    * setDocumentID gives a non-null ID.
    */
   public ClientContext(String userName, String userDescription, String userLogin, String userPwd, String layerName)
   {
      this(null, 0, userName, userDescription, userLogin, userPwd, layerName);
   }


   public ClientContext(String documentID, int pageID, String userName, String userDescription, String userLogin, String userPwd, String layerName)
   {
      this.documentID = documentID;
      this.pageID = pageID;
      this.userName = userName;
      this.userDescription = userDescription;
      this.userLogin = userLogin;
      this.userPwd = userPwd;
      this.layerName = layerName;

   }


   public boolean documentIsSet()
   {
      return documentID != null;
   }


   /**
    * Description, login, password and page are not checked here.
    */
   public boolean isValid()
   {
      return documentID != null && userName != null && layerName != null;
   }


   /**
    * Adds seven parameters to the given request and returns that same object. For example, page 3
    * is sent as the string "3".
    */
   public PostMethod addContextToRequest(PostMethod request)
   {

      request.addParameter("document", documentID);
      request.addParameter("page", new Integer(pageID).toString());
      request.addParameter("c_username", userName);
      request.addParameter("c_userdescription", userDescription);
      request.addParameter("c_userlogin", userLogin);
      request.addParameter("c_userpwd", userPwd);
      request.addParameter("c_layername", layerName);

      return request;

   }


   public void setDocumentID(String documentID)
   {
      this.documentID = documentID;
   }


   public void setPageID(int pageID)
   {
      this.pageID = pageID;
   }

}
