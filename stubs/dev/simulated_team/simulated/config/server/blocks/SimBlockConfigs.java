// Stand-in for Create Simulated's block config: the rope limits the winch obeys; the host's `simconfig` sets them.
package dev.simulated_team.simulated.config.server.blocks;

public final class SimBlockConfigs {
    /** How far a rope may stretch past its rest length, in percent. */
    public final Value maxRopeStretchAllowed = new Value(10);
    /** How long a rope may reach, in blocks. */
    public final Value maxRopeRange = new Value(256);

    public static final class Value {
        private double value;

        Value(double value) { this.value = value; }

        public double get() { return value; }

        public void set(double value) { this.value = value; }
    }
}
