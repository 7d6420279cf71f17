package com.ibm.jtc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * ValidationRule.
 * <ul>
 * ValidationRules can be used to modify and validate
 * input to a ViewController. There are methods for
 * modifying (edit and normalize) the
 * input. There are control flags that indicate when the
 * method should be called. Various groups of
 * ValidationRules can be used in a ViewController. 
 * </ul>
 * ValidationRule is a Serializable object.
 *
 * @see		ViewController
 * @see		ValidationException
 * @see		ValidationRuleException
 */
public abstract class ValidationRule implements Serializable
{
    /**
     * Control-flag values 0 to 3 that say when a rule method is applied. They are compared as
     * plain ints, so each must stay distinct.
     */
    public static final int NONE		= 0;
    public static final int COMPONENT	= 1;
    public static final int FOCUS		= 2;
    public static final int VIEWEVENT	= 3;

    /** Named lists of rules */
    protected static Hashtable rulesLists = new Hashtable();

    /** Locale being processed */
    private Locale fieldLocale = new Locale("","");

    /**
     * Keeps the default locale set on the field above.
     */
    public ValidationRule()
    {
    }

    /**
	 * Creates a rule using the given locale.
	 *
	 * @param locale the Locale to use on edit/normalize
	 */
    public ValidationRule(Locale locale)
    {
		// Stored as given. There is no null check, so getLocale can return null.
		fieldLocale = locale;
	}

    /**
	 * Add a list of rules
	 * <ul>
	 * This method adds a list (array) of rules to the list of
	 * rules lists.
	 * </ul>
     * @param key the string used to identify this rule list
	 * @param rules the list of rules to be added
	 */
    public static void addRuleList(String key, ValidationRule[] rules)
    {
		// The table is static, so every rule and subclass shares it. An existing key is replaced,
		// and a null key or null array throws NullPointerException. The array is stored by
		// reference, so later changes to its elements change the registered list.
		rulesLists.put(key, rules);
	}

    /**
	 * Apply the edit for each named rule.
	 * <ul>
	 * This method just takes a list of the class names and applies
	 * the edit to each rule.
	 * </ul>
	 * @param ruleClassNames an array of fully qualified class names of the rules to be applied
     * @param value the string to be edited
	 */
    public static String applyEdits( String[] ruleClassNames, String value ) throws ValidationRuleException {
     	// Rules run in array order, each one receiving the previous result. An empty array returns
     	// value unchanged.
     	for ( int i = 0; i < ruleClassNames.length; i++ ) {
			// Whitespace around a class name is ignored.
			String ruleClassName = ruleClassNames[ i ].trim();
	     	try {
				ValidationRule rule = (ValidationRule)Factory.newInstance( ruleClassName );
    	     	value = rule.edit( value );
			} catch ( ValidationRuleException vre ) {
				// This catch comes first so a rule's own failure passes through unchanged instead
				// of being reported as a missing class.
				throw vre;
			} catch ( Exception exc ) {
				// Any other exception is reported with this not-found message, whether it came
				// from creating the rule or from edit itself.
				throw new ValidationRuleException( "Rule class '" + ruleClassName + "' not found." );
			}
        }
        return value;
	}

    /**
	 * Apply the edit for all rules in the list.
	 * <ul>
	 * This method just takes each rule and it performs
	 * the edit.
	 * </ul>
	 * @param rules the array of rules to apply
     * @param value the string to be edited
	 */
    public static String applyEdits( ValidationRule[] rules, String value ) throws ValidationRuleException {
     	// Example: rules {A, B} applied to "x" return B.edit(A.edit("x")). The first exception
     	// stops the chain, and no partial result is returned.
     	for ( int i = 0; i < rules.length; i++ )
     		value = rules[ i ].edit( value );
        return value;
	}

    /**
	 * Do an edit for each rule in the named list
	 * <ul>
	 * This method just takes the array of rules from the
	 * identified list and performs the edit.
	 * </ul>
     * @param rulesName the string used to identify this rule list
     * @param value the string to be edited
	 */
    public static String applyEdits( String rulesName, String value ) throws ValidationRuleException {
		// A name that was never registered gives null here. The loop then throws
		// NullPointerException rather than ValidationRuleException.
		ValidationRule[] rules = (ValidationRule[])rulesLists.get( rulesName );
     	for ( int i = 0; i < rules.length; i++ )
     		value = rules[ i ].edit( value );
        return value;
	}

    /**
	 * Apply the normalize for each named rule.
	 * <ul>
	 * This method just takes a list of the class names and applies
	 * the normalize to each rule.
	 * </ul>
	 * @param ruleClassNames an array of fully qualified class names of the rules to be applied
     * @param value the string to be normalized
	 */
    public static String applyNormalize( String[] ruleClassNames, String value ) throws ValidationRuleException {
     	// Same ordering, trimming and exception handling as the class-name form of applyEdits.
     	for ( int i = 0; i < ruleClassNames.length; i++ ) {
			String ruleClassName = ruleClassNames[ i ].trim();
	     	try {
				ValidationRule rule = (ValidationRule)Factory.newInstance( ruleClassName );
    	     	value = rule.normalize( value );
			} catch ( ValidationRuleException vre ) {
				throw vre;
			} catch ( Exception exc ) {
				throw new ValidationRuleException( "Rule class '" + ruleClassName + "' not found." );
			}
        }
        return value;
	}

    /**
	 * Apply the normalize for all rules in the list.
	 * <ul>
	 * This method just takes each rule and it performs
	 * the normalize.
	 * </ul>
	 * @param rules the array of rules to apply
     * @param value the string to be normalized
	 */
    public static String applyNormalize( ValidationRule[] rules, String value ) throws ValidationRuleException {
     	// Same chaining as applyEdits, but through normalize.
     	for ( int i = 0; i < rules.length; i++ )
     		value = rules[ i ].normalize( value );
        return value;
	}

    /**
	 * Do an normalize for each rule in the named list
	 * <ul>
	 * This method just takes the array of rules from the
	 * identified list and performs the normalize.
	 * </ul>
     * @param rulesName the string used to identify this rule list
     * @param value the string to be normalized
	 */
    public static String applyNormalize( String rulesName, String value ) throws ValidationRuleException {
		// An unknown name fails the same way as in applyEdits.
		ValidationRule[] rules = (ValidationRule[])rulesLists.get( rulesName );
     	for ( int i = 0; i < rules.length; i++ )
     		value = rules[ i ].normalize( value );
        return value;
	}

    /**
	 * Edits (validates and edits) the specified field value
	 * <ul>
	 * This method must be implemented by all ValidationRules. This
	 * method must edit the field value into a standard format to be
	 * passed along to other ValidationRules for processing. This
	 * method could also do validation.
	 * </ul>
     * @param value the string to be edited
	 */
 	public abstract String edit(String value) throws ValidationRuleException;

	/**
	 * Returns the current value of the locale property.
	 *
	 * @return Locale value in use
	 */
	public Locale getLocale() { return fieldLocale; }

	/**
	 * Get the list of RuleList names
	 * <ul>
	 * This method just gets all the identified rule lists names.
	 * </ul>
	 * @return Returns an enumeration of all the identified rule lists
	 */
	public static Enumeration getRuleListNames() { return rulesLists.keys(); }

    /**
	 * Normalizes the specified value into a standard format
	 * <ul>
	 * This method must be implemented by all ValidationRules.
	 * Normalize must look at the object passed in by the ViewController
	 * and return it in a standard format.
	 * <br> e.g. if there were a prefix, <em>P:</em> 
	 * that was optional, this normalize would look for it
	 * and get rid of it...
	 * <em>if (value.startsWith("P:")) value = value.substring("P:".length());</em>
	 * </ul>
     * @param value string of the value from viewer
     *		that needs to be edited
	 */
 	public abstract String normalize(String value) throws ValidationRuleException;

	/**
	 * Remove a list of rules
	 * <ul>
	 * This method removes a list of rules from the hash table.
	 * </ul>
	 * @param key the hash table key for the list of rules to remove
	 */
    public static void removeRuleList(String key)
    {
		// Removing a key that is not present does nothing.
		rulesLists.remove(key);
	}

	/**
	 * Sets the locale property. Default is <code>class default</code>
	 *
	 * @param locale new value to use as Locale
	 */
	public void setLocale(Locale locale) { fieldLocale = locale; }

}
