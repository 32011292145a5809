// Stand-in for net.arvin.selector (not served here): only the members this app calls.
package net.arvin.selector.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One picked item: its content Uri, its MIME type and, where the media store knows it, its file path. */
public class Media implements Parcelable {

    private final Uri uri;
    private final String mimeType;
    private final String filePath;

    public Media(Uri uri, String mimeType, String filePath) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.filePath = filePath;
    }

    protected Media(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        mimeType = in.readString();
        filePath = in.readString();
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
