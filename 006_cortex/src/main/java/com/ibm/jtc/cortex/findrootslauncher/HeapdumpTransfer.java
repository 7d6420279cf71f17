/*
 * Downloads a remote file over FTP to a local path and logs each step through the given
 * FindRootsLogger. The constructor connects, logs in and switches to binary mode before any
 * transfer, so transferFile relies on that connection. A connection, login or protocol failure
 * ends the process with exit code 1. transferFile returns an existing local file untouched;
 * otherwise it streams the remote file in 1 KB chunks and returns the destination. If the transfer
 * fails, it deletes the partial file and exits.
 */
package com.ibm.jtc.cortex.findrootslauncher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import sun.net.ftp.FtpClient;
import sun.net.ftp.FtpProtocolException;

public class HeapdumpTransfer {

	private FtpClient ftpClient;
	private FindRootsLogger logger;
	
	public HeapdumpTransfer(FindRootsLogger logger, String sourceHost, int sourcePort, String user, String pass) {
		this.logger = logger;
		// The password is replaced with asterisks so it never reaches the log.
		logger.log("HeapdumpTransfer Constructor Called '" + user + ":" + "****" + "@" + sourceHost + "'", FindRootsLogger.INFO);
		
		try {
			this.ftpClient = FtpClient.create(new InetSocketAddress(sourceHost, sourcePort));
			this.ftpClient.login(user, pass.toCharArray());
			// Binary mode copies the dump's bytes unchanged, where ASCII mode could rewrite line
			// endings.
			this.ftpClient.setBinaryType();	
		} catch (IOException | FtpProtocolException e) {
			logger.log("FTPClient Exception At Log In (" +  user + ":" + "****" + "@" + sourceHost + ":" + sourcePort + ")", FindRootsLogger.ERROR);
			logger.log(e.toString(), FindRootsLogger.ERROR);
			System.exit(1);
		}
	}
	
	public File transferFile(String sourceFile, File destinationFile) {
		logger.log("Transfer Requested For '" + sourceFile + "' To '" + destinationFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
		
		try {
			// Any existing file, whatever its size, is returned without contacting the server.
			if (destinationFile.exists()) {
				logger.log("Heapdump Already Exists Locally, Skipping Transfer", FindRootsLogger.INFO);
				return destinationFile;
			}
		
			InputStream ftpInput = this.ftpClient.getFileStream(sourceFile);
			
			destinationFile.createNewFile();
			if (!destinationFile.canWrite()) {
				logger.log("Can't Write To '" + destinationFile.getAbsolutePath() + "', Exiting", FindRootsLogger.ERROR);
				System.exit(1);
			}
			
			BufferedOutputStream heapdumpOutput = new BufferedOutputStream(new FileOutputStream(destinationFile));
		
			BufferedInputStream bufferedFtpInput = new BufferedInputStream(ftpInput);
			
			byte buffer[] = new byte[1024]; // 1 KByte
			int readCount;
			int bytesWritten = 0;

			// read returns -1 at end of stream, which ends the loop; bytesWritten is counted but
			// not used afterwards.
			while ((readCount = bufferedFtpInput.read(buffer)) > 0) {
				heapdumpOutput.write(buffer, 0, readCount);  
				heapdumpOutput.flush();
				bytesWritten += readCount;
			}
			
			heapdumpOutput.flush();
			heapdumpOutput.close();
			bufferedFtpInput.close();
			logger.log("Transfer Complete For '" + sourceFile + "' To '" + destinationFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
				
			return destinationFile;
		}
		catch (FileNotFoundException e) {
			logger.log("Exception Caught While Transferring '" + sourceFile + "' To '" + destinationFile.getAbsolutePath() + "'", FindRootsLogger.ERROR);
			logger.log(e.toString(), FindRootsLogger.ERROR);
			// Deleting the partial file keeps a later run's existence check from treating it as
			// complete.
			destinationFile.delete();
			System.exit(1);
		}  catch (IOException | FtpProtocolException e) {
			logger.log("Exception Caught While Transferring '" + sourceFile + "' To '" + destinationFile.getAbsolutePath() + "'", FindRootsLogger.ERROR);
			logger.log(e.toString(), FindRootsLogger.ERROR);
			destinationFile.delete();
			System.exit(1);
		}
		
		// Not reached in practice, since both catch blocks end the process with System.exit.
		return null;
	}
}
