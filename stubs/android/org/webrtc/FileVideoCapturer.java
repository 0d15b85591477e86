// Stand-in for WebRTC's FileVideoCapturer (org.webrtc): checks the file can be read; delivers no frames.
package org.webrtc;

import java.io.FileInputStream;
import java.io.IOException;

public class FileVideoCapturer implements VideoCapturer
{
    public FileVideoCapturer(String sInputFile) throws IOException
    {
        new FileInputStream(sInputFile).close();
    }

    @Override
    public void startCapture(int nWidth, int nHeight, int nFramerate) {}

    @Override
    public void stopCapture() {}

    @Override
    public void dispose() {}
}
