package dev.calteno.client;

/**
 * No longer used for rendering; scheduled for removal.
 */
@Deprecated(forRemoval = true)
final class CaltenoRopeRenderer {
    /**
     * The class has no members and cannot be instantiated.
     */
    private CaltenoRopeRenderer() {
    }
}
