/*
 * Holds a named, typed configuration with a list of string items, two optional strings and an
 * enabled flag, and writes it in a fixed binary order. Each optional string is written as a
 * presence flag, followed by the value only when the flag is set. readExternal must consume the
 * fields in exactly the order that writeExternal emits them.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class SerializableConfig implements Externalizable {
    public String name = "";
    public String type = "";
    public final ArrayList items = new ArrayList();
    public String tag = "";
    public boolean enabled = false;
    public String label = "";
    public boolean hasTag;
    public boolean hasLabel;

    @Override // java.io.Externalizable
    public final void readExternal(ObjectInput objectInput) throws IOException {
        this.name = objectInput.readUTF();
        this.type = objectInput.readUTF();
        // The item count comes before the items. Items are appended, so reading into an instance
        // that already has items keeps the old ones.
        int readInt = objectInput.readInt();
        for (int i = 0; i < readInt; i++) {
            this.items.add(objectInput.readUTF());
        }
        // tag changes only when the flag is true; otherwise it keeps its current value, and label
        // works the same way.
        if (objectInput.readBoolean()) {
            String readUTF = objectInput.readUTF();
            this.hasTag = true;
            this.tag = readUTF;
        }
        if (objectInput.readBoolean()) {
            String readUTF2 = objectInput.readUTF();
            this.hasLabel = true;
            this.label = readUTF2;
        }
        this.enabled = objectInput.readBoolean();
    }

    @Override // java.io.Externalizable
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeUTF(this.name);
        objectOutput.writeUTF(this.type);
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Each item is cast to String; writeUTF throws UTFDataFormatException for a string
            // whose encoded form exceeds 65535 bytes.
            objectOutput.writeUTF((String) arrayList.get(i));
        }
        // hasTag, not tag, decides whether tag is written, so a tag set without hasTag is not
        // saved.
        objectOutput.writeBoolean(this.hasTag);
        if (this.hasTag) {
            objectOutput.writeUTF(this.tag);
        }
        objectOutput.writeBoolean(this.hasLabel);
        if (this.hasLabel) {
            objectOutput.writeUTF(this.label);
        }
        objectOutput.writeBoolean(this.enabled);
    }
}
