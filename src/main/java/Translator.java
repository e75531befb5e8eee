import java.text.MessageFormat;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads texts from the caller's "lang" properties bundle on the classpath, for the default locale.
 */
public class Translator {

    public static String translate(String key, Object... args) {
        String text = text(key, args);
        return text == null ? key : text;
    }

    public static List<String> translateList(String key, Object... args) {
        String text = text(key, args);
        return text == null ? List.of() : List.of(text.split("\\R"));
    }

    private static String text(String key, Object[] args) {
        try {
            String text = ResourceBundle.getBundle("lang").getString(key);
            // MessageFormat would drop apostrophes, so a text without args stays as written.
            return args.length == 0 ? text : MessageFormat.format(text, args);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
