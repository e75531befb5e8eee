/**
 * An empty class handed to Renderer.render, with no equals override, so it compares by identity.
 */
public class RenderContext {
}
