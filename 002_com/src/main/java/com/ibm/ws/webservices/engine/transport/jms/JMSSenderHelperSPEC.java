/*
 * Sends a SOAP request over JMS with SOAP/JMS message properties and, for two-way operations,
 * waits for the reply and installs it as the response message. invoke calls initialize, which
 * parses the target endpoint URL into a JMSConnectionData and looks up the JNDI context,
 * connection factory and destination, and then calls sendMessage, which builds a bytes or text JMS
 * message, sends it and reads any reply. The isTopic field carries the destination kind from that
 * lookup to sendMessage, so initialize must run first on the same instance. A Connection is either
 * created for each send or shared through the inherited activeConnections cache, while a Session
 * is created for each send and released in cleanUp. Unless a one-way send has transactional
 * one-way enabled, the caller's transaction is suspended for the duration of the send and resumed
 * afterwards.
 */
package com.ibm.ws.webservices.engine.transport.jms;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.webservices.engine.Message;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.ws.webservices.engine.transport.TransactionSuspender;
import com.ibm.ws.webservices.engine.utils.JavaUtils;
import com.ibm.ws.webservices.trace.MessageTrace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.jms.BytesMessage;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.NamingException;
import javax.xml.soap.SOAPException;

/**
 * Relies on JMSSenderHelperBase for URL parsing, JNDI lookups, the connection cache and its key,
 * the soapAction property and copying of user transport headers.
 */
public class JMSSenderHelperSPEC extends JMSSenderHelperBase {
  
  //********************************************************************
  // Set when the destination looked up from JNDI is a Topic
  //********************************************************************
  private boolean isTopic = false;

  //********************************************************************
  // Default request timeout in milliseconds
  //********************************************************************
  private static final int defaultRequestTimeout = 300000;

  private static final TraceComponent _tc = Tr.register(JMSSenderHelperSPEC.class,"WebServices","com.ibm.ws.webservices.engine.resources.engineMessages");
  
  /**
   * Read once when the class loads, so a later change to this system property has no effect on
   * messages sent afterwards.
   */
  static private String msgTypeSystemPropValue = System.getProperty("com.ibm.websphere.webservices.transport.jms.messageType");

  //******************************************************************
  // Constructor
  //******************************************************************
  public JMSSenderHelperSPEC() {
    // Only traces entry and exit; connection details arrive later, with each call, in a
    // JMSConnectionData.
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC()");
    }

    if (_tc.isEntryEnabled()) {
      Tr.exit(_tc, "JMSSenderHelperSPEC()");
    }
  }

  //******************************************************************
  // Invoke
  //******************************************************************
  public void invoke(MessageContext msgContext) throws WebServicesFault {
    // A fresh JMSConnectionData for each call, so resolved names, the session and the message
    // options of one call do not carry over to the next through this object.
    JMSConnectionData connData = new JMSConnectionData();
        
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.invoke()");
    }
    
    //********************************************************************
    // Initialize the connection data, then send the message
    //********************************************************************
    try {
      // Order matters: sendMessage reads the JNDI context, connection factory and destination that
      // initialize stores in connData.
      initialize(msgContext, connData);
      sendMessage(msgContext, connData);
    }
    catch (WebServicesFault e) {
      // A WebServicesFault is recorded and rethrown unchanged; any other exception, including the
      // IllegalArgumentException for an unknown message type, is recorded and wrapped by makeFault
      // below.
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSender.JMSSenderHelperSPEC.invoke", "102", this);
      throw e;
    }  
    catch (Exception e) {
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSender.JMSSenderHelperSPEC.invoke", "104", this);
      WebServicesFault wsf =  WebServicesFault.makeFault(e);
      throw wsf;
    }
    finally {
      if (_tc.isEntryEnabled()) {
        Tr.exit(_tc, "JMSSenderHelperSPEC.invoke()");
      }
    }
  }

  //******************************************************************
  // Initialize
  //******************************************************************
  public void initialize(MessageContext mc, JMSConnectionData connData) throws WebServicesFault {
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.initialize()");
    }
    
    try {
      // parseURL fills connData with the fields that getJMSObjects reads next: the initial context
      // factory, the JNDI provider URL and the connection factory and destination names.
      URL targetURL = mc.getTargetEndpointAddressAsURL();
      
      //********************************************************************
      // Extract connection information.
      //********************************************************************
      parseURL(connData, targetURL);
      
      //********************************************************************
      // Get the JMS objects to be used in sending the request message...
      // JNDI context         (cd.jndiContext)
      // Connection factory   (cd.connectionFactory)
      // Destination          (cd.destination)
      //********************************************************************
      getJMSObjects(connData);
      
    }
    catch (WebServicesFault e) {
      // Same policy as invoke: faults pass through after being recorded, other exceptions are
      // wrapped by makeFault.
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.initialize", "178", this);
      throw e;
    }  
    catch (Exception e) {
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.initialize", "183", this);
      WebServicesFault wsf =  WebServicesFault.makeFault(e);
      throw wsf;
    }
    finally {
      if (_tc.isEntryEnabled()) {
        Tr.exit(_tc, "JMSSenderHelperSPEC.initialize()");
      }
    }
  }
  
  
  //******************************************************************
  // Create JNDI and JMS objects
  //******************************************************************
  private void getJMSObjects(JMSConnectionData cd) throws WebServicesFault {
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.getJMSObjects()");
    }
  
    try {

      //*****************************************************************
      // Create a JNDI context...
      //*****************************************************************
      try {
        // The JNDI context is built from the context factory and provider URL that parseURL
        // extracted; a NamingException here is reported as JMS.JNDIError01.
        cd.jndiContext = getInitialContext(cd.initialContextFactory, cd.jndiProviderURL);
      }
      catch (NamingException e) {
        FFDCFilter.processException(
            e, 
            "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.getJMSObjects", "357", this);
        Tr.error(_tc, "JMS.JNDIError01", e.toString());
        throw new WebServicesFault("JMS", Messages.getMessage("JMS.JNDIError01", e.toString()), null, null);
      }
  
      //************************************************************************
      // Get a ConnectionFactory from JNDI using cd.connectionFactoryName
      // and a Destination from JNDI using cd.destinationName.
      //************************************************************************
      try {
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Getting : connectionFactoryName: [" 
                                                + cd.connectionFactoryName + "]"); }
        // Cast to the unified ConnectionFactory, so the same code creates connections whether the
        // destination is a queue or a topic.
        cd.connectionFactory = (ConnectionFactory)getJNDIObject(cd, cd.connectionFactoryName);

        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Getting destinationName: [" 
                                                + cd.destinationName 
                                                + "]"); }
        cd.destination = getJNDIObject(cd, cd.destinationName);
        
        // The recorded kind is what sendMessage uses to refuse a two-way request to a topic, which
        // would have no reply queue to wait on.
        if (cd.destination instanceof Topic) {
          isTopic = true;
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Destination is of type Topic"); }
        } else {
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Destination is of type Queue"); }
        }
      }
      catch(NamingException ne) {
        // A NamingException from either lookup becomes a JMS.JNDIError02 fault, so the message
        // does not say which of the two names failed.
        FFDCFilter.processException(
            ne, 
            "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.getJMSObjects", "385", this);
        Tr.error(_tc, "JMS.JNDIError02", ne.toString());
        throw new WebServicesFault("JMS", Messages.getMessage("JMS.JNDIError02", ne.toString()), null, null);
      }
    }
    catch (WebServicesFault e) {
      // Faults raised above are recorded again here and rethrown; the finally block traces exit on
      // every path.
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.getJMSObjects", "425", this);
      throw e;
    }
    finally {
      if (_tc.isEntryEnabled()) {
        Tr.exit(_tc, "JMSSenderHelperSPEC.getJMSObjects()");
      }
    }
  }

  //******************************************************************
  // Close the Connection associated with the connData
  //******************************************************************
  private void closeConnection(JMSConnectionData cd) throws WebServicesFault {
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.closeConnection()");
    }

    try {
      // A null connection means none was created, so there is nothing to close.
      if (cd.connection != null) {
        cd.connection.close();
      }
    }
    catch (JMSException e) {
      // A failed close is reported as a JMS.JMSError01 fault rather than ignored.
      FFDCFilter.processException(
          e, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.closeConnection", "562", this);
      Tr.error(_tc, "JMS.JMSError01", e.toString());
      throw new WebServicesFault("JMS", Messages.getMessage("JMS.JMSError01", e.toString()), null, null);
    }
    finally {
      if (_tc.isEntryEnabled()) {
        Tr.exit(_tc, "JMSSenderHelperSPEC.closeConnection()");
      }
    }
  }

  //******************************************************************
  // Perform appropriate clean up
  //******************************************************************
  private void cleanUp(JMSConnectionData cd) throws WebServicesFault {
    // Without caching the whole Connection is closed, which by JMS rules also closes its sessions;
    // with caching the Connection stays in activeConnections for reuse and only this send's
    // Session is closed and dropped from connData.
    if (! connectionManagementIsDesired()) {
      closeConnection(cd);
    }
    else {
      try {
        if (cd.session != null) {
          cd.session.close();
          cd.session = null;
        }
      }
      catch (JMSException e) {
        FFDCFilter.processException(
            e, 
            "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.cleanUp", "612", this);
        Tr.error(_tc, "JMS.JMSError01", e.toString());
        throw new WebServicesFault("JMS", Messages.getMessage("JMS.JMSError01", e.toString()), null, null);
      }
    }
  }

  //******************************************************************
  // Send the message! (as either one or two-way request)
  //******************************************************************
  public void sendMessage(MessageContext msgContext, JMSConnectionData connData) 
      throws WebServicesFault, IOException, SOAPException {

    // Read here for the SOAPJMS_requestURI property that is set on the outgoing message.
    URL targetURL = msgContext.getTargetEndpointAddressAsURL();

    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.sendMessage()");
    }

    //********************************************************************
    // Enable transactional one way send.
    //********************************************************************
    Object o = msgContext.getProperty("enableTransactionalOneWay");
    // When present, the message context property replaces whatever enableTranOneWay value connData
    // already held.
    if (o != null) { connData.enableTranOneWay = JavaUtils.isTrue(o); }

    OperationDesc oper = msgContext.getOperation();
    // Without an operation description the call is treated as two-way, so a reply is awaited.
    boolean isTwoWay = (oper == null) ? true : !oper.isOneway();

    if (isTwoWay) {
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Two way..."); }
    } else {
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "One way..."); }
    }

    //********************************************************************
    // If this is the response message (one way) then set isTwoWay
    // to false to avoid doing reply queue processing.
    //********************************************************************
    if (msgContext.isResponsePath()) {
      // A message sent on the response path never waits for a reply of its own, whatever the
      // operation says.
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Response path. Setting TwoWay to false..."); }
      isTwoWay = false;
    }
    
    // Checked before any transaction is suspended or any JMS object is created, so this fault
    // leaves nothing to undo.
    if (isTwoWay && isTopic) {
      Tr.error(_tc, "JMS.NoTwoWay");
      throw new WebServicesFault("JMS", Messages.getMessage("JMS.NoTwoWay"), null, null);
    }
    
    // Declared before the try so the finally block can resume the transaction and delete the
    // temporary reply queue.
    TransactionSuspender tranSuspender = null;
    boolean transactionalSession = false;
    javax.jms.TemporaryQueue tempReplyQueue = null;

    //********************************************************************
    // Suspend the current transaction unless this is a one-way request
    // with transactional one-way sending enabled.
    //********************************************************************
    if (!isTwoWay && connData.enableTranOneWay) {
      // In this case no transaction is suspended and transactionalSession stays false, so the
      // session is not transacted and the message is later flagged with enableTransaction.
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Bypassing transaction suspension..."); }
    }
    else {
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Initiating transaction suspension..."); }
      // Suspending the caller's transaction keeps the send and the reply wait out of it;
      // transactionalSession is true only if the transaction service reports itself enabled, and
      // it makes the JMS session transacted.
      tranSuspender = new TransactionSuspender();
      tranSuspender.suspendTransaction();
      transactionalSession = TransactionSuspender.isTxnServiceEnabled();
    }

    // The try opens only after suspension, so its finally resumes a suspended transaction on every
    // exit, including faults.
    try {
    
    Message reqMessage = msgContext.getRequestMessage();

    //********************************************************************
    // Get the credentials used for the connection...
    //********************************************************************
    String user = msgContext.getUsername();
    // These credentials decide how createConnection connects, and the user also feeds the cache
    // key built by getKey.
    String password = msgContext.getPassword();
    
    if (_tc.isDebugEnabled()) {
      String tuser, tpassword;
      // Only masked values reach the trace: a null or empty value prints as <not-specified>, and a
      // password such as "secret" prints as six asterisks.
      if (user == null || user.length() == 0) {
        tuser = "<not-specified>";
      }
      else {
        tuser = user;
      }
      if (password == null || password.length() == 0) {
        tpassword = "<not-specified>";
      }
      else {
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<password.length(); i++) {
          buf.append('*');
        }
        tpassword = buf.toString();
      }
      Tr.debug(_tc,"Userid: "+tuser);
      Tr.debug(_tc,"Password: "+tpassword);
    }

    String contentType;
    ByteArrayOutputStream strm;

    // Allow the deliveryMode, priority, and timeToLive properties to be
    // overridden by message context properties.
    Integer tDeliveryMode = (Integer) msgContext.getProperty("deliveryMode");

    // Each message context property, when set, replaces the delivery mode, priority or
    // time-to-live already in connData; the casts assume Integer values.
    if (tDeliveryMode != null) {
      connData.deliveryMode = tDeliveryMode;
    }

    Integer tPriority = (Integer) msgContext.getProperty("priority");

    if (tPriority != null) {
      connData.priority = tPriority;
    }

    Integer tTimeToLive = (Integer) msgContext.getProperty("timeToLive");

    if (tTimeToLive != null) {
      connData.timeToLive = tTimeToLive;
    }

    // The wait for a reply is the sum of the two context timeouts; for example 0 plus 0 falls back
    // to 300000 ms, while 60000 plus 0 gives 60000 ms.
    int requestTimeout;

    // Allow the transport property to have a default value.
    requestTimeout = msgContext.getTimeout() + msgContext.getWriteTimeout();

    if (requestTimeout <= 0) {
      requestTimeout = defaultRequestTimeout;
    }

    // The time-to-live is capped at the request timeout: with a 60000 ms timeout, a time-to-live
    // of 0 or 120000 becomes 60000, while 30000 is kept.
    if (requestTimeout > 0) {
      if (connData.timeToLive <= 0 || connData.timeToLive > requestTimeout) {
        connData.timeToLive = requestTimeout;
      }
    }

    // An explicit timeToLive property is applied again after the cap, so the cap only affects
    // values that did not come from that property.
    if (tTimeToLive != null) {
      connData.timeToLive = tTimeToLive;
    }

    // The request property can replace the reply queue name only when connData already names a
    // permanent reply queue; otherwise it is ignored here.
    if (connData.permanentReplyToQueueJNDI != null) {
      // allow the static prq name to be overridden by a request property.
      String prq = (String) msgContext.getProperty("JMSReplyQueueJndiName");

      if (prq != null) {
        connData.permanentReplyToQueueJNDI = prq;
      }
    } // end if (a static reply queue is specified)

    // Determine the message type (1 = bytes, 2 = text) if not already set
    if (connData.messageType == 0) {
      // The message context property wins over the system property; a value of "bytes" or "BYTES"
      // gives 1 and "text" gives 2, and when neither is set messageType stays 0.
      String msgType = null;

      msgType = (String) msgContext.getProperty("com.ibm.websphere.webservices.transport.jms.messageType");

      if (!JavaUtils.hasValue(msgType)) {
        msgType = msgTypeSystemPropValue;
      }

      if (JavaUtils.hasValue(msgType)) {
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Message type obtained from properties: " + msgType); }

        if (msgType.equalsIgnoreCase("BYTES")) {
          connData.messageType = 1;
        }
        else if (msgType.equalsIgnoreCase("TEXT")) {
          connData.messageType = 2;
        }
        else {
          // Any other value, for example "XML", is rejected; this is not a JMSException, so it
          // leaves this method past the catch below, the finally still resumes the transaction,
          // and invoke wraps it in a WebServicesFault.
          throw new IllegalArgumentException();
        }
      } // if (JavaUtils.hasValue(msgType))
    } // if messageType == 0

    if (_tc.isDebugEnabled()) {
      Tr.debug(_tc, 
          "Permanent reply queue (stub or client-binding) JNDI name property is "
              + connData.permanentReplyToQueueJNDI);
    }
    
    HashMap requestTransportHeaders = null;
    // Either map may be absent; user headers are copied to the request, and read back from the
    // reply, only when the matching map is present.
    requestTransportHeaders = (HashMap) msgContext.getProperty("com.ibm.websphere.webservices.requestTransportProperties");

    HashMap responseTransportHeaders = null;
    responseTransportHeaders = (HashMap) msgContext.getProperty("com.ibm.websphere.webservices.responseTransportProperties");

    javax.jms.Queue replyQueue;
    String replySelectorID;
    MessageProducer sender = null;
    javax.jms.Message jmsMessage = null;
    strm = null;
    contentType = null;

      /**
       * Note that this class caches open JMS objects (Connection) in the
       * <code>activeConnections</code> cache, but does not cache Session
       * objects; a new Session is created for each send.
       */
      getConnectionAndSession(connData, user, password, transactionalSession);
      
      // The producer is bound to the destination looked up in getJMSObjects; delivery options are
      // passed on each send rather than set on the producer.
      sender = connData.session.createProducer((Destination)connData.destination);
      
      strm = new ByteArrayOutputStream();
      // Only type 2 produces a TextMessage; type 1 and the unset value 0 both fall through to a
      // BytesMessage.
      if (connData.messageType == 2) {
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Creating a JMS TextMessage."); }
        jmsMessage = connData.session.createTextMessage();

        //*******************************************************************************
        // With a TextMessage, non-textual attachments are serialized using base64
        // encoding, so set that property on the Message object before serializing it.
        //*******************************************************************************
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Set 'use base64' property on Message object."); }
        reqMessage.setProperty("com.ibm.ws.webservices.useBase64EncodingForNonTextualAttachments", Boolean.TRUE);
        contentType = reqMessage.getContentType(msgContext.getSOAPConstants());
        reqMessage.writeTo(strm, contentType);

        reqMessage.removeAllAttachments(); 

        strm.flush();
        // Decoded in the charset the message was written in; without one, the platform default.
        String encoding = reqMessage.getCharacterEncoding();
        ((TextMessage) jmsMessage).setText(encoding == null ? strm.toString() : strm.toString(encoding));
      }
      else {
        // Both the explicit bytes type and the unset type 0 end up here.
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Creating a JMS BytesMessage."); }
        jmsMessage = connData.session.createBytesMessage();
        contentType = reqMessage.getContentType(msgContext.getSOAPConstants());
        reqMessage.writeTo(strm, contentType);

        reqMessage.removeAllAttachments(); 

        strm.flush();
        ((BytesMessage) jmsMessage).writeBytes(strm.toByteArray());
      }

      // SOAP/JMS properties: the content type produced by serialization, the target service taken
      // from connData, the full target URL and a fixed binding version of 1.0.
      jmsMessage.setStringProperty("SOAPJMS_contentType", contentType);
      jmsMessage.setStringProperty("SOAPJMS_targetService", connData.targetService);
      jmsMessage.setStringProperty("SOAPJMS_requestURI", targetURL.toString());
      jmsMessage.setStringProperty("SOAPJMS_bindingVersion", "1.0");

      // Same condition as the suspension bypass, so the flag appears exactly when the caller's
      // transaction was left active around the send.
      if (!isTwoWay && connData.enableTranOneWay) {
        jmsMessage.setStringProperty("enableTransaction", "true");
      }
      
      // The base class sets the SOAP action under the SOAPJMS_soapAction property name.
      setSoapAction(jmsMessage, msgContext, "SOAPJMS_soapAction");

  
      if (requestTransportHeaders != null) {
        setRequestUserTransportProperties(jmsMessage, requestTransportHeaders);
      }

      replyQueue = null;
      replySelectorID = null;

      String pr2q = null;

      // Reply handling is set up only for two-way requests; for one-way sends replyQueue stays
      // null, which later skips the receive.
      if (isTwoWay) {

        // A non-null result means a permanent reply queue, looked up by JNDI name; null means a
        // temporary queue is created instead.
        pr2q = getPermanentReplyQueueJNDI(connData.permanentReplyToQueueJNDI);

        if (pr2q != null) {
          // a permanent reply queue is being used
          connData.permanentReplyToQueueJNDI = pr2q;

          try {
            // Looked up in the same JNDI context as the destination; a failure is reported as
            // JMS.JNDIError02.
            replyQueue = (javax.jms.Queue) connData.jndiContext.lookup(connData.permanentReplyToQueueJNDI);
          }
          catch (NamingException ne) {
            FFDCFilter.processException(
                ne, 
                "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.sendMessage", "830", this);
            Tr.error(_tc, "JMS.JNDIError02", ne.toString());
            throw new WebServicesFault("JMS", Messages.getMessage("JMS.JNDIError02", ne.toString()), null, null);
          }

          if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, "Using permanent reply-to queue " + pr2q);
          }
        }
        else {
          // The temporary queue is also kept in tempReplyQueue so the finally block can delete it
          // when the Connection stays cached.
          replyQueue = tempReplyQueue = connData.session.createTemporaryQueue();
        }

        // Tells the receiving side where to send the reply; the same queue is read below once the
        // send is done.
        jmsMessage.setJMSReplyTo(replyQueue);

        if (_tc.isDebugEnabled()) {
          Tr.debug(_tc, "Set the reply-to queue and started the queue connection in preparation for the reply message.");
        }
      }

      // Does the client correlation need to be transfered ?
      String id = (String) msgContext.getProperty("asyncCorrelationID");

      // A caller-supplied correlation id, when present, is copied onto the request as its
      // JMSCorrelationID.
      if (id != null) {
        if (_tc.isDebugEnabled()) {
          Tr.debug(_tc, "jmsMessage setting correlation id : " + id);
        }

        jmsMessage.setJMSCorrelationID(id);
      }
   
      if (_tc.isDebugEnabled()) {
        Tr.debug(_tc, "About to send JMS request message: " + jmsMessage.toString());
        Tr.debug(_tc, "Message send options:\ndeliveryMode=" + connData.deliveryMode + ", priority=" + connData.priority + ", timeToLive=" + connData.timeToLive);
      }

      // Note: request/response strm.toByteArray() below won't get anything until
      // strm is flushed above (strm.flush())
      if (MessageTrace.isTraceEnabled()) {
        MessageTrace.log(MessageTrace.OUTBOUND_JMS_REQUEST, contentType, strm.toByteArray());
      }

      String requestMessageId = null;

      // The delivery mode, priority and time-to-live come from connData after all the overrides
      // and the cap applied above.
      sender.send(jmsMessage, connData.deliveryMode, connData.priority, connData.timeToLive);

      //******************************************************************************
      // Get the message ID assigned by the send.
      //******************************************************************************
      requestMessageId = jmsMessage.getJMSMessageID();

      // A transacted session holds sent messages until commit, so without this commit the request
      // would not be delivered and a two-way call would wait for a reply that never comes.
      if (transactionalSession) {
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "About to commit Session (send)"); }
        connData.session.commit();
      }

      if (_tc.isDebugEnabled()) {
        Tr.debug(_tc, "Sent the message, messageID=" + requestMessageId);
      }

      // replyQueue is set only in the two-way branch, so a one-way send ends here.
      if (replyQueue != null) { // then its operation is two-way
        //********************************************************************
        // Wait for the reply; with a permanent reply queue, select the
        // reply by its correlation id.
        //********************************************************************
        if (pr2q != null) {
          // On a shared permanent queue the selector picks only this request's reply; for a
          // message id of ID:123 the selector is JMSCorrelationID = 'ID:123'. With a temporary
          // queue the selector stays null.
          replySelectorID = new StringBuffer().append("JMSCorrelationID = '").append(requestMessageId).append("'").toString();
        }

        if (_tc.isDebugEnabled()) {
          Tr.debug(_tc, "About to create queue receiver with selector " + replySelectorID + " and receive response message, requestTimeout=" + requestTimeout + "ms.");
        }

        javax.jms.Message replyMsg = null;
        MessageConsumer queueRcvr = null;

        queueRcvr = connData.session.createConsumer(replyQueue, replySelectorID);
        // Blocks for at most requestTimeout milliseconds; a null result means no reply came in
        // time and is reported as JMS.RequestTimeOut.
        replyMsg = queueRcvr.receive(requestTimeout);

        if (replyMsg == null) {
          Tr.error(_tc, "JMS.RequestTimeOut");
          throw new WebServicesFault(Messages.getMessage("JMS.RequestTimeOut"));
        }
        else {
          if (MessageTrace.isTraceEnabled()) {
            Tr.debug(_tc, "Received JMS response message:\n" + replyMsg.toString());
          }
        }

        // In a transacted session the received reply counts as consumed only once the session
        // commits.
        if (transactionalSession) {
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "About to commit Session (receive)"); }
          connData.session.commit();
        }

        String replyCorrelationId = replyMsg.getJMSCorrelationID();

        if (_tc.isDebugEnabled()) {
          Tr.debug(_tc, "Reply message contains correlation id: " + replyCorrelationId);
        }

        // The reply must carry the request's message id as its correlation id; a missing or
        // different id is rejected as JMS.MismatchedReply, which also covers the temporary queue
        // case where no selector filtered the receive.
        if (replyCorrelationId == null || !replyCorrelationId.equals(requestMessageId)) {
          Tr.error(_tc, "JMS.MismatchedReply");
          throw new WebServicesFault(Messages.getMessage("JMS.MismatchedReply"));
        }

        // The reply's own SOAPJMS_contentType, trimmed, replaces the request content type in the
        // variable and is used to parse the response.
        contentType = replyMsg.getStringProperty("SOAPJMS_contentType");
        contentType = (contentType == null) ? null : contentType.trim();

        Message responseMsg = null;

        // The body is copied in 4096-byte chunks until readBytes returns no data; a 10000-byte
        // body is read as 4096, 4096 and 1808 bytes.
        if (replyMsg instanceof BytesMessage) {
          ByteArrayOutputStream ostrm = new ByteArrayOutputStream();
          byte[] chunk = new byte[4096];
          int numBytes = 1;

          while (numBytes > 0) {
            numBytes = ((BytesMessage) replyMsg).readBytes(chunk);

            if (numBytes > 0) {
              ostrm.write(chunk, 0, numBytes);
            }
          }

          ostrm.flush();

          if (MessageTrace.isTraceEnabled()) {
            MessageTrace.log(MessageTrace.INBOUND_JMS_RESPONSE, contentType, ostrm.toByteArray());
          }

          ByteArrayInputStream istrm = new ByteArrayInputStream(ostrm.toByteArray());
          // The response Message is built from the collected bytes and the reply's content type,
          // then stored on the message context.
          responseMsg = new Message(istrm, contentType, null);

          msgContext.setResponseMessage(responseMsg);
        } // end if(replyMsg instanceof bytesMessage)
        else if (replyMsg instanceof TextMessage) {
          // A text reply is parsed directly from its string with the same content type.
          String replyString = ((TextMessage) replyMsg).getText();

          if (MessageTrace.isTraceEnabled()) {
            MessageTrace.log(MessageTrace.INBOUND_JMS_RESPONSE, contentType, replyString.getBytes());
          }

          responseMsg = new Message(replyString, contentType, null);

          msgContext.setResponseMessage(responseMsg);
        }
        else {
          // Any reply that is neither a BytesMessage nor a TextMessage is rejected as
          // JMS.InvalidReplyMsgType.
          Tr.error(_tc, "JMS.InvalidReplyMsgType");
          throw new WebServicesFault(Messages.getMessage("JMS.InvalidReplyMsgType"));
        }

        // Extract transport properties from the response...
        if (responseTransportHeaders != null) {
          // The base class copies the reply's user transport properties into the caller-supplied
          // map.
          getResponseUserTransportProperties(responseTransportHeaders, replyMsg);
        }
      }
      // This will handle javax.jms.IllegalStateException.
    }
    catch (JMSException je) {
      // Only JMSExceptions are handled here; the message built below lists the exception and then
      // each linked exception.
      FFDCFilter.processException(
          je, 
          "com.ibm.ws.webservices.engine.transport.jms.JMSSenderHelperSPEC.sendMessage", "968", this);
      StringBuffer exceptionInfo = new StringBuffer();
      exceptionInfo.append(Messages.getMessage("JMS.JMSError01", je.toString()));

      // The chain is followed while links are JMSExceptions; the first link of another type is
      // listed and ends the walk.
      Exception e = je.getLinkedException();

      while(e != null) {
        exceptionInfo.append("\n");
        exceptionInfo.append(Messages.getMessage("JMS.JMSError02", e.toString()));
        if (e instanceof JMSException) {
          e = ((JMSException) e).getLinkedException();
        }
        else {
          e = null;
        }
      } // end of while() loop

      // Only transacted sessions are rolled back, and each non-null session field is rolled back
      // in turn; a rollback failure is only traced so the original JMS error is still the one
      // reported.
      if (transactionalSession) {
        try {
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Doing rollback of session due to JMSException."); }
          if (connData.session != null) { 
            connData.session.rollback(); 

            if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Rolled back session."); }
          }

          if (connData.queueSession != null) {
            connData.queueSession.rollback();
            
            if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Rolled back queue session."); }
          }

          if (connData.topicSession != null) {
            connData.topicSession.rollback();
            
            if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Rolled back topic session."); }
          }
        }
        catch (Throwable t) {
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Session rollback failed with exception: " + t.toString()); }
        }
      }

      // The collected text is logged and thrown as a WebServicesFault, which invoke passes on
      // unchanged.
      Tr.error(_tc, exceptionInfo.toString());
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, exceptionInfo.toString());}
      throw new WebServicesFault ("JMS", exceptionInfo.toString(), null, null);
    }
    finally {
      // if tranSuspender is non-null then resume the suspended transaction...
      if (tranSuspender != null) {
        // The caller's transaction is resumed before cleanUp, so it is active again even if
        // cleanUp throws a fault.
        if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Initiating transaction resumption..."); }
        tranSuspender.resumeTransaction();
      }
      cleanUp(connData);
      // A temporary reply queue lives as long as its Connection, so it is deleted here when the
      // Connection stays cached.
      if (tempReplyQueue != null && connectionManagementIsDesired()) {
        // A failed delete is only traced, so it cannot replace the outcome of the send.
        try {
          tempReplyQueue.delete();
        }
        catch (JMSException e) {
          if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Temporary queue delete failed: " + e.toString()); }
        }
      }
      if (_tc.isEntryEnabled()) {
        Tr.exit(_tc, "JMSSenderHelperSPEC.sendMessage()");
      }
    }
  }

  //******************************************************************
  // Create a new connection for the given user
  //******************************************************************
  private void createConnection(JMSConnectionData cd, 
                                String user, 
                                String password) 
      throws JMSException {

    // Creates connData's Connection and starts it; callers create the Session separately.
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.createConnection()");
    }

    // Credentials are used only when both are non-empty; for example a user with an empty password
    // connects with no credentials at all.
    if (user != null && user.length() != 0 && 
        password != null && password.length() != 0) {

      if (_tc.isDebugEnabled()) {
        Tr.debug(_tc, "Creating connection with user [" + user + "] and password.");
      }

      cd.connection = cd.connectionFactory.createConnection(user, password);
    } 
    else {
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Creating connection without user/password."); }
      cd.connection = cd.connectionFactory.createConnection();
    }

    if (cd.connection != null) {
      if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Starting Connection..."); }
      // A JMS Connection delivers nothing to consumers until started, so without this the reply
      // receive would always time out.
      cd.connection.start();
    } 

    if (_tc.isEntryEnabled()) {
      Tr.exit(_tc, "JMSSenderHelperSPEC.createConnection()");
    }
  }

  //******************************************************************
  // Get the connection and session used for sending a message
  //******************************************************************
  private void getConnectionAndSession(JMSConnectionData cd, String user, String password, boolean transactionalSession)
      throws JMSException {
    
    if (_tc.isEntryEnabled()) {
      Tr.entry(_tc, "JMSSenderHelperSPEC.getConnectionAndSession()");
    }
    
    // Initialize these
    cd.connection = null;
    // Cleared first so a leftover connection or session from an earlier call is never reused by
    // mistake.
    cd.session = null;
    
    // If we're not connection caching then just create the connection
    if (! connectionManagementIsDesired()) {
      // Without caching a new Connection is made for every send; cleanUp closes it again
      // afterwards.
      createConnection(cd, user, password);
      
      // Otherwise look for an acceptable connection in activeConnections cache
    }
    else {
      
      // get sync on cache
      synchronized (activeConnections) {
        // The cache lookup, any replacement and the put happen under one lock, so concurrent
        // senders with the same key cannot each create a connection for it.
        String key = getKey(cd, user);
        if (_tc.isDebugEnabled()) {
          Tr.debug(_tc, "Looking for connection in cache, key=[" + key + "].");
        }
        JMSCacheData cData = activeConnections.get(key);
        
        // If a Connection is found...
        if (cData != null) {
          
          // Pull out the associated Connection
          cd.connection = cData.getConnection();

          // if we have an acceptable Connection from cache...
          if (cd.connection != null) {
            // A cached Connection is checked by creating this send's Session on it;
            // AUTO_ACKNOWLEDGE only matters when the session is not transacted.
            if (_tc.isDebugEnabled()) {
              Tr.debug(_tc, "Connection found: " + cd.connection.toString());
            }
            try {
              cd.session = cd.connection.createSession(transactionalSession, Session.AUTO_ACKNOWLEDGE);
            }
            // If we attempt to create a Session and the Connection fails we just 
            // act as if we had not found a valid Connection object in the connection 
            // cache (i.e. fall thru to below) and create a new one.
            catch (JMSException e) {
              if (_tc.isDebugEnabled()) {
                Tr.debug(_tc, "createSession threw JMSException, must create fresh Connection.");
              }

              try {
                // The broken cached Connection is closed, with a close failure only traced, and
                // both fields are cleared so a new Connection is made below.
                cd.connection.close();
              }
              catch (JMSException ce) {
                if (_tc.isDebugEnabled()) { Tr.debug(_tc, "Closing cached Connection failed: " + ce.toString()); }
              }
              cd.connection = null;
              cd.session = null;
            }
          } // if any appropriate Connection was found in the connection cache...
        }
        
        // If we're here then either no Connection cache entry was found
        // OR a Connection was found but unsuccesfully used to create Session &
        // therefore closed. So create a new Connection and put it in the cache...
        if (cd.connection == null) {
          // The new Connection goes into the cache under the same key, replacing a broken entry if
          // there was one.
          createConnection(cd, user, password);
          activeConnections.put(key, cd.connection);
          if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, 
                "Connection added to cache, key=[" + getKey(cd, user) + "].");
          }
        }
      } // synchronized block
    } // else block
    
    if (cd.session == null) {
      // Sessions for newly created Connections, cached or not, are created here, outside the lock.
      cd.session = cd.connection.createSession(transactionalSession, Session.AUTO_ACKNOWLEDGE);
    }
    
    if (_tc.isEntryEnabled()) {
      Tr.exit(_tc, "JMSSenderHelperSPEC.getConnectionAndSession()");
    }
  } // getConnectionAndSession
    
}
