/*
 * Builds a login panel with three rows: a form with a user-name combo box and a password field, a
 * row with Login and Done buttons, and a status row that holds a blank label. Each part is created
 * lazily by its getter and cached in a field. initialize places the parts in grid rows 0 to 2 and
 * then wires both buttons to IvjEventHandler. Clicking Login, or pressing Enter in the name
 * editor, the password field or the Login button, leads to loginButton_ActionPerformed, which is
 * empty here. Done disables the panel and fires a ViewEvent built with 4. Every builder sends
 * Throwables to handleException, which prints them and carries on.
 */
package com.ibm.jtc.test;

import com.ibm.jtc.AbstractViewController;
import com.ibm.jtc.ViewEvent;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class TestVCLogin extends AbstractViewController implements
		java.awt.event.ActionListener {

	private static final long serialVersionUID = 1L;

	private JLabel jLabelUserName = null;

	private JLabel ivjJLabel2 = null;

	private JLabel jLabelServer = null;

	private JLabel jLabeErrorMess = null;

	private JTextField txServerField = null;

	private JPasswordField passwordField = null;

	private JButton ivjloginButton = null;

	private JButton ivjdoneButton = null;

	private JPanel ivjJPanel2 = null;

	private JPanel ivjJPanel3 = null;

	private JPanel jPanelStatus = null;
	
	public JComboBox jcombox = null;
	
	/**
	 * These are the items for the name combo box, read when getNameField builds it. All five slots
	 * are null unless they are filled first.
	 */
	private String[] users = new String[5];
	private File userfilepath = null;	
	/**
	 * This listener is registered on the name editor and the password field. Enter there calls
	 * loginButton_ActionPerformed directly, without connEtoC1's exception guard.
	 */
	class UserKeyListener extends java.awt.event.KeyAdapter {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				loginButton_ActionPerformed();
			}
		}
	}

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The identity checks work because each button getter caches its instance. A source
			// that matches neither button is ignored.
			if (e.getSource() == TestVCLogin.this.getloginButton())
				connEtoC1();
			if (e.getSource() == TestVCLogin.this.getdoneButton())
				connEtoC2(e);
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	UserKeyListener userKeyListener = new UserKeyListener();

	public TestVCLogin() {
		super();
		initialize();
		// This runs after initialize, so it replaces the zero preferred size set there. The panel
		// then prefers 320 by 200.
		this.setPreferredSize(new java.awt.Dimension(320, 200));

	}

	private void handleException(java.lang.Throwable exception) {

		// The method prints the exception and its stack trace, then returns. The calling builder
		// goes on with whatever it built, which may be only part of a component or null.
		System.out.println(exception.toString());
		exception.printStackTrace( );
	}

	private JLabel getJLabelServer() {
		if (jLabelServer == null) {
			try {
				jLabelServer = new JLabel();
				jLabelServer.setName("JLabel1");
				jLabelServer.setText("VCLogin.ServerName");
				jLabelServer
						.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				jLabelServer
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return jLabelServer;
	}

	private JLabel getJLabeErrorMess() {
		if (jLabeErrorMess == null)
			jLabeErrorMess = (new JLabel("        "));
		return jLabeErrorMess;
	}

	private JLabel getJLabelName() {
		if (jLabelUserName == null) {
			try {
				jLabelUserName = new JLabel();
				jLabelUserName.setName("JLabel1");
				jLabelUserName.setText("VCLogin.Name");
				jLabelUserName
						.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				jLabelUserName
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return jLabelUserName;
	}

	private JLabel getJLabel2() {
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setText("VCLogin.Password");
				ivjJLabel2
						.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjJLabel2
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}

	private JPanel getButtonsPanel() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setOpaque(false);
				ivjJPanel2.setLayout(getJPanel2FlowLayout());
				ivjJPanel2.setDoubleBuffered(false);
				// getButtonsPanel is entered again here. Because the field was already assigned
				// above, the call returns the same panel instead of building a new one.
				getButtonsPanel().add(getloginButton(),
						getloginButton().getName());
				getButtonsPanel().add(getdoneButton(),
						getdoneButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private java.awt.FlowLayout getJPanel2FlowLayout() {
		java.awt.FlowLayout ivjJPanel2FlowLayout = null;
		try {
			ivjJPanel2FlowLayout = new java.awt.FlowLayout();
			// A new layout is made on each call. The 20-pixel horizontal gap spaces the Login and
			// Done buttons apart.
			ivjJPanel2FlowLayout.setHgap(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanel2FlowLayout;
	}

	private JPanel getFillPanel() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setOpaque(false);
				ivjJPanel3.setLayout(new java.awt.GridBagLayout());
				ivjJPanel3.setDoubleBuffered(false);
				java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
				gbc.anchor = java.awt.GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				gbc.insets = new java.awt.Insets(0, 0, 0, 0);
				// The label takes one column anchored east, then a 10-pixel strut is added with
				// default constraints. Setting gridwidth to REMAINDER makes the field end the row,
				// so each label and its field share one row.
				getFillPanel().add(getJLabelName(), gbc);

				getFillPanel().add(javax.swing.Box.createHorizontalStrut(10));
				gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
				getFillPanel().add(getNameField(), gbc);

				// This adds a 4-pixel vertical strut as its own row. It leaves anchor NORTH and
				// fill HORIZONTAL on gbc, so anchor and gridwidth are reset before the next label.
				// fill stays HORIZONTAL for the password row.
				insertInterval(gbc);

				gbc.anchor = java.awt.GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				getFillPanel().add(getJLabel2(), gbc);

				getFillPanel().add(javax.swing.Box.createHorizontalStrut(10));
				gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
				getFillPanel().add(getpasswordField(), gbc);

				insertInterval(gbc);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	private void insertInterval(java.awt.GridBagConstraints gbc) {
		// This changes the caller's constraints in place. gridwidth is still REMAINDER from the
		// field before it, so the strut takes a whole row.
		gbc.anchor = java.awt.GridBagConstraints.NORTH;
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		getFillPanel().add(javax.swing.Box.createVerticalStrut(4), gbc);
	}

	private JPasswordField getpasswordField() {
		if (passwordField == null) {
			try {
				passwordField = new JPasswordField();
				passwordField.setName("passwordField");
				passwordField.setColumns(10);
				passwordField.setToolTipText("VCLogin.PasswordTip");
				passwordField.addKeyListener(userKeyListener);
				// Selecting all the text on focus means typing replaces the old password.
				passwordField.addFocusListener(new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						passwordField.selectAll();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return passwordField;
	}

	private JComboBox getNameField() {
		// Unlike the other getters, this one builds a new combo box on every call and keeps it
		// only in a local variable. The public jcombox field is not assigned here.
		JComboBox jcombox = new JComboBox(this.users);
		jcombox.setEditable(true);
		jcombox.setMaximumRowCount(5);
		jcombox.setSize(10, 10);

		jcombox.setToolTipText("VCLogin.NameTip");
		// The listener goes on the editor component because key presses in an editable combo box
		// reach the editor's text field, not the combo box itself.
		jcombox.getEditor().getEditorComponent().addKeyListener(userKeyListener);
		
		return jcombox;
	}

	private JTextField getServerField() {
		if (txServerField == null) {
			try {
				txServerField = new JTextField();
				txServerField.setName("nameField");
				txServerField.setText("localhost");
				txServerField.setColumns(10);
				txServerField.setToolTipText("Please input the Server IP");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txServerField;
	}

	private JPanel getStatusPanel() {
		if (jPanelStatus == null) {
			jPanelStatus = new JPanel();
			jPanelStatus.setName("JPanel2");
			jPanelStatus.setOpaque(false);
			jPanelStatus.add(getJLabeErrorMess());
		}
		return jPanelStatus;
	}

	private void initialize() {
		try {
			setName("VCLogin.title");
			setBorder(new javax.swing.border.EtchedBorder());
			setLayout(new java.awt.GridBagLayout());
			setDoubleBuffered(false);
			setMaximumSize(new java.awt.Dimension(215, 140));
			setBackground(new java.awt.Color(227, 198, 135));
			// The constructor later overrides this zero preferred size with 320 by 200. The
			// minimum and maximum sizes are both 215 by 140.
			setPreferredSize(new java.awt.Dimension(0, 0));
			setSize(220, 166);
			setMinimumSize(new java.awt.Dimension(215, 140));
			java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
			constraintsJPanel3.gridx = 0;
			constraintsJPanel3.gridy = 0;

			constraintsJPanel3.insets = new java.awt.Insets(0, 0, 10, 0);
			// Row 0 holds the form with a 10-pixel bottom inset. Rows 1 and 2 hold the buttons and
			// the status label, and both stretch to full width with weightx 1.0.
			add(getFillPanel(), constraintsJPanel3);

			java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
			constraintsJPanel2.gridx = 0;
			constraintsJPanel2.gridy = 1;

			constraintsJPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJPanel2.weightx = 1.0;
			add(getButtonsPanel(), constraintsJPanel2);

			java.awt.GridBagConstraints constraintsJPanelStatus = new java.awt.GridBagConstraints();
			constraintsJPanelStatus.gridx = 0;
			constraintsJPanelStatus.gridy = 2;

			constraintsJPanelStatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJPanelStatus.weightx = 1.0;
			add(getStatusPanel(), constraintsJPanelStatus);


			// This runs last. By then getButtonsPanel has already created and cached both buttons,
			// so the listeners attach to the instances that are shown.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void initConnections() throws java.lang.Exception {
		getloginButton().addActionListener(ivjEventHandler);
		getdoneButton().addActionListener(ivjEventHandler);
	}

	public JButton getloginButton() {
		if (ivjloginButton == null) {
			try {
				ivjloginButton = new JButton();
				ivjloginButton.setName("loginButton");
				ivjloginButton.setText("VCLogin.Login");
				ivjloginButton.setBackground(new java.awt.Color(90, 140, 140));
				ivjloginButton.setForeground(Color.white);
				ivjloginButton.setSelected(true);
				ivjloginButton.requestFocus();
				// Enter on the focused button triggers login; space does so through the action
				// listener.
				ivjloginButton.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent keyEvent) {
						if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
							connEtoC1();
					}
				});

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjloginButton;
	}

	public JButton getdoneButton() {
		if (ivjdoneButton == null) {
			try {
				ivjdoneButton = new JButton();
				ivjdoneButton.setName("doneButton");
				ivjdoneButton.setText("VCLogin.Done");
				ivjdoneButton.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent keyEvent) {
						if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
							cancelButton_ActionPerformed(null);
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdoneButton;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// This is the same dispatch as IvjEventHandler. It relies on the cached button instances
		// for the identity comparison.
		if (e.getSource() == TestVCLogin.this.getloginButton())
			connEtoC1();
		if (e.getSource() == TestVCLogin.this.getdoneButton())
			connEtoC2(e);
	};

	private void connEtoC1() {
		try {
			// Any Throwable from the login handler is printed here instead of reaching the event
			// dispatch thread.
			this.loginButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cancelButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void loginButton_ActionPerformed() {

	}

	public void cancelButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// In Swing, setEnabled affects only this panel, not its child fields and buttons. The
		// ViewEvent built with 4 then goes to the controller's listeners.
		setEnabled(false);
		fireViewEvent(new ViewEvent(this, 4));
	}

	public void refresh(Object b) {
	}

}
