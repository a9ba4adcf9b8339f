/*
 * Runs barcode detection on an input image through the injected Detector and reports each attempt
 * to three logging sinks. detect() runs one call at a time per instance, records the image with
 * the tracker, calls the detector, and on success or MlKitException hands the outcome to
 * logDetectionEvent before returning or rethrowing. logDetectionEvent tallies the barcodes'
 * formats and value types. It then hands a ScanMetricsSupplier to the event logger, queues an
 * aggregated event on the worker executor, and records start and end times with the metrics
 * logger. The static isFirstRun flag is shared by every instance and is also read by
 * ScanMetricsSupplier.
 */
package app.barcode.impl;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import app.lib.ml.common.internal.BaseDetector;
import app.lib.ml.common.internal.DetectorInput;
import app.lib.ml.common.internal.ExecutorProvider;
import app.lib.ml.common.internal.KitContext;
import app.lib.ml.vision.barcode.BarcodeScannerOptions;
import app.lib.ml.vision.common.internal.ImageTracker;
import app.lib.ml.vision.common.internal.ImageUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzdy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzng;
import com.google.android.gms.internal.mlkit_vision_barcode.zznm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzno;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.zzh;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.Executor;

public final class BarcodeScannerImpl extends BaseDetector {

  /**
   * Used only by a null check in ScanMetricsSupplier.zza before that method reads image byte
   * sizes.
   */
  public static final ImageUtils SHARED_INSTANCE = ImageUtils.INSTANCE;

  public final Detector detector;
  public final BarcodeScannerOptions options;
  public final zznm eventLogger;
  public final zzno metricsLogger;
  /**
   * Chooses between TYPE_THICK and TYPE_THIN in the event and between the two metrics IDs; the
   * constructor leaves it false.
   */
  public boolean useThickModel;
  /**
   * Static, so one flag covers every scanner in the process: it stays true until any instance
   * completes a detection, and tests can reset it.
   */
  @VisibleForTesting
  public static boolean isFirstRun = true;
  /**
   * Each scanner keeps its own tracker, and detect() passes it every image while holding the lock.
   */
  public final ImageTracker imageTracker = new ImageTracker();

  public BarcodeScannerImpl(
      KitContext context,
      BarcodeScannerOptions barcodeScannerOptions,
      Detector detector,
      zznm eventLogger) {
    // Only the context and options are checked; detector and eventLogger are stored as given and
    // are first used in detect().
    Preconditions.checkNotNull(context, "MlKitContext can not be null");
    Preconditions.checkNotNull(barcodeScannerOptions, "BarcodeScannerOptions can not be null");
    this.options = barcodeScannerOptions;
    this.detector = detector;
    this.eventLogger = eventLogger;

    // The metrics logger is built from the context's Android Context.
    this.metricsLogger = zzno.zza(context.getContext());
  }

  @WorkerThread
  @Override
  public final Object detect(
      @NonNull DetectorInput input)
      throws MlKitException {
    // The cast expects an InputImage; any other DetectorInput throws ClassCastException before
    // anything is logged.
    InputImage inputImage = (InputImage)input;
    final List results;
    // The instance lock makes concurrent detect calls on one scanner run one at a time, so that
    // scanner's tracker and detector calls do not interleave.
    synchronized (this) {
      // The monotonic elapsed clock keeps latency unaffected by wall-clock changes.
      long startTimeMillis = SystemClock.elapsedRealtime();
      imageTracker.track(inputImage);
      try {
        results = detector.detect(inputImage);
        // Logging happens before isFirstRun is cleared, so the first successful scan is reported
        // with the flag still true.
        logDetectionEvent(zzkj.NO_ERROR, startTimeMillis, inputImage, results);
        isFirstRun = false;
      } catch (MlKitException e) {
        // Error code 14 is reported as MODEL_NOT_DOWNLOADED and every other code as UNKNOWN_ERROR,
        // with null barcodes so no formats or types are tallied.
        logDetectionEvent(
            e.getErrorCode() == 14
                ? zzkj.MODEL_NOT_DOWNLOADED
                : zzkj.UNKNOWN_ERROR,
            startTimeMillis,
            inputImage,
            null);
        // Rethrown after logging so the caller still sees the failure, with isFirstRun unchanged;
        // exceptions other than MlKitException propagate without being logged.
        throw e;
      }
    }
    return results;
  }

  /**
   * Logs a barcode detection event.
   *
   * @param errorCode The error encountered during the detection, if any.
   * @param startTimeMillis The timestamp when the detection process was started.
   * @param barcodes The detection result.
   */
  @WorkerThread
  public final void logDetectionEvent(
      zzkj errorCode,
      long startTimeMillis,
      @NonNull InputImage inputImage,
      @Nullable List barcodes) {
    // --- Logs the metrics event ---
    zzbz barcodeFormats = new zzbz();
    zzbz valueTypes = new zzbz();
    // Null barcodes, as on the error path, leave both tallies empty.
    if (barcodes != null) {
      // The unchecked cast expects every element to be a Barcode, and each one adds one format
      // entry and one value type entry.
      for (Barcode barcode : (List<Barcode>) barcodes) {
        int format = barcode.ᴵᴵ.getFormat();
        // Zero and formats above 4096 are looked up as -1.
        int formatKey = format > 4096 || format == 0 ? -1 : format;
        // For example format 0 becomes key -1 while 256 stays 256; a key missing from formatMap,
        // or mapped to null, is recorded as FORMAT_UNKNOWN.
        zzkv formatProto = (zzkv) BarcodeMappings.formatMap.get(formatKey);
        if (formatProto == null) {
          formatProto = zzkv.FORMAT_UNKNOWN;
        }
        barcodeFormats.zzd(formatProto);

        // Value types are looked up unchanged, without the remapping used for formats, and fall
        // back to TYPE_UNKNOWN the same way.
        zzkw typeProto = (zzkw) BarcodeMappings.typeMap.get(barcode.ᴵᴵ.getValueType());
        if (typeProto == null) {
          typeProto = zzkw.TYPE_UNKNOWN;
        }
        valueTypes.zzd(typeProto);
      }
    }
    // Latency runs from detect()'s start through this tallying loop; a start of 5000 and a current
    // reading of 5120 give 120 ms.
    long latencyMs = SystemClock.elapsedRealtime() - startTimeMillis;
    // The supplier only stores these values; the event is built later, when the logger calls its
    // zza method.
    ScanMetricsSupplier supplier = new ScanMetricsSupplier(
        this,
        latencyMs,
        errorCode,
        barcodeFormats,
        valueTypes,
        inputImage);
    eventLogger.zzb(
                 supplier,
        zzkk.ON_DEVICE_BARCODE_DETECT);

    // --- Logs the aggregated metrics event ---
    zzdw barcodeDetectedEvent = new zzdw();
    // The same tallies feed both this aggregated event and the supplier above, along with the
    // options converted by BarcodeMappings.
    barcodeDetectedEvent.zze(errorCode);
    barcodeDetectedEvent.zzf(isFirstRun);
    barcodeDetectedEvent.zzg(BarcodeMappings.toProto(options));
    barcodeDetectedEvent.zzc(barcodeFormats.zzf());
    barcodeDetectedEvent.zzd(valueTypes.zzf());
    zzdy aggregatedEvent = barcodeDetectedEvent.zzh();
    PermissionHelper logCallback = new PermissionHelper(this);
    // The executor must be a zzh or the cast below throws ClassCastException; the aggregated event
    // is handed to it through execute.
    Executor executor = ExecutorProvider.getWorkerExecutor();
    ((zzh) executor).execute(
        new zzng(
            eventLogger,
            zzkk.AGGREGATED_ON_DEVICE_BARCODE_DETECTION,
            aggregatedEvent,
            latencyMs,
            logCallback,
            null));

    // The wall-clock start is found by subtracting latency from now: endMs 1,000,500 with latency
    // 120 gives a start of 1,000,380. The first argument is 24302 when useThickModel is set and
    // 24301 otherwise.
    long endMs = System.currentTimeMillis();
    metricsLogger.zzc(
        useThickModel
            ? 24302
            : 24301,
        errorCode.zza(),
        endMs - latencyMs,
        endMs);
  }
}
