// Stands in for the app's backend (com.lanmelin): reads the multipart/form-data bodies the app sends.
package com.lanmelin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class CMultipart
{
    /** A file part: the filename the client gave and its bytes. */
    static final class CFilePart
    {
        final String m_sFileName;
        final byte[] m_pData;

        CFilePart(String sFileName, byte[] pData)
        {
            m_sFileName = sFileName;
            m_pData = pData;
        }
    }

    final Map<String, String> m_pText = new LinkedHashMap<>();
    final Map<String, CFilePart> m_pFiles = new LinkedHashMap<>();

    /** Splits the body on the boundary named in the Content-Type header. */
    static CMultipart parse(String sContentType, byte[] pBody)
    {
        CMultipart result = new CMultipart();
        if (sContentType == null) return result;
        int at = sContentType.indexOf("boundary=");
        if (at < 0) return result;
        String boundary = sContentType.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);

        int pos = indexOf(pBody, delimiter, 0);
        while (pos >= 0)
        {
            int start = pos + delimiter.length;
            if (start + 1 < pBody.length && pBody[start] == '-' && pBody[start + 1] == '-') break;
            start = skipLineEnd(pBody, start);
            int next = indexOf(pBody, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && pBody[end - 2] == '\r' && pBody[end - 1] == '\n') end -= 2;
            result.addPart(Arrays.copyOfRange(pBody, start, end));
            pos = next;
        }
        return result;
    }

    private void addPart(byte[] pPart)
    {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headEnd = indexOf(pPart, sep, 0);
        if (headEnd < 0) return;
        String head = new String(pPart, 0, headEnd, StandardCharsets.UTF_8);
        byte[] data = Arrays.copyOfRange(pPart, headEnd + 4, pPart.length);
        String name = attribute(head, "name");
        String fileName = attribute(head, "filename");
        if (name == null) return;
        if (fileName == null) m_pText.put(name, new String(data, StandardCharsets.UTF_8));
        else m_pFiles.put(name, new CFilePart(fileName, data));
    }

    private static String attribute(String sHead, String sKey)
    {
        int at = sHead.indexOf("; " + sKey + "=\"");
        if (at < 0) at = sHead.indexOf(";" + sKey + "=\"");
        if (at < 0) return null;
        int start = sHead.indexOf('"', at) + 1;
        return sHead.substring(start, sHead.indexOf('"', start));
    }

    private static int skipLineEnd(byte[] b, int n)
    {
        if (n < b.length && b[n] == '\r') n++;
        if (n < b.length && b[n] == '\n') n++;
        return n;
    }

    private static int indexOf(byte[] b, byte[] find, int from)
    {
        outer:
        for (int i = from; i <= b.length - find.length; i++)
        {
            for (int j = 0; j < find.length; j++)
            {
                if (b[i + j] != find[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
