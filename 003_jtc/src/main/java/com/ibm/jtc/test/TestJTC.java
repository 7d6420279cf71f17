/*
 * Places a controller that holds one button on the west side of a plain 400 by 500 dialog, next to
 * a second button on the east side, so the controller is shown as an ordinary component.
 */
package com.ibm.jtc.test;

import com.ibm.jtc.AbstractViewController;

public class TestJTC extends AbstractViewController{
	
	public static void main(String[] arg) {
		TestJTC dlg = new TestJTC();
		dlg.add(new javax.swing.JButton("test_panel"));
		javax.swing.JDialog d = new javax.swing.JDialog();
		d.setSize(400, 500);
		d.setLayout(new java.awt.BorderLayout(2, 2));
		d.add(dlg, java.awt.BorderLayout.WEST); 
		javax.swing.JButton btn2 = new javax.swing.JButton("test2");
		d.add(btn2, java.awt.BorderLayout.EAST); 
		
		d.setVisible(true);
		
		return;
	}
}
