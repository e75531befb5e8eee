/*
 * Checks PersonalizationModel through its public behavior: id derivation, category parsing,
 * translated name and lore, per-locale text, extras, the upgradable rule, lazy worth at render
 * time, sort order and its view as a Personalizable. The model builder varies only identity and
 * ranking fields, while dragon fills every argument and wires the worth supplier and renderer to
 * instance counters. Each test runs with the default locale set to English and restored
 * afterwards, because the expected names and the sort order depend on it.
 */
import static org.junit.Assert.*;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PersonalizationModelTest {

    private static final UUID DRAGON = UUID.fromString("00000000-0000-0000-0000-000000000001");
    private static final UUID CHERRY = UUID.fromString("00000000-0000-0000-0000-000000000002");
    private static final UUID ORANGE = UUID.fromString("00000000-0000-0000-0000-000000000003");

    private final Locale locale = Locale.getDefault();
    /**
     * Filled by dragon's renderer and counted by its worth supplier; JUnit builds a fresh instance
     * per test, so each test starts empty and at zero.
     */
    private final List<RenderContext> rendered = new ArrayList<>();
    private int worthAsked;

    @Before
    public void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The remaining arguments are fixed, mostly null or false, so these models exercise the
     * missing-value paths.
     */
    private static PersonalizationModel model(UUID id, String name, boolean shareable, int level, Integer priority,
            boolean deprecated) {
        return new PersonalizationModel(null, id, "ns", name, shareable, 1, level, priority, null, null, null, null,
                null, deprecated, 0, false, false, null, null, null, null, null, null, null, null, null, null, null);
    }

    private PersonalizationModel dragon() {
        // Sets every argument; the category names mix case, an unknown name, "none" and null, and
        // HashSet is needed because Set.of rejects a null element.
        return new PersonalizationModel("key", DRAGON, "ns", "dragon", true, 2, 3, 7,
                () -> {
                    worthAsked++;
                    return new Worth();
                },
                Category.SHINY, Set.of("tag"), rendered::add, List.of(), false, 1.5, false, false,
                Map.of(new LocaleKey("de"), Map.of("title", "Drachenauge")), Set.of(), Set.of(),
                new HashSet<>(Arrays.asList("shiny", "SHINY", "Legendary", "bogus", "none", null)),
                Instant.EPOCH, List.of("lore"), Instant.MAX, Instant.MIN, List.of(), new ItemSource(),
                Map.of("glow", Map.of("color", "red")));
    }

    @Test
    public void createDerivesAStableIdOrKeepsTheGivenOne() {
        PersonalizationModel model = model(null, "a", false, 0, null, false);
        // Differing flags, level and priority leave the derived id unchanged, while a different
        // name changes it.
        assertEquals(model.getId(), model(null, "a", true, 5, 2, true).getId());
        assertNotEquals(model.getId(), model(null, "b", false, 0, null, false).getId());
        assertEquals(DRAGON, model(DRAGON, "a", false, 0, null, false).getId());
        // A null priority reads back as 0.
        assertEquals(0, model.getPriority());
        assertTrue(model.tags.isEmpty());
        assertFalse(model.hasLocalizations());
    }

    @Test
    public void categoriesKeepListedNamesInAnyCase() {
        // Of shiny, SHINY, Legendary, bogus, none and null, only two constants remain: matching
        // ignores case, and the NONE results are dropped.
        assertEquals(EnumSet.of(Category.SHINY, Category.LEGENDARY), dragon().getCategories());
        Set<Category> none = model(null, "a", false, 0, null, false).getCategories();
        assertTrue(none.isEmpty());
        // Must not throw, so even an empty category set comes back mutable.
        none.add(Category.GREEN);
    }

    @Test
    public void nameAndLoreComeFromTheLangBundle() {
        assertEquals("Dragon's Eye", dragon().getName());
        assertEquals(List.of("Burns bright", "Never blinks"), dragon().getTranslatedLore());
        PersonalizationModel untranslated = model(null, "a", false, 0, null, false);
        // With no bundle entry, the name falls back to the raw key built from the id.
        assertEquals("p13n.model." + untranslated.getId() + ".name", untranslated.getName());
        assertTrue(untranslated.getTranslatedLore().isEmpty());
    }

    @Test
    public void localizedTextIsKeptPerLocale() {
        PersonalizationModel model = dragon();
        assertTrue(model.hasLocalizations());
        assertTrue(model.hasLocalizedText(new LocaleKey("de")));
        assertEquals(Map.of("title", "Drachenauge"), model.getLocalizedText(new LocaleKey("de")));
        assertFalse(model.hasLocalizedText(new LocaleKey("fr")));
        // An unknown locale gives an empty map, not null.
        assertTrue(model.getLocalizedText(new LocaleKey("fr")).isEmpty());
    }

    @Test
    public void extrasMayBeMissing() {
        assertTrue(dragon().hasExtra("glow"));
        // Only top-level extra keys count, so color, which sits inside glow, is not found.
        assertFalse(dragon().hasExtra("color"));
        assertTrue(dragon().hasAnyExtras());
        PersonalizationModel plain = model(null, "a", false, 0, null, false);
        assertFalse(plain.hasExtra("glow"));
        assertFalse(plain.hasAnyExtras());
    }

    @Test
    public void upgradableNeedsLevelShareableAndCurrent() {
        // Level 1 with shareable and not deprecated gives true; each other case breaks exactly one
        // condition.
        assertTrue(model(null, "a", true, 1, null, false).isUpgradable());
        assertFalse(model(null, "a", true, 0, null, false).isUpgradable());
        assertFalse(model(null, "a", false, 1, null, false).isUpgradable());
        assertFalse(model(null, "a", true, 1, null, true).isUpgradable());
    }

    @Test
    public void renderAsksForTheWorthOnceAtTheFirstRender() {
        PersonalizationModel model = dragon();
        // Building the model must not ask for the worth yet.
        assertEquals(0, worthAsked);
        RenderContext context = new RenderContext();
        model.render(context, 0.5f);
        model.render(context, 0.5f);
        // The renderer runs on every call, while the worth is asked only once.
        assertEquals(List.of(context, context), rendered);
        assertEquals(1, worthAsked);
    }

    @Test
    public void sortPutsDeprecatedFirstThenRankThenTranslatedName() {
        PersonalizationModel old = model(null, "old", false, 9, null, true);
        PersonalizationModel three = model(null, "three", false, 0, 3, false);
        PersonalizationModel five = model(null, "five", false, 5, 0, false);
        PersonalizationModel cherry = model(CHERRY, "cherry", false, 1, 4, false);
        PersonalizationModel orange = model(ORANGE, "orange", false, 4, null, false);
        // In English the order is old, as the only deprecated model, then three, cherry, orange,
        // five by rank; cherry and orange tie on rank, so their translated names decide.
        List<PersonalizationModel> models = new ArrayList<>(List.of(five, orange, cherry, three, old));
        Collections.sort(models);
        assertEquals(List.of(old, three, cherry, orange, five), models);
        // Changing the locale changes only the translated names, so only the tied cherry and
        // orange swap.
        Locale.setDefault(Locale.GERMAN);
        Collections.sort(models);
        assertEquals(List.of(old, three, orange, cherry, five), models);
    }

    @Test
    public void modelServesAsPersonalizable() {
        Personalizable model = dragon();
        assertEquals(DRAGON, model.getId());
        assertEquals("Dragon's Eye", model.getName());
        assertEquals("ns", model.getNamespace());
        assertTrue(model.isShareable());
        assertFalse(model.isDeprecated());
        assertEquals(2, model.getTier());
        assertEquals(3, model.getLevel());
        assertEquals(7, model.getPriority());
        assertEquals(Instant.EPOCH, model.getCreatedAt());
        assertEquals(Instant.MAX, model.getExpiresAt());
        assertEquals(Instant.MIN, model.getLastUsedAt());
        assertNotNull(model.getDefaultContext());
        // Every model hands out the same shared Defaults.context rather than its own instance.
        assertSame(Defaults.context, model.getDefaultContext());
        assertSame(model.getDefaultContext(), model(null, "a", false, 0, null, false).getDefaultContext());
    }
}
