/*
 * Holds one detection's latency, error, format and type tallies and image, and turns them into a
 * logging event only when zza is called. zza builds an inference record, adds the owner's options
 * and the tallies, and works out the image's byte size and format from its format code. It then
 * wraps everything in an event whose type follows owner.useThickModel. isFirstRun and
 * useThickModel are read when zza runs, not when the supplier is created.
 */
package app.barcode.impl;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzka;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkx;
import com.google.android.gms.internal.mlkit_vision_barcode.zznk;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;

/**
 * Builds the barcode detection event handed to the event logger.
 */
public final class ScanMetricsSupplier implements zznk {

  public final BarcodeScannerImpl owner;
  public final long elapsedMs;
  public final zzkj errorType;
  public final zzbz formats;
  public final zzbz types;
  public final InputImage image;

  @Override
  public final zznp zza() {
    BarcodeScannerImpl owner = this.owner;
    long elapsedMs = this.elapsedMs;
    zzkj errorType = this.errorType;
    zzbz formats = this.formats;
    zzbz types = this.types;
    InputImage image = this.image;
    // Stays 0 for any format code that the size switch below does not match.
    int byteSize = 0;

      if (owner == null) {
          throw null;
      }
      zzkx scanInfo = new zzkx();
      zzka inferenceInfo = new zzka();
      inferenceInfo.zzc(elapsedMs);
      inferenceInfo.zzd(errorType);
      // Read at build time, so a successful scan on any scanner after this supplier was created
      // can change the recorded value.
      inferenceInfo.zze(BarcodeScannerImpl.isFirstRun);
      inferenceInfo.zza(Boolean.TRUE);
      inferenceInfo.zzb(Boolean.TRUE);
      scanInfo.zzh( inferenceInfo.zzf());
      // These formats and types objects are the same ones BarcodeScannerImpl passes to its
      // aggregated event.
      scanInfo.zzi(BarcodeMappings.toProto(owner.options));
      scanInfo.zze(formats.zzf());
      scanInfo.zzf(types.zzf());
      int inputImageFormat = image.ʾʾ;
      if (BarcodeScannerImpl.SHARED_INSTANCE == null) {
          throw null;
      }
      switch (inputImageFormat) {
          case 17: // NV21
          case 842094169: // YV12
              // For these codes the reported size is the limit of the image's own ByteBuffer.
              byteSize = ((ByteBuffer) Preconditions.checkNotNull(image.getByteBuffer())).limit();
              break;
          case 35: // YUV_420_888
              // Estimated as one and a half times the first plane's limit: a limit of 307200 gives
              // 460800. Multiplication happens first, so an odd limit such as 5 gives 7.
              byteSize =
                      3
                              * Preconditions.checkNotNull(image.ᴵᴵ())[0].getBuffer().limit()
                              / 2;
              break;
          case -1: // Bitmap
              // Bitmap images report the bitmap's allocation size, which can be larger than its
              // pixel data.
              byteSize = Preconditions.checkNotNull(image.ᴵᴵ).getAllocationByteCount();
              break;
          default:
              // Do nothing.
      }
      zzjv imageInfo = new zzjv();
      zzjw imageFormat;
      // Matches the codes above plus 16, which gets a named format here but has no size case, so
      // it reports 0 bytes.
      switch (inputImageFormat) {
          case 16:
              imageFormat = zzjw.NV16;
              break;
          case 17:
              imageFormat = zzjw.NV21;
              break;
          case 842094169:
              imageFormat = zzjw.YV12;
              break;
          case 35:
              imageFormat = zzjw.YUV_420_888;
              break;
          case -1:
              imageFormat = zzjw.BITMAP;
              break;
          default:
              imageFormat = zzjw.UNKNOWN_FORMAT;
      }
      imageInfo.zza( imageFormat);
      imageInfo.zzb(
              byteSize);
      scanInfo.zzg( imageInfo.zzd());

    zzkl event = new zzkl();
    // The thick or thin type follows the owner's flag as it stands when zza runs.
    event.zze( owner.useThickModel
            ? zzki.TYPE_THICK
            : zzki.TYPE_THIN);
    event.zzg( scanInfo.zzj());
    return zznp.zzd(event);
  }

  public ScanMetricsSupplier(
      BarcodeScannerImpl owner,
      long elapsedMs,
      zzkj errorType,
      zzbz formats,
      zzbz types,
      InputImage image) {
    this.owner = owner;
    this.elapsedMs = elapsedMs;
    this.errorType = errorType;
    this.formats = formats;
    this.types = types;
    this.image = image;
  }
}
