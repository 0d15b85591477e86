// Stand-in for WebRTC's SessionDescription (org.webrtc): an offer or answer and its SDP text.
package org.webrtc;

import java.util.Locale;

public class SessionDescription
{
    public enum Type
    {
        OFFER, ANSWER;

        public String canonicalForm() { return name().toLowerCase(Locale.US); }

        public static Type fromCanonicalForm(String sCanonical) { return valueOf(sCanonical.toUpperCase(Locale.US)); }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type eType, String sDescription)
    {
        type = eType;
        description = sDescription;
    }
}
