// Stand-in for NeoForge's ModConfigSpec: only the members this project calls.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class BooleanValue {
    }
    public static class Builder {
    }
    public static class ConfigValue {
    }
    public static class DoubleValue {
    }
    public static class EnumValue {
    }
    public static class IntValue {
    }
}
