/**
 * An empty class; Defaults keeps one shared instance of it.
 */
public class Context {
}
