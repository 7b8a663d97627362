// Stand-in for the VPN engine's .ovpn parser: reads the remote and proto lines into a profile.
package top.welrovik.app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import top.welrovik.app.VpnProfile;

public class ConfigParser {
    private final List<String[]> lines = new ArrayList<>();

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) lines.add(trimmed.split("\\s+"));
        }
    }

    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile();
        for (String[] words : lines) {
            if (words[0].equals("remote") && words.length > 1 && profile.mServerName == null) {
                profile.mServerName = words[1];
                if (words.length > 2) profile.mServerPort = words[2];
            } else if (words[0].equals("proto") && words.length > 1) {
                profile.mUseUdp = words[1].startsWith("udp");
            }
        }
        return profile;
    }
}
