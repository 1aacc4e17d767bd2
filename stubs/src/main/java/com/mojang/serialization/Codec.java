// Stand-in for the host's com.mojang.serialization.Codec.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Turns a value into NBT and back. */
public interface Codec<A> {
    Tag encode(A value);
    A decode(Tag tag);

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override public Tag encode(List<A> values) {
                ListTag list = new ListTag();
                values.forEach(value -> list.add(element.encode(value)));
                return list;
            }

            @Override public List<A> decode(Tag tag) {
                List<A> values = new ArrayList<>();
                // A non-list tag throws here, whereas library codecs return an error DataResult.
                for (Tag entry : (ListTag) tag) values.add(element.decode(entry));
                return values;
            }
        };
    }
}
