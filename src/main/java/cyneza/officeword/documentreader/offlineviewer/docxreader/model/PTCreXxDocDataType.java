/*
 * Parcelable record for one document, holding its path, name, size, modification time, label, type
 * code, pin and encryption flags, and two Uris. The fields are public and only partly mirrored by
 * getters and setters. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR lets Android rebuild instances from a Parcel.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PTCreXxDocDataType implements Parcelable {
    public String path;
    /**
     * These are boxed Longs so a missing time or size can be null, and the parcel code keeps null
     * distinct from zero.
     */
    public Long lastModified;
    public Long length;
    public String name;
    public boolean pinned;
    public String label;
    public int fileType;
    public boolean encrypted;
    public Uri thumbnail;
    public Uri uri;

    public PTCreXxDocDataType() {

    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }


    public Long getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text includes only path, lastModified, length and name.
     */
    @Override
    public String toString() {
        return "BaseXX_PdfDataType{" +
                "absolutePath='" + path + '\'' +
                ", lastModified=" + lastModified +
                ", length=" + length +
                ", name='" + name + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is path, label, pinned, encrypted, lastModified, length, name, fileType,
     * thumbnail, uri. The constructor below reads in exactly this order, so adding or moving a
     * field means editing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.label);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.encrypted ? (byte) 1 : (byte) 0);
        // Each nullable Long is preceded by a presence byte: null writes only 0, while a length of
        // 2048 writes 1 and then the long 2048.
        if (this.lastModified == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.lastModified);
        }
        if (this.length == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.length);
        }
        dest.writeString(this.name);
        dest.writeInt(this.fileType);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.uri, flags);
    }


    /**
     * Any non-zero byte reads back as true. The Uris are read with Uri's class loader so that
     * their Creator can be found.
     */
    public PTCreXxDocDataType(Parcel in) {
        this.path = in.readString();
        this.label = in.readString();
        this.pinned = in.readByte() != 0;
        this.encrypted = in.readByte() != 0;
        if (in.readByte() == 0) {
            this.lastModified = null;
        } else {
            this.lastModified = in.readLong();
        }
        if (in.readByte() == 0) {
            this.length = null;
        } else {
            this.length = in.readLong();
        }
        this.name = in.readString();
        this.fileType = in.readInt();
        this.thumbnail = in.readParcelable(Uri.class.getClassLoader());
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when unparceling the type, and newArray builds typed
     * arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<PTCreXxDocDataType> CREATOR = new Parcelable.Creator<PTCreXxDocDataType>() {
        @Override
        public PTCreXxDocDataType createFromParcel(Parcel source) {
            return new PTCreXxDocDataType(source);
        }

        @Override
        public PTCreXxDocDataType[] newArray(int size) {
            return new PTCreXxDocDataType[size];
        }
    };

    public void setPath(String path) {
        this.path = path;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setThumbnail(Uri thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
