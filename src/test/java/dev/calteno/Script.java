package dev.calteno;

import calteno.host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs host scripts as the README's start does, on a fresh world each time, and hands back what was printed. */
public final class Script {
    private Script() {}

    public static synchronized Path configDir() throws Exception {
        if (Host.REGISTERED.isEmpty()) {
            Host.configDir = Files.createTempDirectory("calteno-config");
            Host.start();
        }
        return Host.configDir;
    }

    public static synchronized String run(String script) throws Exception {
        configDir();
        Host.reset();
        return more(script);
    }

    /** Goes on in the same world. */
    public static synchronized String more(String script) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Host.run(new StringReader(script));
        } finally {
            System.setOut(console);
        }
        console.print(out.toString(StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The last printed line that starts with {@code prefix}. */
    public static String last(String out, String prefix) {
        String found = null;
        for (String line : out.split("\n")) {
            if (line.startsWith(prefix)) {
                found = line;
            }
        }
        return found;
    }
}
