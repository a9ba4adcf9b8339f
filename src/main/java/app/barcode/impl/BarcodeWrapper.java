/*
 * Adapts one zzon result to the BarcodeSource interface, reading its fields on each call and
 * turning the structured payloads into Barcode value objects. Each structured getter returns null
 * when the delegate lacks that part. Otherwise it builds a new object from the delegate's
 * accessors in a fixed argument order. getBoundingBox derives a rectangle from the same corner
 * points that getCornerPoints returns. toPersonName serves the driver-license getter for both of
 * its name parts, and the contact getter turns absent or sparse arrays into lists.
 */
package app.barcode.impl;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import app.lib.ml.vision.barcode.common.internal.BarcodeSource;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzob;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzod;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzof;
import com.google.android.gms.internal.mlkit_vision_barcode.zzog;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzok;
import com.google.android.gms.internal.mlkit_vision_barcode.zzol;
import com.google.android.gms.internal.mlkit_vision_barcode.zzom;
import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BarcodeWrapper implements BarcodeSource {

  /**
   * Every getter reads from this delegate on each call and the wrapper caches nothing, so results
   * follow the delegate's current state.
   */
  public final zzon delegate;

  public BarcodeWrapper(zzon delegate) {
    this.delegate = delegate;
  }

  @Override
  public final int getFormat() {
    return delegate.zza();
  }

  @Override
  @Nullable
  public final Rect getBoundingBox() {
    // Null corner points give a null box rather than an empty one.
    Point[] points = delegate.zzo();
    if (points == null) {
      return null;
    }
    // The extremes start at the opposite integer limits, so the first point sets all four bounds.
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (Point point : points) {
      minX = Math.min(minX, point.x);
      maxX = Math.max(maxX, point.x);
      minY = Math.min(minY, point.y);
      maxY = Math.max(maxY, point.y);
    }
    // For points (10,20), (30,5) and (25,40) the loop gives left 10, top 5, right 30, bottom 40.
    // The maxima are used directly as right and bottom, so the box ends on the outermost points
    // themselves.
    return new Rect(minX, minY, maxX, maxY);
  }

  @Override
  public final int getValueType() {
    return delegate.zzb();
  }

  @Override
  @Nullable
  public final Point[] getCornerPoints() {
    // Returns the delegate's array from the same accessor getBoundingBox scans.
    return delegate.zzo();
  }

  @Override
  @Nullable
  public final String getRawValue() {
    return delegate.zzm();
  }

  @Override
  @Nullable
  public final byte[] getRawBytes() {
    return delegate.zzn();
  }

  @Override
  @Nullable
  public final Barcode.u2bdu2bd getContactInfo() {
    // Absent contact info yields null, but contact info that is present always yields a result
    // whose list fields are non-null.
    zzoe contactInfo = delegate.zzd();
    if (contactInfo == null) {
      return null;
    }

    // The name stays null when the contact has no person name. The seven accessors are passed in
    // this order, and the constructor's parameter order must match it.
    Barcode.u2beu2be name = null;
    zzoi personName = contactInfo.zza();
    if (personName != null) {
      name =
          new Barcode.u2beu2be(
              personName.zzb(),
              personName.zzf(),
              personName.zze(),
              personName.zza(),
              personName.zzd(),
              personName.zzc(),
              personName.zzg());
    }
    String organization = contactInfo.zzb();
    String title = contactInfo.zzc();
    zzoj[] phoneArray = contactInfo.zzf();
    List<Barcode.Phone> phones = new ArrayList<>();
    // A null array gives an empty list and null entries are skipped, so the list can be shorter
    // than its array; emails and addresses follow the same pattern.
    if (phoneArray != null) {
      for (zzoj phone : phoneArray) {
        if (phone != null) {
          phones.add(new Barcode.Phone(phone.zzb(), phone.zza()));
        }
      }
    }
    zzog[] emailArray = contactInfo.zze();
    List<Barcode.Email> emails = new ArrayList<>();
    if (emailArray != null) {
      for (zzog email : emailArray) {
        if (email != null) {
          emails.add(
              new Barcode.Email(
                  email.zza(), email.zzb(), email.zzd(), email.zzc()));
        }
      }
    }
    List<String> urls;
    if (contactInfo.zzg() != null) {
      // Unlike the other lists, this is a fixed-size view from Arrays.asList, so add or remove
      // throws UnsupportedOperationException. zzg() is read twice, and the check throws if the
      // second read returns null.
      urls = Arrays.asList(Preconditions.checkNotNull(contactInfo.zzg()));
    } else {
      urls = new ArrayList<>();
    }
    zzob[] addressArray = contactInfo.zzd();
    List<Barcode.Address> addresses = new ArrayList<>();
    if (addressArray != null) {
      for (zzob address : addressArray) {
        if (address != null) {
          addresses.add(new Barcode.Address(address.zza(), address.zzb()));
        }
      }
    }

    return new Barcode.u2bdu2bd(
        name, organization, title, phones, emails, urls, addresses);
  }

  @Override
  @Nullable
  public final Barcode.Email getEmail() {
    // Uses the same accessor order as the email entries built in getContactInfo; change the two
    // together.
    zzog email = delegate.zzf();
    if (email == null) {
      return null;
    }
    return new Barcode.Email(
        email.zza(), email.zzb(), email.zzd(), email.zzc());
  }

  @Override
  @Nullable
  public final Barcode.Phone getPhone() {
    zzoj phone = delegate.zzh();
    if (phone != null) {
      return new Barcode.Phone(phone.zzb(), phone.zza());
    }
    return null;
  }

  @Override
  @Nullable
  public final Barcode.u2bfu2bf getSms() {
    zzoh sms = delegate.zzg();
    if (sms != null) {
      return new Barcode.u2bfu2bf(sms.zza(), sms.zzb());
    }
    return null;
  }

  @Override
  @Nullable
  public final Barcode.WiFi getWifi() {
    zzom wiFi = delegate.zzk();
    if (wiFi != null) {
      return new Barcode.WiFi(
          wiFi.zzc(), wiFi.zzb(), wiFi.zza());
    }
    return null;
  }

  @Override
  @Nullable
  public final Barcode.u2c9u2c9 getUrl() {
    zzol url = delegate.zzj();
    if (url != null) {
      return new Barcode.u2c9u2c9(
          url.zza(), url.zzb());
    }
    return null;
  }

  @Override
  @Nullable
  public final Barcode.u2c6u2c6 getGeoPoint() {
    zzok point = delegate.zzi();
    if (point != null) {
      return new Barcode.u2c6u2c6(
          point.zza(), point.zzb());
    }
    return null;
  }

  @Override
  @Nullable
  public final Barcode.u2bcu2bc getCalendarEvent() {
    zzof calendarEvent = delegate.zze();
    if (calendarEvent != null) {
      return new Barcode.u2bcu2bc(
          calendarEvent.zzf(),
          calendarEvent.zzh(),
          calendarEvent.zzn(),
          calendarEvent.zzl(),
          calendarEvent.zzi(),
          calendarEvent.zzc(),
          calendarEvent.zza(),
          calendarEvent.zzb(),
          calendarEvent.zzd(),
          calendarEvent.zzm(),
          calendarEvent.zzj(),
          calendarEvent.zzg(),
          calendarEvent.zze(),
          calendarEvent.zzk());
    }
    return null;
  }

  /**
   * Static because it converts a zzoc passed as an argument rather than reading the delegate; a
   * null input gives null.
   */
  @Nullable
  public static Barcode.u1d35u1d35 toPersonName(
      @Nullable zzoc personName) {
    if (personName == null) {
      return null;
    }
    return new Barcode.u1d35u1d35(
        personName.zzf(),
        personName.zzd(),
        personName.zza(),
        personName.zzb(),
        personName.zzc(),
        personName.zze(),
        personName.zzh(),
        personName.zzg());
  }

  @Override
  @Nullable
  public final Barcode.u2bbu2bb getDriverLicense() {
    zzod driverLicense = delegate.zzc();
    if (driverLicense != null) {
      // toPersonName is applied to zzb and then zza, so either name argument may be null while the
      // license itself is present.
      return new Barcode.u2bbu2bb(
          driverLicense.zzg(),
          driverLicense.zzc(),
          driverLicense.zzd(),
          driverLicense.zze(),
          driverLicense.zzf(),
          toPersonName(driverLicense.zzb()),
          toPersonName(driverLicense.zza()));
    }
    return null;
  }
}
