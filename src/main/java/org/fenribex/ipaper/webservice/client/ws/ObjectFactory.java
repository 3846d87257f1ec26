package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the org.fenribex.ipaper.webservice.client.ws package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _AddPolygon_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPolygon");
    /**
     * processCommand is the request element. Its reply element is processCommandResponse, which
     * carries a single optional string named return.
     */
    private final static QName _ProcessCommand_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "processCommand");
    private final static QName _AddLayerResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addLayerResponse");
    private final static QName _AddActiveComponent_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addActiveComponent");
    private final static QName _AddDocument_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addDocument");
    private final static QName _AddACParameters_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addACParameters");
    private final static QName _AddLayer_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addLayer");
    private final static QName _AddDocumentResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addDocumentResponse");
    private final static QName _AddRectangleResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addRectangleResponse");
    private final static QName _AddPageWithDimensionResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPageWithDimensionResponse");
    /**
     * addPageWithDimension is a separate element from addPage and has its own response name. The
     * two names are not interchangeable in a message.
     */
    private final static QName _AddPageWithDimension_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPageWithDimension");
    private final static QName _AddActiveComponentWithParamResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addActiveComponentWithParamResponse");
    private final static QName _AddCircle_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addCircle");
    /**
     * addActiveComponentWithParam and addActiveComponent are likewise distinct elements, each with
     * its own response QName.
     */
    private final static QName _AddActiveComponentWithParam_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addActiveComponentWithParam");
    private final static QName _ProcessCommandResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "processCommandResponse");
    private final static QName _AddLink_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addLink");
    private final static QName _AddLinkResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addLinkResponse");
    private final static QName _AddPolygonResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPolygonResponse");
    /**
     * The element names start with a lowercase letter while the classes start with an uppercase
     * one. The QName, not the class name, decides what is written to XML.
     */
    private final static QName _CommitDB_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "commitDB");
    private final static QName _AddPage_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPage");
    private final static QName _AddPageResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addPageResponse");
    private final static QName _AddIndividualResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addIndividualResponse");
    private final static QName _AddCircleResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addCircleResponse");
    private final static QName _WebServiceException_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "WebServiceException");
    private final static QName _AddACParametersResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addACParametersResponse");
    private final static QName _AddActiveComponentResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addActiveComponentResponse");
    private final static QName _CommitDBResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "commitDBResponse");
    private final static QName _AddRectangle_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addRectangle");
    private final static QName _AddIndividual_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addIndividual");
    private final static QName _AddEllipse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addEllipse");
    private final static QName _AddEllipseResponse_QNAME = new QName("http://server.webservice.ipaper.fenribex.org/", "addEllipseResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.fenribex.ipaper.webservice.client.ws
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CommitDB }
     * 
     */
    public CommitDB createCommitDB() {
        // The no-argument factories let JAXB discover every bean class of this package through the
        // @XmlRegistry class. A context built from the package name only knows the classes
        // reachable from here, so removing a method can leave its class unknown to marshalling.
        // Each call returns a new, separate instance.
        return new CommitDB();
    }

    /**
     * Create an instance of {@link AddActiveComponentWithParam }
     * 
     */
    public AddActiveComponentWithParam createAddActiveComponentWithParam() {
        // The WithParam request bean is a different class from AddActiveComponent. Filling one
        // does not affect the other.
        return new AddActiveComponentWithParam();
    }

    /**
     * Create an instance of {@link AddIndividual }
     * 
     */
    public AddIndividual createAddIndividual() {
        return new AddIndividual();
    }

    /**
     * Create an instance of {@link AddLink }
     * 
     */
    public AddLink createAddLink() {
        return new AddLink();
    }

    /**
     * Create an instance of {@link AddACParameters }
     * 
     */
    public AddACParameters createAddACParameters() {
        return new AddACParameters();
    }

    /**
     * Create an instance of {@link AddDocument }
     * 
     */
    public AddDocument createAddDocument() {
        return new AddDocument();
    }

    /**
     * Create an instance of {@link AddLayer }
     * 
     */
    public AddLayer createAddLayer() {
        return new AddLayer();
    }

    /**
     * Create an instance of {@link AddIndividualResponse }
     * 
     */
    public AddIndividualResponse createAddIndividualResponse() {
        return new AddIndividualResponse();
    }

    /**
     * Create an instance of {@link AddCircleResponse }
     * 
     */
    public AddCircleResponse createAddCircleResponse() {
        return new AddCircleResponse();
    }

    /**
     * Create an instance of {@link AddPolygon }
     * 
     */
    public AddPolygon createAddPolygon() {
        return new AddPolygon();
    }

    /**
     * Create an instance of {@link AddPageWithDimension }
     * 
     */
    public AddPageWithDimension createAddPageWithDimension() {
        // This returns the dimension variant of the page request, not AddPage.
        return new AddPageWithDimension();
    }

    /**
     * Create an instance of {@link AddPageResponse }
     * 
     */
    public AddPageResponse createAddPageResponse() {
        return new AddPageResponse();
    }

    /**
     * Create an instance of {@link CommitDBResponse }
     * 
     */
    public CommitDBResponse createCommitDBResponse() {
        return new CommitDBResponse();
    }

    /**
     * Create an instance of {@link AddDocumentResponse }
     * 
     */
    public AddDocumentResponse createAddDocumentResponse() {
        return new AddDocumentResponse();
    }

    /**
     * Create an instance of {@link AddEllipseResponse }
     * 
     */
    public AddEllipseResponse createAddEllipseResponse() {
        return new AddEllipseResponse();
    }

    /**
     * Create an instance of {@link AddRectangle }
     * 
     */
    public AddRectangle createAddRectangle() {
        return new AddRectangle();
    }

    /**
     * Create an instance of {@link AddACParametersResponse }
     * 
     */
    public AddACParametersResponse createAddACParametersResponse() {
        return new AddACParametersResponse();
    }

    /**
     * Create an instance of {@link AddLayerResponse }
     * 
     */
    public AddLayerResponse createAddLayerResponse() {
        return new AddLayerResponse();
    }

    /**
     * Create an instance of {@link AddRectangleResponse }
     * 
     */
    public AddRectangleResponse createAddRectangleResponse() {
        return new AddRectangleResponse();
    }

    /**
     * Create an instance of {@link AddPageWithDimensionResponse }
     * 
     */
    public AddPageWithDimensionResponse createAddPageWithDimensionResponse() {
        return new AddPageWithDimensionResponse();
    }

    /**
     * Create an instance of {@link AddActiveComponent }
     * 
     */
    public AddActiveComponent createAddActiveComponent() {
        return new AddActiveComponent();
    }

    /**
     * Create an instance of {@link WebServiceException }
     * 
     */
    public WebServiceException createWebServiceException() {
        // This builds the fault detail bean, not the checked exception. The exception type that
        // wraps it is WebServiceException_Exception.
        return new WebServiceException();
    }

    /**
     * Create an instance of {@link AddCircle }
     * 
     */
    public AddCircle createAddCircle() {
        return new AddCircle();
    }

    /**
     * Create an instance of {@link AddEllipse }
     * 
     */
    public AddEllipse createAddEllipse() {
        return new AddEllipse();
    }

    /**
     * Create an instance of {@link ProcessCommandResponse }
     * 
     */
    public ProcessCommandResponse createProcessCommandResponse() {
        return new ProcessCommandResponse();
    }

    /**
     * Create an instance of {@link AddPolygonResponse }
     * 
     */
    public AddPolygonResponse createAddPolygonResponse() {
        return new AddPolygonResponse();
    }

    /**
     * Create an instance of {@link AddActiveComponentWithParamResponse }
     * 
     */
    public AddActiveComponentWithParamResponse createAddActiveComponentWithParamResponse() {
        return new AddActiveComponentWithParamResponse();
    }

    /**
     * Create an instance of {@link AddLinkResponse }
     * 
     */
    public AddLinkResponse createAddLinkResponse() {
        return new AddLinkResponse();
    }

    /**
     * Create an instance of {@link AddPage }
     * 
     */
    public AddPage createAddPage() {
        return new AddPage();
    }

    /**
     * Create an instance of {@link ProcessCommand }
     * 
     */
    public ProcessCommand createProcessCommand() {
        return new ProcessCommand();
    }

    /**
     * Create an instance of {@link AddActiveComponentResponse }
     * 
     */
    public AddActiveComponentResponse createAddActiveComponentResponse() {
        return new AddActiveComponentResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPolygon }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPolygon")
    public JAXBElement<AddPolygon> createAddPolygon(AddPolygon value) {
        // The one-argument overloads wrap a bean in a JAXBElement so it can be marshalled as a
        // root element, because the bean classes map schema types rather than elements. The scope
        // argument is null, which in JAXB marks a global element declaration. The QName passed
        // here must name the same element as the @XmlElementDecl above it, or marshalling and
        // unmarshalling disagree on the element. A null value is handed to the wrapper as it is.
        return new JAXBElement<AddPolygon>(_AddPolygon_QNAME, AddPolygon.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessCommand }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "processCommand")
    public JAXBElement<ProcessCommand> createProcessCommand(ProcessCommand value) {
        // Request and response wrappers use separate QNames. Wrapping a response bean under a
        // request name, or the reverse, yields a different element name in the XML.
        return new JAXBElement<ProcessCommand>(_ProcessCommand_QNAME, ProcessCommand.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddLayerResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addLayerResponse")
    public JAXBElement<AddLayerResponse> createAddLayerResponse(AddLayerResponse value) {
        return new JAXBElement<AddLayerResponse>(_AddLayerResponse_QNAME, AddLayerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddActiveComponent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addActiveComponent")
    public JAXBElement<AddActiveComponent> createAddActiveComponent(AddActiveComponent value) {
        return new JAXBElement<AddActiveComponent>(_AddActiveComponent_QNAME, AddActiveComponent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDocument }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addDocument")
    public JAXBElement<AddDocument> createAddDocument(AddDocument value) {
        // The declared type argument fixes the Java class expected for this element name. Changing
        // the class without changing the declaration breaks the mapping in both directions.
        return new JAXBElement<AddDocument>(_AddDocument_QNAME, AddDocument.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddACParameters }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addACParameters")
    public JAXBElement<AddACParameters> createAddACParameters(AddACParameters value) {
        return new JAXBElement<AddACParameters>(_AddACParameters_QNAME, AddACParameters.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddLayer }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addLayer")
    public JAXBElement<AddLayer> createAddLayer(AddLayer value) {
        return new JAXBElement<AddLayer>(_AddLayer_QNAME, AddLayer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDocumentResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addDocumentResponse")
    public JAXBElement<AddDocumentResponse> createAddDocumentResponse(AddDocumentResponse value) {
        return new JAXBElement<AddDocumentResponse>(_AddDocumentResponse_QNAME, AddDocumentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddRectangleResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addRectangleResponse")
    public JAXBElement<AddRectangleResponse> createAddRectangleResponse(AddRectangleResponse value) {
        return new JAXBElement<AddRectangleResponse>(_AddRectangleResponse_QNAME, AddRectangleResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPageWithDimensionResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPageWithDimensionResponse")
    public JAXBElement<AddPageWithDimensionResponse> createAddPageWithDimensionResponse(AddPageWithDimensionResponse value) {
        return new JAXBElement<AddPageWithDimensionResponse>(_AddPageWithDimensionResponse_QNAME, AddPageWithDimensionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPageWithDimension }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPageWithDimension")
    public JAXBElement<AddPageWithDimension> createAddPageWithDimension(AddPageWithDimension value) {
        // This uses the addPageWithDimension QName, not addPage. The dimension request keeps its
        // own element name.
        return new JAXBElement<AddPageWithDimension>(_AddPageWithDimension_QNAME, AddPageWithDimension.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddActiveComponentWithParamResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addActiveComponentWithParamResponse")
    public JAXBElement<AddActiveComponentWithParamResponse> createAddActiveComponentWithParamResponse(AddActiveComponentWithParamResponse value) {
        return new JAXBElement<AddActiveComponentWithParamResponse>(_AddActiveComponentWithParamResponse_QNAME, AddActiveComponentWithParamResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCircle }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addCircle")
    public JAXBElement<AddCircle> createAddCircle(AddCircle value) {
        return new JAXBElement<AddCircle>(_AddCircle_QNAME, AddCircle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddActiveComponentWithParam }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addActiveComponentWithParam")
    public JAXBElement<AddActiveComponentWithParam> createAddActiveComponentWithParam(AddActiveComponentWithParam value) {
        // This uses the addActiveComponentWithParam QName, distinct from the plain
        // addActiveComponent element above.
        return new JAXBElement<AddActiveComponentWithParam>(_AddActiveComponentWithParam_QNAME, AddActiveComponentWithParam.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessCommandResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "processCommandResponse")
    public JAXBElement<ProcessCommandResponse> createProcessCommandResponse(ProcessCommandResponse value) {
        // The bean wrapped here holds only the optional string result of processCommand. A
        // response with no return element still unmarshals, and its getter then gives null.
        return new JAXBElement<ProcessCommandResponse>(_ProcessCommandResponse_QNAME, ProcessCommandResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddLink }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addLink")
    public JAXBElement<AddLink> createAddLink(AddLink value) {
        return new JAXBElement<AddLink>(_AddLink_QNAME, AddLink.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddLinkResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addLinkResponse")
    public JAXBElement<AddLinkResponse> createAddLinkResponse(AddLinkResponse value) {
        return new JAXBElement<AddLinkResponse>(_AddLinkResponse_QNAME, AddLinkResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPolygonResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPolygonResponse")
    public JAXBElement<AddPolygonResponse> createAddPolygonResponse(AddPolygonResponse value) {
        return new JAXBElement<AddPolygonResponse>(_AddPolygonResponse_QNAME, AddPolygonResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommitDB }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "commitDB")
    public JAXBElement<CommitDB> createCommitDB(CommitDB value) {
        // The request and reply elements for commitDB follow the same pattern as the add
        // operations. Only the QName and the declared class differ between the two wrappers.
        return new JAXBElement<CommitDB>(_CommitDB_QNAME, CommitDB.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPage }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPage")
    public JAXBElement<AddPage> createAddPage(AddPage value) {
        return new JAXBElement<AddPage>(_AddPage_QNAME, AddPage.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPageResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addPageResponse")
    public JAXBElement<AddPageResponse> createAddPageResponse(AddPageResponse value) {
        return new JAXBElement<AddPageResponse>(_AddPageResponse_QNAME, AddPageResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddIndividualResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addIndividualResponse")
    public JAXBElement<AddIndividualResponse> createAddIndividualResponse(AddIndividualResponse value) {
        return new JAXBElement<AddIndividualResponse>(_AddIndividualResponse_QNAME, AddIndividualResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCircleResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addCircleResponse")
    public JAXBElement<AddCircleResponse> createAddCircleResponse(AddCircleResponse value) {
        return new JAXBElement<AddCircleResponse>(_AddCircleResponse_QNAME, AddCircleResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WebServiceException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "WebServiceException")
    public JAXBElement<WebServiceException> createWebServiceException(WebServiceException value) {
        // This wraps the fault detail under the capitalised WebServiceException element. The
        // declared type is the detail bean, so a WebServiceException_Exception cannot be passed
        // in.
        return new JAXBElement<WebServiceException>(_WebServiceException_QNAME, WebServiceException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddACParametersResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addACParametersResponse")
    public JAXBElement<AddACParametersResponse> createAddACParametersResponse(AddACParametersResponse value) {
        return new JAXBElement<AddACParametersResponse>(_AddACParametersResponse_QNAME, AddACParametersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddActiveComponentResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addActiveComponentResponse")
    public JAXBElement<AddActiveComponentResponse> createAddActiveComponentResponse(AddActiveComponentResponse value) {
        return new JAXBElement<AddActiveComponentResponse>(_AddActiveComponentResponse_QNAME, AddActiveComponentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommitDBResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "commitDBResponse")
    public JAXBElement<CommitDBResponse> createCommitDBResponse(CommitDBResponse value) {
        return new JAXBElement<CommitDBResponse>(_CommitDBResponse_QNAME, CommitDBResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddRectangle }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addRectangle")
    public JAXBElement<AddRectangle> createAddRectangle(AddRectangle value) {
        return new JAXBElement<AddRectangle>(_AddRectangle_QNAME, AddRectangle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddIndividual }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addIndividual")
    public JAXBElement<AddIndividual> createAddIndividual(AddIndividual value) {
        return new JAXBElement<AddIndividual>(_AddIndividual_QNAME, AddIndividual.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddEllipse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addEllipse")
    public JAXBElement<AddEllipse> createAddEllipse(AddEllipse value) {
        return new JAXBElement<AddEllipse>(_AddEllipse_QNAME, AddEllipse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddEllipseResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://server.webservice.ipaper.fenribex.org/", name = "addEllipseResponse")
    public JAXBElement<AddEllipseResponse> createAddEllipseResponse(AddEllipseResponse value) {
        // This is the last factory of the registry. A new element needs a QName constant, a
        // no-argument factory and a wrapping factory like these, with matching names, or JAXB will
        // not map it.
        return new JAXBElement<AddEllipseResponse>(_AddEllipseResponse_QNAME, AddEllipseResponse.class, null, value);
    }

}
