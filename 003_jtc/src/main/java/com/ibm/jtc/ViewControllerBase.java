package com.ibm.jtc;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Base panel for ViewControllers.
 *
 * @see		ViewController
 */
public abstract class ViewControllerBase extends JPanel
{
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
	public Component getComponent() {
		// Always returns the panel itself, never null. Override this when one view spans several
		// components.
		return this;
	}

    /**
	 * Return the <code>enabled</code> state of this controller.
	 *
     * @return true if this viewer is enabled
     */
	public boolean isEnabled() {
		// These overrides only delegate to JPanel. Behavior shared by every controller on this
		// base can be added here.
		return super.isEnabled();
	}

	/**
	 * Return the <code>visible</code> state of this controller.
	 *
     * @return true if this viewer is visible
	 */
	public boolean isVisible() {
		return super.isVisible();
	}

    /**
	 * Sets the <code>enabled</code> state of this controller.
	 * <ul>
	 * Enables or disables all components of this controller
	 * </ul>
	 * @param enabled true if this viewer is enabled
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * Displays or hides all components of this controller
	 * <ul>
	 * The visible state of all components of the controller
	 * displayed or hidden as indicated by the <em>visible</em>
	 * parameter.
	 * </ul>
	 * @param visible true if this viewer is visible
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

}
