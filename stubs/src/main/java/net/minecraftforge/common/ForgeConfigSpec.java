// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Values with defaults and ranges; the launcher hands in the file's contents through acceptConfig. */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig data;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Puts the default in place of every missing or invalid value, then reads from the data. */
    public void acceptConfig(CommentedConfig data) {
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(data.get(value.path))) data.set(value.path, value.defaultValue);
            data.setComment(value.path, value.comment);
        }
        this.data = data;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        String comment;

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String text) { comment = text; return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            // Unlike Forge, which appends the allowed range to the value's comment, this stub adds
            // no range line.
            return add(new IntValue(name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue, v -> v instanceof Boolean));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.path = String.join(".", path) + "." + value.path;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        String path;
        String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        public T get() { return spec == null || spec.data == null ? defaultValue : spec.data.get(path); }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Predicate<Object> valid) { super(path, defaultValue, valid); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, Predicate<Object> valid) { super(path, defaultValue, valid); }
    }
}
