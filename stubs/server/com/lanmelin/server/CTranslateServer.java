// Stands in for the translation service at translate_url: GET ?source=&target=&q= answers the text marked with the target language.
package com.lanmelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CTranslateServer
{
    private static HttpServer m_pServer;

    public static synchronized void start(int nPort) throws IOException
    {
        stop();
        m_pServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        m_pServer.createContext("/translate", CTranslateServer::handle);
        m_pServer.start();
    }

    public static synchronized void stop()
    {
        if (m_pServer != null)
        {
            m_pServer.stop(0);
            m_pServer = null;
        }
    }

    private static void handle(HttpExchange pExchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = pExchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String text = query.get("q");
        String target = query.get("target");
        int code = (text == null || text.isEmpty() || target == null || target.isEmpty()) ? 400 : 200;
        byte[] body = (code == 200 ? "[" + target + "] " + text : "bad request").getBytes(StandardCharsets.UTF_8);
        pExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        pExchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = pExchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
