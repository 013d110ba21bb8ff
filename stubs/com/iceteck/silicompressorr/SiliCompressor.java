// Stand-in for SiliCompressor, the video compressor (an engine not on a registry this build can use): copies the video without re-encoding.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Returns the path of the "compressed" copy in destinationDir. */
    public String compressVideo(String videoPath, String destinationDir) throws URISyntaxException {
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(new File(videoPath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new URISyntaxException(videoPath, String.valueOf(e.getMessage()));
        }
        return out.getPath();
    }
}
