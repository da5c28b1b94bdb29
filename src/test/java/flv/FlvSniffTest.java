package flv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

/**
 * The FLV factory's extractor tells a file that starts with an FLV header from one that does not.
 */
public class FlvSniffTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private boolean sniff(byte[] content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        Extractor extractor = new FlvExtractorsFactory().createExtractors()[0];
        try (FileInputStream in = new FileInputStream(file)) {
            return extractor.sniff(new DefaultExtractorInput(in::read, 0, file.length()));
        }
    }

    @Test
    public void flvHeaderIsSniffedAndOtherFilesAreNot() throws Exception {
        byte[] flv = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0, 18, 0, 0, 0};
        assertTrue(sniff(flv));

        byte[] wav = {'R', 'I', 'F', 'F', 36, 0, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16};
        assertFalse(sniff(wav));

        byte[] reservedFlags = flv.clone();
        reservedFlags[4] = 8;
        assertFalse(sniff(reservedFlags));
    }
}
