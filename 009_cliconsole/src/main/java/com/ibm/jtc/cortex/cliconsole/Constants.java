/*
 * Command words recognised by the console. The client matches the first input word against the
 * exit words, sends the help word at startup, and exits after sending the shutdown word.
 */
package com.ibm.jtc.cortex.cliconsole;

public class Constants {

    public static final String LIST = "list";
    public static final String SHOW = "gcstats";

    public static final String DO_HEAPDUMP = "heapdump";
    public static final String HEAPDUMP_LOC = "dumpfile";

    public static final String SHUTDOWN = "shutdown";

    public static final String HELP_ALT = "?";
    public static final String HELP = "help";

    public static final String EXIT_ALT = "quit";
    public static final String EXIT = "exit";

    public static final String LOGLEVEL = "loglevel";

    public static final String CLEAN = "clean";
    
}
