/*
 * Stand-in for the IBM micro broker administration API (com.ibm.micro.admin), which no
 * registry serves. Only the members the aggregator calls are here; the broker itself is
 * Moquette, run in this process (see com.ibm.micro.stub).
 */
package com.ibm.micro.admin;

/**
 * What a broker is created from: its name, its port (1883 unless set), its data directory and
 * how it keeps its messages.
 */
public class BrokerDefinition {

	private final String name;
	private int port = 1883;
	private String dataDirectory = new java.io.File("").getAbsolutePath();
	private final PersistenceDefinition persistenceDefinition = new PersistenceDefinition();

	public BrokerDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDataDirectory() {
		return dataDirectory;
	}

	public void setDataDirectory(String dataDirectory) {
		this.dataDirectory = dataDirectory;
	}

	public PersistenceDefinition getPersistenceDefinition() {
		return persistenceDefinition;
	}

	/**
	 * Persistence type 0 keeps messages in memory only; any other type keeps them in a store
	 * file in the data directory.
	 */
	public static class PersistenceDefinition {

		private int persistenceType = 1;

		public int getPersistenceType() {
			return persistenceType;
		}

		public void setPersistenceType(int persistenceType) {
			this.persistenceType = persistenceType;
		}
	}
}
