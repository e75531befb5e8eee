/*
 * Builds three sample models, prints what each one reports about its lore, categories,
 * upgradability, extras and German text, and renders each once. It then sorts the list and prints
 * the names in their new order. The helper model passes the long constructor a fixed namespace and
 * tier and leaves most other arguments null. It gives each model a Worth supplier and a renderer
 * that print a line, so the output shows when each of them runs.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Example {

    public static void main(String[] args) {
        LocaleKey german = new LocaleKey("de");
        List<PersonalizationModel> models = new ArrayList<>(List.of(
                model(null, "crown", 3, false, Set.of("legendary", "Shiny", "sparkly"),
                        Map.of(german, Map.of("title", "Glutkrone")), null),
                model(null, "cape", 1, false, Set.of("common"), null, Map.of("color", Map.of("hex", "#2e8b57"))),
                model(UUID.fromString("00000000-0000-0000-0000-000000000042"), "badge", 2, true, Set.of("starter"),
                        null, null)));
        for (PersonalizationModel model : models) {
            System.out.println(model.getName() + ": lore " + model.getTranslatedLore() + ", categories "
                    + model.getCategories() + ", upgradable " + model.isUpgradable() + ", extras "
                    + model.hasAnyExtras() + ", german text " + model.getLocalizedText(german));
            // Going by the test, this first render also asks the Worth supplier once, so each
            // model prints both its worth line and its rendering line.
            model.render(new RenderContext(), 1f);
        }
        // Badge is the only deprecated model, and the test's ordering puts deprecated models
        // first.
        Collections.sort(models);
        for (PersonalizationModel model : models) {
            System.out.println("sorted: " + model.getName());
        }
    }

    static PersonalizationModel model(UUID id, String name, int level, boolean deprecated, Set<String> categories,
            Map<LocaleKey, Map<String, String>> text, Map<String, Map<String, String>> extras) {
        return new PersonalizationModel(null, id, "shop", name, true, 1, level, null,
                () -> {
                    System.out.println("  worth of " + name + " asked");
                    return new Worth();
                },
                null, null, context -> System.out.println("  rendering " + name), null, deprecated, 1, false, false,
                text, null, null, categories, null, null, null, null, null, null, extras);
    }
}
