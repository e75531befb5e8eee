public enum Category {
    SPECIAL, STATIC, LEGENDARY, ADVANCED, COMMON, MODIFIER, SHINY, STARTER, UNIQUE, SPAWN, GREEN, DEVELOPER,
    // Anything that names no other constant, null included.
    NONE;

    public static Category fromString(String name) {
        for (Category value : values()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return NONE;
    }
}
