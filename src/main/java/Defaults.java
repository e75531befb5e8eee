/**
 * Holds one Context, created when the class initializes, for shared default use.
 */
public class Defaults {

    public static final Context context = new Context();
}
