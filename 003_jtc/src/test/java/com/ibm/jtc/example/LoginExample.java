package com.ibm.jtc.example;

import com.ibm.jtc.AbstractApplicationMediator;
import com.ibm.jtc.AbstractDestination;
import com.ibm.jtc.DefaultTransporter;
import com.ibm.jtc.RequestEvent;
import com.ibm.jtc.RequestException;
import com.ibm.jtc.ViewEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The README's example: a mediator shows the TestVCLogin view controller and, when Done is
 * pressed, gets its view event and sends a LOGIN request through a transporter to the
 * destination registered for that major code.
 */
public class LoginExample extends AbstractApplicationMediator {

	final DefaultTransporter transporter = new DefaultTransporter();

	public void processViewEvent(ViewEvent event) {
		System.out.println("View event " + event.getMajor() + " from " + event.getSource().getClass().getSimpleName());
		try {
			transporter.requestEventPerformed(new RequestEvent(this, "LOGIN", "done", "guest"));
		} catch (RequestException e) {
			requestException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		LoginExample mediator = new LoginExample();
		mediator.transporter.addRequestListener("LOGIN", new AbstractDestination() {
			public void processRequestEvent(RequestEvent event) {
				System.out.println("LOGIN request: " + event.getCommand() + " " + event.getData());
			}
		});
		mediator.createViewControllers(new String[] { "com.ibm.jtc.test.TestVCLogin" });
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("JTC example");
			frame.add(mediator.getVC(0).getComponent());
			frame.pack();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
	}
}
