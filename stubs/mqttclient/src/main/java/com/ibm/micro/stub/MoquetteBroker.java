/*
 * Part of the stand-in for the IBM micro broker and MQTT client: an in-process MQTT broker
 * (Moquette) and MQTT clients (Eclipse Paho) behind the com.ibm.micro.admin and
 * com.ibm.mqttclient interfaces.
 */
package com.ibm.micro.stub;

import com.ibm.micro.admin.AdminException;
import com.ibm.micro.admin.BrokerDefinition;
import com.ibm.micro.admin.BrokerNotConnectedException;
import com.ibm.micro.admin.LocalBroker;
import com.ibm.micro.admin.Trace;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * A Moquette broker listening on loopback at the definition's port.
 */
public class MoquetteBroker implements LocalBroker, Trace {

	private final BrokerDefinition definition;
	private Server server;
	private byte traceLevel = 1;

	MoquetteBroker(BrokerDefinition definition) {
		this.definition = definition;
	}

	public String getName() {
		return definition.getName();
	}

	int getPort() {
		return definition.getPort();
	}

	public synchronized Trace getTrace() throws BrokerNotConnectedException {
		if (server == null) {
			throw new BrokerNotConnectedException("Broker '" + getName() + "' is not running");
		}
		return this;
	}

	public synchronized void start() throws AdminException {
		if (server != null) {
			return;
		}
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", Integer.toString(definition.getPort()));
		config.setProperty("websocket_port", "disabled");
		config.setProperty("allow_anonymous", "true");
		config.setProperty("telemetry_enabled", "false");
		config.setProperty("netty.mqtt.message_size", Integer.toString(4 * 1024 * 1024));
		boolean persistent = definition.getPersistenceDefinition().getPersistenceType() != 0;
		config.setProperty("persistence_enabled", Boolean.toString(persistent));
		File dataDirectory = new File(definition.getDataDirectory(), getName());
		config.setProperty("data_path", dataDirectory.getAbsolutePath());
		config.setProperty("persistent_store", new File(dataDirectory, "store.h2").getAbsolutePath());
		Server newServer = new Server();
		try {
			newServer.startServer(new MemoryConfig(config));
		} catch (Exception e) {
			newServer.stopServer();
			throw new AdminException("Broker '" + getName() + "' failed to start on port " + definition.getPort()
					+ ": " + e, e);
		}
		server = newServer;
	}

	/**
	 * The immediate flag is ignored: the Moquette server is stopped at once whether it is true or
	 * false, so passing false never waits for clients as LocalBroker's doc describes.
	 */
	public synchronized void stop(boolean immediate) {
		if (server != null) {
			server.stopServer();
			server = null;
		}
	}

	public synchronized boolean isRunning() {
		return server != null;
	}

	/**
	 * The level is only stored and printed in the FFDC report; nothing here changes the broker's
	 * logging with it.
	 */
	public synchronized void setTraceLevel(byte level) {
		traceLevel = level;
	}

	public synchronized void performFFDC() throws BrokerNotConnectedException, AdminException {
		Server running = server;
		if (running == null) {
			throw new BrokerNotConnectedException("Broker '" + getName() + "' is not running");
		}
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		File file = new File(definition.getDataDirectory(), getName() + "-FFDC-" + time + ".txt");
		try (PrintStream out = new PrintStream(file)) {
			out.println("Broker FFDC");
			out.println("name=" + getName());
			out.println("port=" + definition.getPort());
			out.println("dataDirectory=" + definition.getDataDirectory());
			out.println("persistenceType=" + definition.getPersistenceDefinition().getPersistenceType());
			out.println("traceLevel=" + traceLevel);
			out.println("Connected clients:");
			for (ClientDescriptor client : running.listConnectedClients()) {
				out.println(client.getClientID() + " " + client.getAddress() + ":" + client.getPort());
			}
			out.println("End of Broker FFDC");
		} catch (FileNotFoundException e) {
			throw new AdminException("Cannot write " + file, e);
		}
	}
}
