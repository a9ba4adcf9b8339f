package app.barcode.impl;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * The backend used by BarcodeScannerImpl. detect runs under the scanner's lock, and its
 * MlKitException code chooses the logged error type.
 */
public interface Detector {
    /** Whether the detector is ready for immediate use. */
    boolean isReady() throws MlKitException;

    /** Releases the resources held by the detector. */
    void close();

    /**
     * Detects barcodes in the given image.
     *
     * @param inputImage the image to scan.
     */
    List detect(final InputImage inputImage)
            throws MlKitException;
}
