// Stand-in for the host's net.minecraft.network.syncher.EntityDataSerializers.
package net.minecraft.network.syncher;

/** A serializer is the class of the value it carries. */
public final class EntityDataSerializers {
    public static final Class<Boolean> BOOLEAN = Boolean.class;
    public static final Class<Integer> INT = Integer.class;
    public static final Class<Float> FLOAT = Float.class;

    private EntityDataSerializers() {}
}
