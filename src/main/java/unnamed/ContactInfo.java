package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact gathered from recognized text and shown by the contact dialog and the contacts page. The
 * lists are never null, so a chosen phone, e-mail or website can always be added.
 */
public final class ContactInfo implements Parcelable {

    public String name;
    public String company;
    public String address;
    public List<String> phoneNumbers = new ArrayList<>();
    public List<String> emails = new ArrayList<>();
    public List<String> websites = new ArrayList<>();

    public ContactInfo() {
    }

    /**
     * Copies the found items, so later additions leave the caller's lists unchanged.
     */
    public ContactInfo(List<String> phoneNumbers, List<String> emails, List<String> websites) {
        this.phoneNumbers.addAll(phoneNumbers);
        this.emails.addAll(emails);
        this.websites.addAll(websites);
    }

    public void addPhoneNumbers(List<String> numbers) {
        phoneNumbers.addAll(numbers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(address);
        dest.writeStringList(phoneNumbers);
        dest.writeStringList(emails);
        dest.writeStringList(websites);
    }

    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel source) {
            ContactInfo contact = new ContactInfo();
            contact.name = source.readString();
            contact.company = source.readString();
            contact.address = source.readString();
            source.readStringList(contact.phoneNumbers);
            source.readStringList(contact.emails);
            source.readStringList(contact.websites);
            return contact;
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
