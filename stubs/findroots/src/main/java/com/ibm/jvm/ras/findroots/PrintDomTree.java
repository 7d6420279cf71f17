/*
 * Stand-in for the IBM JVM's dump analysis tool (com.ibm.jvm.ras.findroots.PrintDomTree),
 * which can't be had here. Its main prints a short report computed from the dump file it is
 * given: the file's size, its line count, how often each distinct line occurs (most frequent
 * first, at most ten) and its SHA-256 digest.
 */
package com.ibm.jvm.ras.findroots;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class PrintDomTree {

	public static void main(String[] args) {
		if (args.length != 1) {
			System.err.println("Usage: PrintDomTree <dump file>");
			return;
		}
		File dump = new File(args[0]);
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(dump.toPath());
		} catch (IOException e) {
			System.err.println("Cannot read dump " + dump + ": " + e);
			return;
		}
		String[] lines = new String(bytes, StandardCharsets.ISO_8859_1).split("\r?\n");
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (String line : lines) {
			counts.merge(line, 1, Integer::sum);
		}
		System.out.println("Dump: " + dump.getAbsolutePath());
		System.out.println("Size: " + bytes.length + " bytes");
		System.out.println("Lines: " + (bytes.length == 0 ? 0 : lines.length));
		System.out.println("Most frequent lines:");
		counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
				.forEach(entry -> System.out.println(entry.getValue() + "\t" + entry.getKey()));
		try {
			StringBuilder digest = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
				digest.append(String.format("%02x", b));
			}
			System.out.println("SHA-256: " + digest);
		} catch (NoSuchAlgorithmException e) {
			System.err.println(e);
		}
	}
}
