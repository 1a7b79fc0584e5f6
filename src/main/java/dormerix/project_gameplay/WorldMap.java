package dormerix.project_gameplay;

/**
 * The game's world map; CGEngine.Load2 reads it and nothing more is used.
 */
public class WorldMap
{
}
