/*
 * Part of the game-server stand-in (GameServerStandIn): makes its self-signed certificate with the
 * JDK's keytool. Run at build time (main) so the trust store exists before the app's JVM starts.
 */
package gameserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StandInCertificates {

    /** Password of both stores. */
    public static final String PASSWORD = "standin";

    private StandInCertificates() {
    }

    public static void main(String[] args) throws Exception {
        write(new File(args.length > 0 ? args[0] : "."));
    }

    /**
     * Writes target/gameserver/server.p12 (the stand-in's key, its certificate naming every host
     * in src/test/resources/gameserver/hosts) and trust.p12 (that certificate alone, for the app's
     * JVM) under basedir, unless both are newer than the hosts file. Returns their folder.
     */
    public static File write(File basedir) throws IOException, InterruptedException {
        File hostsFile = new File(basedir, "src/test/resources/gameserver/hosts");
        File dir = new File(basedir, "target/gameserver");
        File serverStore = new File(dir, "server.p12");
        File trustStore = new File(dir, "trust.p12");
        if (serverStore.isFile() && trustStore.isFile() && serverStore.lastModified() >= hostsFile.lastModified()) {
            return dir;
        }
        dir.mkdirs();
        serverStore.delete();
        trustStore.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(hostsFile.toPath(), StandardCharsets.UTF_8)) {
            String[] names = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < names.length; i++) {
                san.append(",dns:").append(names[i]);
            }
        }
        File cert = new File(dir, "server.crt");
        keytool("-genkeypair", "-alias", "gameserver", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=game server stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", serverStore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "gameserver", "-keystore", serverStore.getPath(),
                "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "gameserver", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        return dir;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }
}
