package com.ibm.jtc;

import java.awt.Component;
import java.util.ResourceBundle;

/**
 * ViewController.
 * <ul>
 * ViewController is the interface that must be implemented by
 * widgets that present a view of some data element(s) in a Java GUI.
 * An example would be a JTextField used to show the current value
 * of some resource.
 * </ul>
 *
 */
public interface ViewController extends JTC {
	/**
	 * Add view event listener.
	 * <ul>
	 * Adds an event listener to this ViewController
	 * </ul>
	 * @param listener listener to be notified of view events
	 */
    public void addViewListener(ViewListener listener);

	/**
	 * Get component
	 * <ul>
	 * This method returns the component that this viewer renders the
	 * value into. Usually this component is <code>this</code>, but
	 * sometimes there are multiple components that really represent
	 * one viewer. <code>null</code> means there is no component
	 * rendered.
	 * </ul>
	 * @return Returns the Component for this ViewController
	 */
    public Component getComponent();

    /**
	 * Return the <code>enabled</code> state of this controller.
	 *
     * @return true if this viewer is enabled
     */
	public boolean isEnabled();

    /**
	 * Return the <code>valid</code> state of the data in this controller.
	 *
     * @return true if data in this viewer is correct
     */
	public boolean isValid();

	/**
	 * Return the <code>visible</code> state of this controller.
	 *
     * @return true if this viewer is visible
	 */
	public boolean isVisible();

    /**
	 * Refresh the display with the new object.
	 * <ul>
	 * Sets the new value and updates the display to reflect any changes.
	 * </ul>
	 * @param object new data for this display 
	 */
	public void refresh(Object object);

	/**
	 * Remove view event listener.
	 * <ul>
	 * Removes an event listener from this ViewController
	 * </ul>
	 * @param listener listener to be removed
	 */
    public void removeViewListener(ViewListener listener);

    /**
	 * Sets the <code>enabled</code> state of this controller.
	 * <ul>
	 * Enables or disables all components of this controller
	 * </ul>
	 * @param enabled true if this viewer is enabled
	 */
	public void setEnabled(boolean enabled);

    /**
	 * Sets the validation level of the controller.
	 * <ul>
	 * Sets the level to use for doing validations.
	 * </ul>
	 * @param level the validation level
	 */
	public void setValidationLevel(int level);

	/**
	 * Sets the <code>visible</code> state of this controller.
	 * <ul>
	 * Displays or hides all components of this controller
	 * </ul>
	 * @param visible true if this viewer is visible
	 */
	public void setVisible(boolean visible);

	/**
	 * Sets the resources from an external source.
	 * <ul>
	 * Sets a ResourceBundle that will provide Strings for the
	 * ViewController to use.
	 * </ul>
	 * @param resources ResourceBundle
	 */
	public void setResources(ResourceBundle resources);

}
