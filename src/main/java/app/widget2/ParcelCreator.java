/*
 * Builds objects from a Parcel for one of two types chosen by type: 0 gives a PaymentWebViewClient
 * and any other value gives a ParcelImpl. newArray makes the same choice.
 */
package app.widget2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelCreator implements Parcelable.Creator {

    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                PaymentWebViewClient item = new PaymentWebViewClient(parcel);
                // This int is read after the constructor has read from the parcel, so it must
                // follow those fields in the written data.
                item.type = parcel.readInt();
                return item;
            case 1:
            default:
                return new ParcelImpl(parcel);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new PaymentWebViewClient[size];
            case 1:
            default:
                return new ParcelImpl[size];
        }
    }
}
