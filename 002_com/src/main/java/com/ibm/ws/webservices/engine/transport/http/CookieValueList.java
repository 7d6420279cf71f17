/*
 * Keeps the stored cookies for one header name, given at construction, as CookieValueItem entries
 * in a TreeSet ordered by a CookieComparator, and builds the outgoing cookie text from them.
 * Callers must call setCookieNameValuePath before setCookie, because setCookie reads the name,
 * value and request path saved there. setCookie parses the attribute text into a new item, removes
 * an older item with the same path and a matching domain, and then adds the new one. getList walks
 * the set, drops expired items, and joins the items whose path is a prefix of the request path.
 */
package com.ibm.ws.webservices.engine.transport.http;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;

public class CookieValueList implements Serializable {

    static final long serialVersionUID = 1L;

    
    private static final TraceComponent  _tc = Tr.register(CookieValueList.class,
	    "WebServices",
	    "com.ibm.ws.webservices.resources.webservicesMessages");



    /**
     * These three hold the values from the latest setCookieNameValuePath call. getList writes the
     * current cookieName before every entry, so all stored items are printed under that one name.
     */
    private String cookieName = null;
    private String cookieValue = null;
    private String requestPath = null;
    private TreeSet cookieTree=null;
    /**
     * This is the header name compared with HTTPConstants.HEADER_SET_COOKIE and
     * HEADER_SET_COOKIE2, which decides whether an item is stored.
     */
    private String cookie_name=null;
    /**
     * Holds the item built by the latest setCookie call.
     */
    private CookieValueItem CV=null;



    public CookieValueList(String name) 
    {
	if(_tc.isDebugEnabled()){
	    Tr.debug(_tc,"Cookie is : " + name);
	}

	cookie_name=name;
	cookieTree=new TreeSet(new CookieComparator());

    }

    public void setCookieNameValuePath(String name, String value, String reqPath) {
	
	cookieName = name;
	cookieValue=value;
	requestPath=reqPath;
    }


    public void setCookie(String attrVal) 
    {

	if(_tc.isDebugEnabled()){
	    Tr.entry(_tc, "setCookie");
	}
	

	if(_tc.isDebugEnabled()){
	    Tr.debug(_tc,cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR +  cookieValue + " Attributes : " + attrVal);
	}
	

	boolean cookieOK=true;
	CV=new CookieValueItem(cookie_name,requestPath);
	CV.setCookieValue(cookieValue);
	// The item rejects the cookie when Max-Age is 0, or when the Path attribute is not a prefix of
	// the request path; in both cases nothing is stored.
	cookieOK=CV.setCookie(attrVal);
	if(cookieOK)
	{
	    // A Set-Cookie2 item is kept only when it carried a Version attribute; header names other
	    // than the two constants store nothing.
	    if(HTTPConstants.HEADER_SET_COOKIE2.equals(cookie_name) && CV.getVersion()!=null)
	    {
		// Runs before add, so an older item with the same path and domain is replaced rather than
		// kept next to the new one.
		checkList(CV);
		cookieTree.add(CV);
		if(_tc.isDebugEnabled()){Tr.debug(_tc,"Added cookie");}
	    }
	    else if (HTTPConstants.HEADER_SET_COOKIE.equals(cookie_name))
	    {
		checkList(CV);
		cookieTree.add(CV);
		if(_tc.isDebugEnabled()){Tr.debug(_tc,"Added cookie");}
	    }
	}

	if(_tc.isDebugEnabled()){
	    Tr.exit(_tc, "setCookie");
	}
    } 


    private void checkList(CookieValueItem CV)
    {
	if(_tc.isEntryEnabled()){
	    Tr.entry(_tc, "checkList");
	}
	
	String path=CV.getPath();
	String domain=CV.getDomain();
	String storedPath=null;
	String storedDomain=null;

	Iterator iT = cookieTree.iterator();
	while (iT.hasNext())
	{
	    CookieValueItem CVstored = (CookieValueItem) iT.next();
	    if(_tc.isDebugEnabled()){
		Tr.debug(_tc,"Stored cookie : " +  cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR +  CVstored.printList());
	    }		
	    storedPath=CVstored.getPath();
	    // Both paths lose their enclosing separators, so a quoted path and its bare form count as
	    // equal.
	    storedPath=stripPath(storedPath);
	    path=stripPath(path);
	    storedDomain=CVstored.getDomain();
	    if(_tc.isDebugEnabled()){
		Tr.debug(_tc,"Stored cookie path : " +  storedPath + ". Received cookie path : " + path); 
	    }		
	    if(storedPath!=null && path!=null)
	    {
		if(path.equals(storedPath))
		{
		    //remove the cookie 
		    // Domain attribute by default is {host}
		    // so if domain in old cookie is null and new cookie is null then they do match.
		    // so remove the old cookie
		    if(storedDomain==null && domain==null)
		    {
			if(_tc.isDebugEnabled()){Tr.debug(_tc,"Path match : " + storedPath +   ". Removing old cookie");}
			// The loop breaks right after this removal, so at most one older item is removed for
			// each new cookie.
			cookieTree.remove(CVstored);
			break;
		    }
		    else 
		    {
			if ( CV.doesDomainMatch(domain, storedDomain) )
			{
			    if(_tc.isDebugEnabled()){Tr.debug(_tc,"Path : " + storedPath +   " and Domain :  " + storedDomain +  " match. Removing old cookie");}
			    cookieTree.remove(CVstored);
			    break;
			}
			else
			{
			    if(_tc.isDebugEnabled()){Tr.debug(_tc,"Domains don't match. Not removing old cookie");}
			    continue;
			}
		    }
		}
	    }
	}

	if(_tc.isEntryEnabled()){
	    Tr.exit(_tc, "checkList");
	}

    }

    public String printList()
    {

	StringBuffer sb=new StringBuffer();
	sb.append(cookie_name + " ");
	Iterator iT = cookieTree.iterator();
	
	while (iT.hasNext())
	{
	    CookieValueItem CV = (CookieValueItem) iT.next();
	    sb.append("(path=" +  CV.getPath() + " ");
	    sb.append(cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR);
	    sb.append(CV.printList() + HTTPConstants.HEADER_TOKEN_SEPARATOR);
	    sb.append(")");
	}

	return sb.toString();

    }

    //Syntax of out list String
    //
    //       cookie-header = "Cookie:" cookie-version 1*((";" | ",") cookie-value)
    //      cookie-value     = NAME "=" VALUE [";" path] [";" domain] [";" port]
    //      cookie-version   = "$Version" "=" value
    //      NAME             = attr
    //      VALUE            = value
    //       path             = "$Path" "=" value
    //      domain           = "$Domain" "=" value
    //      port             = "$Port" "=" <"> value <">    

    public String getList(String path, String domain, int port, boolean secure)
    {
	if(_tc.isEntryEnabled()){
	    Tr.entry(_tc, "getList path : " + path);
	}


	StringBuffer token=new StringBuffer();
	String storedPath=null;
	String value=null;
	boolean gotIt=false;

	Iterator iT = cookieTree.iterator();
	
	while (iT.hasNext())
	{
	    CookieValueItem CV = (CookieValueItem) iT.next();
	    if(_tc.isDebugEnabled()){
		Tr.debug(_tc,"Cookie Name : " + CV.getName() + " Stored cookie : " + cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR + CV.printList());
	    }		
	    // check for expired items
	    
	    if(CV.hasExpired())
	    {
		// if expired remove the item
		if(_tc.isDebugEnabled()){
		    Tr.debug(_tc,"Cookie has expired removing it : " + cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR + CV.getList(domain, port, secure) );
		}
		// The removal goes through the iterator, so the set can change while it is being walked
		// without a ConcurrentModificationException.
		iT.remove();
		continue;
	    }
	    else
	    {


		storedPath=CV.getPath();
		
		if(_tc.isDebugEnabled()){
		    Tr.debug(_tc,"Path : " + path + " stored path : " + storedPath);
		}
		
		// The path is null only when the item was built with a null request path and no Path
		// attribute.
		if (storedPath==null)
		{
		    // if no path mentioned it does match.
		    // And the path is request path.
		    value=CV.getList(domain, port, secure);
		    // The item returns null for a secure cookie on a non-secure request, a domain
		    // mismatch, or a port missing from its list; such items are skipped.
		    if(value!=null)
		    {
			token.append(cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR);
			token.append(value);
			gotIt=true;
		    }
		}
		else
		{
		    
		    // strip the enclosing quotes
		    storedPath=stripPath(storedPath);
		    path=stripPath(path);
		    
		    // A stored path matches when it is a prefix of the request path. For example, /a
		    // matches /a/b/c.
		    if(path.startsWith(storedPath))
		    {
			value=CV.getList(domain, port, secure);
			if(value!=null)
			{
			    token.append(cookieName + HTTPConstants.ATTR_VALUE_SEPARATOR);
			    token.append(value);
			    gotIt=true;
			}
		    }
		}
		if(gotIt)
		{
		    // A separator follows every entry, so a non-empty result ends with one; if no item
		    // matches, the result is an empty string.
		    token.append(HTTPConstants.HEADER_TOKEN_SEPARATOR);
		    gotIt=false;
		}
	    }
	}
	
	if(_tc.isEntryEnabled()){
	    Tr.exit(_tc, "getList : " + token.toString());
	}
	
	return token.toString();
    } 
    
    
// Strip the quotes from the path attribute value
   private String stripPath(String path) 
    {

	// A null path comes back as null. Otherwise the first and last separators are cut off only
	// when both are present, so an unquoted path is returned unchanged.
	if(path==null)
	    return null;

	    if(path.startsWith(HTTPConstants.STRING_VALUE_SEPARATOR) && path.endsWith(HTTPConstants.STRING_VALUE_SEPARATOR))
	    {
		int i=path.indexOf(HTTPConstants.STRING_VALUE_SEPARATOR);
		int j=path.lastIndexOf(HTTPConstants.STRING_VALUE_SEPARATOR);
		path=path.substring(i+1,j);
	    }
	
	return path;
    }



}
