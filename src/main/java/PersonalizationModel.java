/*
 * Holds one personalization entry and normalizes its inputs in the constructor. If no id is given,
 * it derives one from namespace and name. A null priority becomes 0, and null tags and localized
 * text become empty collections. Category strings are reduced to a fixed set of recognized values.
 * Display name and lore are looked up through Translator using keys built from the id. Ordering
 * goes through compareRank, and render draws through the renderer before advancing the lazy value.
 */
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

public class PersonalizationModel implements Personalizable, Comparable {

    public UUID id;

    public String key;
    public boolean shareable;
    public int tier;
    public int level;
    public int priority;
    public String namespace;
    public String name;
    public LazyValue lazyValue;
    public Category category;
    public Set<String> tags;
    public Map<LocaleKey, Map<String, String>> localizedText;
    public double weight;
    public ItemSource source;
    public Renderer renderer;
    public boolean locked;
    public boolean hidden;
    public List<String> aliases;
    public boolean deprecated;
    public Set<Requirement> requirements;
    public Set<UUID> linkedIds;
    public List<List<UUID>> groups;
    public Set<Category> categories;
    public Instant createdAt;
    public List<String> lore;
    public Instant expiresAt;
    public Instant lastUsedAt;
    private Map<String, Map<String, String>> extras;

    public PersonalizationModel(
            String key,
            UUID id,
            String namespace,
            String name,
            boolean shareable,
            int tier,
            int level,
            Integer priority,
            Supplier<Worth> worth,
            Category category,
            Set<String> tags,
            Renderer renderer,
            List<String> aliases,
            boolean deprecated,
            double weight,
            boolean hidden,
            boolean locked,
            Map<LocaleKey, Map<String, String>> localizedText,
            Set<Requirement> requirements,
            Set<UUID> linkedIds,
            Set<String> categories,
            Instant createdAt,
            List<String> lore,
            Instant expiresAt,
            Instant lastUsedAt,
            List<List<UUID>> groups,
            ItemSource source,
            Map<String, Map<String, String>> extras
    ) {
        // nameUUIDFromBytes gives a name-based UUID, so the same namespace and name always produce
        // the same id. For example, namespace "a" and name "b" hash the UTF-8 bytes of "a|||b".
        if (id == null) {
            // Without an explicit id, derive a stable one from namespace and name
            id = UUID.nameUUIDFromBytes((namespace + "|||" + name).getBytes(StandardCharsets.UTF_8));
        }
        this.source = source;
        this.createdAt = createdAt;
        this.groups = groups;
        this.key = key;
        this.weight = weight;
        this.id = id;

        this.tier = tier;
        this.shareable = shareable;
        this.level = level;
        // Zero doubles as "no priority": compareRank then ranks this entry by its level instead.
        this.priority = priority == null ? 0 : priority;
        this.namespace = namespace;
        this.name = name;
        this.lazyValue = new LazyValue(worth);
        this.category = category;
        this.localizedText = localizedText;

        // The empty map lets getLocalizedText, hasLocalizedText and hasLocalizations skip null
        // checks. Without it they would throw when no localized text was passed.
        if (this.localizedText == null) {
            this.localizedText = Collections.emptyMap();
        }

        this.hidden = hidden;
        this.locked = locked;

        // Null tags become an empty set, so the tags field is never null after construction.
        if (tags == null) {
            tags = Collections.emptySet();
        }

        this.tags = tags;
        this.renderer = renderer;
        this.aliases = aliases;
        this.deprecated = deprecated;
        this.requirements = requirements;
        this.linkedIds = linkedIds;
        // A fresh set is created even when the categories argument is null, so getCategories never
        // returns null. Repeated strings that map to the same category collapse into one entry.
        this.categories = new HashSet<>();

        this.extras = extras;
        if (categories != null) {
            for (String categoryEntry : categories) {
                Category value = Category.fromString(categoryEntry);
                // The switch has no default branch, so only the twelve listed values are added and
                // any other parsed category is silently dropped.
                switch (value) {
                    case SPECIAL, STATIC, LEGENDARY, ADVANCED, COMMON, MODIFIER, SHINY, STARTER, UNIQUE, SPAWN, GREEN, DEVELOPER ->
                            this.categories.add(value);
                }
            }
        }
        this.lore = lore;
        this.expiresAt = expiresAt;
        this.lastUsedAt = lastUsedAt;
    }

    /**
     * A null extras map is treated like an empty one, so this returns false rather than throwing.
     */
    public boolean hasExtra(String key) {
        return extras != null && extras.containsKey(key);
    }

    public boolean hasAnyExtras() {
        return extras != null && !extras.isEmpty();
    }

    @Override
    public String getName() {
        // The display name comes from a translation key built from the id, not from the name
        // field. For example, id X looks up "p13n.model.X.name".
        return Translator.translate("p13n.model." + getId() + ".name");
    }

    @Override
    public List<String> getTranslatedLore() {
        return Translator.translateList("p13n.model." + getId() + ".lore");
    }

    @Override
    public boolean isDeprecated() {
        return deprecated;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public Context getDefaultContext() {
        return Defaults.context;
    }

    public boolean hasSource() {
        return source != null;
    }

    public Map<String, String> getLocalizedText(LocaleKey locale) {
        // A locale with no entry yields an empty map, never null.
        return localizedText.getOrDefault(locale, Collections.emptyMap());
    }

    public boolean hasLocalizedText(LocaleKey locale) {
        return localizedText.containsKey(locale);
    }

    public boolean hasLocalizations() {
        return !localizedText.isEmpty();
    }

    /**
     * All three conditions must hold. A level of 0 or below, a non-shareable entry, or a
     * deprecated one is never upgradable.
     */
    public boolean isUpgradable() {
        return level > 0 && shareable && !deprecated;
    }

    /**
     * The renderer is called before the lazy value advances by delta, and no second argument is
     * passed to update.
     */
    public void render(RenderContext context, float delta) {
        renderer.render(context);
        lazyValue.update(delta, null);
    }

    public int compareRank(PersonalizationModel model) {
        // Boolean.compare(model, this) puts deprecated entries first. With this deprecated and
        // model not, compare(false, true) is negative, so this sorts before model.
        if (this.deprecated != model.deprecated) {
            return Boolean.compare(model.deprecated, this.deprecated);
        }
        // Rank is priority when it is non-zero, otherwise level. For example, priority 0 with
        // level 5 gives rank 5, while priority 3 with level 9 gives rank 3.
        int rank = this.priority == 0 ? this.level : this.priority;
        int otherRank = model.priority == 0 ? model.level : model.priority;
        if (rank == otherRank) {
            // Equal ranks fall back to the translated names, so the order can change with the
            // active translations.
            return this.getName().compareTo(model.getName());
        }
        return Integer.compare(rank, otherRank);
    }

    @Override
    public boolean isShareable() {
        return shareable;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Set<Requirement> getRequirements() {
        return requirements;
    }

    public Set<UUID> getLinkedIds() {
        return linkedIds;
    }

    public List<List<UUID>> getGroups() {
        return groups;
    }

    public Set<Category> getCategories() {
        return categories;
    }

    @Override
    public Instant getCreatedAt() {
        return createdAt;
    }

    public List<String> getLore() {
        return lore;
    }

    @Override
    public Instant getExpiresAt() {
        return expiresAt;
    }

    @Override
    public Instant getLastUsedAt() {
        return lastUsedAt;
    }

    public Map<String, Map<String, String>> getExtras() {
        return extras;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for any argument that is not a PersonalizationModel.
        return compareRank((PersonalizationModel) o);
    }
}
