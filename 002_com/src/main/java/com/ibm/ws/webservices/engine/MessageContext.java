package com.ibm.ws.webservices.engine;

import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.security.util.AccessController;
import com.ibm.ws.webservices.custom.CustomPropertyProviderFactory;
import com.ibm.ws.webservices.engine.attachments.Attachments;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.components.logger.LogFactory;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.description.PortDesc;
import com.ibm.ws.webservices.engine.encoding.TypeMapping;
import com.ibm.ws.webservices.engine.encoding.TypeMappingRegistry;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.handlers.soap.SOAPPort;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.ws.webservices.engine.schema.SchemaVersion;
import com.ibm.ws.webservices.engine.session.Session;
import com.ibm.ws.webservices.engine.utils.JavaUtils;
import com.ibm.ws.webservices.engine.utils.LockableHashtable;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPBody;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPConstants;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPEnvelope;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPFactory;
import com.ibm.ws.webservices.engine.xmlsoap.ext.RequestResponse;
import com.ibm.ws.webservices.metadata.ClientModuleMetaData;
import com.ibm.wsspi.webservices.rpc.handler.RPCContext;
import com.ibm.wsspi.webservices.rpc.handler.soap.SOAPMessageContext;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.logging.Log;

/**
 * The object that encapsulates all the knowledge about a particular
 * message invocation.  This includes the transport information,
 * session information, the target port, the current operation and
 * the message properties.
 */

public class MessageContext implements SOAPMessageContext, RPCContext, Cloneable {

    protected static Log log =
        LogFactory.getLog(MessageContext.class.getName());

    /**
     * Read once at class load. Every context starts from this value, and patchProperties may
     * override it per context.
     */
    private static final Boolean disableSOAPElementLazyParseValue =
        (Boolean) CustomPropertyProviderFactory.getProvider().getValue("com.ibm.ws.webservices.disableSOAPElementLazyParse");

    // Context bound to the current thread
    private static ThreadLocal currentThreadMessageContext = new ThreadLocal();

    private Message requestMessage;
    private Message responseMessage;
    private String targetPortName;
    private String transportName;
    private WebServicesEngine engine;
    private Session session;
    private boolean havePassedPivot = false;

    private boolean highFidelity = false;

    private boolean disableSOAPElementLazyParse =
        MessageContext.disableSOAPElementLazyParseValue.booleanValue();

    private List cachedProtectedHeaderQNames = null;

    public static final int MESSAGE_PATH_PREINVOKE = 0;
    public static final int MESSAGE_PATH_REQUEST = 1;
    public static final int MESSAGE_PATH_RESPONSE = 2;
    public static final int MESSAGE_PATH_FALSE = 3;
    public static final int MESSAGE_PATH_FAULT = 4;
    public static final int MESSAGE_PATH_CLOSURE = 5;

    /**
     * Holds one of the MESSAGE_PATH values; setMessagePath does not check the range.
     */
    private int messagePath = MESSAGE_PATH_REQUEST;


    private static final Set beenDir = new HashSet();

    private static String systemTempDirName = null;

    public static final String PARAM_MINOCCURS_0 = "PARAM_MINOCCURS_0";
    public static final String PARAM_MAXOCCURS_NOT1 = "PARAM_MAXOCCURS_NOT1";
    public static final String DOUBLE_QUOTES = "\"";

    public static final String PRP_IGNORE_SOAPBODY_ELEMENT = "IGNORE_SOAPBODY";

    private TypeMappingRegistry mappingRegistry = null;

    private LockableHashtable bag = new LockableHashtable();
    private static final String LHT_PORTOPTIONS = "PORT_OPTIONS";
    private static final String LHT_PROTECT = "PROTECT";

    private SOAPConstants soapConstants = Constants.DEFAULT_SOAP_VERSION;
    private SchemaVersion schemaVersion = SchemaVersion.SCHEMA_2001;

    private SOAPPort _port;

    private OperationDesc currentOperation = null;

    private String characterEncoding = null;
    private boolean invokingTarget = false;

    private BagCache bagCache = new BagCache();
    private List oneWayListeners = null;

    static {
        // The attachments directory property wins, otherwise java.io.tmpdir is used. The directory
        // is created once, at class load.
        systemTempDirName = WebServicesProperties.getProperty("webservices.attachments.Directory");
        if (systemTempDirName == null)
            systemTempDirName = WebServicesProperties.getProperty("java.io.tmpdir");
        if (systemTempDirName != null) {
            createDir(systemTempDirName);
        }
    }

    public static String TRANS_URL = "transport.url";
    public static String TRANS_URL_HTTP_REDIRECTED =
        "transport.url.http.redirected";
    public static String QUIT_REQUESTED = "quit.requested";
    public static String AUTHUSER = "authenticatedUser";
    public static String ATTACHMENTS_DIR = "attachments.directory";
    // Property name for the HTTP transport version
    public static String HTTP_TRANSPORT_VERSION = "webservices.transport.version";


    // Non-optimal SAAJ transformation
    public  static String SAAJ_TRANSFORMATION =
        "webservices.not.optimal.saaj.transformation";
    public  static String FAULT_ON_SAAJ_TRANSFORMATION =
        "webservices.fault.on.saaj.transformation";


    /**
     * Instantiated from the engine
     */
    public MessageContext(WebServicesEngine engine) {
        this.engine = engine;

        // A null engine is accepted here, but isServer, isClient and getTypeMappingRegistry
        // dereference it later.
        if (null != engine) {
            Map opts = engine.getOptions();
            String attachmentsdir = null;
            if (null != opts)
                attachmentsdir = (String) opts.get("attachments.Directory");
            // An engine-level directory overrides the class-wide one and is created on first use.
            // Otherwise the directory created at class load is reused.
            if (null != attachmentsdir) {
                createDir(attachmentsdir);
            }
            else {
                attachmentsdir = systemTempDirName;
            }
            if (attachmentsdir != null) {
                setProperty(ATTACHMENTS_DIR, attachmentsdir);
            }

            // Switch to SOAP 1.2 if the engine's defaultSOAPVersion option asks for it
            String defaultSOAPVersion = null != opts ? (String) opts.get("defaultSOAPVersion") : null;
            if (defaultSOAPVersion != null) {
                // Only the exact value "1.2" switches versions; any other value keeps the default.
                if ("1.2".equals(defaultSOAPVersion)) {
                    setSOAPConstants(SOAPConstants.SOAP12_CONSTANTS);
                }
            }
        }
    }

    /**
     * Associate the given context with the current thread
     **/
    public static void setCurrentThreadsContext(MessageContext context) {
        currentThreadMessageContext.set(context);
    }

    /**
     * Get the context associated with the current thread
     **/
    public static MessageContext getCurrentThreadsContext() {
        // Null when nothing was set on the current thread. A context stays bound to the thread
        // until it is replaced or set to null.
        return (MessageContext) currentThreadMessageContext.get();
    }

    /**
     * Return/Set the current request message/response message
     */
    public Message getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(Message reqMsg) {
        requestMessage = reqMsg;
        if (requestMessage != null)
            requestMessage.setMessageContext(this);
    }

    public Message getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(Message respMsg) {
        responseMessage = respMsg;
        if (responseMessage != null) {
            responseMessage.setMessageContext(this);
            // If the response attachments still have the default send type (1),
            // use the send type of the corresponding request.

            Message reqMsg = getRequestMessage();
            if (null != reqMsg) {
                Attachments reqAttch = reqMsg.getAttachmentsImpl();
                Attachments respAttch = ((Message) respMsg).getAttachmentsImpl();
                // Copies the send type only when both messages have attachments. A response send
                // type other than 1 is kept.
                if ((null != reqAttch) && (null != respAttch) &&
                        (respAttch.getSendType() == 1))
                    respAttch.setSendType(reqAttch.getSendType());
            }
        }
    }


    /**
     * Stores the OperationDesc for this curent operation
     *
     * @param operation - OperationDesc
     *
     */
    public void setOperation(OperationDesc operation) {
        currentOperation = operation;
    }

    /**
     * Retrieve the OperationDesc for the current 
     * operation.
     */
    public OperationDesc getOperation() {
        return currentOperation;
    }

    /**
     * Look in the requestResponse object to determine the current operation
     * Update the OperationDesc for the current operation.
     * This is needed when the SOAPEnvelope.RequestResponse object has been 
     * resolved or loaded and allows the OperationDesc object to be reset with 
     * appropriate information.
     *
     */
    public OperationDesc resolveOperation() {
        // Returns the cached operation when one is set. Otherwise it derives the operation from
        // the body of the current message (request or response, by pivot) and caches it. Returns
        // null when nothing resolves.
        OperationDesc opDesc = getOperation();
        if (opDesc == null) {
            SOAPEnvelope se = null;
            try {
                if (log.isDebugEnabled())
                    log.debug("MessageContext:resolveOperation: Get the SOAPEnvelope");
                se = getCurrentMessage().getSOAPEnvelope();
            }
            catch (WebServicesFault wsf) {
                FFDCFilter.processException(wsf, "com.ibm.ws.webservices.engine.MessageContext.resolveOperation", "420", this);
                // Rethrown unchecked, since this method declares no checked exceptions; every WSDL
                // getter below can therefore throw it.
                throw new RuntimeException(wsf);
            }

            // Check at curOp again as getSOAPEnvelope may have called MessageContext.resolveOperation
            opDesc = getOperation();
            if (opDesc == null && se != null) {
                RequestResponse rr = null;
                try {
                    if (log.isDebugEnabled())
                        log.debug("MessageContext:resolveOperation: Get the RequestResponse object");
                    rr = ((SOAPBody) se.getBody()).getRequestResponse();
                }
                catch (Exception e) {
                    // A failure here is only recorded; the operation stays unresolved and null is
                    // returned.
                    FFDCFilter.processException(e, "com.ibm.ws.webservices.engine.MessageContext.resolveOperation", "449", this);
                }
                if (rr != null) {
                    if (log.isDebugEnabled())
                        log.debug("MessageContext:resolveOperation: Invoke RequestResponse.resolveOperation ");
                    opDesc = rr.resolveOperation(this, getRequestMessage());
                    if (opDesc != null) {
                        setOperation(opDesc);
                    }
                }
            }
        }
        return opDesc;
    }


    public void setTypeMappingRegistry(TypeMappingRegistry reg) {
        // With a port, the registry goes onto the shared port desc and the local one is dropped.
        // If the port is later cleared, getTypeMappingRegistry falls back to the engine's
        // registry.
        if (getPortDesc() != null) {
            // the port desc can be shared with other ports
            synchronized (getPortDesc()) {
                getPortDesc().setTypeMappingRegistry(reg);
                mappingRegistry = null;
            }
        } else {
            mappingRegistry = reg;
        }
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        if (getPortDesc() != null)
            return getPortDesc().getTypeMappingRegistry();

        // Taken lazily from the engine, which must not be null here.
        if (mappingRegistry == null) {
            mappingRegistry = engine.getTypeMappingRegistry();
        }
        return mappingRegistry;
    }

    /**
     * Get the TypeMapping which should be used for (de)serialization,
     * based on the encoding style in use and the currently selected
     * TypeMappingRegistry.
     */
    public TypeMapping getTypeMapping() {
        TypeMapping tm =
            (TypeMapping) getTypeMappingRegistry().getTypeMapping(getEncodingStyle());
        return tm;
    }

    public SOAPMessage getMessage() {
        return getCurrentMessage();
    }

    public SOAPConstants getSOAPConstants() {
        return soapConstants;
    }

    public void setSOAPConstants(SOAPConstants soapConstants) {
        // Update a default value, too
        if (this.soapConstants.getEncodingURI().equals(getEncodingStyle()))
            setEncodingStyle(soapConstants.getEncodingURI());

        // Assigned only after the check above, because that check must compare against the old
        // constants. Example: if the encoding style is the SOAP 1.1 encoding URI and SOAP 1.2
        // constants arrive, the style becomes the 1.2 encoding URI. Any other explicitly chosen
        // style is kept.
        this.soapConstants = soapConstants;
    }

    public SchemaVersion getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(SchemaVersion schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public Session getSession() { return session; }
    public void setSession(Session session) { this.session = session; }

    public boolean isEncoded() {
        // Compares the use name, so it follows the precedence of getOperationUse.
        return getOperationUse().getName().equals("encoded");
    }

    /**
     * Return/Set the current request or response message, depending
     * on whether we're on the request path or response path
     */
    public Message getCurrentMessage() {
        // Which message is current depends only on the pivot flag. setPastPivot(true) switches
        // both reads and writes to the response.
        return havePassedPivot ? responseMessage : requestMessage;
    }

    public void setCurrentMessage(Message curMsg) {
        // curMsg must not be null. Unlike setResponseMessage, this does not copy the attachments
        // send type from the request.
        curMsg.setMessageContext(this);
        if (havePassedPivot)
            responseMessage = curMsg;
        else
            requestMessage = curMsg;
    }

    public void setMessage(SOAPMessage message) {
        setCurrentMessage((Message) message);
    }


    /**
     * Return/Set the flag which determines whether we have passed the request/
     * response transition point.
     */
    public boolean getPastPivot() { return havePassedPivot; }
    public void setPastPivot(boolean pastPivot) { havePassedPivot = pastPivot; }
    public boolean isRequestPath() { return !havePassedPivot; }

    public boolean isReponsePath() {
        return isResponsePath();
    }

    public boolean isResponsePath() { return havePassedPivot; }

    /**
     * Return the name of the target port
     */
    public String getTargetPortName() {
        return targetPortName;
    }

    public WebServicesEngine getEngine() {
        return engine;
    }

    /**
     * Set the target port name.  This method also trys to set
     * the correct Port object (if possible).
     */
    public void setTargetPort(String portName) throws WebServicesFault {
        if (log.isDebugEnabled())
            log.debug("MessageContext: setTargetPort(" + portName + ")");

        if (portName == null) {
            setPort(null);
        } else {
            try {
                setPort(getEngine().getPort(portName));
            } catch(WebServicesFault fault) {
                FFDCFilter.processException(fault, "com.ibm.ws.webservices.engine.MessageContext.setTargetPort", "626", this);
                // On the client a failed lookup continues with no port; only the server rethrows.
                setPort(null);
                if (! isClient()) {
                    throw fault;
                }
            }
        }

        // Set last, so it overrides the name setPort took from the port. After a failed client
        // lookup it holds the requested name with no port behind it.
        targetPortName = portName;
    }

    /**
     * Set the target port.  The port options are chained into the
     * MessageContext's options as well, for service Handlers to read.
     */
    public void setPort(SOAPPort port) throws WebServicesFault {
        if (log.isDebugEnabled()) log.debug("MessageContext: setPort(" + port + ")");

        // Read before _port changes, because getTypeMappingRegistry reads from the port desc
        // whenever a port is set. This old registry is carried into the new port desc when a
        // client operation is added to it.
        TypeMappingRegistry oldTMR = getTypeMappingRegistry();
        _port = port;
        if (_port != null) {
            targetPortName = _port.getName();

            if (getOperation() != null) {
                // If this is the client and the operation on MessageContext is
                // not contained in this port's operations, dynamically add it
                if (isClient() &&
                    !_port.getPortDesc().getOperations().contains(getOperation())) {
                    // A PortDesc can be shared between ports, so the operation and the registry
                    // are updated under its lock.
                    synchronized (getPortDesc()) {
                        getPortDesc().addOperationDesc(getOperation());
                        getPortDesc().setTypeMappingRegistry(oldTMR);
                    }
                } else {
                    // Server side, or an operation the port already has: the operation's style,
                    // use and encoding are copied into this context.
                    setOperationStyle(getOperation().getStyle());
                    setOperationUse(getOperation().getUse());
                    setEncodingStyle(getOperation().getUse().getEncoding());
                }
            }
            // Replace any previous port's options in the bag's parent chain
            // with the options of this port.
            removePortOptions(bag);
            Map portOptions = port.getOptions();
            // Tagging lets removePortOptions find this map on the next port change. A map of
            // another type is simply replaced by setParent, which overwrites the parent of the
            // last LockableHashtable in the chain.
            if (portOptions instanceof LockableHashtable) {
                LockableHashtable lht = (LockableHashtable) portOptions;
                lht.setKind(LHT_PORTOPTIONS);
            }
            // Attached at the end of the chain, so the bag and any pushed PROTECT maps stay ahead
            // of the port options. The high-fidelity check that follows only ever turns the flag
            // on; a port that does not need recording leaves an earlier true in place.
            setParent(bag, portOptions);
            // If the port says that high-fidelity recording should be enabled,
            // activate record-keeping now.
            if (getPortDesc().needsHighFidelityRecording())
                highFidelity = true;

            // Allow deserialization of the port desc to occur as a function of this message context.
            port.getInitializedPortDesc(this);
        }
        // Runs even when the port is cleared, so the parameter flags and the lazy-parse flag are
        // applied again after every port switch.
        patchProperties();
    }
    
    /**
     * Remove the PORT_OPTIONS LockableHashtable from the bag's parent chain
     * if it is there.
     */
    private static void removePortOptions(LockableHashtable bag) {
        // Debug
        if (log.isDebugEnabled()) log.debug(bag.dumpChain());
        

        /* Walk down the parent chain and detach the first port options map found */
        Map map = bag;
        // Stops at the first PORT_OPTIONS map, or at the first parent that is not a
        // LockableHashtable. Cutting the link drops that map and everything above it from the
        // chain. setParent then attaches the new port options at that same place.
        while (map != null && map instanceof LockableHashtable) {
            LockableHashtable lht = (LockableHashtable) map;
            if (lht.getParent() != null && 
                lht.getParent() instanceof LockableHashtable) {
                LockableHashtable parent = (LockableHashtable) lht.getParent();
                // Port Option map we remove the reference from the 
                // parent's chain and we can stop looking any higher.
                if (LHT_PORTOPTIONS.equals(parent.getKind())) {
                    lht.setParent(null);
                    if (log.isDebugEnabled()) log.debug("Detaching " + JavaUtils.getObjectIdentity(parent));
                    map = null;
                    
                } else { // Not port options, look at the next one
                    map = lht.getParent();
                }
            } else {
                map = null;
            } 
        }
    }

    /**
     * Attaches parent at the end of the LockableHashtable chain that starts at bag. Stopping at
     * the map that already points to parent makes a repeated call a no-op. Without that stop it
     * would descend into parent and make parent its own ancestor. Example: bag -> P -> X, where X
     * is not a LockableHashtable; a new parent Y is attached to P and replaces X.
     */
    private void setParent(LockableHashtable bag, Map parent) {
        // Work down the chain to the last LockableHashtable (or to the
        // one already pointing at the given parent) and attach the parent there.
        Map currentParent = bag.getParent();
        if (currentParent instanceof LockableHashtable && currentParent != parent) {
            setParent((LockableHashtable) currentParent, parent);
        } else {
            bag.setParent(parent);
        }
    }

    /**
     * Patch properties.  The PARAM_MINOCCURS_0 and PARAM_MAXOCCURS_NOT1
     * properties hold sets of parameter QNames; apply them to the
     * ParameterDescs of the current operation.  Also picks up the
     * disableSOAPElementLazyParse property.
     */
    private void patchProperties() {
        // The value must be a Set of QNames; the same applies to the next property.
        Object value = getProperty(PARAM_MINOCCURS_0);
        if (value != null && currentOperation != null) {
            // Changes the OperationDesc itself, under its lock.
            synchronized (currentOperation) {
                Iterator it = ((Set) value).iterator();
                while (it.hasNext()) {
                    QName qName = (QName) it.next();
                    ParameterDesc paramDesc = currentOperation.getParamByQName(qName);
                    if (paramDesc != null) {
                        paramDesc.setMinOccursIs0(true);
                    }
                    // Each QName is also compared with the return parameter, so one name can mark
                    // both.
                    paramDesc = currentOperation.getReturnParamDesc();
                    if (paramDesc != null && qName.equals(paramDesc.getQName())) {
                        paramDesc.setMinOccursIs0(true);
                    }
                }
            }
        }

        value = getProperty(PARAM_MAXOCCURS_NOT1);
        if (value != null && currentOperation != null) {
            synchronized (currentOperation) {
                Iterator it = ((Set) value).iterator();
                while (it.hasNext()) {
                    QName qName = (QName) it.next();
                    ParameterDesc paramDesc = currentOperation.getParamByQName(qName);
                    if (paramDesc != null) {
                        paramDesc.setMaxOccursIs1(false);
                    }
                    paramDesc = currentOperation.getReturnParamDesc();
                    if (paramDesc != null && qName.equals(paramDesc.getQName())) {
                        paramDesc.setMaxOccursIs1(false);
                    }
                }
            }
        }
        value = getProperty("com.ibm.ws.webservices.disableSOAPElementLazyParse");
        if (value!=null) {
            if (log.isDebugEnabled())
                log.debug("disableSOAPElementLazyParse MC property: " + value);       
            // Only an explicit true or false changes the flag; any other string leaves the earlier
            // setting. The value must be a String.
            if (JavaUtils.isTrueExplicitly((String) value))
                disableSOAPElementLazyParse = true;
            else if (JavaUtils.isFalseExplicitly((String) value))
                disableSOAPElementLazyParse = false;

            if (log.isDebugEnabled()) log.debug("disableSOAPElementLazyParse using MC property: " + disableSOAPElementLazyParse);
        }
    }

    /**
     * Return the target port
     */
    public SOAPPort getPort() {
        return _port;
    }

    public PortDesc getPortDesc() {
        return getPort() == null ? null : getPort().getPortDesc();
    }

    public boolean isClient() {
        return !isServer();
    }
    
    public boolean isServer() {
        return getEngine().isServer();
    }

    // getProperty / setProperty methods

    public Object getPortProperty(String name) {
        if (_port != null) {
            return _port.getOption(name);
        }
        return null;
    }

    /**
     * Get a string property from the MessageContext
     */
     public String getStrProp(String propName) {
         return (String)getProperty(propName);
     }

     
     /**
      * Given a property name, look up the property in the MessageContext
      * and check to see if it is "true".
      */
    public boolean isPropertyTrue(String propName) {
        return isPropertyTrue(propName, false);
    }

    /**
     * Given a property name, look up the property in the MessageContext
     * and check to see if it is "true".
     */
    public boolean isPropertyTrue(String propName, boolean defaultVal) {
        return JavaUtils.isTrue(getProperty(propName), defaultVal);
    }

    /**
     * Set a property on the MessageContext.  Known properties are
     * checked for their value type and some are converted before storing.
     */
    public void setProperty(String name, Object value) {
    
        // Null names and null values are both rejected; use removeProperty to clear a value.
        if (name == null || value == null) {
            throw new JAXRPCException(name == null ?
                                      Messages.getMessage("badProp03") :
                                      Messages.getMessage("badProp04"));
        }
        
        // Trace changes of the SOAPAction URI
        if (log.isDebugEnabled()) {

            if (name.equals("javax.xml.rpc.soap.http.soapaction.uri")) {
                log.debug("setProperty SOAPAction called with " + value);
                Object oldValue = getProperty("javax.xml.rpc.soap.http.soapaction.uri");
                log.debug(" oldValue is " + oldValue);
                // Put a stack trace in the log if the SOAPActionURI is getting changed.
                if ( oldValue instanceof String  && value instanceof String) {
                    String oldValueString = (String) oldValue;
                    String newValueString = (String) value;
                    if (oldValueString != null && oldValueString.length() > 0 && 
                        newValueString != null && newValueString.length() > 0 &&
                        !oldValueString.equals(newValueString)) {

                        log.debug("Call Stack is: " + JavaUtils.stackToString(new RuntimeException()));
                    }
                }

            }
        }
        
          
        // Valid to set ?
        if (name.equals("javax.xml.rpc.security.auth.username") ||
            name.equals("javax.xml.rpc.security.auth.password") ||
            name.equals("http.proxyHost") ||
            name.equals("http.proxyPort") ||
            name.equals("http.proxyUser") ||
            name.equals("http.proxyPassword") ||
            name.equals("https.proxyHost") ||
            name.equals("https.proxyPort") ||
            name.equals("https.proxyUser") ||
            name.equals("https.proxyPassword") || 
            name.equals("ssl.configName") ||
            name.equals("javax.xml.rpc.soap.http.soapaction.uri") ||
            name.equals("jaxrpcMappingFile") ||
            name.equals("transport_name")
           ) {
                // These names accept only String values, which are stored unchanged.
                if (!(value instanceof String)) {
                    throw new JAXRPCException(Messages.getMessage("badProp00",
                                                                  new String[] { name, "java.lang.String",
                                                                                 value.getClass().getName() }));
                }
        } else if (name.equals("javax.xml.rpc.session.maintain") || 
                   name.equals("http.redirect.enabled") ||
                   name.equals("noDataBinding") ||
                   name.equals("javax.xml.rpc.soap.http.soapaction.use")) {
            // only allow a Boolean to be set in the HashMap
            if (!(value instanceof Boolean)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.Boolean",
                                                                             value.getClass().getName() }));
            }
        } else if (name.equals("javax.xml.rpc.soap.operation.style")) {
            if (!(value instanceof String)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.String",
                                                                             value.getClass().getName() }));
            }
            // Stored as a Style object; getProperty turns it back into its name. Style.DEFAULT is
            // passed as the fallback for an unrecognised name.
            value = Style.getStyle((String)value, Style.DEFAULT);
            
            //  Whenever the style property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.       
            if (currentOperation != null) {
                currentOperation.setStyle((Style)value);
            }
            // Setting the style also sets the use through a recursive setProperty, overwriting any
            // earlier use. Document and wrapped give literal; rpc gives encoded. To override the
            // use, set it after the style.
            if (value == Style.DOCUMENT || value == Style.WRAPPED) {
                // If style is set to document/wrapped it would imply literal
                setProperty("operation_use", "literal");
            } else if (value == Style.RPC) {
                // If style is set to rpc it would imply encoded
                setProperty("operation_use", "encoded");
            }
        } else if (name.equals("operation_use")) {
            if (!(value instanceof String)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.String",
                                                                             value.getClass().getName() }));
            }
            // Stored as a Use object; getProperty returns its name.
            value = Use.getUse((String)value, Use.DEFAULT);

        } else if (name.equals("javax.xml.rpc.encodingstyle.namespace.uri")) {
            if (!(value instanceof String)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.String",
                                                                             value.getClass().getName() }));
            }
            // Any SOAP encoding URI is normalised to the one for the current SOAP version, so the
            // stored value follows soapConstants as they are at the time of the call.
            if (Constants.isSOAP_ENC((String) value)) {
                value = soapConstants.getEncodingURI();
            }
        } else if (name.equals("javax.xml.rpc.service.endpoint.address") ||
                   name.equals(TRANS_URL)) {
            // The endpoint address is stored as a URL
            if (!(value instanceof String)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.String",
                                                                             value.getClass().getName() }));
            }
            if (name.equals(TRANS_URL)) {
                if (log.isDebugEnabled()) {
                    log.debug("Deprecated MessageContext property TRANS_URL used. The property javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY will be set on the MessageContext instead.  Call stack: ",
                              new Exception("Call stack for deprecated MessageContext.TRANS_URL usage"));
                }
                // The old name is stored under the endpoint address name, and getProperty maps
                // TRANS_URL to the same name.
                name = "javax.xml.rpc.service.endpoint.address";
            }
            try {
                // Stored as a URL; getProperty returns it as a string. A malformed address fails
                // here, before anything is stored.
                value = new URL((String)value);
            } catch (MalformedURLException mue) {
                FFDCFilter.processException(mue, "com.ibm.ws.webservices.engine.MessageContext.setProperty", "874", this);
                throw new JAXRPCException(mue);
            }
            
            /* Reject endpoint addresses that are invalid with respect to
             * the current endpoint address (see validateEndpointAddress).
             */
            if (!validateEndpointAddress((URL)value)) {
                // Only reached when an address is already stored and the protocol changes between
                // anything other than http and https.
                throw new JAXRPCException("Attempt to set property " 
                        + name 
                        + " to an invalid target endpoint address: " 
                        + value);
            }
            
        } else if (name.equals("attachment_encapsulation_format")) {
            if (!(value instanceof String)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.String",
                                                                             value.getClass().getName() }));
            }
            if (!(value.equals("webservices.attachment.style.mime") ||
                  value.equals("webservices.attachment.style.dime"))) {
                // We accept only mime and dime
                throw new JAXRPCException(Messages.getMessage("badattachmenttypeerr",
                                                              new String[] { (String)value, 
                                                                             "webservices.attachment.style.mime"
                                                                             + " " 
                                                                             + "webservices.attachment.style.dime" }));
            }
        } else  if (name.equals(SAAJ_TRANSFORMATION)) {
            // This property holds an exception object, not a flag.
            if (!(value instanceof RuntimeException)) { 
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.RuntimeException",
                                                                             value.getClass().getName() }));
            }
        } else if (name.equals("com.ibm.ws.webservices.engine.session.context") || 
                   name.equals("com.ibm.websphere.webservices.requestTransportProperties") ||                        
                   name.equals("com.ibm.websphere.webservices.responseTransportProperties")) 
        {
            // Unless enableMultiThreadedSession is set to true in the MessageContext,
            // these values are stored per thread in a ThreadLocal.
            boolean enableMultiThreadedSession = false;
            // enableMultiThreadedSession must hold a Boolean; any other type fails the cast. It
            // must have the same value when these properties are set and when they are read,
            // because getProperty unwraps them by the flag at read time.
            Object o = getProperty("enableMultiThreadedSession");
            if(o != null)
                enableMultiThreadedSession = ((Boolean)o).booleanValue();
            
            // With the flag off, each value is kept per thread. An existing ThreadLocal is reused
            // so other threads keep their values, and only the calling thread's value changes. A
            // ThreadLocal passed in is stored as is.
            if ( !(value instanceof ThreadLocal) && !enableMultiThreadedSession) {
                
                if (name.equals("com.ibm.websphere.webservices.requestTransportProperties") || 
                    name.equals("com.ibm.websphere.webservices.responseTransportProperties")) {
                    Stub.validateTransportPropertiesHashMap(value, name);
                }
                
                ThreadLocal tl = (ThreadLocal)bag.get(name);
                if (tl == null )
                    tl = new ThreadLocal();
                tl.set(value);
                value = tl;
            } 
        } 
        else if (name.equals("com.ibm.websphere.webservices.requestSoapHeaders") || 
                 name.equals("com.ibm.websphere.webservices.responseSoapHeaders")) 
        {
            /* The map is always stored as a ThreadLocal, and it is checked
             * for protected headers whether or not it already is a ThreadLocal.
             */
            HashMap checkValue = null;
            // Header maps are always stored as a ThreadLocal, whatever enableMultiThreadedSession
            // says. getProperty unwraps them only when the flag is off. The protected-header check
            // runs on the map in both branches.
            if ( !(value instanceof ThreadLocal)) {
                Stub.validateSoapHeadersHashMap(value, name);
                checkValue = (HashMap)value;                
                ThreadLocal tl = (ThreadLocal)bag.get(name);
                if (tl == null )
                    tl = new ThreadLocal();
                tl.set(value);
                value = tl;                
            }
            else {
                checkValue = (HashMap)((ThreadLocal) value).get();
            }
            checkForProtectedSOAPHeaders(checkValue, name);
        }
        else if (name.equals("enableTransactionalOneWay")) {
            if (!(value instanceof Boolean)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.lang.Boolean",
                                                                             value.getClass().getName() }));
            }
        }
        else if (name.equals("com.ibm.ws.webservices.wlmselectioncriteria")) {
            if (!(value instanceof Map)) {
                throw new JAXRPCException(Messages.getMessage("badProp00",
                                                              new String[] { name, "java.util.Map",
                                                                             value.getClass().getName() }));
            }
        }
        else {
            // Don't allow people to use reserved packages
            if (name.startsWith("java.") || name.startsWith("javax.")) {
                // Any other name under java. or javax. is reserved; only the names handled above
                // may use those prefixes.
                throw new JAXRPCException(Messages.getMessage("badProp05", name));
            }
        }
        // Special processing for character encoding
        if (name.equals("message.character-set-encoding")) {
            // Kept in its own field rather than the bag, so getPropertyNames never lists it. The
            // value must be a String.
            characterEncoding = (String)value;
        }
        else {
            bag.put(name, value);
        }
    }

    public boolean containsProperty(String name) {
        // Goes through getProperty, so it also sees the character encoding and unwrapped
        // per-thread values. A thread whose value is null reports false.
        Object propertyValue = getProperty(name);
        return (propertyValue != null);
    }

    public java.util.Iterator getPropertyNames() {
        return bag.keySet().iterator();
    }
    /**
     * Get a property from the MessageContext
     */
    public Object getProperty(String name) {
        Object prop = null;

        // Could a user pass in null for name ?
        if (name != null) {
            // The deprecated TRANS_URL name maps to the endpoint address property.
            if (name.equals(TRANS_URL)) {
                if (log.isDebugEnabled()) {
                    log.debug("Deprecated MessageContext property TRANS_URL used. The property javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY will be set on the MessageContext instead.  Call stack: ",
                              new Exception("Call stack for deprecated MessageContext.TRANS_URL usage"));
                }
                // Reads under TRANS_URL see the endpoint address stored by setProperty.
                name = "javax.xml.rpc.service.endpoint.address";
            }

            // Detect a recursion loop in MessageContext.bag
            // so we can get a better idea of what the contents of
            // the bag are.
            try {
                // A cycle in the parent chain makes the lookup recurse without end. The overflow
                // is rethrown with the chain dump as its message so the cycle can be seen.
                prop = bag.get(name);
            } catch (StackOverflowError e) {
                String text = bag.dumpChain();
                if (log.isDebugEnabled()) log.debug(text);
                throw new StackOverflowError(text);
            }
            // Convert stored values back to their public form
            if (prop != null) {
                // Converts the stored forms back: Style and Use to their names, URL to a string.
                // The casts assume the types setProperty stores.
                if (name.equals("javax.xml.rpc.soap.operation.style")) {
                    prop = ((Style) prop).getName();
                }
                else if (name.equals("operation_use")) {
                    prop = ((Use) prop).getName();
                }
                else if (name.equals("javax.xml.rpc.service.endpoint.address")) {
                    prop = ((URL) prop).toString();
                }
                else if (name.equals("com.ibm.ws.webservices.engine.session.context") ||
                         name.equals("com.ibm.websphere.webservices.requestTransportProperties") ||                        
                         name.equals("com.ibm.websphere.webservices.responseTransportProperties") ||
                         name.equals("com.ibm.websphere.webservices.requestSoapHeaders") || 
                         name.equals("com.ibm.websphere.webservices.responseSoapHeaders")) {
                    // Unwraps the per-thread value only when enableMultiThreadedSession is off.
                    // With the flag on, the stored object is returned as is, so header maps come
                    // back as the ThreadLocal itself.
                    boolean enableMultiThreadedSession = false;
                    Object o = getProperty("enableMultiThreadedSession");
                    if(o != null)
                        enableMultiThreadedSession = ((Boolean)o).booleanValue();
                    
                    if ( !enableMultiThreadedSession)
                        prop = ((ThreadLocal) prop).get();
                }
            }
            else if ( name.equals("message.character-set-encoding") ){
            	// characterEncoding is consulted only when the bag has no value under this name.
            	prop = characterEncoding;
            }
        }
        return prop;
    }
    
    /**
     * Set an explicit string to use as the username
     */
    public void setUsername(String username) {
        // Null is ignored and does not remove an earlier value.
        if (username != null)
            setProperty("javax.xml.rpc.security.auth.username", username);
    }
    public String getUsername() {
        return (String)getProperty("javax.xml.rpc.security.auth.username");
    }

    /**
     * Set an explicit string to use as the password
     */
    public void setPassword(String password) {
        if (password != null)
            setProperty("javax.xml.rpc.security.auth.password", password);
    }
    public String getPassword() {
        return (String)getProperty("javax.xml.rpc.security.auth.password");
    }

    /**
     * Set an explicit boolean on whether this
     * conversation should maintain session state
     */
    public void setMaintainSession(boolean yesno) {
        setProperty("javax.xml.rpc.session.maintain", new Boolean(yesno));
    }
    public boolean getMaintainSession() {
        Boolean b = (Boolean)getProperty("javax.xml.rpc.session.maintain");
        if (b == null)
            return false;
        return b.booleanValue();
    }

    /**
     * Set a (possibly null) explicit string to use as
     * an operation style.  The style is also set on the
     * current OperationDesc.
     */
    public void setOperationStyle(String operationStyle) {
        if (operationStyle != null) {
            setProperty("javax.xml.rpc.soap.operation.style", operationStyle);

            //  Whenever the style property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                // setProperty has already updated the operation's style. This sets it again from
                // getOperationStyle, which returns the value the bag now holds.
                currentOperation.setStyle(getOperationStyle());
            }
        }
    }

    /**
     * Writes the bag directly, bypassing setProperty, so unlike the String overload this does not
     * also set the operation use.
     */
    public void setOperationStyle(Style operationStyle) {
        if (operationStyle != null) {
            bag.put("javax.xml.rpc.soap.operation.style", operationStyle);
            //  Whenever the style property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                currentOperation.setStyle(operationStyle);
            }
        }
    }

    /**
     * Writes the bag directly, so no use is implied and no type check runs.
     */
    public void setOperationStyle(com.ibm.ws.webservices.engine.enum_.Style operationStyle) {
        if (operationStyle != null) {
            bag.put("javax.xml.rpc.soap.operation.style", operationStyle);
            //  Whenever the style property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                currentOperation.setStyle(operationStyle);
            }
        }
    }

    // This method returns the operation style associated with
    // the current MessageContext. If no Style can be found
    // return the DEFAULT.
    //
    // The precedence is MessageContext and then the OperationDesc.
    public com.ibm.ws.webservices.engine.enum_.Style getOperationStyle() {
        // The bag may hold either style type, so its value is looked up again by its string form.
        // The context's value wins over the operation's. Example: the bag holds rpc and the
        // operation says document, so rpc is returned.
        Style currentStyle = null;
        
        //Check to see what value is specified in the Message Context
        if (bag.get("javax.xml.rpc.soap.operation.style") != null) {
            currentStyle = Style.getStyle(bag.get("javax.xml.rpc.soap.operation.style").toString());
        }
        
        // Retrieve the Style 
        Style currentOperationStyle = null;
        if (currentOperation != null) {
            currentOperationStyle = currentOperation.getStyle();            
        }
   

        if (currentStyle == null && currentOperationStyle == null) {
            return com.ibm.ws.webservices.engine.enum_.Style.DEFAULT;
        }
        
        if (currentStyle != null  && currentOperationStyle != null) {
            if(!currentStyle.equals(currentOperationStyle)) {
            }        
            return com.ibm.ws.webservices.engine.enum_.Style.getStyle(currentStyle.toString());
        }
        
        if (currentOperationStyle == null) {
            return com.ibm.ws.webservices.engine.enum_.Style.getStyle(currentStyle.toString());
        }

        return com.ibm.ws.webservices.engine.enum_.Style.getStyle(currentOperationStyle.toString());
    }
    
    // Same as above, but returns the String associated with the operation style
    public String getOperationStyleString() {
        // Same precedence as getOperationStyle, returned as a string.
        Style currentStyle = null;
        
        //Check to see what value is specified in the Message Context
        if (bag.get("javax.xml.rpc.soap.operation.style") != null) {
            currentStyle = Style.getStyle(bag.get("javax.xml.rpc.soap.operation.style").toString());
        }
        
        // Retrieve the Style 
        Style currentOperationStyle = null;
        if (currentOperation != null) {
            currentOperationStyle = currentOperation.getStyle();            
        }
    
        //  If both are null, return Style.DEFAULT
        if (currentStyle == null && currentOperationStyle == null) {
            return Style.DEFAULT.toString();
        }
        
        if (currentStyle != null && currentOperationStyle != null) {
        	if(!currentStyle.equals(currentOperationStyle)) {
            }
            return currentStyle.toString();
        }    
        if (currentOperationStyle == null ) {
            return currentStyle.toString();
        }
        
        return currentOperationStyle.toString();
    }
    
    /**
     * Set a (possibly null) explicit string to use as
     * an operation use.  The use is also set on the
     * current OperationDesc.
     */
    public void setOperationUse(String operationUse) {
        if (operationUse != null) {
            setProperty("operation_use", operationUse);
            //  Whenever the use property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                currentOperation.setUse(getOperationUse());
            }
        }
    }

    public void setOperationUse(Use operationUse) {
        if (operationUse != null) {
            bag.put("operation_use", operationUse);
            //  Whenever the use property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                currentOperation.setUse(operationUse);
            }
        }
    }

    public void setOperationUse(com.ibm.ws.webservices.engine.enum_.Use operationUse) {
        if (operationUse != null) {
            bag.put("operation_use", operationUse);
            //  Whenever the use property is changed, information
            //  from that also needs to be updated "down" in the
            //  operationDesc.
            if (currentOperation != null) {
                currentOperation.setUse(operationUse);
            }
        }
    }

    // This method returns the operation use associated with
    // the current MessageContext. If no Use can be found
    // return the DEFAULT.
    //
    // The precedence is MessageContext and then the OperationDesc.
    public com.ibm.ws.webservices.engine.enum_.Use getOperationUse() {
        // Same precedence as getOperationStyle: the context's use wins over the operation's, and
        // Use.DEFAULT is returned when neither is set.
        Use currentUse = null;
        
        if (bag.get("operation_use") != null) {
            currentUse = Use.getUse(bag.get("operation_use").toString());
        }
        
        Use currentOperationUse = null;
        if (currentOperation != null) {
            currentOperationUse = currentOperation.getUse();
        }
        
        if (currentUse == null && currentOperationUse == null) {
            return com.ibm.ws.webservices.engine.enum_.Use.DEFAULT;
        }

        
        
        if (currentUse != null && currentOperationUse != null) {
            if(!currentUse.equals(currentOperationUse)) {
            }     
            return com.ibm.ws.webservices.engine.enum_.Use.getUse(currentUse.toString());
        }
        
        if (currentOperationUse == null ) {
            return com.ibm.ws.webservices.engine.enum_.Use.getUse(currentUse.toString());
        }
            
        return com.ibm.ws.webservices.engine.enum_.Use.getUse(currentOperationUse.toString());
    }


    
    // Same as above, but returns the String associated with the operationUse
    
    public String getOperationUseString() {
        Use currentUse = null;
        
        if (bag.get("operation_use") != null) {
            currentUse = Use.getUse(bag.get("operation_use").toString());
        }
        
        Use currentOperationUse = null;
        if (currentOperation != null) {
            currentOperationUse = currentOperation.getUse();
        }
        
        if (currentUse == null && currentOperationUse == null) {
            return Use.DEFAULT.toString();
        }

        
        
        if (currentUse != null && currentOperationUse != null) {
        	if(!currentUse.equals(currentOperationUse)) {
            }    	
            return currentUse.toString();
        }
        
        if (currentOperationUse == null ) {
            return currentUse.toString();
        }
            
        return currentOperationUse.toString();
    }

    /**
     * Set an explicit boolean as to whether
     * to use a SOAPAction
     */
    public void setUseSOAPAction(boolean useSOAPAction) {
        setProperty("javax.xml.rpc.soap.http.soapaction.use", new Boolean(useSOAPAction));
    }
    public boolean useSOAPAction() {
        boolean result;
        // A SOAPAction mime header on the request turns this on regardless of the property.
        // Otherwise the property decides, and an unset property means false.
        Boolean b = useSOAPActionMimeHeader();
        result = b.booleanValue();
        
        if (!result) {
           b = (Boolean) getProperty("javax.xml.rpc.soap.http.soapaction.use");
        }
     
        return b != null && b.booleanValue();
    }


    /**
     * Checks to see if there is a SOAPAction mime header in the request message.
     */
    private Boolean useSOAPActionMimeHeader() {
        Boolean b = new Boolean(false);
        if (getRequestMessage() != null) {
            String[] temp = getRequestMessage().getMimeHeaders().getHeader("SOAPAction");
            if (temp != null)
                b = true;
        }
        return b;
    }

    /**
     * Set a (possibly null) explicit string to use as
     * a SOAPAction URI.  A null value removes the property.
     */
	public void setSOAPActionURI(String SOAPActionURI) {
		if (log.isDebugEnabled()) {
			log.debug("setSOAPActionURI for " + JavaUtils.getObjectIdentity(this) + " with " + SOAPActionURI);
			log.debug("  Old SOAPActionURI is " + getSOAPActionURI());
		}
		if (SOAPActionURI != null) {
			setProperty("javax.xml.rpc.soap.http.soapaction.uri", SOAPActionURI);
		} else {
			removeProperty("javax.xml.rpc.soap.http.soapaction.uri");
			if (log.isDebugEnabled()) {
				log.debug("setSOAPActionURI after removal is " + getSOAPActionURI());
			}
		}
	}

    public String getSOAPActionURI() {
        if (log.isDebugEnabled()) 
            log.debug("Enter getSOAPActionURI for " + JavaUtils.getObjectIdentity(this));
        String[] arr = null;
        if (getRequestMessage() != null &&
            getRequestMessage().getMimeHeaders() != null) {
            // Get first one
            arr = getRequestMessage().getMimeHeaders().getHeader("SOAPAction");
        } 
        String actionURI;
        
        if (arr != null) {
            if (log.isDebugEnabled())
                log.debug("Action comes from request message mime headers.  RequestMessage is " + 
                          JavaUtils.getObjectIdentity(getRequestMessage()));
            // The header's first value wins over the property, so setSOAPActionURI has no visible
            // effect while the request carries a SOAPAction header.
            actionURI = arr[0];
        } else {
            if (log.isDebugEnabled()) 
                log.debug("Action comes from a property ");
            actionURI = (String) getProperty("javax.xml.rpc.soap.http.soapaction.uri");
        }
        if (log.isDebugEnabled()) log.debug("Exit getSOAPActionURI with " + actionURI);
        return actionURI;

    }

    /**
     * Return whether addressing should be used or not...
     * if null is returned then no additional information is available
     * on the current operation.
     *
     **/
    public Boolean usingAddressing() {
        Boolean flag = null;
        OperationDesc op = resolveOperation();
        if (op != null) {
            String usingAddressingRequired = (String) op.getOption(OperationDesc.USING_ADDRESSING_ELEMENT);
            if (usingAddressingRequired == null)
                return null;
            // new Boolean(String) is true only for "true", ignoring case. The result is null when
            // there is no operation or the option is unset.
            flag = new Boolean(usingAddressingRequired);
        }
        return flag;
    }

    /**
     * Set a (possibly null) explicit namespace string to use as
     * an encoding style
     */
    public void setEncodingStyle(String namespaceURI) {
        if (namespaceURI == null) {
            // Null becomes the empty string, which is still stored. getEncodingStyle then returns
            // "" rather than falling back to the operation use.
            namespaceURI = "";
        }
        else if (Constants.isSOAP_ENC(namespaceURI)) {
            namespaceURI = soapConstants.getEncodingURI();
        }

        if (currentOperation != null) {
            // Input and output get the same style, replacing any separate values they had.
            currentOperation.setOption(OperationDesc.OUTPUT_ENCODING_STYLE, namespaceURI);
            currentOperation.setOption(OperationDesc.INPUT_ENCODING_STYLE, namespaceURI);
        }
        setProperty("javax.xml.rpc.encodingstyle.namespace.uri", namespaceURI);
    }

    /**
     * Return the namespaceURI to use as the encoding style.
     */
    public String getEncodingStyle() {
        String encoding = null;
        // Prefer the encoding style of the current operation for the current path.
        if (currentOperation != null) {
            // Order: the operation's option for the current direction, then the property, then the
            // encoding of the operation use.
            if (havePassedPivot) {
                encoding = (String) currentOperation.getOption(OperationDesc.OUTPUT_ENCODING_STYLE);
            } else {
                encoding = (String) currentOperation.getOption(OperationDesc.INPUT_ENCODING_STYLE);
            }
        }
        if (encoding == null) {
            encoding = (String) getProperty("javax.xml.rpc.encodingstyle.namespace.uri");
        }
        if (encoding == null) {
            // Fall through to the operation use.
            encoding = getOperationUse().getEncoding();
        }
        // Log what encoding style is getting used
        if (encoding == null) {
        	if (log.isDebugEnabled())
        		log.debug("MessageContext: getEncodingStyle: encoding is null");
        } else {
        	if (log.isDebugEnabled())
        		log.debug("MessageContext: getEncodingStyle: encoding is ["+encoding+"].");
            if (encoding != "" &&
            		!encoding.equals("http://schemas.xmlsoap.org/soap/encoding/")) {
            	if (log.isDebugEnabled())
            		log.debug("MessageContext: getEncodingStyle: encoding not supported["+encoding+"].");
            }
        }

        return encoding;
    }

    /**
     * Return the character encoding that was set, or null.
     */
    public String getCharacterEncoding() {
        return characterEncoding;
    }

    /**
     * Return the character encoding, but if it is empty or null return the
     * the provided defaultCharset value.
     */
    public String getCharacterEncoding(String defaultCharset) {
        String charset = characterEncoding;
        // An empty charset counts as unset.
        if (charset == null || charset.length() == 0)
            charset = defaultCharset;
        return charset;
    }



    /**
     * Set the character encoding
     */
    public void setCharacterEncoding(String charset) {
        characterEncoding = charset;
    }

    public void setTimeout(Integer timeout) {
        if (timeout != null)
            setProperty("timeout", timeout);
    }

    public void setTimeout(int timeout) {
        setProperty("timeout", new Integer(timeout));
    }
    public void setReadTimeout(Integer timeout) {
        if (timeout != null)
            setProperty("read_timeout", timeout);
    }

    public void setReadTimeout(int timeout) {
        setProperty("read_timeout", new Integer(timeout));
    }

    public void setWriteTimeout(Integer timeout) {
        if (timeout != null)
            setProperty("write_timeout", timeout);
    }

    public void setWriteTimeout(int timeout) {
        setProperty("write_timeout", new Integer(timeout));
    }

    // If the property is not set, the returned value will be 0
    public int getTimeout() {
        // 0 when the property is unset or of an unsupported type.
        return getTimeoutProperty("timeout", 0);
    }

   
    public int getWriteTimeout() {
        return getTimeoutProperty("write_timeout", 0);
    }
    
   /**
    * Helper method to properly handle timeout values 
    * for the timeout, read_timeout and write_timeout properties.
    * A String value is replaced by an Integer in the MessageContext.
    */
   private int getTimeoutProperty(String propName, int defaultValue) {
 	    if (log.isDebugEnabled()) {
  	        log.debug("getTimeoutProperty: propName[" + propName + "]" +
  	                  "  defaultValue["+defaultValue +"]" );
 	    }
      Object object = getProperty(propName);
      int retValue = defaultValue;
      
      if (object == null){
    	  if (log.isDebugEnabled()) {
    		  log.debug("getProperty returned null for " + propName);
    	  }
    	  return defaultValue;
      }
      
      if (log.isDebugEnabled()) {
    	  log.debug("getTimeoutProperty: "+propName+" = "+object);
      }

      // A String value is converted and written back as an Integer, e.g. "30" becomes 30, so later
      // reads skip the conversion. defaultValue is the fallback passed to the conversion, and
      // whatever it returns is written back.
      if (object instanceof String) {
          retValue = 
          JavaUtils.convertStringToInt(((String)object), defaultValue);
          
          // Replace with proper value type
          setProperty(propName, new Integer(retValue));
          
          if (log.isDebugEnabled()) {
              log.debug("getTimeoutProperty: replaced String with Integer in MessageContext for " + propName + ", retValue = " +
              retValue);
          }
          return retValue;
      }
      
      if (object instanceof Integer) {
          if (log.isDebugEnabled()) {
              log.debug("getTimeoutProperty: Integer type: "+object );
          }
          return ((Integer)object).intValue();
      }
     
      // Any other type: return the defaultValue
      if (log.isDebugEnabled()) {
          log.debug("getTimeoutProperty: invalid class in MessageContext");
      }
      return defaultValue;
   }
   
    public QName getPortName() {
        return (QName)getProperty("wsdl.portName");
    }

    public void setPortName(QName portName) {
        if (portName != null)
            setProperty("wsdl.portName", portName);
    }


    public String getTransportName() {
        return (String)getProperty("transport_name");
    }

    public void setTransportName(String transportName) {
        if (transportName != null)
            setProperty("transport_name", transportName);
    }

    /**
     * Convenience routine for the client, so they don't need
     * to convert the address to a URL themselves
     */
    public void setTargetEndpointAddress(String address) {
        URL urlAddress = null;
        
        try {
            urlAddress = new URL(address);
        }
        catch (MalformedURLException mue) {
            FFDCFilter.processException(mue, "com.ibm.ws.webservices.engine.MessageContext.setTargetEndpointAddress", "1364", this);
            throw new JAXRPCException(mue);
        }
        setTargetEndpointAddress(urlAddress);
    }

    public void setTargetEndpointAddress(URL address) {
        if (address != null) {
            // Writes the bag directly, so no protocol check applies, unlike setting the endpoint
            // property. A null address is ignored.
            bag.put("javax.xml.rpc.service.endpoint.address", address);
        }
    }

    public String getTargetEndpointAddress() {
        return (String)getProperty("javax.xml.rpc.service.endpoint.address");

    }
    
    public URL getTargetEndpointAddressAsURL() {
        // Returns the stored URL itself; getTargetEndpointAddress returns the same value as a
        // string.
        return (URL)bag.get("javax.xml.rpc.service.endpoint.address");
    }
    
    public void removeProperty(String propName) {
        
        if (bag != null){
            // properties with threadlocal should not actually get removed,
            // but are set to null for the current thread
            if ("com.ibm.ws.webservices.engine.session.context".equals(propName) ||
                "com.ibm.websphere.webservices.requestTransportProperties".equals(propName) ||                        
                "com.ibm.websphere.webservices.responseTransportProperties".equals(propName) || 
                "com.ibm.websphere.webservices.requestSoapHeaders".equals(propName) || 
                "com.ibm.websphere.webservices.responseSoapHeaders".equals(propName)) {
                
               // These names stay in the bag; only the calling thread's value is cleared, and
               // other threads keep theirs.
               ThreadLocal tl = (ThreadLocal)bag.get(propName);
               if ( tl != null)
                   tl.set(null);
            } else {
                bag.remove(propName);
            }
        }
    }
    
    /**
     * Pushes an empty map of kind PROTECT on top of the property chain. Later setProperty calls
     * write into this map and leave the maps below it untouched. resetProperties pops it again.
     * Maps come from bagCache, so repeated push and pop pairs reuse the same objects.
     */
    synchronized public void protectProperties() {
        LockableHashtable newBag = bagCache.getBag();
        newBag.setKind(LHT_PROTECT);
        newBag.setParent(bag);
        bag = newBag;


        if (log.isDebugEnabled()) log.debug("Push property map " + JavaUtils.getObjectIdentity(newBag));

    }
    
    /**
     * Pops one map pushed by protectProperties. The popped map is cleared and handed back to
     * bagCache. When the current map has no LockableHashtable parent there is nothing to pop, so
     * its entries are cleared instead.
     */
    synchronized public void resetProperties() {
        Map parent = bag.getParent();
        if (parent != null && parent instanceof LockableHashtable) {
            if (LHT_PROTECT.equals(bag.getKind())) {
                if (log.isDebugEnabled()) log.debug("Pop property map " + JavaUtils.getObjectIdentity(bag));
                bagCache.storeBag(bag);
                bag = (LockableHashtable) parent;
            } else {
                if (log.isDebugEnabled()) log.debug("Possible error..bag is a LockableHashTable but is the wrong kind " + 
                                                    JavaUtils.getObjectIdentity(bag) + " kind=" + bag.getKind());
            }
        } else {
            if (log.isDebugEnabled())
                log.debug("Possible error...bag is not a LockableHashTable...the bag is cleared: " + 
                        JavaUtils.getObjectIdentity(bag));
            bag.clear();
        }
    }
    
    public boolean isClientFlow() {
        return !isServerFlow();
    }

    public boolean isServerFlow() {
        return isServer();
    }

    public boolean isHighFidelity() {
        return highFidelity;
    }

    public void setHighFidelity(boolean highFidelity) {
        this.highFidelity = highFidelity;
    }

    
    public boolean isDisableSOAPElementLazyParse() {

        return disableSOAPElementLazyParse;
    }

    public void setDisableSOAPElementLazyParse(boolean disableSOAPElementLazyParse) {

        this.disableSOAPElementLazyParse = disableSOAPElementLazyParse;
    }


    public String[] getRoles() {
        // Null when there is no port or no handler chain.
        String[] roles = null;
        if (getPort() != null && getPort().getHandlerChain() != null) {
            Collection rolesCollection = getPort().getHandlerChain().getRoles();
            if (rolesCollection != null) {
                roles = new String[rolesCollection.size()];
                roles = (String[]) rolesCollection.toArray(roles);
            }
        }
        return roles;
    }

    /**
     * Clones the MessageContext.  The property bag is cloned so that
     * property changes on the clone do not affect this context; all
     * other fields are shared.
     */
    public Object clone() throws CloneNotSupportedException {
        MessageContext clone = (MessageContext) super.clone();
        // Clone the bag
        clone.bag = (LockableHashtable) bag.clone();
        return clone;
    }

    public static interface OneWayListener {
        public void oneWay(MessageContext context);
    }

    /**
     * See if this is a oneway operation.
     */
    public boolean isOneWay() {
        return ( getOperation() == null) ? false : getOperation().isOneway();
    }

    public void addOneWayListener(OneWayListener listener) {
        if (oneWayListeners == null)
            oneWayListeners = new ArrayList();
        oneWayListeners.add(listener);
    }

    public void removeOneWayListener(OneWayListener listener) {
        if (oneWayListeners != null) {
            oneWayListeners.remove(listener);
        }
    }

    public void oneWayEvent() {
        if (oneWayListeners != null) {
            // Listeners are called in the order they were added, on the calling thread.
            for (int i = 0; i < oneWayListeners.size(); i++) {
                OneWayListener listener = (OneWayListener) oneWayListeners.get(i);
                listener.oneWay(this);
            }
        }
    }

    public int getMessagePath() {
        return messagePath;
    }

    public void setMessagePath(int i) {
        messagePath = i;
    }

    private final static void createDir(final String name) {
        synchronized (beenDir) {
            if (name != null) {
                // Each name is recorded before the attempt, so a directory is tried at most once
                // per loaded class, even when creation fails.
                if (!beenDir.contains(name)) {
                    beenDir.add(name);
                    
                    // Run privileged so that creating the directory does not depend on the
                    // permissions of the calling code.
                    AccessController.doPrivileged(
                        new PrivilegedAction() 
                        {
                            public Object run() 
                            { 
                                try {
                                    File dir = new File(name);
                                    if(!dir.isDirectory())
                                        dir.mkdirs();
                                }
                                catch (Throwable t) {
                                    // A failure is recorded and ignored; the name is still used as
                                    // the attachments directory.
                                    FFDCFilter.processException(t, "com.ibm.ws.webservices.engine.MessageContext", "318");
                                    return null;
                                }
                                return name;
                            }
                        }
                    );
                }
            }
        }
    }


    //-----------------------------------------------------------
    //  JAX-RPC METHODS FOR RUNTIME EXTENSIONS
    //-----------------------------------------------------------
    
    /**
     * Access to the RPCContext interface for access to the WSDL
     * description.
     * <p>
     * The MessageContext implements RPCContext so it returns itself.
     * <p>
     * @return the RPCContext
     */
    public RPCContext getRPCContext() {
        return this;
    }

    
    //
    // -- RPCContext methods --
    //
    /**
     * Get the WSDL Parameters
     * @return QName[]
     */
    public QName[] getWSDLParameters() {
        // Collect the parameter QNames of the current OperationDesc
        OperationDesc op = resolveOperation();
        if ( op == null) {
            return null;
        }
        
        // Names follow the order of op.getParameters.
        List  params = op.getParameters();
        
        QName[] qnames = new QName[params.size()];
        for (int idx = 0; idx < qnames.length; idx++) {
            qnames[idx]=((ParameterDesc)params.get(idx)).getQName();
        }
        
        return qnames;
    }
    
    
  
  /**
   * Get the WSDL Port
   * @return QName
   */
  public QName getWSDLPort() {
      QName wsdlPortQName = null;
      
      if (getPort() != null) {
          wsdlPortQName = getPort().getPortDesc().getWSDLPort();
      }
      
      // Falls back to the wsdl.portName property, whose local part is unravelled before use.
      if (wsdlPortQName == null) {	
          // Check the property (MessageContext bag) 
          QName qName = getPortName();
          if ( qName != null)  {
              wsdlPortQName = QNameTable.createQName(qName.getNamespaceURI(),
                                                     ClientModuleMetaData.unravelPortName(qName.getLocalPart()));
          }
      }
      return wsdlPortQName;
  } 
 
  /**
   * Get the WSDL Service
   * @return QName
   */
  public QName getWSDLService() {
      QName serviceName = null;
      OperationDesc op = resolveOperation();
      
      if (op != null) {
          serviceName = (QName) op.getOption(OperationDesc.SERVICE_QNAME);
          if (log.isDebugEnabled()) log.debug("Service name from OperationDesc = " + serviceName);
      }
      
      return serviceName;
  }


  /**
   * Get the WSDL Unavailable
   * @return Boolean TRUE only if the operation's option is "true"
   */
  public Boolean getWSDLUnavailable() {
      Boolean retVal=Boolean.FALSE;
      OperationDesc op = resolveOperation();
      
      if (op != null) {
          String  boolStr = ((String) op.getOption(OperationDesc.WSDL_UNAVAILABLE));
          
          if (log.isDebugEnabled()) log.debug("WSDL_UNAVAILABLE from OperationDesc = " + boolStr);
          if(boolStr!=null) {
              // Case-sensitive, unlike usingAddressing: only exactly "true" gives TRUE.
              if (boolStr.equals("true")) {
                  retVal=Boolean.TRUE;
              }
          }
      }
      return retVal;
  } 
  
  /**
   * Get the WSDL Operation
   * @return String
   */
  public String getWSDLOperation() {
      String operationName = null;
      OperationDesc op = resolveOperation();
      
      if (op != null) {
          // Only the local part of the element QName is used
          operationName = op.getElementQName().getLocalPart();
      }
      return operationName;
  } 
  
  /**
   * Get the WSDL Porttype
   * @return QName
   */
  public QName getWSDLPortType() {
    QName portTypeName = null;    
    OperationDesc op = resolveOperation();
    
    if (op != null) {
      portTypeName = (QName) op.getOption(OperationDesc.PORT_TYPE_QNAME);
    } 
    return portTypeName;
  } 
  
  /**
   * Get the WSDL TargetNamspace
   * @return String
   */
  public String getWSDLTargetNamespace() {
      String targetNamespace = null;
      OperationDesc op = resolveOperation();

      if (op != null) {
          targetNamespace = (String)op.getOption(OperationDesc.TARGET_NAMESPACE);
      }
	
      return targetNamespace;
  }
  
  /**
   * Get the WSDL Input Name
   * @return String
   */
  public String getWSDLInputName() {
      String inputName = null;
      OperationDesc op = resolveOperation();
   
      if (op != null) {
          inputName = (String) op.getOption(OperationDesc.INPUT_NAME);   
      }
	
      return inputName;
  }
  
  /**
   * Get the WSDL Output Name
   * @return String
   */
  public String getWSDLOutputName() {
    String outputName = null;
    OperationDesc op = resolveOperation();
    
    if (op != null) {
      outputName = (String)op.getOption(OperationDesc.OUTPUT_NAME);
    }
	
    return outputName;
  }
  
  /**
   * Get the WSDL Fault Name.  The fault name is a per message context
   * property.
   * @return String
   */
  public String getWSDLFaultName() {
    // Read from this context's properties, not from the operation.
    String faultName = (String) getProperty(OperationDesc.FAULT_NAME);
	
    return faultName;
  }
 
  /**
   * Get the WSDL Input Message QName
   * @return QName
   */
  public QName getWSDLInputMessageName() {
      QName inName = null;
      OperationDesc op = resolveOperation();

      if (op != null) {
          inName = (QName)op.getOption(OperationDesc.INPUT_MESSAGE_QNAME);
      } 
	
      return inName;
  }
   
  /**
   * Get the WSDL Output Message QName
   * @return QName
   */
  public QName getWSDLOutputMessageName() {
      QName outName = null;
      OperationDesc op = resolveOperation();
      
      if (op != null) {
          outName = (QName)op.getOption(OperationDesc.OUTPUT_MESSAGE_QNAME);
      } 
	
      return outName;
  }

  /**
   * Get the WSDL Document Location
   * @return String
   */
  public String getWSDLLocation() {
    return (getPort() != null) ? getPort().getPortDesc().getWSDLFile() : null;
  }

  /**
   * Get the target port path.
   * @return String
   */
  public String getPortPath() {
    String relativePortPath = null;
	
    relativePortPath = getTargetPortName();

    return relativePortPath;
  }

  /**
   * Get the service-ref name for the web service.
   * @return String
   */
  public String getServiceRefName() {
    if (isClient()) {
      // Only the client has a service-ref name; the server always gets null.
      QName mangledName = getPortName();
      if (mangledName != null)
          return ClientModuleMetaData.unravelServiceRefName(mangledName.getLocalPart());
    }
    return null;
  }

 /**
  * Get the input wsa:Action value of the current operation.
  */
  public String getInputWSAAction() {
      String inputWSAAction=null;
      OperationDesc op = resolveOperation();
	
      if (op != null) {
          inputWSAAction = (String)op.getOption(OperationDesc.INPUT_WSA_ACTION);
      } 
	
      return inputWSAAction;
  }

 /**
  * Get the output wsa:Action value of the current operation.
  */
  public String getOutputWSAAction() {
      String outputWSAAction=null;
      OperationDesc op = resolveOperation();
	
      if (op != null) {
          outputWSAAction = (String)op.getOption(OperationDesc.OUTPUT_WSA_ACTION);
      } 
	
      return outputWSAAction;
  }

  /**
   * Get the fault wsa:Action value from the message context properties.
   */
  public String getFaultWSAAction() {
    String faultWSAAction=(String)getProperty(OperationDesc.FAULT_WSA_ACTION);
	
    return faultWSAAction;
  }

  /**
   * Validates a new endpoint address.
   * 
   * A null address is invalid.
   * 
   * If there is a current endpoint address, the protocols are compared.
   * http and https are treated as the same protocol; any other protocol
   * change makes the new endpoint address invalid.
   * 
   * @param newEndpointAddress - the new target endpoint address specification
   * @return boolean value - indicating whether the new endpoint address is a valid 
   * address or not.
   */
  private boolean validateEndpointAddress(URL newEndpointAddress) {
      boolean endpointValid = true;
      URL currentURL = getTargetEndpointAddressAsURL();
    
      if (newEndpointAddress == null) {
          if (log.isDebugEnabled()) log.debug("Invalid endpoint address specified.  URL is null");
          endpointValid = false;
 
      } else if ((currentURL != null)) {
          // Verify protocol change is valid
          if (!currentURL.getProtocol().equals(newEndpointAddress.getProtocol())) {
              if (isHTTP(newEndpointAddress.getProtocol()) 
                  && isHTTP(currentURL.getProtocol())) {
                  
                  // Allowing for http to https flip.
                  if (log.isDebugEnabled()) 
                      log.debug("New protocol [" 
                                + newEndpointAddress.getProtocol() 
                                + "] is different than existing protocol ["
                                + currentURL.getProtocol()
                                + "].  Both are http.  Processing continues.");
              } else {
                  if (log.isDebugEnabled()) 
                      log.debug("Invalid endpoint address specified.  New protocol [" 
                              + newEndpointAddress.getProtocol() 
                              + "] is different than existing protocol ["
                              + currentURL.getProtocol()
                              + "]");
                  endpointValid = false;
              }
          }
      }
    
      return endpointValid;
  }
  
  /**
   * Simple method to determine whether or not this is a protocol
   * we recognize as http and https.
   * 
   * @param protocol - the string defining the protocol
   * @return boolean indicating whether or not this protocol is
   *         http or https protocol
   */
  private boolean isHTTP(String protocol) {
      boolean isHTTP = false;
      String p = protocol.toLowerCase();
    
      if ("http".equals(p) || "https".equals(p)) {
          isHTTP = true;
      }
      return isHTTP;
  }

  public void addImplicitSOAPHeadersToRequest() throws WebServicesFault {
      // Nothing happens when the property is unset. Otherwise a request message must be present.
      HashMap reqHdrs = (HashMap)getProperty("com.ibm.websphere.webservices.requestSoapHeaders");
      
      if (reqHdrs == null)
          return;

      // Checked again here because the map may have gained protected headers after it was stored.
      checkForProtectedSOAPHeaders(reqHdrs, "com.ibm.websphere.webservices.requestSoapHeaders");
      
      try 
      {
          Message reqMsg = (Message)getRequestMessage();
          SOAPEnvelope se = reqMsg.getSOAPEnvelope();
          SOAPHeader sh = (SOAPHeader)se.getHeader();
          
          // Creates the header when the envelope has none.
          if (sh == null)
              sh = (SOAPHeader)se.addHeader();
          
          Iterator shIter = reqHdrs.entrySet().iterator();
          
          while (shIter.hasNext()) 
          {
              Map.Entry headerMapEntry = (Map.Entry) shIter.next();
              QName headerName = (QName) headerMapEntry.getKey();
              Object headerValue = headerMapEntry.getValue();
              SOAPElement headerSE = null;
              
              // String values are parsed as XML elements and SOAPElements are added as given; any
              // other type fails the whole call.
              if (headerValue instanceof String) {
                  headerSE = 
                      ((SOAPFactory)SOAPFactory.newInstance()).
                          createElementFromXMLString((String) headerValue);
              } else if (headerValue instanceof SOAPElement) {
                  headerSE = (SOAPElement) headerValue;
              } else {
                  WebServicesFault wsf = new WebServicesFault(Messages.getMessage("hashMapValidationError"));
                  FFDCFilter.processException(wsf, "com.ibm.ws.webservices.engine.MessageContext.addImplicitSOAPHeadersToRequest", "2209", this);
                  throw wsf;
              }
              
              sh.addChildElement(headerSE);
          }    // while  (shIter.hasNext()) 
      }        // try
      catch (SOAPException se) {
          FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.MessageContext.addImplicitSOAPHeadersToRequest", "2218", this);
          throw WebServicesFault.makeFault(se);
      }
  } 

  public void getImplicitSOAPHeadersFromResponse() throws WebServicesFault {
      HashMap responseHeaders = (HashMap)getProperty("com.ibm.websphere.webservices.responseSoapHeaders");
      
      //  Nothing to do unless the response SOAP headers property is set.

      if (responseHeaders == null)
          return;

      try 
      {
          Message respMsg = (Message)getResponseMessage();
          if (respMsg == null) 
              return;
          
          SOAPEnvelope se = (SOAPEnvelope)respMsg.getSOAPEnvelope();
          SOAPHeader sh = (SOAPHeader)se.getHeader();
          
          if (sh == null)
              return;
          
          // The caller's map is filled in place.
          if (responseHeaders.isEmpty() == true) {
              /* The caller has not provided a pre-populated list of response
               * headers, in other words the Response_Soap_Header property
               * value is an "empty" HashMap.
               * 
               * If this is the case then we will collect up all of the headers
               * from the message.
               */
              Iterator i = sh.examineAllHeaderElements();
              
              while (i.hasNext()) {
                  SOAPHeaderElement hdrElement = (SOAPHeaderElement) i.next();
                  Name elementName = hdrElement.getElementName();

                  /* Protected headers are not added to the
                   * response SOAP headers property.
                   */
                  boolean isProtected = false;
                  Iterator j = getProtectedSOAPHeaderQNames();
                  
                  while (j.hasNext() && !isProtected) {
                      QName hdrName = (QName) j.next();
                      if (hdrName.getLocalPart().equals(elementName.getLocalName()) &&
                          hdrName.getNamespaceURI().equals(elementName.getURI()))
                          isProtected = true;
                  }    // while (j.hasNext() && !isProtected)
                  
                  // Protected headers are matched by namespace and local name and left out.
                  if (!isProtected)
                      responseHeaders.put(new QName(elementName.getURI(), elementName.getLocalName()), hdrElement);
              }    // while (i.hasNext())
          } else {
              /*
               * The caller has provided a list of headers they want to check for;
               * if found, pull those headers from the SOAPMessage.
               */
              
              Iterator i = sh.examineAllHeaderElements();
              while (i.hasNext()) {
                  SOAPHeaderElement hdrElement = (SOAPHeaderElement) i.next();
                  Name elementName = hdrElement.getElementName();
                  QName elementQName = new QName(elementName.getURI(), elementName.getLocalName());
                  
                  // Only keys the caller listed are filled. A listed header absent from the
                  // response keeps its old value.
                  if (responseHeaders.containsKey(elementQName)) {
                      responseHeaders.put(elementQName, hdrElement);
                  }
              }
          }
      }
      catch (SOAPException se) {
          FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.MessageContext.addImplicitSOAPHeadersToRequest", "2267", this);
          throw WebServicesFault.makeFault(se);
      }
	return;
  }
  
  private Iterator getProtectedSOAPHeaderQNames() {
      // Fetched from the engine once per context and cached. An empty list replaces null so
      // callers can always iterate.
      if (cachedProtectedHeaderQNames == null) {
          cachedProtectedHeaderQNames = engine.getProtectedHeaders();
          
          if (cachedProtectedHeaderQNames == null)
              cachedProtectedHeaderQNames = new ArrayList();
          
          if (log.isDebugEnabled()) {
              log.debug("MessageContext.getProtectedSOAPHeaderQNames: Contents of 'cachedProtectedHeaderQNames':\n" +
                        cachedProtectedHeaderQNames.toString());
          }
      }
      return cachedProtectedHeaderQNames.iterator();
  }

  /* Given a HashMap that is supposed to hold items of type QName->SOAPHeader,
   * check the HashMap to see if any protected SOAP Headers also appear within
   * the SOAP header HashMap.  If a protected SOAP Header is found, then 
   * IllegalArgumentException is thrown.
   */
  private void checkForProtectedSOAPHeaders(HashMap hm, String propertyName) {
      
      // A null map passes the check.
      if (hm == null)
          return;
        
      Iterator iter = getProtectedSOAPHeaderQNames();
 
      while (iter.hasNext()) {
          QName hdrQName = (QName) iter.next();
          if (hm.containsKey(hdrQName)) {
              throw new IllegalArgumentException(Messages.getMessage("protSoapHdr",
                                                 new String[]{ hdrQName.toString() }));
          }
      }

  }

  public void setInvokingTarget(boolean value) {
      if (log.isDebugEnabled()) {
          log.debug("setInvokingTarget(" + value + ")");
      }
      invokingTarget = value;
  }
  
  public boolean isInvokingTarget() {
      return this.invokingTarget;
  }
  /**
   * Pool of spare property maps for protectProperties and resetProperties. It has no locking of
   * its own; both callers are synchronized on this context.
   */
  private class BagCache {
    private ArrayList cache = new ArrayList();

    /**
     * Clearing the map and detaching its parent before pooling means a reused map starts empty and
     * no longer holds the old chain.
     */
    void storeBag(LockableHashtable bag) {
      bag.clear();
      bag.setParent(null);
      cache.add(bag);
    }

    /**
     * Takes from the front of the pool, or creates a new map when the pool is empty.
     */
    LockableHashtable getBag() {
      if (cache.size() == 0)
        return new LockableHashtable();
      else
        return (LockableHashtable) cache.remove(0);
    }
  }
}
