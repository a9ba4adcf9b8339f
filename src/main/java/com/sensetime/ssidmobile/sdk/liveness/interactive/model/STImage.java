package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ST image.
 *
 */
public final class STImage implements Parcelable {

    public static final Creator<STImage> CREATOR = new Creator<STImage>() {
        @Override
        public STImage createFromParcel(Parcel in) {
            return new STImage(in);
        }

        @Override
        public STImage[] newArray(int size) {
            return new STImage[size];
        }
    };

    /**
     * image data
     */
    public final byte[] data;

    /**
     * height
     */
    public final int height;

    /**
     * width
     */
    public final int width;

    /**
     * stPixelFormat
     */
    public final int format;

    /**
     * rotate
     */
    public final int orientation;

    /**
     * location
     * */
    public final Location location;

    /**
     * The builder has no location field, so images built through it always have a null location.
     */
    private STImage(Builder builder) {
        this(builder.data, builder.height, builder.width, builder.format, builder.orientation);
    }

    /**
     * @param data        image data
     * @param height      image height
     * @param width       image width
     * @param format      Image encoding format, optional
     *                    {@link STPixelFormat#ST_PIX_FMT_BGR888},
     *                    {@link STPixelFormat#ST_PIX_FMT_BGRA8888},
     *                    {@link STPixelFormat#ST_PIX_FMT_BGR565},
     *                    {@link STPixelFormat#ST_PIX_FMT_NV12},
     *                    {@link STPixelFormat#ST_PIX_FMT_NV21},
     *                    {@link STPixelFormat#ST_PIX_FMT_GRAY8}.
     * @param orientation orientation, optional
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_0}
     *                    ,{@link STImageOrientation#ST_CLOCKWISE_ROTATE_90},
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_180},
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_270}.
     */
    public STImage(byte[] data, int height, int width, int format, int orientation) {
        // The location defaults to null.
        this(data, height, width, format, orientation, null);
    }
    /**
     * @param data        image data
     * @param height      image height
     * @param width       image width
     * @param format      Image encoding format, optional
     *                    {@link STPixelFormat#ST_PIX_FMT_BGR888},
     *                    {@link STPixelFormat#ST_PIX_FMT_BGRA8888},
     *                    {@link STPixelFormat#ST_PIX_FMT_BGR565},
     *                    {@link STPixelFormat#ST_PIX_FMT_NV12},
     *                    {@link STPixelFormat#ST_PIX_FMT_NV21},
     *                    {@link STPixelFormat#ST_PIX_FMT_GRAY8}.
     * @param orientation orientation, optional
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_0}
     *                    ,{@link STImageOrientation#ST_CLOCKWISE_ROTATE_90},
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_180},
     *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_270}.
     * @param location    Location info. location with scale and transpose info.
     */
    public STImage(byte[] data, int height, int width, int format, int orientation, Location location) {
        // Stores the caller's array itself, not a copy, so later changes to that array show
        // through this final field. Parameter order is height before width, which is easy to swap
        // by mistake.
        this.data = data;
        this.height = height;
        this.width = width;
        this.format = format;
        this.orientation = orientation;
        this.location = location;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: data, height, width, format,
     * orientation, location.
     */
    public STImage(Parcel in) {
        this.data = in.createByteArray();
        this.height = in.readInt();
        this.width = in.readInt();
        this.format = in.readInt();
        this.orientation = in.readInt();
        this.location = in.readParcelable(Location.class.getClassLoader());
    }

    /**
     * Returns a new builder on each call, with data null and every int field 0.
     */
    public static Builder creator() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the Parcel constructor as well.
        dest.writeByteArray(this.data);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.format);
        dest.writeInt(this.orientation);
        dest.writeParcelable(this.location, flags);
    }

    /**
     * The builder does no validation; unset fields reach the image as null or 0.
     */
    public static final class Builder {

        public byte[] data;

        public int height;

        public int width;

        public int format;

        public int orientation;

        /**
         * @param data image data
         */

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * @param height image height
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }
        /**
         * @param width width of the image
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * @param format Image encoding format
         *               {@link STPixelFormat#ST_PIX_FMT_BGR888},
         *               {@link STPixelFormat#ST_PIX_FMT_BGRA8888},
         *               {@link STPixelFormat#ST_PIX_FMT_BGR565},
         *               {@link STPixelFormat#ST_PIX_FMT_NV12},
         *               {@link STPixelFormat#ST_PIX_FMT_NV21},
         *               {@link STPixelFormat#ST_PIX_FMT_GRAY8}.
         */
        public Builder format(@STPixelFormat int format) {
            this.format = format;
            return this;
        }

        /**
         * @param orientation orientation
         *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_0}
         *                    ,{@link STImageOrientation#ST_CLOCKWISE_ROTATE_90},
         *                    {@link STImageOrientation#ST_CLOCKWISE_ROTATE_180}
         *                    ,{@link STImageOrientation#ST_CLOCKWISE_ROTATE_270}
         */
        public Builder orientation(@STImageOrientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call makes a new image that shares the builder's current data array.
         */
        public STImage create() {
            return new STImage(this);
        }
    }
}
