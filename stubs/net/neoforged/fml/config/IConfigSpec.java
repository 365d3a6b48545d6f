// Stand-in for FML's IConfigSpec: a config layout that is filled from a parsed file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.Config;

public interface IConfigSpec {
    void load(Config file);
}
