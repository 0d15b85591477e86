// Stands in for the app's backend (com.lanmelin): the small JSON reader/writer of the stand-in server.
package com.lanmelin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CJson
{
    private final String m_s;
    private int m_n;

    private CJson(String s)
    {
        m_s = s;
    }

    /** Parses a JSON text into Map, List, String, Long, Double, Boolean or null. */
    static Object parse(String s)
    {
        CJson p = new CJson(s.trim());
        return p.value();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(String s)
    {
        try
        {
            Object o = parse(s);
            return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
        }
        catch (RuntimeException e)
        {
            return new LinkedHashMap<>();
        }
    }

    private void ws()
    {
        while (m_n < m_s.length() && Character.isWhitespace(m_s.charAt(m_n))) m_n++;
    }

    private Object value()
    {
        ws();
        char c = m_s.charAt(m_n);
        if (c == '{')
        {
            Map<String, Object> map = new LinkedHashMap<>();
            m_n++;
            ws();
            if (m_s.charAt(m_n) == '}') { m_n++; return map; }
            while (true)
            {
                ws();
                String k = string();
                ws();
                m_n++; // ':'
                map.put(k, value());
                ws();
                if (m_s.charAt(m_n++) == '}') return map;
            }
        }
        if (c == '[')
        {
            List<Object> list = new ArrayList<>();
            m_n++;
            ws();
            if (m_s.charAt(m_n) == ']') { m_n++; return list; }
            while (true)
            {
                list.add(value());
                ws();
                if (m_s.charAt(m_n++) == ']') return list;
            }
        }
        if (c == '"') return string();
        if (m_s.startsWith("true", m_n)) { m_n += 4; return Boolean.TRUE; }
        if (m_s.startsWith("false", m_n)) { m_n += 5; return Boolean.FALSE; }
        if (m_s.startsWith("null", m_n)) { m_n += 4; return null; }
        int start = m_n;
        while (m_n < m_s.length() && "+-0123456789.eE".indexOf(m_s.charAt(m_n)) >= 0) m_n++;
        String num = m_s.substring(start, m_n);
        if (num.matches("-?\\d+")) return Long.valueOf(num);
        return Double.valueOf(num);
    }

    private String string()
    {
        StringBuilder b = new StringBuilder();
        m_n++; // opening quote
        while (true)
        {
            char c = m_s.charAt(m_n++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = m_s.charAt(m_n++);
            switch (e)
            {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(m_s.substring(m_n, m_n + 4), 16)); m_n += 4; break;
                default: b.append(e);
            }
        }
    }

    /** Writes Map, List, String, Number, Boolean or null as one line of JSON. */
    static String write(Object o)
    {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o)
    {
        if (o == null) { b.append("null"); return; }
        if (o instanceof Number || o instanceof Boolean) { b.append(o); return; }
        if (o instanceof Map)
        {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
            {
                if (!first) b.append(',');
                first = false;
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
            return;
        }
        if (o instanceof List)
        {
            b.append('[');
            boolean first = true;
            for (Object v : (List<?>) o)
            {
                if (!first) b.append(',');
                first = false;
                write(b, v);
            }
            b.append(']');
            return;
        }
        String s = o.toString();
        b.append('"');
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        b.append('"');
    }
}
