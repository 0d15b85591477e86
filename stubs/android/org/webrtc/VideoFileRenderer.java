// Stand-in for WebRTC's VideoFileRenderer (org.webrtc): opens the output file; no frames come to write.
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFileRenderer implements VideoRenderer.Callbacks
{
    private final FileOutputStream m_pStream;

    public VideoFileRenderer(String sOutputFile, int nOutputFileWidth, int nOutputFileHeight, EglBase.Context pSharedContext) throws IOException
    {
        m_pStream = new FileOutputStream(sOutputFile);
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame pFrame) { VideoRenderer.renderFrameDone(pFrame); }

    public void release()
    {
        try
        {
            m_pStream.close();
        }
        catch (IOException e)
        {
            // nothing was written
        }
    }
}
