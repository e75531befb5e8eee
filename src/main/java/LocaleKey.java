/**
 * Wraps a language tag and compares by value, so equal tags match as map keys.
 */
public record LocaleKey(String tag) {
}
