package com.ibm.jtc;

import java.io.Serializable;

/**
 * ValidationRuleException.
 *
 * @see		ValidationRule
 */
public class ValidationRuleException extends Exception implements Serializable
{
	/**
	 * Constructor: ValidationRuleException
	 * <ul>
	 * Constructs a ValidationRuleException with the default
	 * message "ValidationRuleException".
	 * </ul>
	 */
    public ValidationRuleException()
    {
		// Delegates so that the default message passes through the message constructor.
		this("ValidationRuleException");
    }
    
	/**
	 * Constructor: ValidationRuleException
	 * <ul>
	 * Constructs an ValidationRuleException with a message
	 * string message.
	 * </ul>
	 */
	public ValidationRuleException(String message)
	{
		super(message);
	}
}
