/**
 * An empty class; the test passes a fresh instance into a model.
 */
public class ItemSource {
}
