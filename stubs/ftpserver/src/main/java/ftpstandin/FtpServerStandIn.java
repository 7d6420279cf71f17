/*
 * Stand-in for the FTP server of a monitored host, from which FindRootsLauncher fetches heap
 * dumps. It hands on to Apache FtpServer, serving one folder on a loopback port to one user.
 */
package ftpstandin;

import java.io.File;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class FtpServerStandIn implements AutoCloseable {

	private final FtpServer server;

	public FtpServerStandIn(int port, File folder, String user, String password) throws FtpException {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(folder.getAbsolutePath());
		users.save(account);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
	}

	public void close() {
		server.stop();
	}

	/** Usage: FtpServerStandIn PORT FOLDER USER PASSWORD. Runs until it is stopped. */
	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("Usage: FtpServerStandIn PORT FOLDER USER PASSWORD");
			System.exit(1);
		}
		new FtpServerStandIn(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		System.out.println("FTP stand-in serving " + args[1] + " on 127.0.0.1:" + args[0] + " to " + args[2]);
		Thread.currentThread().join();
	}
}
