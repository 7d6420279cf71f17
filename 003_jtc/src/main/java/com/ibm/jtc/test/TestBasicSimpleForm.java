/*
 * Wraps this view controller in a dialog built by JOptionPane: showSimpleForm and initSimpleForm
 * call the static createDialog chain, which passes the controller itself as the pane's only
 * message element so it becomes the dialog's body. Both store the result in the dialog field,
 * which showForm, getDialog and closeSimpleForm read. So one of those methods, or setDialog, must
 * run before showForm. fireFormOpen and fireFormClose reuse the inherited viewEvent object and
 * change only its major code before firing it.
 */
package com.ibm.jtc.test;

import com.ibm.jtc.AbstractViewController;
import com.ibm.jtc.ViewEvent;

public class TestBasicSimpleForm extends AbstractViewController {
	private javax.swing.JDialog dialog;
	private boolean modal = true;
	private String strTitle = "title";
	private Object displayObject="confirm";
	/**
	 * These are status codes for setDialogStatus, which stores any int without checking it.
	 * nStatus starts as ENABLE_SYSTEM_CANCEL_NO_INFORM.
	 */
	public static final int DISABLE_SYSTEM_CANCEL = 0;
	public static final int ENABLE_SYSTEM_CANCEL_NO_INFORM = 1;
	public static final int ENABLE_SYSTEM_CANCEL_NEED_INFORM = 2;
	private int nStatus = ENABLE_SYSTEM_CANCEL_NO_INFORM;
	private boolean listenFormOpened = false;

	public void setDialogTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public void setDisplayObjectTitle(Object strTitle) {
		this.displayObject = strTitle;
	}
	
	public void setDialogStatus(int nStatus) {
		this.nStatus = nStatus;
	}
	static protected void initOptGuiConfig() {
	}

	public void fireFormClose() {
		// The same event object is changed and fired again each time, so listeners see major 3
		// here and major 2 from fireFormOpen.
		viewEvent.setMajor(3);
		fireViewEvent(viewEvent);
	}

	public void fireFormOpen() {
		viewEvent.setMajor(2);
		fireViewEvent(viewEvent);
	}

	protected void doFormOpen() {
	};

	protected void doFormClose() {
	};

	public TestBasicSimpleForm() {
	}

	public TestBasicSimpleForm(boolean modal) {
		// Only this constructor assigns viewEvent in the code shown. The no-arg constructor leaves
		// modal at its default of true.
		viewEvent = new ViewEvent(this);
		this.modal = modal;
	}

	public final void showSimpleForm(java.awt.Component cmp, String sInitOpt)
	{
		showSimpleForm(cmp, sInitOpt, false);
	}
	public final void showSimpleForm(java.awt.Component cmp, String sInitOpt, boolean resizable)
		{
		
		java.lang.Object[] options = new java.lang.Object[] {};
		// Wrapping this in an array makes the controller the pane's single message element.
		// sInitOpt goes in as the title, so it becomes the dialog title.
		dialog = createDialog(cmp, new java.lang.Object[] { this },
										sInitOpt);			

		dialog.setResizable(resizable);
		dialog.setModal(modal);
		// For a modal dialog, this call blocks until the dialog is closed.
		dialog.setVisible(true);
	}


	public static javax.swing.JDialog createDialog(java.awt.Component parentComponent,
			Object message, String strTitle, int optionType, int messageType, javax.swing.Icon icon,
			Object[] options, Object initialValue) throws java.awt.HeadlessException {
		javax.swing.JOptionPane pane = new javax.swing.JOptionPane(message, messageType,
				optionType, icon, options, initialValue);
		pane.setInitialValue(initialValue);
		// With a null parent, the orientation comes from JOptionPane's shared root frame instead.
		pane.setComponentOrientation(((parentComponent == null) ? javax.swing.JOptionPane
				.getRootFrame() : parentComponent).getComponentOrientation());
		javax.swing.JDialog dialog = pane.createDialog(parentComponent, strTitle);

		pane.selectInitialValue();
		return dialog;
	}

	public static javax.swing.JDialog createDialog(java.awt.Component parentComponent,
			Object message, String strTitle, javax.swing.Icon icon) {
		// The value -1 is both JOptionPane.PLAIN_MESSAGE and DEFAULT_OPTION. The empty, non-null
		// options array is used in place of the default buttons, so the pane shows no option
		// buttons.
		int messageType = -1;
		int optionType = -1;
		Object[] options = new java.lang.Object[] {};
		Object initialValue = null;
		return createDialog(parentComponent, message, strTitle
				, optionType, messageType, icon, options, initialValue);
	}

	public static javax.swing.JDialog createDialog(java.awt.Component parentComponent,
			Object message, String strTitle) {
		java.lang.Object[] options = new java.lang.Object[] {};
		javax.swing.Icon icon = null;
		return createDialog(parentComponent, message, strTitle, icon);
	}

	public final void showSimpleForm(java.awt.Component cmp, String sInitOpt,
			boolean resizable, boolean listenFormOpened){
		this.listenFormOpened = listenFormOpened;
		showSimpleForm(cmp, sInitOpt, resizable);
	}
	
	protected void initSimpleForm(java.awt.Component cmp, String sInitOpt, boolean modal)
			 {

		dialog = createDialog(cmp, new java.lang.Object[] { this },
				sInitOpt);
		dialog.setModal(modal);
		return;
	}
	
	public final void showForm(String sInitOpt){
		dialog.setTitle(sInitOpt);
		dialog.setVisible(true);
	}
	public javax.swing.JDialog getDialog() {
	   return dialog;
	}
	
	public void setDialog(javax.swing.JDialog dlg) {
	   dialog = dlg;
	}
	
	/**
	 * The method is synchronized and checks for null, so repeated calls are harmless. Afterwards
	 * dialog stays null until a create method or setDialog sets it again.
	 */
	public synchronized void closeSimpleForm() {
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
	}
	
	public void showdlg() {
		javax.swing.JDialog dlg = new javax.swing.JDialog();
		dlg.setSize(400, 500);
		dlg.setLayout(new java.awt.BorderLayout(2,2));
		javax.swing.JButton btn1 = new javax.swing.JButton("test");
		dlg.add(btn1, java.awt.BorderLayout.WEST);
		javax.swing.JButton btn2 = new javax.swing.JButton("test2");
		dlg.add(btn2, java.awt.BorderLayout.EAST);
		dlg.setVisible(true);
	}
	
	public static void main(String[] arg) {
		// The no-arg constructor keeps modal true, so showSimpleForm blocks main until the
		// resizable dialog titled BasicSimpleForm is closed.
		TestBasicSimpleForm dlg1 = new TestBasicSimpleForm();
		dlg1.add(new javax.swing.JButton("test"));
		dlg1.showSimpleForm(null, "BasicSimpleForm", true);
		
		return;
	}
}
