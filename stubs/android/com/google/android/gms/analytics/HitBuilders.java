// Stand-in for the Google Analytics hit builders (com.google.android.gms.analytics.HitBuilders).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class EventBuilder
    {
        private final Map<String, String> m_pHit = new HashMap<>();

        public EventBuilder setCategory(String sCategory) { m_pHit.put("category", sCategory); return this; }

        public EventBuilder setAction(String sAction) { m_pHit.put("action", sAction); return this; }

        public EventBuilder setLabel(String sLabel) { m_pHit.put("label", sLabel); return this; }

        public Map<String, String> build() { return new HashMap<>(m_pHit); }
    }
}
