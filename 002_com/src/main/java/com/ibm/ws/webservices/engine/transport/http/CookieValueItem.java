package com.ibm.ws.webservices.engine.transport.http;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.webservices.engine.utils.JavaUtils;

import java.io.Serializable;
import java.util.StringTokenizer;

public class CookieValueItem implements Serializable {

    static final long serialVersionUID = 1L;

    
    private static final TraceComponent  _tc = Tr.register(CookieValueItem.class,
                     "WebServices",
                     "com.ibm.ws.webservices.resources.webservicesMessages");
	
    private String cookie_name;
    private long cookieCreateTime=0;
    private String cookieValue = null;
    private String Comment = null;
    private String CommentURL = null;
    private boolean Discard=false;
    private String Domain=null;
    private long Max_Age=-1;
    private String Path=null;
    private String requestPath=null;
    private boolean isRequestPath=true; // used to return Path information

    private String PortList=null; 
    private boolean Secure=false;
    private String Version=null; 

    /**
     * One value of a single cookie name: its attributes as parsed from a Set-Cookie or Set-Cookie2
     * header, and the rules for sending it back on a later request.
     */
    public CookieValueItem(String name, String reqPath) 
    {

	cookie_name = name;
	// Only one trailing separator is removed, so "/app/" is stored as "/app".
	if (null!=reqPath&&reqPath.endsWith(HTTPConstants.PATH_VALUE_SEPARATOR))
	{
	    // Cookie logic assumes that paths are without the trailing slash
	    int j=reqPath.lastIndexOf(HTTPConstants.PATH_VALUE_SEPARATOR);
	    reqPath=reqPath.substring(0,j);
	}
	requestPath=reqPath;
	// Path starts out as the request path; isRequestPath stays true until a Path attribute is set,
	// and only then is Path written out.
	Path=reqPath;


	// Age is measured from the moment this item is built, not from any time in the header.
	cookieCreateTime = System.currentTimeMillis();
    }

    public void setCookieValue(String value)
    {
	cookieValue=value;
    }

    public String getName()
    {
	return cookie_name;
    }

    public String getCookieValue()
    {
	return cookieValue;
    }

    public void setComment(String value)
    {
	Comment=value;

    }

    public String getComment()
    {
	return Comment;
    }

    public void setCommentURL(String value)
    {
	CommentURL=value;

    }

    public String getCommentURL()
    {
	return CommentURL;
    }

    public void setDiscard(boolean value)
    {
	Discard=value;

    }

    public boolean getDiscard()
    {
	return Discard;
    }

    public void setDomain(String value)
    {
	Domain=value;

    }

    public String getDomain()
    {
	return Domain;
    }

    public void setMax_Age(long value)
    {
	Max_Age=value;

    }

    public long getMax_Age()
    {
	return Max_Age;
    }

    public void setPath(String value)
    {
	isRequestPath=false;
	Path=value;

    }

    public String getPath()
    {
	return Path;
    }

    public void setPortList(String value)
    {
	PortList=value;

    }

    public String getPortList()
    {
	return PortList;
    }

    public void setSecure(boolean value)
    {
	if(_tc.isDebugEnabled()){
	    Tr.debug(_tc,"Setting Secure to " + value);
	}
	Secure=value;

    }

    public boolean getSecure()
    {
	return Secure;
    }

    public void setVersion(String value)
    {
	Version=value;

    }

    public String getVersion()
    {
	return Version;
    }

    /**
     * Max_Age is held in milliseconds. 0 means expired at once and -1 means no limit. For example,
     * Max-Age=60 is stored as 60000 and expires 60 s after construction.
     */
    public boolean hasExpired()
    {
	if(Max_Age==0)
	{
	    return true;
	}
	else if(Max_Age==-1)
	{
	    return false;
	}
	else
	{
	    // get the current time and check

	    long currentTime = System.currentTimeMillis();
	    // Despite the name, this is elapsed milliseconds, which matches the unit of Max_Age.
	    long deltaSecond = currentTime - cookieCreateTime;

	    if(deltaSecond > Max_Age)
		return true;
	    else
		return false;


	}

    }

    // Syntax of attrVal 
    //    
    //attrVal=cookie-value [ ";" attr ] *
    //attr= attr-name "=" attr-value 
    //attr-name= "Comment" | "CommentURL" | "Discard" | "Domain" | "Max-Age" | "Path" | "Port" | "Secure" | "Version" 

    public boolean setCookie(String attrVal) 
    {

	// Returns false when the cookie must not be stored (Max-Age=0, or a Path that is not a prefix
	// of the request path), and true otherwise, including for null input.
	if(_tc.isDebugEnabled()){
	    Tr.entry(_tc, "setCookie");
	}
	
	if (null!=attrVal)
	{
	    // value is reset for each token without the value separator. A bare flag such as Secure or
	    // Discard takes effect without a value.
	    String value = null;
	    String prop = null;	 
	    StringTokenizer st1 = new StringTokenizer(attrVal, HTTPConstants.ATTR_TOKEN_SEPARATOR);
	    
	    while ( st1.hasMoreTokens() ) 
	    {
		String name1 = st1.nextToken();
		int nameValueSeperatorIndex = name1.indexOf(HTTPConstants.ATTR_VALUE_SEPARATOR);

		if (name1.indexOf(HTTPConstants.ATTR_VALUE_SEPARATOR)>=0)
		{
		    prop = name1.substring(0, nameValueSeperatorIndex).trim();
		    value = name1.substring(nameValueSeperatorIndex +1).trim();

		} else {
		    prop = name1.trim();
		    value = null;
		}

		if(value!=null || prop.equals("Discard") || prop.equals("Secure")){

			if(prop.equals("Comment"))
			{
			    setComment(value);
			}
			else if(prop.equals("CommentURL"))
			{
			    setCommentURL(value);
			}
			else if(prop.equals("Discard"))
			{
			    setDiscard(true);
			}
			else if(prop.equals("Domain"))
			{
			    setDomain(value);
			}
			else if(prop.equals("Max-Age"))
			{
			    // A non-numeric Max-Age throws NumberFormatException out of this method.
			    long age = Long.parseLong(value);
			    if(age==0)
			    {
				if(_tc.isDebugEnabled()){
				    Tr.debug(_tc,"Max-Age is 0. So not storing");
				}
				return false;

			    }
			    // Example: Max-Age=3600 is stored as 3600000.
			    setMax_Age(age * 1000); // converting seconds to milliseconds
			}
			else if(prop.equals("Path"))
			{
			    // According to Cookie Version 1 spec cookie path value may be enclosed within double quotes
			    String tempValue=value;
			    // Quotes are removed only for the prefix test. setPath receives the raw, possibly
			    // quoted value, and readers strip the quotes later.
			    if(tempValue.startsWith(HTTPConstants.STRING_VALUE_SEPARATOR) && tempValue.endsWith(HTTPConstants.STRING_VALUE_SEPARATOR))
			    {

				int i=tempValue.indexOf(HTTPConstants.STRING_VALUE_SEPARATOR);
				int j=tempValue.lastIndexOf(HTTPConstants.STRING_VALUE_SEPARATOR);
				tempValue=tempValue.substring(i+1,j);
				if(_tc.isDebugEnabled()){
				    Tr.debug(_tc,"Modified path : " + tempValue);
				}
			    }
			    // Prefix test against the request path with its trailing slash already trimmed.
			    // For example, Path=/a is accepted for request /a/b.
			    if (requestPath.startsWith(tempValue))
			    { 
				setPath(value);
			    }
			    else
			    {
				if(_tc.isDebugEnabled()){
				    Tr.debug(_tc,"Value of Path attribute : " + tempValue + " is not prefix of request URI " + requestPath + " . So not storing the cookie");
				}
				return false;
			    }
			}
			else if(prop.equals("Port"))
			{
			    setPortList(value);
			}
			else if(prop.equals("Secure"))
			{
			    setSecure(true);
			}
			else if(prop.equals("Version"))
			{
			    setVersion(value);
			}
		}
	    }
	}

	if(_tc.isDebugEnabled()){
	    Tr.exit(_tc, "setCookie");
	}
	return true;

    }

	//  Check if host is member of domain
	//   According to Cookie version 1 spec
	//  
	//       A domain attribute value matches if the domain string is a suffix
	//       of the request-host. The domain spanning one dot ".local" is a
	//       special case that will match any host with no embedded dots.
	//       Other domains must contain an embedded dot.


    public boolean doesDomainMatch(String domain, String host)
    {

	// Used both to match a request host and, from CookieValueList, to compare two stored domains.
	// A null on either side never matches.
	if (null==domain || null==host)
	{
	    return false;
	}

	boolean isLocalDomain = domain.equalsIgnoreCase(".local");

        // check to see if the domain has an embedded dot
	int dotInDomain = domain.indexOf('.');
	// A leading dot does not count as the embedded dot. For example, ".com" finds no further dot
	// and is rejected.
	if (dotInDomain==0)
	{
           dotInDomain = domain.indexOf('.', 1);
	}
	// ".local" is exempt from the embedded-dot rule. A domain whose first embedded dot is its last
	// character, such as "com.", is rejected.
	if (!isLocalDomain && (dotInDomain==-1 || dotInDomain ==(domain.length()-1)))
	{
	    return false;
	}


	// check first dot

	int firstDotInHost = host.indexOf('.');
	if (firstDotInHost==-1 && isLocalDomain)
	{
	    return true;
	}


	// if domain name begins with a dot, it just has to match the suffix (case insensitive).
	//Example: D=.example.com matches H=chatter.example.com but not H=chatter.cnet.example.com

	int domainLength = domain.length();
	int lengthDiff = host.length() - domainLength;

	// Example: D=chatter.example.com and H=chatter.example.com
	if (lengthDiff==0) 
	{
	   return host.equalsIgnoreCase(domain);
	}

	// The host prefix left over must hold no dot. "chatter.example.com" against ".example.com"
	// leaves "chatter" and matches. "a.chatter.example.com" leaves "a.chatter" and does not match.
	if (lengthDiff>0)
	{
	    String H = host.substring(0, lengthDiff);
	    String D = host.substring(lengthDiff);

	    //Example: H=chatter.cnet.example.com and D=.example.com
	    //Example: H=chatter.example.com and D=.example.com
	    return (H.indexOf('.') == -1 && D.equalsIgnoreCase(domain)) ;

	} 

	//Example: H=example.com and D=.example.com
	if (lengthDiff==-1)
	{
	     // A host one character shorter matches only when the domain is the host with a leading
	     // dot added.
	     return (domain.charAt(0) == '.' && host.equalsIgnoreCase(domain.substring(1)));
	}

	return false;

    }

    public String printList()
    {
		
		StringBuffer token=new StringBuffer();
		token.append(cookieValue);


		if(Comment!=null)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR +  "Comment" + HTTPConstants.ATTR_VALUE_SEPARATOR + Comment);
			
		}

		if(CommentURL!=null)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "CommentURL" + HTTPConstants.ATTR_VALUE_SEPARATOR + CommentURL);
			
		}

		if(Discard)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Discard");
			
		}

		if(Domain!=null)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Domain" + HTTPConstants.ATTR_VALUE_SEPARATOR + Domain);
			
		}

		if(Max_Age!=-1)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Max-Age" + HTTPConstants.ATTR_VALUE_SEPARATOR + Max_Age);
			
		}

		if(!isRequestPath)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Path" + HTTPConstants.ATTR_VALUE_SEPARATOR + Path);
			
		}

		if(PortList!=null)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Port" + HTTPConstants.ATTR_VALUE_SEPARATOR + PortList);
			

		}

		if(Secure)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Secure");
			
		}

		if(Version!=null)
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "Version" + HTTPConstants.ATTR_VALUE_SEPARATOR + Version);
			
		}

	return token.toString();	

    }


    private boolean checkCookieRules() {
        
	return true;
	
    } 

    private boolean checkCookie2rules() {
        
	return false;
	
    } 


    //  Check if port is in the stored port list
    //   According to Cookie version 1 spec
    //  
    //   If a server supports the Port attribute it is indicating that when
    //   the user makes a request back to the same server and the port number
    //  is not one of the ports listed in the last request, then the user
    //   agent should not return the cookie. The port attribute can be used to
    //   prevent IP spoofing of cookies by having the user agent remember the
    //   port of the server. If the server explicitly requests a Port
    //   attribute in a set-cookie response header, then the user agent
    //   should return a Port attribute in all future cookie headers.


    boolean isPortInPortList(int port)
    {
	String portList = getPortList();

	// Without a Port attribute no port is considered listed.
	if (portList==null) return false;

	// drop the enclosing quotes
	portList = portList.substring(1, (portList.length() -1));

	StringTokenizer st1 = new StringTokenizer(portList, HTTPConstants.HEADER_TOKEN_SEPARATOR);

	while ( st1.hasMoreTokens() ) 
	{
	    String name = st1.nextToken();

	    // A non-numeric entry throws NumberFormatException.
	    int storedPort = Integer.valueOf(name).intValue();

	    if (storedPort==port) 
	    {
		return true;
	    }
	}
	return false;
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

    public String getList(String host, int port, boolean secure)
    {
	if(_tc.isEntryEnabled()){
	    Tr.entry(_tc, "getList secure : " + secure);
	}

	StringBuffer token = new StringBuffer();

	if(getSecure()==true && secure==false)
	{
	    if(_tc.isDebugEnabled()){
		Tr.debug(_tc,"Stored cookie is secure cookie");
	    }
	    return null;
	}
	
	token.append(cookieValue);

	if(!isRequestPath)
	{
	    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "$Path" + HTTPConstants.ATTR_VALUE_SEPARATOR + Path);
			
	}

	String storedDomain = getDomain();
	if ( storedDomain != null ) 
	{
	    if (!doesDomainMatch(storedDomain, host))
	    {
		if(_tc.isDebugEnabled()){
		    Tr.debug(_tc,"Host : " + host + " does not match domain in stored cookie : " + storedDomain);
		}
		return null;
	    }
	    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "$Domain" + HTTPConstants.ATTR_VALUE_SEPARATOR + storedDomain);
	}
	else 
	{
	    // The port check runs only when no Domain is stored. If the port list is empty, the cookie
	    // is sent without $Port.
	    if(HTTPConstants.HEADER_SET_COOKIE2.equals(cookie_name))
	    {
		if(_tc.isDebugEnabled()){
		    Tr.debug(_tc,"Cookie is : " + HTTPConstants.HEADER_SET_COOKIE2 + " checking port information");
		}

		boolean checkPort = isPortInPortList(port);
		if (checkPort) 
		{
		    token.append(HTTPConstants.ATTR_TOKEN_SEPARATOR + "$Port" + HTTPConstants.ATTR_VALUE_SEPARATOR + getPortList());
		} 
		else 
		{
		    if(JavaUtils.hasValue(PortList))
		    {
			if(_tc.isDebugEnabled()){
			    Tr.debug(_tc,"port : " + port + " is not in port list : " + PortList);
			}

			return null; 
		    }
		}
	    }
	}

	
	if(_tc.isEntryEnabled()){
	    Tr.exit(_tc, "getList");
	}

	return token.toString();	
    } 



}
