// Stand-in for Create Simulated's config service: its server config.
package dev.simulated_team.simulated.service;

import dev.simulated_team.simulated.config.server.blocks.SimBlockConfigs;

public final class SimConfigService {
    public static final SimConfigService INSTANCE = new SimConfigService();
    private final Server server = new Server();

    private SimConfigService() {}

    public Server server() { return server; }

    public static final class Server {
        public final SimBlockConfigs blocks = new SimBlockConfigs();
    }
}
