/*
 * Stand-in for WebRTC's SessionDescription (org.webrtc, native, not on the JVM host): an SDP text
 * with its type.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class SessionDescription {
    public enum Type {
        OFFER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    /** The first a=ice-ufrag value, or null. */
    static String ufrag(String sdp) {
        return attribute(sdp, "a=ice-ufrag:");
    }

    static String attribute(String sdp, String prefix) {
        if (sdp == null) return null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) return line.substring(prefix.length()).trim();
        }
        return null;
    }

    /** The media sections: each entry is {kind, mid, direction}. */
    static List<String[]> media(String sdp) {
        List<String[]> out = new ArrayList<>();
        if (sdp == null) return out;
        String[] cur = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                cur = new String[] {line.substring(2).split(" ")[0], String.valueOf(out.size()), "sendrecv"};
                out.add(cur);
            } else if (cur != null && line.startsWith("a=mid:")) {
                cur[1] = line.substring(6).trim();
            } else if (cur != null && (line.equals("a=sendonly") || line.equals("a=recvonly")
                    || line.equals("a=sendrecv") || line.equals("a=inactive"))) {
                cur[2] = line.substring(2);
            }
        }
        return out;
    }

    /** True when the text has the lines every SDP starts with and at least one media section. */
    static boolean wellFormed(String sdp) {
        return sdp != null && sdp.startsWith("v=0") && sdp.contains("\no=") && ufrag(sdp) != null
                && !media(sdp).isEmpty();
    }
}
