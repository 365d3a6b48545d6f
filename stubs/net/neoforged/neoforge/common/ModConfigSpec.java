// Stand-in for NeoForge's ModConfigSpec: values defined under pushed sections, filled from a parsed TOML file;
// a missing value takes its default, one out of its range is clamped into it.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;

public final class ModConfigSpec implements IConfigSpec {
    private final List<DoubleValue> values;

    private ModConfigSpec(List<DoubleValue> values) { this.values = values; }

    @Override
    public void load(Config file) {
        for (DoubleValue v : values) {
            Object raw = file.get(v.path);
            v.value = raw instanceof Number n ? Math.max(v.min, Math.min(v.max, n.doubleValue())) : v.defaultValue;
        }
    }

    public static final class DoubleValue {
        private final String path;
        private final double defaultValue;
        private final double min;
        private final double max;
        private double value;

        private DoubleValue(String path, double defaultValue, double min, double max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public Double get() { return value; }
    }

    public static final class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<DoubleValue> values = new ArrayList<>();

        /** Comments go to a file the loader writes; the stand-in only reads files, so they are dropped. */
        public Builder comment(String... lines) { return this; }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            DoubleValue v = new DoubleValue(String.join(".", path), defaultValue, min, max);
            values.add(v);
            return v;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }
}
