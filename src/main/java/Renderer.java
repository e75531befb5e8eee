/**
 * A callback with a single method, so a lambda or a method reference can implement it.
 */
public interface Renderer {

    void render(RenderContext context);
}
